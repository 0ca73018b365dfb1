/*
 * Serializable result of a device binding, holding just a status code string.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;

/**
 * 绑定设备返回结果
 */
public class BindDeviceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String commonStatus;// 状态码
}
