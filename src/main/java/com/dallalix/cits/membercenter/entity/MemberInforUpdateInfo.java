/*
 * Serializable outcome of a member information update: a success flag, an int reason and a data
 * string; status and reason read false and 0 when not set.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * MemberInforUpdateInfo
 */
public class MemberInforUpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean status;
	private int reason;
	private String data;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getReason() {
		return reason;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
