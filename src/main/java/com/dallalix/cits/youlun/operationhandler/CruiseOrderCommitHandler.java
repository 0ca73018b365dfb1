/*
 * Reads an order id out of a JSON response and returns it as the third value of a HandledResult.
 * It parses the whole text with fastjson, takes the OrderInfo object and reads its orderId field
 * as a string. The stream overload returns null, and getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class CruiseOrderCommitHandler implements Handleable{

	public CruiseOrderCommitHandler() {
	}

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream inputStream, Bundle extraParam, AbstractOperation operation) {
		return null;
	}

	@Override
	public HandledResult handle(String response, Bundle extraParam, AbstractOperation operation) {

		LogUtil.Log("邮轮航线列表返回数据 : " + response);
		// If the top-level object has no OrderInfo key, jb is null, and the next line turns that
		// into a null order id rather than throwing.
		JSONObject jb = JSON.parseObject(response).getJSONObject("OrderInfo");
		HandledResult result = new HandledResult(null, null, jb == null ? null : jb.getString("orderId"));
		return result;
	}
}
