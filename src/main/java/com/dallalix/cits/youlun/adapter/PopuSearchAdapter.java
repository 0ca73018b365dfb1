/*
 * Adapter for the search box's destination suggestion drop-down. Each bean's name field fills
 * tv_name in a recycled row layout, with the view lookup cached in a holder kept as the row's tag.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.youlun.bean.CruiseDestBean;

import java.util.ArrayList;

/**
 * 功能描述：搜索框下拉的目的地提示列表<br/>
 */
public class PopuSearchAdapter extends CruiseBaseAdapter {

	private ArrayList<CruiseDestBean> dataList;

	public PopuSearchAdapter(Context context) {
		super(context);
	}

	public void setDataList(ArrayList<CruiseDestBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so no rows are requested before data arrives.
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * 超出范围（如列表为空）时返回null
	 */
	@Override
	public Object getItem(int position) {
		// Covers both a missing list and out-of-range positions: position 3 on a 3-item list
		// returns null instead of throwing.
		if (dataList == null || position < 0 || position >= dataList.size()) {
			return null;
		}
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_cruise_popu_search, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(dataList.get(position).name);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
	}
}
