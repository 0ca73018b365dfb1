/*
 * Logs a rebooking and refund response, then reduces it to a single String through
 * JsonParser.getGaiqianRetirement. That string is returned in the third HandledResult slot, and
 * the first two slots are left null.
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
 * 改签，退票信息返回数据处理.
 * </PRE>
 */
public class FlightGaiqianRetirementResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("退改签信息返回Json:" + rsp);
		String data = JsonParser.getJsonParser().getGaiqianRetirement(rsp);
		HandledResult result = new HandledResult(null, null, data);
		return result;
	}

	/**
	 * Stream input is not handled and yields null.
	 */
	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
