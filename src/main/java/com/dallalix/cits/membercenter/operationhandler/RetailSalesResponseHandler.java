/*
 * Parses a text response into an ArrayList of RetailSalesInfo through JsonParser and returns it in
 * the list slot of a HandledResult; the stream overload returns null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 门市网络列表
 * 
 * 
 */
public class RetailSalesResponseHandler implements Handleable {

	/**
	 * Reports TYPE_STRING, which matches the String overload that does the parsing.
	 */
	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("门市列表请求结果:" + entity);
		// 解析返回结果
		ArrayList<RetailSalesInfo> retailsaleslist = JsonParser.getJsonParser().getRetailSalesInfoList(entity);
		HandledResult result = new HandledResult(null, retailsaleslist, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
