/*
 * Handles the text reply of the first free-walker order page request. The body is logged and
 * parsed into one order request object, which becomes the third value of a HandledResult. The body
 * is then written unchanged to a cache file whose name DownloadHelper derives from the application
 * instance. Parsing comes before the write, so the result exists even when saving fails.
 */
package com.dallalix.cits.freewalker.handler;

import android.os.Bundle;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * <自由行第一个订单页请求的数据处理>
 * 
 */
public class FreeWalkerOrderRequestResponseHandler implements Handleable {
	public FreeWalkerOrderRequestResponseHandler() {
		super();
	}
	
	@Override
	public HandledResult handle(String content, Bundle headers,
			AbstractOperation operation) {
		LogUtil.V("自由行第一个订单页请求回来的数据:" + content);
		
		FreeWalkerOrderRequestInfo freeWalkerOrderRequestInfo = null;
		freeWalkerOrderRequestInfo = JsonParser.getJsonParser().getFreeWalkerOrderRequestInfo(content);
		HandledResult result = new HandledResult(null, null, freeWalkerOrderRequestInfo);
		// File errors while caching are printed and swallowed, so the parsed result is returned
		// whatever happens to the cache write.
		try {
			// 缓存数据
			FileUtil.saveFile(content,
					DownloadHelper.getFreeWalkerOrderRequestJsonFileName(CitsApplication.getInstance()));
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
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
