/*
 * One pre-trip meeting entry, covering where and when the group meets and departs, the team and
 * the compere, all strings, parsed as a list by TravelBeforeResponseHandler.
 */
package com.dallalix.cits.travelservices.bean;

import java.io.Serializable;

public class TravelBeforeBean implements Serializable {
	
	private static final long serialVersionUID = 2442958138921926105L;
	
	public String meetingPlace ;
	public String startPlace;
	public String startDate;
	public String meetingTime;
	public String teamName;
	public String teamNo;
	public String compere;

	
}
