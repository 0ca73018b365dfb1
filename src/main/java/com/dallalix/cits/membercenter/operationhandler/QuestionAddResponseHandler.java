/*
 * Reduces the text reply to a question submission to one boolean from JsonParser.isQuestionAdded,
 * stored under "isQuestionAdded" in a new Bundle that is returned as the first slot of a
 * HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 提交问答问题返回
 * 
 * 
 */
public class QuestionAddResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("问题添加请求结果:" + entity);
		// 解析返回结果
		Bundle returndata = new Bundle();
		boolean isSuccess = JsonParser.getJsonParser().isQuestionAdded(entity);
		// Readers must use exactly the key "isQuestionAdded"; with any other key,
		// Bundle.getBoolean falls back to its default of false.
		returndata.putBoolean("isQuestionAdded", isSuccess);
		HandledResult result = new HandledResult(returndata, null, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
