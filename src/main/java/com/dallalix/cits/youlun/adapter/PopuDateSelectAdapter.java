/*
 * Adapter for a drop-down of date strings that shows each string unchanged in the tv_name view of
 * a row layout, caching that view in a holder stored as the row's tag. setDataList only keeps the
 * reference, so a data-set refresh must follow it.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;

import java.util.ArrayList;

/**
 * 功能描述：出发日期下拉列表，每项为日期字符串<br/>
 */
public class PopuDateSelectAdapter extends CruiseBaseAdapter {

	private ArrayList<String> dataList;

	public PopuDateSelectAdapter(Context context) {
		super(context);
	}

	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown before data arrives.
		return dataList == null ? 0 : dataList.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_cruise_popu_search, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The holder goes in the tag so recycled rows skip the findViewById lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(dataList.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
	}
}
