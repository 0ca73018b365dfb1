/*
 * Turns an airline list response string into an ArrayList of AirlineInfo. handle logs the raw text
 * and has the shared JsonParser instance parse it. It then puts the list in the second of the
 * three HandledResult slots and leaves the others null.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.AirlineInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <PRE>
 * 航空公司列表请求返回数据处理.
 * </PRE>
 */
public class AirlineListResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("航空公司列表返回Json:" + rsp);
		ArrayList<AirlineInfo>  data = JsonParser.getJsonParser().getAirlineInfos(rsp);
		HandledResult result = new HandledResult(null, data, null);
		return result;
	}

	/**
	 * Stream input yields no result; getContentType reports TYPE_STRING, which matches the only
	 * overload that parses.
	 */
	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
