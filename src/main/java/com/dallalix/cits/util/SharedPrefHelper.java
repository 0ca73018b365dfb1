/*
 * Stores login details, location, currency data, comma-joined list strings and flags in one
 * private SharedPreferences file, APPLICATION_SP, reached through a lazily created singleton. The
 * preferences handle is a static field set by the private constructor from the application
 * instance, so getInstance must run after that instance exists. Every setter commits
 * synchronously, and getters return "" or false for missing keys. The list getters split the
 * stored strings on commas, and currency data is kept as raw JSON text and decoded with fastjson
 * on each read.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.bean.Currencybean;
import com.dallalix.cits.travemark.bean.LocName;

import java.util.ArrayList;

/**
 * 配置文件处理帮助类
 */

public class SharedPrefHelper {

	private static SharedPrefHelper sharedPrefHelper = null;

	/**
	 * Static but assigned only in the constructor, so it is null until getInstance has been called
	 * once.
	 */
	private static SharedPreferences sharedPreferences;

	private static final String SP_FILE_NAME = "APPLICATION_SP";

	// 有关使用说明
	private static final String HELP = "help";
	// 有关用户
	private static final String USER = "user";

	private static final String LATITUDE = "LATITUDE";

	private static final String LONGITUDE = "LONGITUDE";

	/**
	 * synchronized so that concurrent first calls create a single helper.
	 */
	public synchronized static SharedPrefHelper getInstance() {

		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SharedPrefHelper();
		}
		return sharedPrefHelper;

	}

	private SharedPrefHelper() {
		// Uses the application instance rather than a caller's context, so the file handle lives
		// as long as the process.
		sharedPreferences = CitsApplication.getInstance().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	// 保存手机号
	public void setPhoneNumber(String phoneNumber) {
		sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
	}

	public String getPhoneNumber() {
		return sharedPreferences.getString("phoneNumber", "");
	}

	// 保存密码
	public void setPassword(String password) {
		sharedPreferences.edit().putString("password", password).commit();
	}

	public String getPassword() {
		return sharedPreferences.getString("password", "");
	}

	// 记住用户的帐号
	public void setRememberAccount(boolean bool) {

		sharedPreferences.edit().putBoolean("rememberAccount", bool).commit();

	}

	// 判断是否记住过
	public boolean isRememberAccount() {

		return sharedPreferences.getBoolean("rememberAccount", false);

	}

	// 经度和纬度记录
	public void setLongitude(String longitude) {
		sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
	}

	public String getLongitude() {
		return sharedPreferences.getString(LONGITUDE, "");
	}

	public void setLatitude(String latitude) {
		sharedPreferences.edit().putString(LATITUDE, latitude).commit();
	}

	public String getLatitude() {
		return sharedPreferences.getString(LATITUDE, "");
	}

	// 登录的帐号和密码记录

	public void setLoginAccount(String account) {
		sharedPreferences.edit().putString("account", account).commit();
	}

	public String getLoginAccount() {
		return sharedPreferences.getString("account", "");
	}

	public void setLoginPwd(String pwd) {
		sharedPreferences.edit().putString("pwd", pwd).commit();
	}

	public String getLoginPwd() {
		return sharedPreferences.getString("pwd", "");
	}

	// 保存币种的集合
	public void saveCurrencybeanList(String resultString) {
		sharedPreferences.edit().putString("currencybeans", resultString).commit();
	}

	// 获取币种的集合
	public ArrayList<Currencybean> getCurrencybeanList() {
		// An empty or missing value skips parsing and returns null; a parse error is logged and
		// also returns null.
		String jsonString = sharedPreferences.getString("currencybeans", "");
		ArrayList<Currencybean> currencybeans = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				currencybeans = (ArrayList<Currencybean>) JSONObject.parseArray(jsonString, Currencybean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return currencybeans;
	}

	// 保存单个币种
	public void saveCurrencybean(String resultString) {
		sharedPreferences.edit().putString("currencybean", resultString).commit();
	}

	// 获取单个币种
	public Currencybean getCurrencybean() {
		// Same rules as the list version: nothing stored or text that does not parse both give
		// null.
		String jsonString = sharedPreferences.getString("currencybean", "");
		Currencybean currencybean = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				currencybean = JSONObject.parseObject(jsonString, Currencybean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return currencybean;
	}



	// 图片的集合
	public void setPicList(String string) {
		sharedPreferences.edit().putString("PICLIST", string).commit();

	}

	// 文本的集合
	public void setTextList(String string) {
		sharedPreferences.edit().putString("TXTLIST", string).commit();

	}

	// 图片的集合
	public ArrayList<String> getPicList() {
		// The stored string is split on commas, and each piece equal to "00000" becomes an empty
		// string in its position. Example: "a.jpg,00000,b.jpg" gives ["a.jpg", "", "b.jpg"]. With
		// nothing stored, splitting "" yields one empty element, so the list has size 1, not 0,
		// and trailing empty pieces are dropped by split.
		String picString = sharedPreferences.getString("PICLIST", "");
		ArrayList<String> txtList= new ArrayList<String>();
		String[] split = picString.split(",");
		for (int j = 0; j < split.length; j++) {

			if (split[j].equals("00000")) {
				txtList.add("");
			} else {
				txtList.add(split[j]);
			}
		}
		return txtList;
	}

	// 文本的集合
	public ArrayList<String> getTxtList() {
		// Same decoding as getPicList, over TXTLIST.
		String txtString = sharedPreferences.getString("TXTLIST", "");
		ArrayList<String> txtList= new ArrayList<String>();
		String[] split = txtString.split(",");
		for (int j = 0; j < split.length; j++) {

			if (split[j].equals("00000")) {
				txtList.add("");
			} else {
				txtList.add(split[j]);
			}
		}
		return txtList;
	}

	public void setIsPublic(boolean isPublic) {
		sharedPreferences.edit().putBoolean("ISPUBLIC", isPublic).commit();
	}

	public void setIsWifi(boolean isWifi) {
		sharedPreferences.edit().putBoolean("ISWIFI", isWifi).commit();
	}

	public boolean getIsPublic() {

		return sharedPreferences.getBoolean("ISPUBLIC", false);
	}

	public boolean getIsWifi() {

		return sharedPreferences.getBoolean("ISWIFI", false);
	}

	public void setIsMem(boolean b) {
		sharedPreferences.edit().putBoolean("ISMEM", b).commit();
	}

	public boolean getIsMem() {
		return sharedPreferences.getBoolean("ISMEM", false);
	}

	public void setStory(String trim) {
		sharedPreferences.edit().putString("ISSTORY", trim).commit();
	}

	public String getStory() {
		return sharedPreferences.getString("ISSTORY", "");
	}

	public void setLocName(LocName locname) {
		
		// Joins a, b, c, d and position with commas; a null a is written as the text "null", which
		// getLocName treats as unset. Values must not contain commas, since getLocName splits on
		// them.
		sharedPreferences
				.edit()
				.putString(
						"LOCNAME",
						String.valueOf(locname.a) + "," + locname.b + ","
								+ locname.c + "," + locname.d + ","
								+ locname.position).commit();
	}

	// 读取保存的地点名，未保存时返回 null
	public LocName getLocName() {
		LocName loc = new LocName();
		// A null default tells a location never saved apart from one that was saved.
		String string = sharedPreferences.getString("LOCNAME", null);
		LogUtil.show("string   "+string);
		if (string != null) {
			// Reading split[4] needs all five parts; fewer stored parts throw
			// ArrayIndexOutOfBoundsException.
			String[] split = string.split(",");
			LogUtil.show("string   "+split[0]);
			LogUtil.show("string   "+split[1]);
			LogUtil.show("string   "+split[2]);
			LogUtil.show("string   "+split[3]);
			LogUtil.show("string   "+split[4]);
			// A first part equal to "null" makes the whole location count as unset and null is
			// returned; otherwise position is parsed with Integer.parseInt, which throws
			// NumberFormatException for text that is not a number.
			if (!"null".equals(split[0])) {
				loc.a = split[0];
				loc.b = split[1];
				loc.c = split[2];
				loc.d = split[3];
				loc.position = Integer.parseInt(split[4]);
				LogUtil.show("string   "+"12312 3 ");
			} else {
				LogUtil.show("string   "+"31233212312\t3 ");
				loc = null;
			}
		} else {
			loc = null;
		}
		return loc;

	}
	// 图片名集合
	public ArrayList<String> getPicListName() {
		// Same decoding as getPicList, over PICNAMELIST.
		String picNameString = sharedPreferences.getString("PICNAMELIST", "");
		ArrayList<String> txtList= new ArrayList<String>();
		String[] split = picNameString.split(",");
		for (int j = 0; j < split.length; j++) {

			if (split[j].equals("00000")) {
				txtList.add("");
			} else {
				txtList.add(split[j]);
			}
		}
		return txtList;
	}
	// 图片名集合
	public void setPicNameList(String string) {
		sharedPreferences.edit().putString("PICNAMELIST", string).commit();
		
	}

}
