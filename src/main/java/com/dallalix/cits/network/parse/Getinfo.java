package com.dallalix.cits.network.parse;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.net.bean.Getinfobyvidresponse;

public class Getinfo extends BaseParser<Getinfobyvidresponse> {
	
	/**
	 * Returns null for null or empty input. If parsing fails partway, the fields set so far are
	 * kept and the rest stay null.
	 */
	public Getinfobyvidresponse parse(String response) {
		Getinfobyvidresponse getinfobyvidre = null;
		try {
			if (TextUtils.isEmpty(response)) {
				return null;
			}
			Log.e("ab", response+"");
			getinfobyvidre = new Getinfobyvidresponse();
			com.alibaba.fastjson.JSONObject ja = JSON
					.parseObject(response);
			getinfobyvidre.serial = ja.getString("serial");
			// The type field is filled from the "typeIos" key, not "type".
			getinfobyvidre.type = ja.getString("typeIos");
			getinfobyvidre.contractid = ja.getString("contractId");
			getinfobyvidre.loginid = ja.getString("loginId");
			getinfobyvidre.loginname = ja.getString("loginName");
			getinfobyvidre.keyWord = ja.getString("keyWord");
			getinfobyvidre.contractUrl = ja.getString("contractUrl");
			getinfobyvidre.channel = ja.getString("channel");
			getinfobyvidre.loginEmail = ja.getString("loginEmail");
			getinfobyvidre.loginMobile = ja.getString("loginMobile");
			getinfobyvidre.orderId = ja.getString("orderId");
			getinfobyvidre.v = ja.getString("v");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getinfobyvidre;
	}

}
