/*
 * Passes the raw response text through unchanged as the third value of a HandledResult, leaving
 * the first two values null; getContentType reports TYPE_STRING, which matches the string overload
 * that does the work.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;

import java.io.InputStream;

public class CruiseListDestHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream inputStream, Bundle extraParam, AbstractOperation operation) {
		// No parsing is done for stream input, so callers get null here rather than an empty
		// result.
		return null;
	}

	@Override
	public HandledResult handle(String response, Bundle extraParam, AbstractOperation operation) {

		HandledResult result = new HandledResult(null, null, response);
		return result;
	}
}
