/*
 * Converts a string response into a CruiseRouteResultBean through the shared JsonParser and wraps
 * it as the third value of a HandledResult, with the first two values null. The stream overload
 * returns null, and getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;

import java.io.InputStream;

public class CruiseRouteHandler implements Handleable {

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

		// The parser result is forwarded unchecked, so a null bean reaches the caller inside the
		// result.
		CruiseRouteResultBean cruiseRouteResult = JsonParser.getJsonParser().getCruiseRouteResult(response);
		HandledResult result = new HandledResult(null, null, cruiseRouteResult);
		return result;
	}
}
