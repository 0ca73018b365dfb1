/*
 * Parses the JSON reply to an upload and stores its "v" string in the response bundle under
 * "state". If parsing throws, the stack trace is printed and a response without "state" is
 * returned.
 */
package com.dallalix.cits.sgin.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.net.bean.SubBaseResponse;
import com.dallalix.cits.net.parser.BaseParser;

public class UploadDataParser extends BaseParser<SubBaseResponse> {
	
	@Override
	public SubBaseResponse parse(String jsonStr) {
		SubBaseResponse subResponse = new SubBaseResponse();
		try {
			subResponse = new SubBaseResponse();
			JSONObject reJson = JSON.parseObject(jsonStr);
			String state = reJson.getString("v");
			subResponse.bundle.putString("state", state);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subResponse;
	}

}
