/*
 * Mutable holder of four Strings, each read and written through a plain accessor pair with no
 * checks or derived values; Serializable lets instances pass through Java serialization.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

public class HotelBackOrderInfo implements Serializable {
	
	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * without the accessors.
	 */
	String selfTravelOrderId;
	String commonStatus;
	String commonOrderId;
	String reason;
	
	/**
	 * 自主
	 */
	public String getSelfTravelOrderId() {
		return selfTravelOrderId;
	}
	
	public void setSelfTravelOrderId(String selfTravelOrderId) {
		this.selfTravelOrderId = selfTravelOrderId;
	}
	/**
	 * 响应码
	 * @return
	 */
	public String getCommonStatus() {
		return commonStatus;
	}
	public void setCommonStatus(String commonStatus) {
		this.commonStatus = commonStatus;
	}
	/**
	 * 定房成功的订单ID
	 * @return
	 */
	public String getCommonOrderId() {
		return commonOrderId;
	}
	public void setCommonOrderId(String commonOrderId) {
		this.commonOrderId = commonOrderId;
	}
	/**
	 * 定房失败的原因
	 * @return
	 */
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
	
	

}
