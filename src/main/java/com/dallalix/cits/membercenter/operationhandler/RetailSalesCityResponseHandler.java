/*
 * Extracts a String from the text response with JsonParser.getDepaPlaces and returns it, with no
 * further parsing, as the single object in the third slot of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 门市网络城市列表
 * 
 * 
 */
public class RetailSalesCityResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("门市网络城市请求结果:" + entity);
		// 解析返回结果
		String depaplaces = JsonParser.getJsonParser().getDepaPlaces(entity);
		// The object slot holds a String here, not an entity, so a consumer must cast it to
		// String.
		HandledResult result = new HandledResult(null, null, depaplaces);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
