/*
 * Parses the server reply to a survey submission and hands back only its status code. The String
 * handle method reads MesgInfo.commonStatus and passes it as the third HandledResult argument; the
 * InputStream variant returns null.
 */
package com.dallalix.cits.travelservices.operationhandler;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

public class MimeSatisDetailCommitResponseHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String content, Bundle params,
			AbstractOperation operation) {
		LogUtil.V("提交满意度列表:" + content);
		// 结果文本
		String strRet = "";
		// 获取状态
		JSONObject mSavedJsonObject = JSON.parseObject(content);
		// When MesgInfo is absent getString gives null and strRet stays empty, so a reply without
		// MesgInfo yields an empty-string result rather than null.
		if (mSavedJsonObject.getString("MesgInfo") != null) {
			// strRet设置为状态码
			strRet = mSavedJsonObject.getJSONObject("MesgInfo").getString(
					"commonStatus");
		}
		// The first two slots stay null; callers read the status string from the third.
		HandledResult ret = new HandledResult(null, null, strRet);
		return ret;
	}

	@Override
	public HandledResult handle(InputStream content, Bundle params,
			AbstractOperation operation) {
		return null;
	}

}
