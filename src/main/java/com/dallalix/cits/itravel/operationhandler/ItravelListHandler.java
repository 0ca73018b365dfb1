/*
 * Parses the travel feed response. The raw text is logged, and JsonParser.getITravelList turns it
 * into a list of ITravelItemBean. That list is the second HandledResult constructor argument, with
 * the first and third null. ITravelListAdapter.setDataList takes lists of this type and merges
 * them by essayId.
 */
package com.dallalix.cits.itravel.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 爱旅行第一个界面列表解析类
 * */
public class ItravelListHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.Log("爱旅行列表页返回数据 : " + content);
		ArrayList<ITravelItemBean> list = JsonParser.getJsonParser()
				.getITravelList(content);
		HandledResult result = new HandledResult(null, list, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream inputStream,
			Bundle responseHeaders, AbstractOperation operation) {
		return null;
	}

}
