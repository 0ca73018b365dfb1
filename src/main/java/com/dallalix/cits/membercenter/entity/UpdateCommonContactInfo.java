/*
 * Serializable result of an update call: status defaults to false and reason to 0, and neither
 * setter checks its input, so the two values may disagree.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * UpdateCommonContactInfo
 */
public class UpdateCommonContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean status;
	private int reason;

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
}
