/*
 * Handles the recommendation-code response by logging it and parsing it with
 * JsonParser.getTuiJianMa into a RecommendedVO, returned as the object part of a HandledResult;
 * the bundle and operation arguments are not read.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.domestictourism.entity.RecommendedVO;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonParser;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class TuiJianMaResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("推荐码:"+resultVal);
		RecommendedVO vo = JsonParser.getJsonParser().getTuiJianMa(resultVal);
		return new HandledResult(null, null, vo);
		
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		// Returns null because only text responses are handled here.
		return null;
	}


}
