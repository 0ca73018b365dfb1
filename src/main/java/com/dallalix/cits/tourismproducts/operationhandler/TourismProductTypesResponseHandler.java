/*
 * Converts the JSON text of a tourism product type response into a list of TourismProductTypeInfo
 * using the shared JsonParser, and wraps it in a HandledResult. It has the same shape as the
 * product list handler: content type 1, and a null result for stream input.
 */
package com.dallalix.cits.tourismproducts.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 旅游商品类型返回解析
 */
public class TourismProductTypesResponseHandler implements Handleable {

	@Override
	public int getContentType() {

		return 1;
	}

	@Override
	public HandledResult handle(String message, Bundle operationParam, AbstractOperation operation) {

		LogUtil.V("旅游商品类型列表返回Json:" + message);
		JsonParser jp = JsonParser.getJsonParser();
		ArrayList<TourismProductTypeInfo> tttipList = jp.getTourismProductTypes(message);
		// Only the middle slot of the result carries data; the other two are null.
		HandledResult result = new HandledResult(null, tttipList, null);
		return result;

	}

	@Override
	public HandledResult handle(InputStream input, Bundle operationParam, AbstractOperation operation) {

		return null;
	}

}
