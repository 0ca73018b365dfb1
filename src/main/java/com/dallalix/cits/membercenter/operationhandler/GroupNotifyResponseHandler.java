/*
 * Turns a text response into an ArrayList of GroupNotifyInfo with JsonParser and returns it in the
 * list slot of a HandledResult, with the other two slots null; the stream overload returns null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 出团通知 返回
 * 
 * 
 */
public class GroupNotifyResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		// The raw body is logged before parsing, so it appears in the log whatever the parser then
		// returns.
		LogUtil.V("出团通知列表请求结果:" + entity);
		// 解析返回结果
		ArrayList<GroupNotifyInfo> groupnotify = JsonParser.getJsonParser().getGroupNotifyInfoList(entity);
		HandledResult result = new HandledResult(null, groupnotify, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}
}
