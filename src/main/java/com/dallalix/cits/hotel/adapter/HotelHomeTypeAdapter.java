/*
 * Lists HotelRoomInfo entries by room name, one TextView per row, using the same single-text item
 * layout as the airline chooser. Rows are inflated once, and the TextView is cached in a
 * ViewHolder tag so recycled rows only have their text replaced.
 */
package com.dallalix.cits.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;

/**
 * 描述：房间类型列表adapter
 */
public class HotelHomeTypeAdapter extends ArrayListAdapter<HotelRoomInfo> {
	private LayoutInflater mInflater = null;

	public HotelHomeTypeAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotelRoomInfo entity = getItem(position);
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();
			// The layout's airline-name text id is reused here as the room name cell.
			holder.tv_room_name = (TextView) view.findViewById(R.id.txt_airline_name);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Set on every call so a recycled row shows the current room's name.
		holder.tv_room_name.setText(entity.getRoom_name());

		return view;
	}

	static class ViewHolder {
		TextView tv_room_name;
		TextView hotel_id;

	}

}
