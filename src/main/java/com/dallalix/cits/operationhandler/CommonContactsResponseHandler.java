/*
 * Parses the frequently used contacts response into a list of CommonContactInfo through JsonParser
 * and returns it as the second HandledResult argument.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

public class CommonContactsResponseHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("常用联系人请求结果:" + content);
		ArrayList<CommonContactInfo> list = JsonParser.getJsonParser().getcommonContactInfos(content);
		
		// Unlike the handlers that return one object, this list goes in the second slot and the
		// third stays null.
		HandledResult result = new HandledResult(null, list, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		// Returns null, so a streamed body would produce no contacts.
		return null;
	}

	@Override
	public int getContentType() {
		// TYPE_STRING means the body is read as a string, so the stream overload is not needed.
		return TYPE_STRING;
	}

}
