/*
 * Handles the destination-places response by logging the raw text and passing it to
 * JsonParser.getDestPlaces; the resulting string becomes the object part of a HandledResult, with
 * no Bundle or list.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class TourismDestPlacesResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("目的地集合请求结果:" + resultVal);
		String result = JsonParser.getJsonParser().getDestPlaces(resultVal);
		return new HandledResult(null, null, result);
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		// The stream overload returns null, so this handler yields a result only for text
		// responses.
		return null;
	}
}
