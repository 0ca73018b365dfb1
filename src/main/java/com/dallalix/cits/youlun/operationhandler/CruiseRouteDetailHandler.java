/*
 * Parses a string response into a RouteDetailResultBean and returns it as the third value of a
 * HandledResult, with the first two values null. Before parsing, the raw text is written to a log
 * file through CommonUtil under a fixed label. The stream overload returns null, and
 * getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

import java.io.InputStream;

public class CruiseRouteDetailHandler implements Handleable {

	public CruiseRouteDetailHandler() {
	}

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream inputStream, Bundle extraParam, AbstractOperation operation) {
		return null;
	}

	@Override
	public HandledResult handle(String response, Bundle extraParam, AbstractOperation operation) {

		// The file write happens before parsing, so the response is kept even when
		// getCruiseRouteDetail cannot build a bean from it.
		CommonUtil.writeLogToFile(response, "邮轮详情");
		RouteDetailResultBean cruiseRouteDetail = JsonParser.getJsonParser().getCruiseRouteDetail(response);
		HandledResult result = new HandledResult(null, null, cruiseRouteDetail);
		return result;
	}
}
