/*
 * Parses a ticket list response string into an ArrayList of FlightTicketInfo through the shared
 * JsonParser. The list is handed back as the second HandledResult argument, with the first and
 * third null.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * <PRE>
 * 机票列表请求返回数据处理.
 * </PRE>
 */
public class FlightTicketListResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("机票列表返回Json:" + rsp);
		ArrayList<FlightTicketInfo> data = JsonParser.getJsonParser().getFlightTicketInfos(rsp);
		HandledResult result = new HandledResult(null, data, null);
		return result;
	}

	/**
	 * Returns null for stream input; since getContentType returns TYPE_STRING, the String overload
	 * is the one that produces data.
	 */
	public HandledResult handle(InputStream is, Bundle args, AbstractOperation operation) {
		return null;
	}

	public int getContentType() {
		return TYPE_STRING;
	}

}
