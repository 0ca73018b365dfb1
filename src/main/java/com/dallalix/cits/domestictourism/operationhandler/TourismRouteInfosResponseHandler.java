/*
 * Handles the recommended-routes response by logging it and converting it with
 * JsonParser.getTourismRouteInfos into an ArrayList of TourismRouteInfo, returned as the list part
 * of a HandledResult with no Bundle or object.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.domestictourism.entity.TourismRouteInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class TourismRouteInfosResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("两游精品推荐请求结果:" + resultVal);
		ArrayList<TourismRouteInfo> tourismRouteInfos = JsonParser.getJsonParser().getTourismRouteInfos(resultVal);
		// Whatever getTourismRouteInfos returns, including null, is passed through unchanged.
		return new HandledResult(null, tourismRouteInfos, null);
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}

}
