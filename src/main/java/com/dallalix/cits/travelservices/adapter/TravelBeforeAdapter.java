/*
 * Lists pre-trip meetings as collapsible rows: each shows the team name and start date, and when
 * expanded also the meeting time, place and host. Expansion state is kept in selectMap by row
 * position, apart from the data, so several rows can be open at once. changeItemStatues flips one
 * row at a time. setDataList neither touches selectMap nor notifies, so the caller must refresh
 * the list.
 */
package com.dallalix.cits.travelservices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travelservices.bean.TravelBeforeBean;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class TravelBeforeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<TravelBeforeBean> dataList;

	/**
	 * Maps row position to its expanded flag; a missing key means collapsed.
	 */
	private HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();

	public TravelBeforeAdapter(Context context) {
		// Pre-expands the row at position 0 before any data arrives.
		selectMap.put(0, true);
		mInflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<TravelBeforeBean> dataList) {
		this.dataList = dataList;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_travel_before, parent, false);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_start_time = (TextView) convertView.findViewById(R.id.item_start_time);
			holder.ll_01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
			holder.item_desc_time = (TextView) convertView.findViewById(R.id.item_desc_time);
			holder.ll_02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
			holder.item_desc_addr = (TextView) convertView.findViewById(R.id.item_desc_addr);
			holder.ll_03 = (LinearLayout) convertView.findViewById(R.id.ll_03);
			holder.item_desc_person = (TextView) convertView.findViewById(R.id.item_desc_person);
			holder.item_statues = (ImageView) convertView.findViewById(R.id.item_statues);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TravelBeforeBean travelBeforeBean = dataList.get(position);
		holder.item_name.setText(travelBeforeBean.teamName);
		holder.item_start_time.setText(travelBeforeBean.startDate);
		holder.item_desc_time.setText(travelBeforeBean.meetingTime);
		holder.item_desc_addr.setText(travelBeforeBean.meetingPlace);
		holder.item_desc_person.setText(travelBeforeBean.compere);
		// Both branches set all three sections and the arrow. A recycled row needs this because it
		// may still show another row's state.
		Boolean bl = selectMap.get(position);
		if (bl != null && bl){
			holder.ll_01.setVisibility(View.VISIBLE);
			holder.ll_02.setVisibility(View.VISIBLE);
			holder.ll_03.setVisibility(View.VISIBLE);
			// An up arrow marks an expanded row and a down arrow a collapsed one.
			holder.item_statues.setImageResource(R.drawable.arrow_up_lightgreen);
		} else {
			holder.ll_01.setVisibility(View.GONE);
			holder.ll_02.setVisibility(View.GONE);
			holder.ll_03.setVisibility(View.GONE);
			holder.item_statues.setImageResource(R.drawable.arrow_down_lightgreen);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView item_name;
		TextView item_start_time;
		LinearLayout ll_01;
		TextView item_desc_time;
		LinearLayout ll_02;
		TextView item_desc_addr;
		LinearLayout ll_03;
		TextView item_desc_person;
		ImageView item_statues;
	}

	/**
	 * A missing or false flag becomes true and a true flag becomes false. For example, the first
	 * tap on row 0 collapses it, since it starts expanded. The whole list then redraws.
	 */
	public void changeItemStatues(Integer position) {
		Boolean b = selectMap.get(position);
		if (b == null || !b) {
			selectMap.put(position, true);
		} else {
			selectMap.put(position, false);
		}
		notifyDataSetChanged();
	}
}
