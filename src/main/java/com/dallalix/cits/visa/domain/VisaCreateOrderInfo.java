/*
 * One order request: a single OrderInfos header plus the list of travellers it covers.
 */
package com.dallalix.cits.visa.domain;

import java.io.Serializable;
import java.util.List;

public class VisaCreateOrderInfo implements Serializable{

	private static final long serialVersionUID = 269077302905769572L;
	
	  public OrderInfos orderInfo;
	  public List<TouristInfos> touristInfo;
}
