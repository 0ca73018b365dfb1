/*
 * Parses the article-detail response. The raw text is logged, and JsonParser.getItravelDetail
 * turns it into an ITravelItemDetailBean. That bean is the third HandledResult constructor
 * argument, with the first two null. The stream overload returns null. The bean's paragraph list
 * has the type ITravelDetialContentAdapter renders.
 */
package com.dallalix.cits.itravel.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.itravel.bean.ITravelItemDetailBean;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 爱旅行详情页面接口返回数据解析
 * */
public class ItravelDetailHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.Log("爱旅行详情页返回数据 : " + content);
		ITravelItemDetailBean bean = JsonParser.getJsonParser()
				.getItravelDetail(content);
		HandledResult result = new HandledResult(null, null, bean);
		return result;
	}

	@Override
	public HandledResult handle(InputStream inputStream,
			Bundle responseHeaders, AbstractOperation operation) {

		return null;
	}

}
