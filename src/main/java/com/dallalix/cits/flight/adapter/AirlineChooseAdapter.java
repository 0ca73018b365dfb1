/*
 * Fills a list row for each AirlineInfo with its abbr text. It inflates the
 * cits_airline_choose_item layout only for a fresh row and keeps that row's TextView in a
 * ViewHolder stored as the view tag, so a recycled row skips the lookup.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.flight.entity.AirlineInfo;

/**
 * 航空公司选择列表适配器
 */
public class AirlineChooseAdapter extends ArrayListAdapter<AirlineInfo> {

	/**
	 * Field initializers run after the superclass constructor returns, so mContext must already be
	 * set by that constructor for this call to work.
	 */
	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public AirlineChooseAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		final AirlineInfo item = this.getItem(position);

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

		holder.txt_airline_name.setText(item.abbr);

		return convertView;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}

}
