/*
 * Parses the response to a like request. The top-level "isSucess" string of the JSON body, spelled
 * as in the response, is the third HandledResult constructor argument, with the first two null.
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
 * 点赞接口返回数据解析
 * */
public class ItravelZanHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.Log("爱旅行赞返回数据 : " + content);
		JSONObject obj = JSON.parseObject(content);
		// Unlike the comment handler, this reads the field from the top level, with no nested
		// "MesgInfo" object.
		String isSucess = obj.getString("isSucess");
		HandledResult result = new HandledResult(null, null, isSucess);
		return result;
	}

	@Override
	public HandledResult handle(InputStream inputStream,
			Bundle responseHeaders, AbstractOperation operation) {
		return null;
	}

}
