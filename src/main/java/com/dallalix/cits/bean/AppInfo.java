package com.dallalix.cits.bean;

/**
 * Plain holder with public fields and no accessors; each String starts null and appVersionCode
 * starts at 0 until assigned.
 */
public class AppInfo {

	public String ver;// 接口版本号
	public int appVersionCode; // 数字格式的客户端版本号
	public String appKey; // 客户端的秘钥
	public String os; // 系统版本
	public String osVersion; // 操作系统的完整版本 Android 4.0.4 iphone
								// 4.0.1 ipad 4.3.1 windowsNT
								// 6.1
	public String api_user; // 用户名
	public String api_pwd; // 密码
	public String crc; // 文件校验值
	public String uid; // 2位国家代码+8位用户id+6位随机数+5位版本号+时间戳(YYYYMMDDHHMMSS)
						// 中国东8区日期
						// 如果缺少任意一项，则记录为空
	public String imei;
	public String imsi;
	public String sourceId;// 用户输入信息来源ID
	public String coupon_address;
	public String serverAddress;

}
