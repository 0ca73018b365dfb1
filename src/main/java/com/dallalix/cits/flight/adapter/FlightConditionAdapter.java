/*
 * Shows each String condition as plain text in the same single-TextView row layout the airline
 * picker uses, reusing the row's TextView through a ViewHolder stored as the view tag.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;

/**
 * 航班条件列表适配器
 */
public class FlightConditionAdapter extends ArrayListAdapter<String> {

	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public FlightConditionAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		String condition = this.getItem(position);

		// Only a fresh row inflates and calls findViewById; a recycled row gets its holder back
		// from the tag, so the tag must be set here.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.cits_airline_choose_item,
					null);
			holder = new ViewHolder();
			holder.txt_airline_name = (TextView) convertView
					.findViewById(R.id.txt_airline_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_airline_name.setText(condition);

		return convertView;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}

}
