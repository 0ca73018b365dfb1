/*
 * Handles UnionPay signing responses. The string overload passes the raw body through unchanged,
 * while the stream overload parses the body as XML into a UnionPaySignInfo through XmlUtil.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.UnionPaySignInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.XmlUtil;

import java.io.InputStream;

public class UnionpaySignResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("银联签名请求Json:" + content);
		
		HandledResult result = new HandledResult(null, null, content);
		
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// String concatenation logs the stream object's toString, not the body.
		LogUtil.V("银联签名请求Json:" + in);
		
		HandledResult result = null;
		try {
			UnionPaySignInfo info = XmlUtil.parseUninonPay(in);
			result = new HandledResult(null, null, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public int getContentType() {
		// GetOperation compares this value with its content-type constants to decide which
		// overload receives the body.
		return 1;
	}

}
