/*
 * Reads a JSON response string into a ShakedataResponse whose only filled member is a ShakeInfoVo
 * built from fifteen top-level string keys.
 */
package com.dallalix.cits.network.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.entity.ShakeInfoVo;
import com.dallalix.cits.operationhandler.ShakedataResponse;

public class ShakeParser extends BaseParser<ShakedataResponse> {


	public ShakedataResponse parse(String response) {
		ShakedataResponse result = null;
		try {
			// There is no empty-input check here; the response object exists before parsing
			// starts, so a failure still returns it.
			result = new ShakedataResponse();
			com.alibaba.fastjson.JSONObject ja = JSON.parseObject(response);
			ShakeInfoVo shakeInfoVo = new ShakeInfoVo();
			shakeInfoVo.shakeFlg = ja.getString("shakeFlg");
			shakeInfoVo.link = ja.getString("link");
			shakeInfoVo.name = ja.getString("name");
			shakeInfoVo.linkPic = ja.getString("linkPic");
			shakeInfoVo.productId = ja.getString("productId");
			shakeInfoVo.routeType = ja.getString("routeType");
			shakeInfoVo.sellPrice = ja.getString("sellPrice");
			shakeInfoVo.agentPrice = ja.getString("agentPrice");
			shakeInfoVo.codeNo = ja.getString("codeNo");
			shakeInfoVo.faceValue = ja.getString("faceValue");
			shakeInfoVo.useStartDate = ja.getString("useStartDate");
			shakeInfoVo.useEndDate = ja.getString("useEndDate");
			shakeInfoVo.detailName = ja.getString("detailName");
			shakeInfoVo.moneyMin = ja.getString("moneyMin");
			shakeInfoVo.moneyMax = ja.getString("moneyMax");
			// shakeInfoVo is attached only after every key has been read, so any exception above
			// leaves it unset on the returned object.
			result.shakeInfoVo = shakeInfoVo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
