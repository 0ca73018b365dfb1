/*
 * Turns a string response into a list of CruiseListBean and returns it as the second value of a
 * HandledResult, leaving the first and third values null. The response is logged first, and the
 * parsing is delegated to the shared JsonParser instance. The stream overload returns null, and
 * getContentType reports TYPE_STRING.
 */
package com.dallalix.cits.youlun.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.youlun.bean.CruiseListBean;

import java.io.InputStream;
import java.util.ArrayList;

public class CruiseListHandler implements Handleable {

	@Override
	public int getContentType() {
		return Handleable.TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream inputStream, Bundle extraParam, AbstractOperation operation) {
		return null;
	}

	@Override
	public HandledResult handle(String response, Bundle extraParam, AbstractOperation operation) {

		// The response is logged in full before parsing, so the raw text is still recorded if the
		// parser rejects it.
		LogUtil.Log("邮轮航线列表返回数据 : " + response);
		ArrayList<CruiseListBean> youlunList = JsonParser.getJsonParser().getYoulunList(response);
		// The list goes in the second slot, unlike the sibling handlers, which put their parsed
		// bean in the third.
		HandledResult result = new HandledResult(null, youlunList, null);
		return result;
	}
}
