/*
 * Parses a string response into a CruiseProductResultBean through the shared JsonParser and
 * returns it as the third value of a HandledResult, with the first two values null. The stream
 * overload returns null, and getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.youlun.bean.CruiseProductResultBean;

import java.io.InputStream;

public class CruiseProductHandler implements Handleable{

	public CruiseProductHandler() {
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

		// Whatever the parser returns is passed on as is, including null, with no check here.
		CruiseProductResultBean mCruiseProductBean = JsonParser.getJsonParser().getCruiseProduct(response);
		HandledResult result = new HandledResult(null, null, mCruiseProductBean);
		return result;
	}
}
