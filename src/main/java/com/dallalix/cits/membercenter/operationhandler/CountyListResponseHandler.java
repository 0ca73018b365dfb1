/*
 * Converts a text response into an ArrayList of Country objects through JsonParser and returns it
 * as the second slot of a HandledResult, leaving the Bundle and single-object slots null.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 城市列表返回
 * 
 * 
 */
public class CountyListResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation loginOp) {
		LogUtil.V("城市列表返回Json:" + entity);
		// 解析返回结果
		ArrayList<Country> countyinfo = JsonParser.getJsonParser().getCountryInfos(entity);
		// The list travels in the middle argument, not under a Bundle key, so consumers read it
		// from that position.
		HandledResult result = new HandledResult(null, countyinfo, null);
		return result;
	}

	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation loginOp) {
		return null;
	}
}
