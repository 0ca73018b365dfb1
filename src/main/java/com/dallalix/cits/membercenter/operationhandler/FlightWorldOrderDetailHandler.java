/*
 * Parses a text response into a FlightWorldOrderDetail through JsonParser and returns it as the
 * single object in the third slot of a HandledResult; no other slot is filled.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.FlightWorldOrderDetail;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 国际机票订单详情返回
 * 
 * 
 */
public class FlightWorldOrderDetailHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("国际机票订单详情返回结果:" + entity);
		// 解析返回结果
		FlightWorldOrderDetail flightWorldOrderDetail = JsonParser.getJsonParser().getFlightWorldOrderDetail(entity);
		HandledResult result = new HandledResult(null, null, flightWorldOrderDetail);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
