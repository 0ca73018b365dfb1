/*
 * Wraps a single member number string behind a getter and setter.
 */
package com.dallalix.cits.flight.entity;

public class Member {
	private String memberNo;

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	
}
