/*
 * Serializable contact entry with a description, a name and a mobile number, all Strings exposed
 * through plain getters and setters; nothing is validated, so any of them may be null or empty.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * TourismContactInfo
 */
public class TourismContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personDesc;
	private String name;
	private String mobile;

	public String getPersonDesc() {
		return personDesc;
	}

	public void setPersonDesc(String personDesc) {
		this.personDesc = personDesc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
