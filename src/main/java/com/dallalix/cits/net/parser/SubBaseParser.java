/*
 * Reads only the "v" value from a JSON reply and stores it in a SubBaseResponse's bundle under the
 * key "state".
 */
package com.dallalix.cits.net.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.net.bean.SubBaseResponse;

/**
 * 通用 v 解析
 * 
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

	/**
	 * Never returns null; if parsing throws, the response comes back with no "state" entry in its
	 * bundle.
	 */
	@Override
	public SubBaseResponse parse(String result) {
		SubBaseResponse baseResponse = new SubBaseResponse();

		try {
			baseResponse = new SubBaseResponse();

			// 解析
			JSONObject jsonRes = JSON.parseObject(result);
			String v = jsonRes.getString("v");
			baseResponse.bundle.putString("state", v);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseResponse;
	}

}
