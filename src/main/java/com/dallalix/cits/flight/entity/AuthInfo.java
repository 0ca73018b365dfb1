/*
 * Holds a user name and password pair, both set through the constructor and left as public mutable
 * fields.
 */
package com.dallalix.cits.flight.entity;

public class AuthInfo {
	public String user, passwd;

	@Override
	public String toString() {
		return "AuthInfo [user=" + user + ", passwd=" + passwd + "]";
	}

	public AuthInfo(String user, String passwd) {
		super();
		this.user = user;
		this.passwd = passwd;
	}
}
