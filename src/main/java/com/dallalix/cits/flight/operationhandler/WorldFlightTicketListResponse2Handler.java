/*
 * Parses an international ticket list response into a WorldFlightInfo by calling
 * JsonParser.getWorldFlightTicketInfos with "2", where WorldFlightTicketListResponseHandler passes
 * "1". Apart from that argument, the parser call is the same in both handlers. The result goes in
 * the third HandledResult slot.
 */
package com.dallalix.cits.flight.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.flight.entity.WorldFlightInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * <PRE>
 * 国际机票（第二程）列表请求返回数据处理.
 * </PRE>
 */
public class WorldFlightTicketListResponse2Handler implements Handleable {

	public HandledResult handle(String rsp, Bundle args, AbstractOperation operation) {
		LogUtil.V("国际机票（第二程）列表返回Json:" + rsp);
		WorldFlightInfo data = JsonParser.getJsonParser().getWorldFlightTicketInfos(rsp, "2");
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
