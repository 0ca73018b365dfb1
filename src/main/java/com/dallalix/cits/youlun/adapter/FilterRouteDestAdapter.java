/*
 * Filter list over destination beans that shows each bean's dest_name field; selection marking
 * comes from the base adapter.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;

import com.dallalix.cits.youlun.bean.DestinationBean;

/**
 * 功能描述：筛选目的地列表，选中的一行显示勾选标记<br/>
 */
public class FilterRouteDestAdapter extends FilterCheckAdapter<DestinationBean> {

	public FilterRouteDestAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(DestinationBean item) {
		return item.dest_name;
	}
}
