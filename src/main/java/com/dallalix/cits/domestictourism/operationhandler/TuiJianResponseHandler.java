/*
 * Handles the domestic featured-recommendation response: the raw text is logged, converted by
 * JsonParser.getTuiJianInfos into an ArrayList of TuiJian, and returned as the list part of a
 * HandledResult.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.TuiJian;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class TuiJianResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("国内游精品推荐请求结果:" + resultVal);
		ArrayList<TuiJian> tourismRouteInfos = JsonParser.getJsonParser().getTuiJianInfos(resultVal);
		// The list is passed through as returned, with no filtering or null check.
		return new HandledResult(null, tourismRouteInfos, null);
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}

}
