/*
 * getAppConfigInfo builds a fresh AppInfo on each call, taking the version from CommonUtil,
 * setting os to "android" and copying both base addresses from the constants here.
 */
package com.dallalix.cits.net.config;

import android.content.Context;

import com.dallalix.cits.util.CommonUtil;

/**
 * 应用的公共配置：服务器地址等
 */
public class AppConfig {
	public static final String SERVER_ADDRESS = "http://app.tour-agency.example";
	public static final String COUPON_ADDRESS = "http://coupon.tour-agency.example";

	public static AppInfo getAppConfigInfo(Context context) {
		AppInfo appInfo = new AppInfo();
		appInfo.ver = CommonUtil.getSystemVersionName(context);
		appInfo.os = "android";
		appInfo.serverAddress = SERVER_ADDRESS;
		appInfo.coupon_address = COUPON_ADDRESS;
		return appInfo;
	}
}
