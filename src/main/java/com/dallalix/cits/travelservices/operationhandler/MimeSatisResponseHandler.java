/*
 * Parses the survey list reply into a MimeSatisListResultBean of headers and tours and returns it
 * as the third HandledResult value; stream content yields null.
 */
package com.dallalix.cits.travelservices.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.bean.MimeSatisListResultBean;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class MimeSatisResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String content, Bundle params,
			AbstractOperation operation) {
		LogUtil.V("我的满意度列表:" + content);
		// 结果文本
		MimeSatisListResultBean ret = JsonParser.getJsonParser().getMimeSatisList(
				content);
		// The parser's result is wrapped as is, with no check here.
		HandledResult result = new HandledResult(null, null, ret);
		return result;
	}

	@Override
	public HandledResult handle(InputStream content, Bundle params,
			AbstractOperation operation) {
		return null;
	}

}
