/*
 * Parses a string response with getVisaTuiJianCountry into a List of CountryInfoByContinet and
 * returns it as the third HandledResult argument after logging the raw text.
 */
package com.dallalix.cits.visa.handleable;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;

import java.io.InputStream;
import java.util.List;

public class VisaTuiJianCountryResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String result, Bundle extras,
			AbstractOperation operation) {
		// Uses the same log text as VisaCountryResponseHandler, so log lines from the two handlers
		// read alike and differ only in the response body.
		LogUtil.V("签证国家集合请求结果:" + result);
		List<CountryInfoByContinet> responseList = JsonParser.getJsonParser()
				.getVisaTuiJianCountry(result);
		return new HandledResult(null, null, responseList);
	}

	@Override
	public HandledResult handle(InputStream result, Bundle extras,
			AbstractOperation operation) {
		return null;
	}

}
