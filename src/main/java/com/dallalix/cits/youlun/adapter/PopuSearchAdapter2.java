/*
 * Lists city search results in the platform's simple one-line layout, writing each CityInfo's name
 * into its text1 view.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.entity.CityInfo;

import java.util.ArrayList;

/**
 * 城市搜索结果列表（国际机票城市选择），每行显示城市名
 */
public class PopuSearchAdapter2 extends CruiseBaseAdapter {

	/**
	 * Starts empty, and setDataList swaps null for a new empty list, so getCount and getItem
	 * always work on a non-null list.
	 */
	private ArrayList<CityInfo> dataList = new ArrayList<CityInfo>();

	public PopuSearchAdapter2(Context context) {
		super(context);
	}

	public void setDataList(ArrayList<CityInfo> dataList) {
		this.dataList = dataList == null ? new ArrayList<CityInfo>() : dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// Looked up on every call because no holder is cached.
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(dataList.get(position).name);
		return convertView;
	}
}
