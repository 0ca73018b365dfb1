/*
 * Serializable pair of Strings, touristName and opMemo, each with a plain getter and setter and no
 * checks, so both start as null.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * TouristInfo
 */
public class TouristInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String touristName;
	private String opMemo;

	public String getTouristName() {
		return touristName;
	}

	public void setTouristName(String touristName) {
		this.touristName = touristName;
	}

	public String getOpMemo() {
		return opMemo;
	}

	public void setOpMemo(String opMemo) {
		this.opMemo = opMemo;
	}
}
