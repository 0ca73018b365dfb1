/*
 * Logs the area list response and passes the raw JSON string through unparsed as the third
 * HandledResult argument, so the receiver must parse it.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class TourismAreaInforResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("两游区域列表信息返回Json:" + content);
		
		HandledResult result = new HandledResult(null, null, content);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null, so only the string path produces a result.
		return null;
	}

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

}
