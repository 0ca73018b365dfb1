/*
 * Parses a server version response into a ServionVersionInfo through the shared JsonParser and
 * returns it as the third HandledResult argument.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.ServionVersionInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class CheckVersionHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("修改密码返回结果:" + content);
		ServionVersionInfo obj = JsonParser.getJsonParser()
				.getVersion(content);

		// The first two slots stay null; the parsed version object is carried in the third.
		HandledResult result = new HandledResult(null, null, obj);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null; the body reaches this handler only as a string.
		return null;
	}

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

}
