/*
 * Parses the pre-trip meeting reply into a list of TravelBeforeBean and returns it wrapped in a
 * HandledResult; stream content yields null.
 */
package com.dallalix.cits.travelservices.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.bean.TravelBeforeBean;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class TravelBeforeResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String content, Bundle params,
			AbstractOperation operation) {
		LogUtil.V("行前说明会返回:" + content);
		//结果文本
		ArrayList<TravelBeforeBean> ret = JsonParser.getJsonParser()
				.getTravelBeforeList(content);
		
		// Unlike the survey handlers, the list goes in the second HandledResult slot and the third
		// stays null, so callers must read it from there.
		HandledResult result = new HandledResult(null, ret, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream content, Bundle params,
			AbstractOperation operation) {
		
		return null;
	}

}
