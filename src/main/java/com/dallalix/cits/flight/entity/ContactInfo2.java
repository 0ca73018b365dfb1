/*
 * Bean carrying the contact person and the invoice delivery details of an international flight
 * order. Every field is a string with a plain getter and setter, so conversion to and from JSON
 * goes only through those accessors.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

/**
 * 国际机票联系人及发票配送信息
 * 
 * 由fastjson按getter/setter与json互转
 */
public class ContactInfo2 implements Serializable {

	/**
	 * No field is checked here; empty or null values pass through unchanged.
	 */
	private String name;// 联系人姓名
	private String sex;// 性别
	private String phone;// 手机号
	private String email;// 邮箱
	/**
	 * Kept as a string flag, not a boolean, so the exact texts "1" and "0" are what appear in the
	 * JSON.
	 */
	private String invoice;// 是否需要发票："1"需要，"0"不需要
	private String notice;// 发票信息(备注)
	private String recname;// 收件人
	private String recphone;// 收件人电话
	private String recaddress;// 收件地址
	private String postcode;// 邮编
	/**
	 * The sense is the reverse of invoice: here "0" means delivery is wanted and "1" means it is
	 * not.
	 */
	private String sendtype;// 配送方式："0"需要配送，"1"不需要配送
	/**
	 * Held as text with no format enforced here.
	 */
	private String addDate;// 提交时间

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getRecname() {
		return recname;
	}

	public void setRecname(String recname) {
		this.recname = recname;
	}

	public String getRecphone() {
		return recphone;
	}

	public void setRecphone(String recphone) {
		this.recphone = recphone;
	}

	public String getRecaddress() {
		return recaddress;
	}

	public void setRecaddress(String recaddress) {
		this.recaddress = recaddress;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

}
