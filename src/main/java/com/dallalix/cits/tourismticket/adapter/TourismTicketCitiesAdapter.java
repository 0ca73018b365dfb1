/*
 * Binds TourismTicketCityInfo items to list rows, showing each city's code_name in the
 * cits_airline_choose_item layout. getView inflates a row only when no recycled view is offered
 * and caches its text view in a ViewHolder tag, so reused rows only have their text replaced.
 */
package com.dallalix.cits.tourismticket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismticket.domain.TourismTicketCityInfo;

/**
 * 城市列表协助类
 */
public class TourismTicketCitiesAdapter extends ArrayListAdapter<TourismTicketCityInfo> {
	/**
	 * Field initializers run after the superclass constructor returns, so mContext must already
	 * hold the activity once super(currentActivity) has run.
	 */
	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public TourismTicketCitiesAdapter(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismTicketCityInfo city = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();
			holder.txt_airline_name = (TextView) convertView.findViewById(R.id.txt_airline_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_airline_name.setText(city.getCode_name());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}
}
