/*
 * Handles the add-to-favorites response by asking JsonParser.isStatusSuccess for a status string
 * and returning it in a new Bundle under the key isStatusSuccess, passed as the Bundle part of a
 * HandledResult.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class TourismCollectResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("添加收藏请求结果:"+resultVal);
		Bundle b = new Bundle();
		String result = JsonParser.getJsonParser().isStatusSuccess(resultVal);
		// Callers must read the status with this exact key.
		b.putString("isStatusSuccess", result);
		return new HandledResult(b, null, null);
		
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}

}
