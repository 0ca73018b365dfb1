/*
 * Handles an order price check response. The raw string is logged, parsed by the shared JsonParser
 * into a single FlightInfoPriceVo, and returned in the third HandledResult slot with the first two
 * null. Callers that read the list slot will find nothing here.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.FlightInfoPriceVo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * <PRE>
 * 订单核价返回数据处理.
 * </PRE>
 */
public class FlightTicketCheckpriceResponseHandler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("订单核价返回Json:" + rsp);
		FlightInfoPriceVo data = JsonParser.getJsonParser().getFlightInfoPriceVo(rsp);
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
