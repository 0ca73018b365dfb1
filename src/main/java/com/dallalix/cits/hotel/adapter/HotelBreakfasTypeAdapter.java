/*
 * Binds HotelBreakFastPriceInfo entries to single-text rows that show only each entry's food name,
 * reusing the airline chooser's item layout. getView inflates a row only when no recycled view is
 * passed, caches its TextView in a ViewHolder stored as the view tag, and on later calls just
 * rebinds the text.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.hotel.entity.HotelBreakFastPriceInfo;

/**
 * 描述：早餐种类列表adapter
 */
public class HotelBreakfasTypeAdapter extends ArrayListAdapter<HotelBreakFastPriceInfo> {
	private LayoutInflater mInflater = null;

	public HotelBreakfasTypeAdapter(Activity context) {
		super(context);
		// Reads the inherited mContext, so it has to come after super(context) has run.
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotelBreakFastPriceInfo entity = getItem(position);
		View view = convertView;
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle: inflate one with a null parent and
		// keep the looked-up TextView in a holder tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();

			holder.tv_food_name = (TextView) view.findViewById(R.id.txt_airline_name);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Runs for new and recycled rows alike, so a reused row never keeps the previous item's
		// name.
		holder.tv_food_name.setText(entity.getFood_name());

		return view;
	}

	static class ViewHolder {
		TextView tv_food_name;

	}

}
