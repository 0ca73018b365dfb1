/*
 * Logs the advertising response, turns it into an AdvertisingInfo bean through JsonTools and
 * returns it as the third HandledResult argument.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.AdvertisingInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonTools;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class AdvertisingHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("广告返回结果:" + content);
		
		AdvertisingInfo info = JsonTools.changeJsonToBean(content, AdvertisingInfo.class);
		// The first two constructor slots stay null; callers find the bean only in the third.
		HandledResult result = new HandledResult(null, null, info);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null, so only the string path ever yields a result.
		return null;
	}

	@Override
	public int getContentType() {
		// TYPE_STRING means the body arrives as a string, so the stream overload is not needed.
		return TYPE_STRING;
	}

}
