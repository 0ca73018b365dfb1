/*
 * Converts the JSON text of a tourism product list response into TourismProductInfo objects using
 * the shared JsonParser, and returns them inside a HandledResult. Only the string overload
 * produces data; the InputStream overload returns null without reading the stream.
 */
package com.dallalix.cits.tourismproducts.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismproducts.entity.TourismProductInfo;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 旅游商品列表返回解析
 */
public class TourismProductListResponseHandler implements Handleable {

	@Override
	public int getContentType() {

		return 1;
	}

	@Override
	public HandledResult handle(String message, Bundle operationParam, AbstractOperation operation) {

		LogUtil.V("旅游商品列表返回Json:" + message);
		JsonParser jp = JsonParser.getJsonParser();
		ArrayList<TourismProductInfo> productInfos = jp.getTourismProductInfos(message);
		// The list takes the middle constructor slot, with null on either side, and whatever the
		// parser returns is passed through as is.
		HandledResult result = new HandledResult(null, productInfos, null);
		return result;

	}

	@Override
	public HandledResult handle(InputStream input, Bundle operationParam, AbstractOperation operation) {

		return null;
	}

}
