/*
 * Turns the JSON text of a hotel list response into a list of HotelListInfo entries by logging the
 * body and passing it to the shared JsonParser.
 */
package com.dallalix.cits.hotel.handler;

import android.os.Bundle;

import com.dallalix.cits.hotel.entity.HotelListInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/***
 * 酒店列表返回
 * 
 * 
 */
public class HotelListResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String responseContent, Bundle header,
			AbstractOperation operation) {
		LogUtil.V("酒店列表返回Json:" + responseContent);
		ArrayList<HotelListInfo> hotelInfos = JsonParser.getJsonParser()
				.getHotelInfos(responseContent);
		// Unlike the order and detail handlers, this one puts the list in the second HandledResult
		// slot and leaves the first and third null.
		HandledResult handledResult = new HandledResult(null, hotelInfos, null);
		return handledResult;
	}

	@Override
	public HandledResult handle(InputStream responseContent, Bundle header,
			AbstractOperation operation) {
		// Returns null, since no stream parsing is done here.
		return null;
	}
}
