/*
 * Handles a visa detail response: the raw string is logged, also passed with a label to
 * CommonUtil.writeLogToFile, then parsed by getVisaDetail into a VisaDetail returned as the third
 * HandledResult argument.
 */
package com.dallalix.cits.visa.handleable;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.domain.VisaDetail;

import java.io.InputStream;

public class VisaDetailResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String result, Bundle extras,
			AbstractOperation operation) {
		LogUtil.V("签证详细信息请求结果:" + result);
		// Both log steps run before parsing, so the raw response is kept even if getVisaDetail
		// throws.
		CommonUtil.writeLogToFile(result,"签证详细信息请求结果");
		VisaDetail responseInfo = JsonParser.getJsonParser().getVisaDetail(
				result);
		return new HandledResult(null, null, responseInfo);
	}

	@Override
	public HandledResult handle(InputStream result, Bundle extras,
			AbstractOperation operation) {
		return null;
	}

}
