/*
 * Passes a string response through getVisaChangShi and returns the parsed String, rather than a
 * domain object, as the third HandledResult argument after logging the raw text.
 */
package com.dallalix.cits.visa.handleable;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class VisaChangShiResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String result, Bundle extras,
			AbstractOperation operation) {
		// Logging precedes parsing, so the response is recorded even when getVisaChangShi throws.
		LogUtil.V("签证常识请求结果:" + result);
		String responseInfo = JsonParser.getJsonParser().getVisaChangShi(result);
		return new HandledResult(null, null, responseInfo);
	}

	@Override
	public HandledResult handle(InputStream result, Bundle extras,
			AbstractOperation operation) {
		return null;
	}

}
