/*
 * Serializable result of a registration call carrying two values; regist_success defaults to false
 * on a new instance, so an unfilled object reads as a failed registration.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * 注册返回结果
 */
public class RegisterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean regist_success;// 是否注册成功
	private String mobile;// 注册手机号

	public boolean isRegist_success() {
		return regist_success;
	}

	public void setRegist_success(boolean regist_success) {
		this.regist_success = regist_success;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
