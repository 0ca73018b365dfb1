/*
 * Parses the check made before an Alipay payment into a CheckisPayInfo through JsonParser and
 * returns it as the third HandledResult argument.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.CheckisPayInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class PayTreasureResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("支付宝支付前 验证" + content);
		CheckisPayInfo checkisPayInfo = JsonParser.getJsonParser().getCheckisPay(content);
		
		HandledResult result = new HandledResult(null, null, checkisPayInfo);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null, so a streamed body yields no check result.
		return null;
	}

	@Override
	public int getContentType() {
		// GetOperation compares this value with its content-type constants to pick the handle
		// overload.
		return 1;
	}

}
