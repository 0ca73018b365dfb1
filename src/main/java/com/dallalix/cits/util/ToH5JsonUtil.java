/*
 * Builds small JSON strings for H5 pages: toResultJson writes a state and optional raw params with
 * every quote preceded by a backslash, and toParamsJson maps a page state to its one or two
 * parameter names and serialises the map with Gson.
 */
package com.dallalix.cits.util;

import com.google.gson.Gson;

import java.util.HashMap;

public class ToH5JsonUtil {
	public static String toResultJson(String state, String params) {
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("{");
		// The Java literal appends a backslash followed by a quote, so the output reads
		// {\"state\":\"x\"}, ready to sit inside another quoted string. params is inserted as
		// given, without that escaping.
		sbBuilder.append("\\\"");
		sbBuilder.append("state");
		sbBuilder.append("\\\"");
		sbBuilder.append(":");
		sbBuilder.append("\\\"");
		sbBuilder.append(state);
		sbBuilder.append("\\\"");
		// Uses StringUtill.isEmpty, so params of null, "" or "null" all close the object right
		// after state.
		if(StringUtill.isEmpty(params)) {
			sbBuilder.append("}");
		} else {
			sbBuilder.append(",");
			sbBuilder.append("\\\"");
			sbBuilder.append("params");
			sbBuilder.append("\\\"");
			sbBuilder.append(":");
			sbBuilder.append(params);
			sbBuilder.append("}");
		}
		String urlToH5 = sbBuilder.toString();
		return urlToH5;
	}
	public static String toParamsJson(String state, String productId, String searchType) {
		HashMap<String,String> paramsMap = new HashMap<String, String>();
		// An unrecognised state leaves the map empty, so the result is {}.
		if("team_detail".equals(state)) {
			paramsMap.put("routeId", productId);
		} else if("free_detail".equals(state) || "shop_detail".equals(state)) {
			paramsMap.put("id", productId);
		} else if("cruise_detail".equals(state)) {
			// Only cruise_detail sends two values; every other state maps productId to a single
			// key.
			paramsMap.put("routeId", productId);
			paramsMap.put("searchType", searchType);
		} else if("ailvxing_detail".equals(state)) {
			paramsMap.put("alxid", productId);
		} else if("visa_search".equals(state)) {
			paramsMap.put("desturl", productId);
		} else if("visa_detail".equals(state)) {
			paramsMap.put("vid", productId);
		} else if("member_activation".equals(state)) {
			paramsMap.put("codeNo", productId);
		} else if("ticket_detail".equals(state)) {
			paramsMap.put("routeid", productId);
		}

		Gson gson = new Gson();
		String string = gson.toJson(paramsMap);
		return string;
	}
}
