/*
 * Lists TicketTypeInfo entries as single-line rows, showing each type's code_name in the
 * cits_airline_choose_item layout. Rows are inflated only when no recycled view is supplied, and
 * the text view is cached in a ViewHolder tag, so reused rows just have their text replaced.
 */
package com.dallalix.cits.tourismticket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismticket.domain.TicketTypeInfo;

/**
 * 选择票量-票类型列表协助类
 */
public class TourismTicketTypesAdapter extends ArrayListAdapter<TicketTypeInfo> {
	/**
	 * Initialized after the superclass constructor returns, so mContext must be set by then.
	 */
	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public TourismTicketTypesAdapter(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketTypeInfo type = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();
			holder.txt_airline_name = (TextView) convertView.findViewById(R.id.txt_airline_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_airline_name.setText(type.getCode_name());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}
}
