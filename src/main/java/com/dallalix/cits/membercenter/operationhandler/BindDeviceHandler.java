/*
 * Turns the text response of a device-binding request into a BindDeviceResult through the shared
 * JsonParser and returns it in the third slot of a HandledResult; the stream overload produces
 * nothing.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.BindDeviceResult;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 绑定手机设备的返回结果
 *
 */
public class BindDeviceHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation bindOp) {
		LogUtil.V("登录返回结果:" + entity);

		// Parsing is left entirely to JsonParser, so how an empty or malformed body is handled
		// depends on getBindDeviceResult.
		BindDeviceResult bindresult = JsonParser.getJsonParser().getBindDeviceResult(entity);
		HandledResult result = new HandledResult(null, null, bindresult);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation bindOp) {
		return null;
	}

}
