/*
 * Wraps a private SharedPreferences file named cits_settings behind a process-wide singleton, with
 * typed helpers for city names, the login flag, the first-login flag and a country-list flag.
 * Every write is committed synchronously, string reads return an empty string for a missing key,
 * and boolean reads return false unless the default-true variant is used. isTabletDevice is a
 * static screen-size check that does not touch the preferences.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

public class SettingUtil {
	private static SettingUtil instance;
	private SharedPreferences settingPreferences;
	private Context mContext;

	private SettingUtil(Context context) {
		mContext = context;
		settingPreferences = mContext.getSharedPreferences("cits_settings",
				Context.MODE_PRIVATE);
	}

	/**
	 * The context from the first call is kept for the life of the process; later calls ignore
	 * their argument.
	 */
	public static synchronized SettingUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SettingUtil(context);
		}
		return instance;
	}

	public void putDefaultCity(String value) {
		putString("default_city_name", value);
	}

	public void putDefaultCityCode(String value) {
		putString("default_city_code", value);
	}

	public String getDefaultCityCode() {
		return this.getString("default_city_code");
	}

	public void putRetailSalesDefaultCity(String value) {
		putString("default_retail_sales_city_name", value);
	}

	public String getDefaultCity() {
		return this.getString("default_city_name");
	}

	public String getRetailSalesDefaultCity() {
		return this.getString("default_retail_sales_city_name");
	}

	public void putCurrentLocatedCity(String cityName) {
		this.putString("current_located_city", cityName);
	}

	public String getCurrenLocatedCity() {
		return this.getString("current_located_city");
	}

	private SharedPreferences.Editor getEditor() {
		return settingPreferences.edit();
	}

	public void putString(String key, String value) {
		// The literal text "null" is stored as an empty string, so getString returns "" for it,
		// the same as for a key never written.
		if ("null".equals(value)) {
			value = "";
		}
		// commit() writes synchronously on the calling thread.
		getEditor().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		getEditor().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return settingPreferences.getString(key, "");
	}

	public Boolean getBoolean(String key) {
		return settingPreferences.getBoolean(key, false); // 如果不存在，默认是false.
	}

	public Boolean getBooleanDefaultTrue(String key) {
		return settingPreferences.getBoolean(key, true); // 如果不存在，默认是true.
	}

	public void putLoginState(boolean loginstate) {
		this.putBoolean("islogin", loginstate);
	}

	public boolean getLoginState() {
		return this.getBoolean("islogin");
	}
	
	public void putIsFirstLogin(boolean isfirstlogin) {
		this.putBoolean("isFirstLogin", isfirstlogin);
	}

	public boolean getIsFirstLogin() {
		return this.getBoolean("isFirstLogin");
	}
	
	/**
	 * 判断当前设备是手机还是平板
	 * 
	 * @return 平板返回 True，手机返回 False
	 */
	public static boolean isTabletDevice(Context context) {
		// Below HONEYCOMB the method reports a phone without checking the screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 测试屏幕尺寸
			Configuration con = context.getResources().getConfiguration();
			Boolean r = false;
			try {
				// isLayoutSizeAtLeast is looked up by reflection and asked about the XLARGE size
				// class, so only extra-large screens count as tablets; any reflection failure
				// leaves r false.
				Method mIsLayoutSizeAtLeast = con.getClass().getMethod(
						"isLayoutSizeAtLeast", int.class);
				r = (Boolean) mIsLayoutSizeAtLeast.invoke(con, Configuration.SCREENLAYOUT_SIZE_XLARGE);
			} catch (Exception x) {
				x.printStackTrace();
			}
			return r;
		}
		return false;
	}

	/**
	 * 国家列表是否已下载到本地数据库
	 */
	public void putIsDownloadCountryList(boolean isDownload) {
		this.putBoolean("is_country_list_downloaded", isDownload);
	}

	public boolean getIsDownloadCountryList() {
		return this.getBoolean("is_country_list_downloaded");
	}
}
