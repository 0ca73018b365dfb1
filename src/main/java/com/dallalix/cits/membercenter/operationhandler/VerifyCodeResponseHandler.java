/*
 * Takes the server's verification-code reply as a string, pulls the code out with JsonParser and
 * returns it in a Bundle under the key "verifycode", as the first argument of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class VerifyCodeResponseHandler implements Handleable {

	@Override
	public int getContentType() {

		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle bundle, AbstractOperation operation) {
		// Returns null because getContentType asks for string content, so the string overload
		// handles replies.
		return null;
	}

	@Override
	public HandledResult handle(String data, Bundle bundle, AbstractOperation operation) {
		LogUtil.V("验证码返回结果:" + data);
		Bundle infoBundle = new Bundle();
		String verifyCode = JsonParser.getJsonParser().getVerifyCode(data);
		// Callers read the code from the HandledResult's Bundle under this key.
		infoBundle.putString("verifycode", verifyCode);
		return new HandledResult(infoBundle, null, null);
	}

}
