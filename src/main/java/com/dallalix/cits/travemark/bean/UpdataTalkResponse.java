/*
 * Carries the same four reply fields as PushTalkResponse, but is not Serializable and has no
 * toString.
 */
package com.dallalix.cits.travemark.bean;

public class UpdataTalkResponse  {

	public String status;
	
	public String essayid;
	
	public String transmitToken;
	
	public String msg;

}
