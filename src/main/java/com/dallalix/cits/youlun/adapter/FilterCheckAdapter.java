/*
 * Base adapter for single-choice filter lists. Rows come from a caller-set list, and each row
 * shows the text a subclass returns from getName, plus a check mark when its position equals the
 * stored selection. setSelectedItem redraws the list; setDataList does not, so a data-set refresh
 * must follow it for the rows to change.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;

import java.util.ArrayList;

/**
 * 功能描述：筛选列表的共同部分，选中的一行显示勾选标记；子类给出每行显示的文字<br/>
 */
public abstract class FilterCheckAdapter<T> extends CruiseBaseAdapter {

	private ArrayList<T> dataList;
	/**
	 * Holds a position, not an item, and setDataList does not clear it, so after new data the mark
	 * stays on the same index.
	 */
	private int currentSelectedItem = -1;// 当前选中的位置，-1为未选

	public FilterCheckAdapter(Context context) {
		super(context);
	}

	public void setDataList(ArrayList<T> dataList) {
		this.dataList = dataList;
	}

	public void setSelectedItem(int position) {
		currentSelectedItem = position;
		// Redraws so the check mark moves to the new row.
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

		viewHolder.tv_name.setText(getName(dataList.get(position)));
		// At most one row matches; -1 or an index past the end shows no mark on any row.
		viewHolder.iv_selected.setVisibility(position == currentSelectedItem ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	/** 每行显示的文字 */
	protected abstract String getName(T item);

	private class ViewHolder {
		TextView tv_name;
		ImageView iv_selected;
	}
}
