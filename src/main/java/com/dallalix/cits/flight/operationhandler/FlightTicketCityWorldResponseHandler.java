/*
 * Handles the international city list. Its parser returns a Bundle, which goes in the first
 * HandledResult slot with the other two null. Consumers must read the first slot here, not the
 * third slot that FlightTicketCityResponseHandler fills.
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
 * 国际机票城市集合请求返回数据处理.
 * </PRE>
 */
public class FlightTicketCityWorldResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("国际机票城市集合请求结果:" + rsp);
		Bundle data = JsonParser.getJsonParser().getDepaPlacesWorld(rsp);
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
