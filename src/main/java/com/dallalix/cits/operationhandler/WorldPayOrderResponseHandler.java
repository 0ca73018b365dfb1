/*
 * Handles the reply to an international ticket payment request. The string body is logged, then
 * JsonParser.getWorldOrderPay turns it into a Bundle, which is returned inside a HandledResult;
 * stream input is not processed.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 国际订票支付请求
 */
public class WorldPayOrderResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return 1;
	}
	
	@Override
	public HandledResult handle(String input, Bundle savedState, AbstractOperation caller) {
		LogUtil.V("国际机票支付验价" + input);
		Bundle bundle = JsonParser.getJsonParser().getWorldOrderPay(input);
		HandledResult handledResult = new HandledResult(bundle, null, null);
		return handledResult;
	}

	@Override
	public HandledResult handle(InputStream input, Bundle savedState, AbstractOperation caller) {
		// Stream replies are not supported, so callers of this variant always get null.
		return null;
	}

}
