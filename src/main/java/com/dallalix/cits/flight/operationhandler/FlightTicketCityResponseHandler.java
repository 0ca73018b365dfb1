/*
 * Logs a ticket city list response and passes it through JsonParser.getDepaPlaces, which yields a
 * String rather than a parsed collection. That string is returned in the third HandledResult slot.
 * Stream input returns null, and the declared content type is TYPE_STRING.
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
 * 机票城市集合请求返回数据处理.
 * </PRE>
 */
public class FlightTicketCityResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("机票城市集合请求结果:" + rsp);
		String data = JsonParser.getJsonParser().getDepaPlaces(rsp);
		HandledResult result = new HandledResult(null, null, data);
		return result;
	}

	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
