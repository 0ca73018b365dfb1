/*
 * Parses a text response into an ArrayList of MyCollectionInfo and returns it in the list slot of
 * a HandledResult. Before parsing, the raw body goes both to the verbose log and, through
 * CommonUtil.writeLogToFile with a label, to a file log.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.MyCollectionInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 我的收藏列表返回
 * 
 * 
 */
public class MyCollectionListResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("我的收藏列表请求结果:" + entity);
		// The body is written before it is parsed, so it is recorded even if getMyCollectionList
		// later throws.
		CommonUtil.writeLogToFile(entity, "我的收藏列表请求结果");
		// 解析返回结果
		ArrayList<MyCollectionInfo> mycollection = JsonParser.getJsonParser().getMyCollectionList(entity);
		HandledResult result = new HandledResult(null, mycollection, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
