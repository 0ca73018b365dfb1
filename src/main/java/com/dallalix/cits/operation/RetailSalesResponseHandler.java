/*
 * Handles the store list response: it asks for string content, parses it with JsonParser into
 * RetailSalesInfo objects and returns them as the result list.
 */
package com.dallalix.cits.operation;

import android.os.Bundle;

import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class RetailSalesResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(String contents, Bundle extras,
			AbstractOperation operation) {
		LogUtil.V("门市列表请求结果:"+contents);
		ArrayList<RetailSalesInfo> retailSalesInfoList = JsonParser
				.getJsonParser().getRetailSalesInfoList(contents);
		// extras and obj are left null, so result.extras is null for this handler.
		HandledResult result = new HandledResult(null, retailSalesInfoList,
				null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream contents, Bundle extras,
			AbstractOperation operation) {
		
		// PostOperation never calls this, because getContentType returns TYPE_STRING.
		return null;
	}

}
