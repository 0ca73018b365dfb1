/*
 * Reduces a change-password response to one boolean, stored under the key "passwordchanged" in a
 * new Bundle that becomes the first slot of a HandledResult.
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
 * 更改密码打返回
 * 
 * 
 */
public class ChangePasswordHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("修改密码返回结果:" + entity);
		// 解析返回结果
		Bundle returndata = new Bundle();
		// Code that inspects the returned Bundle must use exactly the key "passwordchanged", so
		// renaming it here breaks that code.
		returndata.putBoolean("passwordchanged", JsonParser.getJsonParser().isPasswordChanged(entity));
		HandledResult result = new HandledResult(returndata, null, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}

}
