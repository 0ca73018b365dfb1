/*
 * Serializable carrier for the data of one ticket order submission: ticket id, amounts, contact
 * details, booking and pickup types, logged-in user and the list of chosen prices. Every field is
 * set and read through plain accessors with no validation, so fields start as null, 0 or 0.0 until
 * set. toString joins all fields, the price list included, into one readable line.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title:  TourismTicketOrderInfo </p>
 * <p>Description:  旅游票务，提交订单信息实体</p>
 */
public class TourismTicketOrderInfo implements Serializable {
	/**旅游票务ID*/
	private String ticketId;
	/**实收*/
	private double accept;
	/**定金总和*/
	private double damount;
	/**联系人*/
	private String customerName;
	/**座机*/
	private String customerPhone;
	/**邮编*/
	private String customerPostcode;
	/**备注*/
	private String customerRemark;
	/***预定类型*/
	private String dordertype;
	
	/**领票类型*/
	private int getType;
	/**登录用户ID*/
	private String loginId;
	/**登录用户名*/
	private String loginName;
	/**支付方式*/
	private int payType;
	/**
	 * Stays null until setPriceInfos is called, so code that reads it first must handle null.
	 */
	private ArrayList<PriceInfo> priceInfos;
	public String getCustomerRemark() {
		return customerRemark;
	}
	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}
	
	/**
	 * Builds the text by concatenation, so null fields print as "null" and the price list prints
	 * through ArrayList.toString, which calls toString on each PriceInfo; the field order here
	 * differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "TourismTicketOrderInfo [accept=" + accept + ", customerName="
				+ customerName + ", customerPhone=" + customerPhone
				+ ", damount=" + damount + ", dordertype=" + dordertype
				+ ", getType=" + getType + ", loginId=" + loginId
				+ ", loginName=" + loginName + ", payType=" + payType
				+ ", ticketId=" + ticketId + ", customerPostcode="
				+ customerPostcode + ", customerRemark=" + customerRemark
				+ ", priceInfos=" + priceInfos + "]";
	}

	public String getCustomerPostcode() {
		return customerPostcode;
	}
	public void setCustomerPostcode(String customerPostcode) {
		this.customerPostcode = customerPostcode;
	}
	public double getDamount() {
		return damount;
	}
	public void setDamount(double damount) {
		this.damount = damount;
	}
	public String getDordertype() {
		return dordertype;
	}
	public void setDordertype(String dordertype) {
		this.dordertype = dordertype;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public double getAccept() {
		return accept;
	}
	public void setAccept(double accept) {
		this.accept = accept;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerPhone() {
		return customerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	/**
	 * Named getGetType because the field itself is called getType; it returns the pickup type
	 * value stored by setGetType.
	 */
	public int getGetType() {
		return getType;
	}
	public void setGetType(int getType) {
		this.getType = getType;
	}
	
	public ArrayList<PriceInfo> getPriceInfos() {
		return priceInfos;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list are seen through
	 * getPriceInfos.
	 */
	public void setPriceInfos(ArrayList<PriceInfo> priceInfos) {
		this.priceInfos = priceInfos;
	}
		
}
