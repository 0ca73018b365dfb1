/*
 * Parses a text response into an OrderDetailHotelInfoVo through JsonParser.getOrderMangeHoteldatil
 * and returns it as the single object in the third slot of a HandledResult; the stream overload
 * returns null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.OrderDetailHotelInfoVo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 酒店的订单详情的返回
 * 
 */
public class OrderMangeHotelDatilHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		// This log label is the same as the one in OrderMangefreewlakerlDatilHandler, so the log
		// lines alone do not tell the two apart.
		LogUtil.V("订单详细返回结果:" + entity);
		// 解析返回结果
		OrderDetailHotelInfoVo orderdetailinfo = JsonParser.getJsonParser().getOrderMangeHoteldatil(entity);
		HandledResult result = new HandledResult(null, null, orderdetailinfo);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
