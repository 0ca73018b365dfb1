/*
 * Mutable holder of five public string fields; toString prints each field by name, including
 * token.
 */
package com.dallalix.cits.net.bean;

public class AuthVO {
	
	public String user;

	public String apiId;

	public String site;

	public String deviceId;

	public String token;

	@Override
	public String toString() {
		return "AuthVO [user=" + user + ", apiId=" + apiId + ", site=" + site
				+ ", deviceId=" + deviceId + ", token=" + token + "]";
	}
	
}
