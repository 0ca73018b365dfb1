/*
 * Turns the text response of a hotel detail request into a HotelDetailInfo. The body is logged to
 * the console and written to a log file, then parsed by the shared JsonParser. The result is
 * wrapped as the third argument of a HandledResult, with the first two left null.
 */
package com.dallalix.cits.hotel.handler;

import android.os.Bundle;

import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class HotelDetailResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String responseContent, Bundle header,
			AbstractOperation operation) {
		LogUtil.V("酒店详情请求结果:" + responseContent);
		CommonUtil.writeLogToFile(responseContent, "酒店详情请求结果");
		HotelDetailInfo hotelDetailInfo = JsonParser.getJsonParser()
				.getHotelDetailInfo(responseContent);
		HandledResult handledResult = new HandledResult(null, null,
				hotelDetailInfo);
		return handledResult;
	}

	@Override
	public HandledResult handle(InputStream responseContent, Bundle header,
			AbstractOperation operation) {
		// The stream form does no parsing and returns null.
		return null;
	}

}
