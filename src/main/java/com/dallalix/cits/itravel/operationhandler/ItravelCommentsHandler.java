/*
 * Parses the response that lists an article's comments. The raw text is logged, and
 * JsonParser.getItravelDetailComments turns it into a list of ITravelComments. That list is the
 * second HandledResult constructor argument, with the first and third null.
 * ItravelCommentsAdapter.setDataList receives lists of this type and appends them.
 */
package com.dallalix.cits.itravel.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.itravel.bean.ITravelComments;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 爱旅行评论列表接口返回数据解析
 * */
public class ItravelCommentsHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.Log("爱旅行评论返回数据 : " + content);
		ArrayList<ITravelComments> list = JsonParser.getJsonParser()
				.getItravelDetailComments(content);
		HandledResult result = new HandledResult(null, list, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream inputStream,
			Bundle responseHeaders, AbstractOperation operation) {
		return null;
	}

}
