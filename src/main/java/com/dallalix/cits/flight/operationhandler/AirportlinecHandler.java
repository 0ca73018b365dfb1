/*
 * Converts an airline base information response into an ArrayList of BaseAirlinecInfo using the
 * shared JsonParser. The list is returned as the second HandledResult argument, with the others
 * null.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <PRE>
 * 航空公司基本信息请求返回数据处理.
 * </PRE>
 */
public class AirportlinecHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("航空公司基本信息Json:" + rsp);
		ArrayList<BaseAirlinecInfo> data = JsonParser.getJsonParser().getAirlinecInfo(rsp);
		HandledResult result = new HandledResult(null, data, null);
		return result;
	}

	/**
	 * Returns null for stream input; only the String overload parses, which fits the TYPE_STRING
	 * that getContentType reports.
	 */
	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
