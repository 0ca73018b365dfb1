/*
 * Parses the text reply of the free-walker detail request into one detail object and returns it as
 * the third value of a HandledResult; an empty body gives a result whose three values are all
 * null. The stream variant returns null and the content type is 1.
 */
package com.dallalix.cits.freewalker.handler;

import android.os.Bundle;

import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.StringUtil;

import java.io.InputStream;

/**
 * 
 * <自由行详情界面数据的处理>
 * 
 */
public class FreeWalkerDetailResponseHandler implements Handleable {
	public FreeWalkerDetailResponseHandler() {
		super();
	}
	
	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		FreeWalkerDetailInfo freeWalkerDetailInfo = null;
		
		HandledResult result;
		// StringUtil.isNull decides when parsing is skipped; otherwise the shared parser from
		// getJsonParser builds the detail.
		if (!StringUtil.isNull(content)) {
			freeWalkerDetailInfo = JsonParser.getJsonParser().getFreeWalkerDetailInfo(content);
			result = new HandledResult(null, null, freeWalkerDetailInfo);
		} else {
			result = new HandledResult(null, null, null);
		}
		
		return result;
	}
	
	@Override
	public HandledResult handle(InputStream stream, Bundle headers,
			AbstractOperation oper) {
		return null;
	}
	
	@Override
	public int getContentType() {
		return 1;
	}
	
}
