/*
 * Logs the order detail response, parses it into an OrderDetailInfoVo through JsonParser and
 * returns it as the third HandledResult argument.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class OrderMangeOrderdatilHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {

		LogUtil.V("订单详细返回结果:" + content);
		OrderDetailInfoVo orderDetail = JsonParser.getJsonParser().getOrderMangeOrderdatil(content);
		
		// The first two slots stay null; the single detail object travels in the third.
		HandledResult result = new HandledResult(null, null, orderDetail);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null, so only the string path produces an order detail.
		return null;
	}

	@Override
	public int getContentType() {
		// TYPE_STRING means the body is read as a string, so the stream overload is not needed.
		return TYPE_STRING;
	}

}
