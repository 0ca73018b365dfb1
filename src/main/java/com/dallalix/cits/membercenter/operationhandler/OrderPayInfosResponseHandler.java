/*
 * Parses a text response into an ArrayList of OrderPayInfo and returns it in the list slot of a
 * HandledResult, leaving the other two slots null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 获取订单支付信息 返回
 * 
 * 
 */
public class OrderPayInfosResponseHandler implements Handleable {
	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation orderPayInfosOp) {
		// 解析返回结果
		final ArrayList<OrderPayInfo> orderPayInfoList = JsonParser.getJsonParser().getOrderPayInfoList(entity);
		HandledResult result = new HandledResult(null, orderPayInfoList, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation orderPayInfosOp) {
		return null;
	}

}
