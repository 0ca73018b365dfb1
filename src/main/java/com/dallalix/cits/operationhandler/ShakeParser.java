/*
 * Maps a flat JSON object into a ShakeInfoVo by copying fifteen named keys as strings, then
 * attaches it to a new ShakedataResponse. A key missing from the JSON leaves its field null, since
 * fastjson's getString returns null for absent keys.
 */
package com.dallalix.cits.operationhandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.entity.ShakeInfoVo;
import com.dallalix.cits.net.parser.BaseParser;

public class ShakeParser extends BaseParser<ShakedataResponse> {

	@Override
	public ShakedataResponse parse(String jsonString) {
		ShakedataResponse shakedataResponse=null;
		try {
			// The response is created before parsing starts, so a parse failure still returns a
			// non-null ShakedataResponse whose shakeInfoVo was never set.
			shakedataResponse =new ShakedataResponse();
			JSONObject json=JSON.parseObject(jsonString);
			ShakeInfoVo shakeInfoVo=new ShakeInfoVo();
			shakeInfoVo.shakeFlg=json.getString("shakeFlg");
			shakeInfoVo.link=json.getString("link");
			shakeInfoVo.name=json.getString("name");
			shakeInfoVo.linkPic=json.getString("linkPic");
			shakeInfoVo.productId=json.getString("productId");
			shakeInfoVo.routeType=json.getString("routeType");
			shakeInfoVo.sellPrice=json.getString("sellPrice");
			shakeInfoVo.agentPrice=json.getString("agentPrice");
			shakeInfoVo.codeNo=json.getString("codeNo");
			shakeInfoVo.faceValue=json.getString("faceValue");
			shakeInfoVo.useStartDate=json.getString("useStartDate");
			shakeInfoVo.useEndDate=json.getString("useEndDate");
			shakeInfoVo.detailName=json.getString("detailName");
			shakeInfoVo.moneyMin=json.getString("moneyMin");
			shakeInfoVo.moneyMax=json.getString("moneyMax");
			// The info is attached only after every field copy has succeeded.
			shakedataResponse.shakeInfoVo=shakeInfoVo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shakedataResponse;
	}

}
