/*
 * Plain holder of app, device and server settings as public mutable fields; it has no logic, so
 * the code that fills it decides which fields are set.
 */
package com.dallalix.cits.net.config;

/**
 * 
 * 应用相关的状态信息
 * 
 * 
 */
public class AppInfo
{

	/**
	 * 请求服务器的版本号
	 */
	public String ver;

	/**
	 * 操作系统名称
	 */
	public String os;

	/**
	 * 操作系统版本号
	 */
	public String osVersion;

	/**
	 * 唯一标识码
	 */
	public String uid;

	/**
	 * 应用版本号
	 */
	public int appVersionCode;

	/**
	 * 服务器地址
	 */
	public String serverAddress;

	/**
	 * 附加的来源
	 */
	public String sourceId;

	public String crc;
	
	/**
	 * 应用程序appKey
	 */
	public String appKey;
	
	/**
	 * IMEI
	 */
	public String imei;
	
	/**
	 * IMSI
	 */
	public String imsi;
	
	public String api_user;
	
	public String api_pwd;
	
	public String coupon_address;//返回优惠券的地址
	

}
