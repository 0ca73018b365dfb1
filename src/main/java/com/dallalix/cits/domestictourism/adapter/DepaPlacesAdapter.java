/*
 * Lists departure place names, one string per row, in a single-TextView item layout. The
 * ArrayListAdapter base supplies the items and the Activity context; its inflater is cached in the
 * constructor.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;

/**
 * 
 * 
 * 出发地列表
 * 
 *
 */
public class DepaPlacesAdapter extends ArrayListAdapter<String> {
	private LayoutInflater mInflater;

	public DepaPlacesAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String info = getItem(position);
		ViewHolder holder;
		View view = convertView;
		// Inflates only when no row is recycled; otherwise the tagged holder gives back the
		// TextView directly.
		if (view == null) {
			view = mInflater.inflate(
					R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();
			holder.txt_airline_name = (TextView) view
					.findViewById(R.id.txt_airline_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 设置具体值
		holder.txt_airline_name.setText(info);
		return view;
	}

	static class ViewHolder {
		TextView txt_airline_name;
	}
}
