/*
 * Converts the text reply to a member-info update into a MemberInforUpdateInfo through JsonParser
 * and returns it in the third slot of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.MemberInforUpdateInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 修改会员信息 返回
 * 
 * 
 */
public class MemberInforUpdateInfoResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	/**
	 * The operation parameter is named differently in the two overloads, collectOp and updateOp,
	 * but neither overload uses it; only the entity string is read.
	 */
	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("会员信息修改请求结果:" + entity);
		// 解析返回结果
		MemberInforUpdateInfo memberInforUpdateInfo = JsonParser.getJsonParser().getMemberInforUpdateInfo(entity);
		HandledResult result = new HandledResult(null, null, memberInforUpdateInfo);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation updateOp) {
		return null;
	}

}
