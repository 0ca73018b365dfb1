/*
 * Turns a JSON response string into a Getinfobyvidresponse by copying a fixed set of top-level
 * string fields into it.
 */
package com.dallalix.cits.network.parse;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.net.bean.Getinfobyvidresponse;

public class Getinfo extends BaseParser<Getinfobyvidresponse> {
	
	public Getinfobyvidresponse parse(String response) {
		Getinfobyvidresponse result = null;
		try {
			// Null or empty input yields null rather than an empty response object.
			if (TextUtils.isEmpty(response)) {
				return null;
			}
			Log.e("ab", response+"");
			result = new Getinfobyvidresponse();
			com.alibaba.fastjson.JSONObject ja = JSON
					.parseObject(response);
			result.serial = ja.getString("serial");
			// The type field is read from the "typeIos" key, not from "type".
			result.type = ja.getString("typeIos");
			result.contractid = ja.getString("contractId");
			result.loginid = ja.getString("loginId");
			result.loginname = ja.getString("loginName");
			result.keyWord = ja.getString("keyWord");
			result.contractUrl = ja.getString("contractUrl");
			result.channel = ja.getString("channel");
			result.loginEmail = ja.getString("loginEmail");
			result.loginMobile = ja.getString("loginMobile");
			result.orderId = ja.getString("orderId");
			result.v = ja.getString("v");
		} catch (Exception e) {
			// A parse or read failure is only printed; because result was created before parsing,
			// the caller then gets a partly filled object instead of null.
			e.printStackTrace();
		}
		return result;
	}

}
