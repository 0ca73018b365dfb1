/*
 * Turns the text reply of the detail page's hotel request into a list of parsed hotel entries and
 * returns it as the second value of a HandledResult; the stream variant returns null and the
 * content type is 1.
 */
package com.dallalix.cits.freewalker.handler;

import android.os.Bundle;

import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * <自由行详情酒店信息数据的处理>
 * 
 */
public class FreeWalkerDetailHotelInforResponseHandler implements Handleable
{
	//用于承接解析出来的酒店信息
	private ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = null;
	
	@Override
	public HandledResult handle(String content, Bundle headers, AbstractOperation operation)
	{
		LogUtil.V("自由行详情酒店信息请求结果:" + content);
		// A body of exactly "{}" followed by CRLF skips parsing, so hotelInfos keeps whatever an
		// earlier call on this instance stored, or null on the first call.
		if (!"{}\r\n".equals(content))
		{
			hotelInfos = JsonParser.getFreeWalkerRecoHotelInfos(content);
		}
		HandledResult result = new HandledResult(null, hotelInfos, null);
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
