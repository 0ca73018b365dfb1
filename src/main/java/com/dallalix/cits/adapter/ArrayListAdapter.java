/*
 * Base list adapter backed by an ArrayList. It supplies the count, items and ids, so subclasses
 * write only getView.
 */
package com.dallalix.cits.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据的适配器，子类只需实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Activity mContext;
	protected ArrayList<T> mList = new ArrayList<T>();

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
	}

	/**
	 * This returns the live list, so an edit made through it needs notifyDataSetChanged before the
	 * view shows it.
	 */
	public ArrayList<T> getList() {
		return mList;
	}

	/**
	 * null is accepted here; getCount then reports 0, and getItem would return null.
	 */
	public void setList(ArrayList<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever items are inserted or removed.
		return position;
	}
}
