/*
 * Handles an order submission response by logging the raw text and returning the Bundle produced
 * by JsonParser.getCommonOrderId as the Bundle part of a HandledResult, so callers read the order
 * data from that Bundle's keys.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class TourismOrderResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("订单请求结果:" + resultVal);
		Bundle b = JsonParser.getJsonParser().getCommonOrderId(resultVal);
		return new HandledResult(b, null, null);
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}

}
