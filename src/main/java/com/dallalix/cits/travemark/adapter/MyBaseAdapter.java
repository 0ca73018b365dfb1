/*
 * Base adapter holding a list of items, with getView left to subclasses. setItemList swaps in a
 * new list and refreshes at once.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 通用列表适配器：持有数据集合(直接引用调用方的列表)，子类只需实现getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	private ArrayList<T> itemList = new ArrayList<T>();

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<T> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<T> itemList) {
		// The list is stored by reference, so later changes by the caller show after the next
		// refresh. A null list counts as empty.
		this.itemList = itemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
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
