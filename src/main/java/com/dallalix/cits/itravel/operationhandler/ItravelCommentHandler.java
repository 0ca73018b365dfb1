/*
 * Parses the response to posting a comment. The JSON body is read as an object, its "MesgInfo"
 * object is taken, and that object's "commonStatus" string becomes the third HandledResult
 * constructor argument, with the first two null. The response content is logged before parsing.
 * The stream overload returns null.
 */
package com.dallalix.cits.itravel.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 爱旅行评论接口返回解析
 * */
public class ItravelCommentHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.Log("爱旅行评论返回数据 : " + content);
		JSONObject obj = JSON.parseObject(content);
		// The status sits inside the nested "MesgInfo" object, not at the top level, so obj is
		// replaced by that child before reading.
		obj = obj.getJSONObject("MesgInfo");
		String commomStatus = obj.getString("commonStatus");
		HandledResult result = new HandledResult(null, null, commomStatus);
		return result;
	}

	@Override
	public HandledResult handle(InputStream inputStream,
			Bundle responseHeaders, AbstractOperation operation) {
		return null;
	}

}
