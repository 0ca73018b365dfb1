/*
 * Turns the text body of a delete-message response into a DeleteComMsgResponse. The text is
 * logged, parsed by the shared JsonParser, and placed as the third argument of a HandledResult
 * whose first two arguments are null. The InputStream overload produces no result.
 */
package com.dallalix.cits.messagecenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.messagecenter.bean.DeleteComMsgResponse;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class MessageDeleteResponseHandler implements Handleable
{
	
	@Override
	public int getContentType()
	{
		// TYPE_STRING declares that this handler takes the response as text, which matches the
		// String overload of handle.
		return TYPE_STRING;
	}
	
	@Override
	public HandledResult handle(String content, Bundle savedInstanceState, AbstractOperation operation)
	{
		LogUtil.V("删除消息请求结果:" + content);
		DeleteComMsgResponse msgResponse = JsonParser.getJsonParser().getMessageDeleteInfo(content);
		HandledResult result = new HandledResult(null, null, msgResponse);
		return result;
	}
	
	@Override
	public HandledResult handle(InputStream is, Bundle savedInstanceState, AbstractOperation operation)
	{
		return null;
	}
}
