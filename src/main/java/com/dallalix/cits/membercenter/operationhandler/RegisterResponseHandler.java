/*
 * Parses a registration reply with JsonParser.getRegisterInfo and stores the result as a
 * Serializable under "registerinfo" in a new Bundle, which is returned as the first slot of a
 * HandledResult.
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
 * 注册返回
 * 
 * 
 */
public class RegisterResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(final String entity, final Bundle data, final AbstractOperation loginOp) {
		LogUtil.V("注册返回结果:" + entity);
		// 解析返回结果
		final Bundle returndata = new Bundle();
		returndata.putSerializable("registerinfo", JsonParser.getJsonParser().getRegisterInfo(entity));
		HandledResult result = new HandledResult(returndata, null, null);

		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
