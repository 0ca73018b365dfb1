/*
 * Parses an airport information response string into an ArrayList of BaseAirportInfo through the
 * shared JsonParser and returns it in the middle HandledResult slot, with the first and third left
 * null. The raw text is written to the log first, before parsing runs.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <PRE>
 * 机场基本信息请求返回数据处理.
 * </PRE>
 */
public class AirportResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("机场基本信息Json:" + rsp);
		ArrayList<BaseAirportInfo> data = JsonParser.getJsonParser().getAirportInfo(rsp);
		HandledResult result = new HandledResult(null, data, null);
		return result;
	}

	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
