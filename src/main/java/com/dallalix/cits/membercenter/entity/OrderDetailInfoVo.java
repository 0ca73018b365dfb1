/*
 * Serializable order detail with the order's prices, id and time, the contact's name, phone and
 * memo, postal details, product data and flags, and three lists: tourists, products and traffic.
 * The list element types are in this same package and need no import. All scalar values are
 * strings, including prices, day count and flags, so callers have to parse them, and each list is
 * null until set.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * OrderDetailInfoVo
 */
public class OrderDetailInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Prices here and in onlinePrice are strings, so comparing or adding them requires parsing
	 * first.
	 */
	private String totalPrice;
	private String orderId;
	private String orderTime;
	private String linkName;
	private String linkTel;
	private String linkMemo;
	private String postCode;
	private String onlinePrice;
	private String productType;
	private String productName;
	private String startPlace;
	/**
	 * A day count kept as a string.
	 */
	private String jnyDays;
	private ArrayList<TouristInfoVo> touristInfoVo;
	private String postType;
	private ArrayList<ProductInfoVo> productInfoVo;
	/**
	 * Yes/no values are held as strings, so callers must compare against whatever codes are sent.
	 */
	private String isElectric;
	private String isTravelPaper;
	private String postAddress;
	/**
	 * The element type has the same simple name as STTrafficInfoVo's role in the free-walker order
	 * but is a different class in this package.
	 */
	private ArrayList<TrafficInfoVo> trafficInfoVo;

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public String getLinkMemo() {
		return linkMemo;
	}

	public void setLinkMemo(String linkMemo) {
		this.linkMemo = linkMemo;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getOnlinePrice() {
		return onlinePrice;
	}

	public void setOnlinePrice(String onlinePrice) {
		this.onlinePrice = onlinePrice;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public String getJnyDays() {
		return jnyDays;
	}

	public void setJnyDays(String jnyDays) {
		this.jnyDays = jnyDays;
	}

	public ArrayList<TouristInfoVo> getTouristInfoVo() {
		return touristInfoVo;
	}

	public void setTouristInfoVo(ArrayList<TouristInfoVo> touristInfoVo) {
		this.touristInfoVo = touristInfoVo;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public ArrayList<ProductInfoVo> getProductInfoVo() {
		return productInfoVo;
	}

	public void setProductInfoVo(ArrayList<ProductInfoVo> productInfoVo) {
		this.productInfoVo = productInfoVo;
	}

	public String getIsElectric() {
		return isElectric;
	}

	public void setIsElectric(String isElectric) {
		this.isElectric = isElectric;
	}

	public String getIsTravelPaper() {
		return isTravelPaper;
	}

	public void setIsTravelPaper(String isTravelPaper) {
		this.isTravelPaper = isTravelPaper;
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}

	public ArrayList<TrafficInfoVo> getTrafficInfoVo() {
		return trafficInfoVo;
	}

	public void setTrafficInfoVo(ArrayList<TrafficInfoVo> trafficInfoVo) {
		this.trafficInfoVo = trafficInfoVo;
	}
}
