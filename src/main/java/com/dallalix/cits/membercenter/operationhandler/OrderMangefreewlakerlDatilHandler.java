/*
 * Maps a text response onto a FreewalkerorderDetailInfoVo and returns it as the single object in
 * the third slot of a HandledResult.
 */
package com.dallalix.cits.membercenter.operationhandler;

import android.os.Bundle;

import com.dallalix.cits.membercenter.entity.FreewalkerorderDetailInfoVo;
import com.dallalix.cits.operation.AbstractOperation;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonTools;
import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 自由行的订单详情的返回
 * 
 */
public class OrderMangefreewlakerlDatilHandler implements Handleable {

	@Override
	public int getContentType() {
		return TYPE_STRING;
	}

	@Override
	public HandledResult handle(String entity, Bundle data, AbstractOperation collectOp) {
		LogUtil.V("订单详细返回结果:" + entity);
		// 解析返回结果
		FreewalkerorderDetailInfoVo orderdetailinfo = JsonTools.changeJsonToBean(entity, FreewalkerorderDetailInfoVo.class);
		HandledResult result = new HandledResult(null, null, orderdetailinfo);
		return result;
	}

	/**
	 * Stream bodies are not handled and yield null.
	 */
	@Override
	public HandledResult handle(InputStream entity, Bundle data, AbstractOperation collectOp) {
		return null;
	}

}
