/*
 * Parses the text response with getGroupNotifyDetailInfo and stores the result as a Serializable
 * under "groupNotifyDetailInfo" in a new Bundle, returned as the first slot of a HandledResult.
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
 * 出团通知详情 返回
 * 
 * 
 */
public class GroupNotifyDetailResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("出团详情请求返回结果:" + entity);
		// 解析返回结果
		Bundle returndata = new Bundle();
		// putSerializable requires the parsed value to be Serializable, and the consumer must cast
		// it back after reading it with this key.
		returndata.putSerializable("groupNotifyDetailInfo", JsonParser.getJsonParser().getGroupNotifyDetailInfo(entity));
		HandledResult result = new HandledResult(returndata, null, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}
}
