package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.youlun.bean.DestinationBean;

import java.util.ArrayList;

/**
 * 功能描述：筛选目的地列表，选中的一行显示勾选标记<br/>
 */
public class FilterRouteDestAdapter extends CruiseBaseAdapter {

	private ArrayList<DestinationBean> dataList;
	private int currentSelectedItem = -1;// 当前选中的位置，-1为未选

	public FilterRouteDestAdapter(Context context) {
		super(context);
	}

	public void setDataList(ArrayList<DestinationBean> dataList) {
		this.dataList = dataList;
	}

	public void setSelectedItem(int position) {
		currentSelectedItem = position;
		notifyDataSetChanged();
	}

	public int getCurrentSelectedItem() {
		return currentSelectedItem;
	}

	@Override
	public int getCount() {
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
			convertView = mInflater.inflate(R.layout.l_item_cruise_filter, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DestinationBean item = dataList.get(position);
		viewHolder.tv_name.setText(item.dest_name);
		viewHolder.iv_selected.setVisibility(position == currentSelectedItem ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
		ImageView iv_selected;
	}
}
