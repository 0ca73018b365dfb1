/*
 * Logs the body of the check made before an Alipay payment; both handle overloads return null, so
 * no parsed result is built.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class AlipayCheckResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("支付宝支付前进行的验证返回数据:" + content);

		return null;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		return null;
	}

	@Override
	public int getContentType() {
		// GetOperation compares this value with its content-type constants to choose how the body
		// is read.
		return 1;
	}

}
