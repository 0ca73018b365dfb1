/*
 * Logs a string response, parses it with getVisaDaZhouList into a List of ContinetInfo, and
 * returns that list as the third HandledResult argument; getContentType reports TYPE_STRING for
 * this handler.
 */
package com.dallalix.cits.visa.handleable;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.domain.ContinetInfo;

import java.io.InputStream;
import java.util.List;

public class VisaDaZhouResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String result, Bundle extras,
			AbstractOperation operation) {
		LogUtil.V("签证大洲集合请求结果:" + result);
		List<ContinetInfo> responseList = JsonParser.getJsonParser()
				.getVisaDaZhouList(result);
		return new HandledResult(null, null, responseList);
	}

	@Override
	public HandledResult handle(InputStream result, Bundle extras,
			AbstractOperation operation) {
		// Does no parsing and returns null; the string overload carries the work.
		return null;
	}

}
