/*
 * Parses the JSON reply to the vid lookup into a Getinfobyvidresponse by copying twelve string
 * keys into its fields.
 */
package com.dallalix.cits.net.parser;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.net.bean.Getinfobyvidresponse;

public class Getinfo extends BaseParser<Getinfobyvidresponse>
{

	@Override
	public Getinfobyvidresponse parse(String result)
	{
		Getinfobyvidresponse vo = null;
		JSONObject jsonObject = null;
		try
		{
			// Null or empty input returns null. If parsing throws after vo exists, vo is still
			// returned, with every field unset from that point on left null.
			if (!TextUtils.isEmpty(result)) 
			{
				Log.e("ab", result+"");
				vo = new Getinfobyvidresponse();
				jsonObject = JSON.parseObject(result);
				vo.serial = jsonObject.getString("serial");
				// The JSON key typeIos fills the type field, and any key missing from the object
				// leaves its field null.
				vo.type = jsonObject.getString("typeIos");
				vo.contractid = jsonObject.getString("contractId");
				vo.loginid = jsonObject.getString("loginId");
				vo.loginname = jsonObject.getString("loginName");
				vo.keyWord = jsonObject.getString("keyWord");
				vo.contractUrl = jsonObject.getString("contractUrl");
				vo.channel = jsonObject.getString("channel");
				vo.loginEmail = jsonObject.getString("loginEmail");
				vo.loginMobile = jsonObject.getString("loginMobile");
				vo.orderId = jsonObject.getString("orderId");
				vo.v = jsonObject.getString("v");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return vo;
	}

}
