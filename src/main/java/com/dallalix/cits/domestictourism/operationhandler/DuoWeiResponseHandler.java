/*
 * Turns a multi-dimensional price comparison response into a RecommendedVO by passing the raw text
 * to JsonParser.getTuiJianMa, the same parse TuiJianMaResponseHandler uses, and returns it as the
 * object part of a HandledResult.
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

/**
 * 根据国内游产品获取多维比价
 * @ClassName: DuoWeiResponseHandler
 *
 */
public class DuoWeiResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {
		LogUtil.V("多维价格:"+resultVal);
		// The bundle and operation arguments are ignored; only the response text is parsed.
		RecommendedVO vo = JsonParser.getJsonParser().getTuiJianMa(resultVal);
		return new HandledResult(null, null, vo);
		
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}


}
