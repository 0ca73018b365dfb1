/*
 * Parses a login response body into a LoginResultInfo through JsonParser and returns it as the
 * single object in the third slot of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.login.entity.LoginResultInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 登录返回
 * 
 * 
 */
public class LoginResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		// The whole response text goes to the verbose log before it is parsed.
		LogUtil.V("登录返回结果:" + entity);
		// 解析返回结果
		LoginResultInfo loginresult = JsonParser.getJsonParser().getLoginResult(entity);
		HandledResult result = new HandledResult(null, null, loginresult);
		return result;
	}

	/**
	 * The stream variant returns null, so only the String overload yields a login result.
	 */
	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
