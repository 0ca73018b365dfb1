/*
 * Parses the text reply to a delete-favourite request into one boolean, placed under "status" in a
 * fresh Bundle and returned as the first slot of a HandledResult; the InputStream overload returns
 * null.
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
 * 删除收藏请求返回
 * 
 * 
 */
public class CollectDeleteResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("删除收藏请求返回结果:" + entity);
		// 解析返回结果
		Bundle returndata = new Bundle();
		// The incoming Bundle data is ignored, so the key "status" is the only contract with the
		// consumer.
		returndata.putBoolean("status", JsonParser.getJsonParser().isCollectionDeleteSuccess(entity));
		HandledResult result = new HandledResult(returndata, null, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
