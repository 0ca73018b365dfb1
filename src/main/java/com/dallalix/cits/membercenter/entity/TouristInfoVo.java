/*
 * Serializable value object of twelve String fields, each with a plain getter and setter and no
 * other logic. Because birthday and the four price fields are text, dates and amounts arrive here
 * unparsed and unvalidated.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * TouristInfoVo
 */
public class TouristInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	/**
	 * sex is free text; no set of allowed values is enforced here.
	 */
	private String sex;
	private String credName;
	private String credNo;
	private String conTel;
	private String birthday;
	private String nationality;
	/**
	 * ticketPrice, fuelTax, airPortTax and totalPrice are independent Strings and nothing here
	 * computes one from the others. A totalPrice of "900" beside parts of "800", "50" and "50"
	 * only adds up if the code that sets them makes it so.
	 */
	private String ticketPrice;
	private String fuelTax;
	private String airPortTax;
	private String totalPrice;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCredName() {
		return credName;
	}

	public void setCredName(String credName) {
		this.credName = credName;
	}

	public String getCredNo() {
		return credNo;
	}

	public void setCredNo(String credNo) {
		this.credNo = credNo;
	}

	public String getConTel() {
		return conTel;
	}

	public void setConTel(String conTel) {
		this.conTel = conTel;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(String fuelTax) {
		this.fuelTax = fuelTax;
	}

	public String getAirPortTax() {
		return airPortTax;
	}

	public void setAirPortTax(String airPortTax) {
		this.airPortTax = airPortTax;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
