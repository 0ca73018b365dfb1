/*
 * Parses an order-detail response into a YouLunOrderDetail and returns it as the third value of a
 * HandledResult, with the first two values null. The raw text is logged at verbose level first,
 * then handed to the shared JsonParser's getOrderMangeOrderDeatil. The stream overload returns
 * null, and getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.youlun.bean.YouLunOrderDetail;

import java.io.InputStream;

public class YoulunOrderdatilHandler implements Handleable{

	public YoulunOrderdatilHandler() {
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
		LogUtil.V("订单详细返回结果" + ":" + response);
		
		JsonParser jsonParser = JsonParser.getJsonParser();
		
		// The parsed detail is not checked, so a null from the parser becomes a null third value.
		YouLunOrderDetail youLunOrderDetail = jsonParser.getOrderMangeOrderDeatil(response);
		
		HandledResult result = new HandledResult(null, null, youLunOrderDetail);
		return result;
	}
}
