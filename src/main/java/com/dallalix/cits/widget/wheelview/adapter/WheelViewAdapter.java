package com.dallalix.cits.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel Viewer Adapter interface.<br/>
 * <br/>
 * View Adapter是对一组Views的集合.It is used to get specific item
 * <br/>
 * Views by index from among the set.<br/>
 */
public interface WheelViewAdapter {

	/**
	 * 获得Item的实际个数
	 * Gets how many items are in the set.
	 *
	 * @return the count of Views
	 */
	public int getItemsCount();

	/**
	 * 通过index,得到要显示的View的item
	 * Get a View that displays the data at the specified position
	 * in the data set.
	 *
	 * @param index The position of the item within the adapter's data set of the item whose view we want.
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 得到一个空的Item
	 * Get a View that displays an empty wheel view.
	 *
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer
	 * @param observer the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer
	 * @param observer the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
