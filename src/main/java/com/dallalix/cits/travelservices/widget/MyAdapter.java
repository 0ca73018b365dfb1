/*
 * Currency list adapter that adds nothing to SideAdapter and only passes the context and list to
 * it.
 */
package com.dallalix.cits.travelservices.widget;

import android.content.Context;

import com.dallalix.cits.adapter.SideAdapter;
import com.dallalix.cits.bean.Currencybean;

import java.util.List;

/**
 * 添加货币界面的列表适配器(按首字母分组)，同 adapter.SideAdapter
 */
public class MyAdapter extends SideAdapter {

	public MyAdapter(Context context, List<Currencybean> list) {
		super(context, list);
	}
}
