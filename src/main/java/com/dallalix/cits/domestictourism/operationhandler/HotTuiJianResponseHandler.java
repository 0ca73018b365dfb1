/*
 * Parses a hot-recommendation response: it reads the productLs array from the top-level JSON
 * object, maps each element to HotTuiJian, and returns the items as the list part of a
 * HandledResult.
 */
package com.dallalix.cits.domestictourism.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.domestictourism.entity.HotTuiJian;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门推荐的请求结果处理
 *
 */
public class HotTuiJianResponseHandler implements Handleable{

	@Override
	public int getContentType() {
		return 1;
	}

	@Override
	public HandledResult handle(String resultVal, Bundle bundle,
			AbstractOperation operation) {

		LogUtil.V("热门推荐请求返回Json:"+resultVal);
		// The list is created before parsing, so the caller always gets a list; it stays empty
		// when productLs is absent or any parse step throws.
		ArrayList<HotTuiJian> hotDestInfos = new ArrayList<HotTuiJian>();
		try {
			JSONObject json = JSON.parseObject(resultVal);
			JSONArray productLs = json.getJSONArray("productLs");
			if(productLs!=null){
			// The array is serialized back to text and parsed again to bind its elements to
			// HotTuiJian.
			List<HotTuiJian> hotDestInfoVo = JSON.parseArray(productLs.toJSONString(), HotTuiJian.class);
			hotDestInfos.addAll(hotDestInfoVo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HandledResult(null, hotDestInfos, null);
	}

	@Override
	public HandledResult handle(InputStream is, Bundle bundle,
			AbstractOperation operation) {
		return null;
	}

}
