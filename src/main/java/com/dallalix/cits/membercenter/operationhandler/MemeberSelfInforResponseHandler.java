/*
 * Parses a text response into a MemberInfo through JsonParser.getMemberInfo and returns it as the
 * single object in the third slot of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.MemberInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 个人信息 返回
 * 
 * 
 */
public class MemeberSelfInforResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation selfinforOp) {
		LogUtil.V("会员个人信息请求结果:" + entity);
		// 解析返回结果
		MemberInfo user = JsonParser.getJsonParser().getMemberInfo(entity);
		HandledResult result = new HandledResult(null, null, user);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
