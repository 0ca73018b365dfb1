/*
 * Holds one order form's values as strings. Each scalar field starts as an empty string except
 * channelSource, which starts as "9", and link_remarks, which starts as null. Tourist, hotel and
 * product entries sit in three lists that start empty. Each list getter hands back the live list
 * and each list setter swaps in the caller's list, so both sides then share one list object.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @Description: (用于零时保存订单参数，订单确认页面返回时参数重现)
 * @File: FreeWalkerOrderConfirmInfo.java
 * @Package com.dallalix.cits.freewalker.entity
 */
public class FreeWalkerOrderConfirmInfo implements Serializable {

	String productId = "";
	String loginid = "";
	/**
	 * Dates, prices and head counts are kept as text, so arithmetic or date logic on them must
	 * parse first and cope with the empty-string default.
	 */
	String startDate = "";
	String totalPrice = "";
	String adultNum = "";
	String childNum = "";
	String productType = "";
	/**
	 * setChannelSource can still overwrite this value, and nothing here restores "9" afterwards.
	 */
	String channelSource = "9";// 渠道来源，固定值
	String link_name = "";
	String link_phone = "";
	String link_mail = "";
	String memo = "";
	/**
	 * This field has no initializer, unlike its neighbours, so getLink_remarks returns null until
	 * it is set.
	 */
	String link_remarks;
	String trafficGroupId = "";
	/**
	 * The three lists are created with the object. Passing null to a setter replaces a list, and
	 * its getter then returns null.
	 */
	ArrayList<FreeWalkerOrderTouristsInfo> tourists = new ArrayList<FreeWalkerOrderTouristsInfo>();
	ArrayList<FreeWalkerOrderHotelsInfo> hotels = new ArrayList<FreeWalkerOrderHotelsInfo>();
	ArrayList<FreeWalkerOrderProductsInfo> products = new ArrayList<FreeWalkerOrderProductsInfo>();

	public ArrayList<FreeWalkerOrderTouristsInfo> getTourists() {
		return tourists;
	}

	public void setTourists(ArrayList<FreeWalkerOrderTouristsInfo> tourists) {
		this.tourists = tourists;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(String adultNum) {
		this.adultNum = adultNum;
	}

	public String getChildNum() {
		return childNum;
	}

	public void setChildNum(String childNum) {
		this.childNum = childNum;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getChannelSource() {
		return channelSource;
	}

	public void setChannelSource(String channelSource) {
		this.channelSource = channelSource;
	}

	public String getLink_name() {
		return link_name;
	}

	public void setLink_name(String link_name) {
		this.link_name = link_name;
	}

	public String getLink_phone() {
		return link_phone;
	}

	public void setLink_phone(String link_phone) {
		this.link_phone = link_phone;
	}

	public String getLink_mail() {
		return link_mail;
	}

	public void setLink_mail(String link_mail) {
		this.link_mail = link_mail;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLink_remarks() {
		return link_remarks;
	}

	public void setLink_remarks(String link_remarks) {
		this.link_remarks = link_remarks;
	}

	public String getTrafficGroupId() {
		return trafficGroupId;
	}

	public void setTrafficGroupId(String trafficGroupId) {
		this.trafficGroupId = trafficGroupId;
	}

	/**
	 * The accessor names say HotelsInfos while the field is hotels, so bean-style tools see a
	 * property hotelsInfos rather than hotels.
	 */
	public ArrayList<FreeWalkerOrderHotelsInfo> getHotelsInfos() {
		return hotels;
	}

	public void setHotelsInfos(ArrayList<FreeWalkerOrderHotelsInfo> hotelsInfos) {
		this.hotels = hotelsInfos;
	}

	/**
	 * These accessors have the same naming gap as getHotelsInfos: they expose the property
	 * productsInfos over the field products.
	 */
	public ArrayList<FreeWalkerOrderProductsInfo> getProductsInfos() {
		return products;
	}

	public void setProductsInfos(ArrayList<FreeWalkerOrderProductsInfo> productsInfos) {
		this.products = productsInfos;
	}

}
