/*
 * Serializable member profile that also carries the login outcome. login_success, sex and
 * login_fail_reason are primitives, so they read false or 0 when never set; the code gives no
 * meaning for their values. The other fields are contact and personal strings, such as mobile,
 * email, phone, address and postcode.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * MemberInfo
 */
public class MemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private boolean login_success;
	private String true_name;
	private String birth_date;
	private String home_addr;
	private int sex;
	/**
	 * Zero is also the value when it is never set, so 0 cannot be told apart from absent.
	 */
	private int login_fail_reason;
	private String email;
	private String tel;
	private String home_pcode;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isLogin_success() {
		return login_success;
	}

	public void setLogin_success(boolean login_success) {
		this.login_success = login_success;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}

	public String getHome_addr() {
		return home_addr;
	}

	public void setHome_addr(String home_addr) {
		this.home_addr = home_addr;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getLogin_fail_reason() {
		return login_fail_reason;
	}

	public void setLogin_fail_reason(int login_fail_reason) {
		this.login_fail_reason = login_fail_reason;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getHome_pcode() {
		return home_pcode;
	}

	public void setHome_pcode(String home_pcode) {
		this.home_pcode = home_pcode;
	}
}
