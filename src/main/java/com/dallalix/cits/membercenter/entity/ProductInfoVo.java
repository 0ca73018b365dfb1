/*
 * Serializable value object with only getters and setters. Every field is a String, including
 * price and num, so any arithmetic needs parsing first, and the caller must handle an empty or
 * non-numeric value.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * ProductInfoVo
 */
public class ProductInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private String address;
	private String date;
	/**
	 * Kept as text rather than a boolean, so its meaning depends on the strings callers write into
	 * it, and an unset value reads as null.
	 */
	private String isElectric;
	private String productType;
	private String productName;
	private String price;
	private String num;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIsElectric() {
		return isElectric;
	}

	public void setIsElectric(String isElectric) {
		this.isElectric = isElectric;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
