/*
 * Parses a country visa list response: the raw string is logged, handed to JsonParser's
 * getCountryVisaList, and the resulting VisaInfo is wrapped as the third HandledResult argument,
 * the first two being null.
 */
package com.dallalix.cits.visa.handleable;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.domain.VisaInfo;

import java.io.InputStream;

public class CountryVisaListResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String result, Bundle extras,
			AbstractOperation operation) {
		// Runs before parsing, so the raw text is logged even if parsing throws.
		LogUtil.V("国家签证列表请求结果:" + result);
		VisaInfo responseInfo = JsonParser.getJsonParser()
				.getCountryVisaList(result);
		return new HandledResult(null, null, responseInfo);
	}

	@Override
	public HandledResult handle(InputStream result, Bundle extras,
			AbstractOperation operation) {
		return null;
	}

}
