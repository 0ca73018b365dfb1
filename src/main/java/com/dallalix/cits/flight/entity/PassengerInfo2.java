/*
 * Bean for one passenger on an international flight order: type, pinyin name parts, sex, birthday
 * and document details. All fields are strings with plain accessors, which fastjson uses to
 * convert the bean to and from JSON.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

/**
 * 国际机票乘机人信息
 * 
 * 由fastjson按getter/setter与json互转
 */
public class PassengerInfo2 implements Serializable {

	/**
	 * The type is exact text: ADT marks an adult and CNN a child.
	 */
	private String typecode;// 乘客类型："ADT"成人，"CNN"儿童
	private String surname;// 姓(拼音)
	private String givenname;// 名(拼音)
	private String sex;// 性别
	/**
	 * Dates are stored as text, and nothing here checks their format.
	 */
	private String birthday;// 出生日期
	/**
	 * Only "1" marks a passport; "0" covers every other document type.
	 */
	private String passtype;// 证件类型："1"护照，"0"非护照
	private String passno;// 证件号
	private String passcountry;// 发证国家
	private String passvalid;// 证件有效期

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getGivenname() {
		return givenname;
	}

	public void setGivenname(String givenname) {
		this.givenname = givenname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPasstype() {
		return passtype;
	}

	public void setPasstype(String passtype) {
		this.passtype = passtype;
	}

	public String getPassno() {
		return passno;
	}

	public void setPassno(String passno) {
		this.passno = passno;
	}

	public String getPasscountry() {
		return passcountry;
	}

	public void setPasscountry(String passcountry) {
		this.passcountry = passcountry;
	}

	public String getPassvalid() {
		return passvalid;
	}

	public void setPassvalid(String passvalid) {
		this.passvalid = passvalid;
	}

}
