/*
 * Parses the random more response into a ShakeMoreInfo, which is itself returned as the
 * HandledResult. It reads commonStatus from the MesgInfo object and fills info.list from the
 * TeamInfoS array only when that status is 0.
 */
package com.dallalix.cits.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dallalix.cits.entity.ShakeGoodsInfo;
import com.dallalix.cits.entity.ShakeMoreInfo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeMoreHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.V("random more 返回结果:" + content);
		
		ShakeMoreInfo info = new ShakeMoreInfo();
		
		try {
			JSONObject json = new JSONObject(content);
			
			JSONObject msg = json.getJSONObject("MesgInfo");
			
			int codeno = msg.getInt("commonStatus");
			// Any other status, or a JSONException caught below, returns an info whose list was
			// never assigned.
			if(codeno == 0){
				// The array is taken back out as a string so that fastjson can map each element to
				// ShakeGoodsInfo.
				info.list = JSON.parseArray(json.getString("TeamInfoS"), ShakeGoodsInfo.class);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		return null;
	}

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

}
