/*
 * Base adapter that keeps its row data in one list and answers count, item and id from it, so a
 * subclass only writes getView.
 */
package com.dallalix.cits.flight.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：持有数据集合，子类只需实现getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> itemList = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		this.mContext = context;
	}

	public List<T> getItemList() {
		return itemList;
	}

	public void setItemList(List<T> itemList) {
		// Null becomes an empty list so getCount never needs a check; a non-null list is kept by
		// reference, not copied.
		this.itemList = itemList == null ? new ArrayList<T>() : itemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public T getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
