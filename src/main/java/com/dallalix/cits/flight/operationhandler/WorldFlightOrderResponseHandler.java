/*
 * Handles an international order response. After logging the raw text,
 * JsonParser.getWorldFlightOrderId extracts the result into a Bundle. The Bundle is returned as
 * the first HandledResult argument, while the other two slots stay null. The InputStream overload
 * returns null.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * <PRE>
 * 国际机票订单返回数据处理.
 * 
 * </PRE>
 */
public class WorldFlightOrderResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("订单请求结果:" + rsp);
		Bundle data = JsonParser.getJsonParser().getWorldFlightOrderId(rsp);
		HandledResult result = new HandledResult(data, null, null);
		return result;
	}

	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
