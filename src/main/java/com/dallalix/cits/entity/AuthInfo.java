/*
 * Pairs a user name and a password, set together through the constructor and also public for
 * direct access.
 */
package com.dallalix.cits.entity;

/**
 * 认证信息实体类
 */
public class AuthInfo {
	public String user;
	public String passwd;

	@Override
	public String toString() {
		return "AuthInfo [user=" + user + ", passwd=" + passwd + "]";
	}

	public AuthInfo(String user, String passwd) {
		this.user = user;
		this.passwd = passwd;
	}
}
