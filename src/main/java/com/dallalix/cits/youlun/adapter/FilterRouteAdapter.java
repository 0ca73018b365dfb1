/*
 * Filter list over cruise area beans that shows each bean's areaName field; selection marking
 * comes from the base adapter.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;

import com.dallalix.cits.youlun.bean.CruiseListBean;

/**
 * 功能描述：筛选区域列表，选中的一行显示勾选标记<br/>
 */
public class FilterRouteAdapter extends FilterCheckAdapter<CruiseListBean> {

	public FilterRouteAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(CruiseListBean item) {
		return item.areaName;
	}
}
