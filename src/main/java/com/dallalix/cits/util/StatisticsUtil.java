/*
 * Sends one page-view record to the addBehaviorTrack API and ignores the reply. The record and a
 * header map are serialised with Gson; the body is encrypted with AppDESUtil, the token is
 * obtained from the application with the encrypted body and the API id, and both strings are sent
 * as form parameters through NetWorkUtill.
 */
package com.dallalix.cits.util;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.response.UpdateDeviceIdRespose;

import java.util.HashMap;

public class StatisticsUtil {
	public static void sendStatisticsInfo(CitsApplication citsApplication, String channel, String title, String lev1,
			String lev2) {
		Gson gson = new Gson();
		HashMap<String, String> behaviorTrackInfoBodyMap = new HashMap<String, String>();
		HashMap<String,Object> bodyHashMap= new HashMap<String, Object>();
		
		behaviorTrackInfoBodyMap.put("channel", channel);
		behaviorTrackInfoBodyMap.put("hostname", "www.travel-portal.example" );
		behaviorTrackInfoBodyMap.put("platform", "APP");
		behaviorTrackInfoBodyMap.put("sessionID", citsApplication.getAppDeviceId());
		behaviorTrackInfoBodyMap.put("title", title);
		behaviorTrackInfoBodyMap.put("url", getPageUrl(lev1, lev2));
		// loginId is read from SettingUtil, so an unset id is sent as an empty string.
		behaviorTrackInfoBodyMap.put("loginId", SettingUtil.getInstance(citsApplication.getApplicationContext()).getString("loginId"));
		
		// The record is nested under behaviorTrackInfo before serialising, so the JSON body has
		// one wrapper object.
		bodyHashMap.put("behaviorTrackInfo", behaviorTrackInfoBodyMap);
		
		// 将内层对象作为嵌套对象序列化
		String bodyHashJson=gson.toJson(bodyHashMap);
		
		String requestBody = AppDESUtil.encrypt(bodyHashJson);
		String apiId = "addBehaviorTrack";
		// getToken receives the encrypted body, the same string placed in requestBody below,
		// together with the API id.
		String token = citsApplication.getToken(requestBody, apiId);
		
		HashMap<String, String> headerHashMap = new HashMap<String, String>();
		headerHashMap.put("user", "app-native");
		headerHashMap.put("site", "www.travel-portal.example");
		headerHashMap.put("apiId", apiId);
		headerHashMap.put("deviceId", citsApplication.getAppDeviceId());
		headerHashMap.put("token", token);
		
		
		
		final String requestHeader = gson.toJson(headerHashMap);
		
		
		RequestParams params = new RequestParams();
		params.add("requestBody", requestBody );
		params.add("requestHeader", requestHeader);
		// Both callbacks are empty, so success and failure of the request have no effect on the
		// app.
		new NetWorkUtill().getNetWorkData(params, apiId, token, new MyReceiveDataListener() {
			
			@Override
			public void onSuccess(int iStatus, String statusCode, String message, Object result) {
			}
			
			@Override
			public void onFail(int code) {
			}
		}, Constant.URL, 0, UpdateDeviceIdRespose.class);
	}
	
	/**
	 * Builds the fixed prefix followed by lev1 and lev2 separated by a slash; when lev2 is empty
	 * by StringUtill.isEmpty (null, "" or "null"), lev1 is used twice. Example: ("home", null)
	 * gives the prefix plus "home/home".
	 */
	public static String getPageUrl(String lev1,String lev2) {
		StringBuilder sBuilder = new StringBuilder();
		if(StringUtill.isEmpty(lev2)) {
			sBuilder.append("CITS:/Native/");
			sBuilder.append(lev1);
			sBuilder.append("/");
			sBuilder.append(lev1);
		} else {
			sBuilder.append("CITS:/Native/");
			sBuilder.append(lev1);
			sBuilder.append("/");
			sBuilder.append(lev2);
		}
		return sBuilder.toString();
	}
}
