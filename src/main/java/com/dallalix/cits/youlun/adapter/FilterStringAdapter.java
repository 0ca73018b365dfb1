/*
 * Filter list over key-value pairs that shows each pair's value, not its key; selection marking
 * comes from the base adapter.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;

import com.dallalix.cits.youlun.bean.CommonKeyValue;

/**
 * 功能描述：筛选条件列表(显示value)，选中的一行显示勾选标记<br/>
 */
public class FilterStringAdapter extends FilterCheckAdapter<CommonKeyValue> {

	public FilterStringAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(CommonKeyValue item) {
		return item.value;
	}
}
