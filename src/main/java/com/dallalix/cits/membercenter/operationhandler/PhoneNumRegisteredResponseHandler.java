/*
 * Checks the text reply about a phone number by passing it to JsonParser.isPhoneNumRegistered,
 * which builds the Bundle that becomes the first slot of a HandledResult.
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
 * 用户填写手机号码并且提交到服务器时的相应处理
 */
public class PhoneNumRegisteredResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("检测手机号是否已经注册过 返回结果:" + entity);
		// 解析返回结果
		Bundle returndata = JsonParser.getJsonParser().isPhoneNumRegistered(entity);
		HandledResult result = new HandledResult(returndata, null, null);
		return result;

	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}
}
