/*
 * Lists AttributeEntity choices by their attrname, reusing the airline picker's single-TextView
 * row layout and a ViewHolder tag so each row looks up its TextView only once.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.entity.AttributeEntity;

/**
 * 机票订单属性选择框的适配器
 */
public class FlightOrderAttrAdapter extends ArrayListAdapter<AttributeEntity> {

	private LayoutInflater mInflater = mContext.getLayoutInflater();

	public FlightOrderAttrAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		AttributeEntity item = this.getItem(position);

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

		// The text is overwritten on every bind, so a recycled row never shows the previous item's
		// name.
		holder.txt_airline_name.setText(item.attrname);

		return convertView;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}

}
