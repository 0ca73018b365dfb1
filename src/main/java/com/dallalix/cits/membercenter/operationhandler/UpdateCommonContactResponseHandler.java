/*
 * Parses the server's reply to a common-contact update into an UpdateCommonContactInfo and wraps
 * it as the third argument of a HandledResult, leaving the Bundle and second slots null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.UpdateCommonContactInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 修改常用联系人返回结果处理类
 */
public class UpdateCommonContactResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle bundle, AbstractOperation operation) {
		// getContentType reports TYPE_STRING, so the string overload below does the work and this
		// stream variant just returns null.
		return null;
	}

	@Override
	public HandledResult handle(String data, Bundle bundle, AbstractOperation operation) {
		LogUtil.V("修改常用联系人信息返回结果:" + data);
		// The raw reply is logged first and then handed whole to the shared JsonParser.
		UpdateCommonContactInfo result = JsonParser.getJsonParser().getUpdateCommonContactInfo(data);
		HandledResult handledResult = new HandledResult(null, null, result);
		
		return handledResult;
	}
}
