/*
 * Parses a text response into an ArrayList of QuestionInfo through JsonParser.getQuestionList and
 * returns it in the list slot of a HandledResult, with the Bundle and object slots null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.QuestionInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 我的问答返回结果
 * 
 * 
 */
public class QuestionListResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("问题列表请求结果:" + entity);
		// 解析返回结果
		ArrayList<QuestionInfo> question = JsonParser.getJsonParser().getQuestionList(entity);
		// The incoming Bundle data is neither read nor merged, so values from the request side do
		// not carry over into the result.
		HandledResult result = new HandledResult(null, question, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
