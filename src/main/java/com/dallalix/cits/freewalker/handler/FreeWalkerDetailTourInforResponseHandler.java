/*
 * Logs the text reply of the detail page's add-on product request, parses it into a list of
 * recommended tour entries and returns that list as the second value of a HandledResult. No body
 * is filtered out before parsing, so an empty-object reply goes straight to the parser.
 */
package com.dallalix.cits.freewalker.handler;

import android.os.Bundle;

import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * <自由行详情附加产品信息数据的处理>
 * 
 */
public class FreeWalkerDetailTourInforResponseHandler implements Handleable
{
	@Override
	public HandledResult handle(String content, Bundle headers, AbstractOperation operation)
	{
		LogUtil.V("自由行详情附加产品信息请求结果:" + content);
		//用于承接自由行解析出来的数据
		ArrayList<FreeWalkerRecoTourInfo> recoTourInfos = JsonParser.getFreeWalkerRecoTourInfos(content);
		HandledResult result = new HandledResult(null, recoTourInfos, null);
		return result;
	}
	
	@Override
	public HandledResult handle(InputStream stream, Bundle headers,
			AbstractOperation oper) {
		// Stream bodies are not handled; only the text variant produces a result.
		return null;
	}
	
	@Override
	public int getContentType() {
		return 1;
	}
	
}
