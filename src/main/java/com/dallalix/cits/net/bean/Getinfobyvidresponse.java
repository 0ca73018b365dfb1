/*
 * Response bean filled by Getinfo, with one public string field for each JSON key that parser
 * reads.
 */
package com.dallalix.cits.net.bean;

public class Getinfobyvidresponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	public String serial;
	public String type;
	public String contractid;
	public String loginid;
	public String loginname;
	public String keyWord;
	public String contractUrl;
	public String channel;
	public String loginEmail;
	public String loginMobile;
	public String orderId;
	public String v;
	
	@Override
	public String toString() {
		// BaseResponse does not override toString, so this gives Object's class-name-and-hash
		// form, not the field values.
		return super.toString();
	}
}
