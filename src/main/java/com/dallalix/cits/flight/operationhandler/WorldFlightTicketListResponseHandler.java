/*
 * Parses an international ticket list response into a WorldFlightInfo. It passes "1" to the same
 * parser method that WorldFlightTicketListResponse2Handler calls with "2", and returns the result
 * in the third HandledResult slot.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.WorldFlightInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * <PRE>
 * 国际机票列表请求返回数据处理.
 * 
 * </PRE>
 */
public class WorldFlightTicketListResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("国际机票列表返回Json:" + rsp);
		// Unlike the "2" handler, this one also writes the full response to a file through
		// CommonUtil before parsing.
		CommonUtil.writeLogToFile(rsp, "国际机票列表返回Json");
		WorldFlightInfo data = JsonParser.getJsonParser().getWorldFlightTicketInfos(rsp, "1");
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
