/*
 * Turns the survey-detail reply into a MimeSatisDetailBean through the shared JsonParser and
 * places it in the third HandledResult slot. Only string content is handled; the InputStream
 * variant returns null.
 */
package com.dallalix.cits.travelservices.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.bean.MimeSatisDetailBean;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class MimeSatisDetailResponseHandler implements Handleable {

	/**
	 * All four handlers return TYPE_STRING here, and only their String handle method produces a
	 * result.
	 */
	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String content, Bundle params,
			AbstractOperation operation) {
		LogUtil.V("我的满意度列表&查询满意度:" + content);
		// 结果文本
		MimeSatisDetailBean ret = JsonParser.getJsonParser().getMimeSatisDetail(
				content);
		// Same slot layout as the commit handler: the bean goes third, the first two stay null.
		HandledResult result = new HandledResult(null, null, ret);
		return result;
	}

	@Override
	public HandledResult handle(InputStream content, Bundle params,
			AbstractOperation operation) {
		return null;
	}

}
