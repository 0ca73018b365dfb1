/*
 * Parses a route detail response into a RouteInfoDetail through JsonParser.getRouteInfoDetail and
 * returns it as the object part of a HandledResult.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.StringUtil;

import java.io.InputStream;

public class TourismRouteInfoDetailResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {

		HandledResult result;
		// Text that StringUtil.isNull flags is never parsed; the caller then gets a HandledResult
		// with all three parts null and must handle that case.
		if (!StringUtil.isNull(resultVal)) {
			RouteInfoDetail routeInfoDetail = JsonParser.getJsonParser()
					.getRouteInfoDetail(resultVal);
			result = new HandledResult(null, null, routeInfoDetail);
		} else {
			result = new HandledResult(null, null, null);
		}
		return result;

	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}
}
