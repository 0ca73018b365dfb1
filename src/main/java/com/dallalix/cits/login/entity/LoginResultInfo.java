package com.dallalix.cits.login.entity;

import java.io.Serializable;

/**
 * 获取用户登陆返回结果数据实体类
 */
public class LoginResultInfo implements Serializable {
	/**
	 * Fields are public with no accessors or checks, so each flag holds whatever code the filler
	 * wrote. toString prints every field, with psw masked.
	 */
	public String crm_ID; // CRM系统中用户的ID
	public String email; // 用户电子邮箱
	public int email_Flag; // 电子邮件验证标示：发送验证码0； 已验证1；未验证2
	public int login_fail_reason; // 登录失败的原因：非法用户1；
									// 通行证未激活2；参数有误3；登录名或密码为空6；其他4；CRM系统异常5
	public String login_id; // 登录用户ID
	public boolean login_success; // 是否登陆成功
	public String mobile; // 用户手机
	public int mobile_Flag; // 手机短信验证标示发送验证码：0；已验证1；未验证2
	public String psw; // 用户密码
	public String user_name; // 用户名
	public String true_name; // 用户真实姓名

	@Override
	public String toString() {
		return "LoginResultInfo [crm_ID=" + crm_ID + ", email=" + email
				+ ", email_Flag=" + email_Flag + ", login_fail_reason="
				+ login_fail_reason + ", login_id=" + login_id
				+ ", login_success=" + login_success + ", mobile=" + mobile
				+ ", mobile_Flag=" + mobile_Flag + ", psw=******"
				+ ", user_name=" + user_name + ", true_name=" + true_name
				+ "]";
	}

}
