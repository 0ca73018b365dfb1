/*
 * Binds product-type entries to single-line rows and tracks one selected position, drawn in orange
 * while every other row is gray.
 */
package com.dallalix.cits.tourismproducts.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismproducts.entity.TourismProductTypeInfo;

public class TourismProductTypesAdapter extends ArrayListAdapter<TourismProductTypeInfo> {
	private LayoutInflater mInflater;
	/**
	 * Position of the highlighted row; it defaults to 0, so the first entry counts as selected
	 * until setSelectedItem is called.
	 */
	private int selectedItem = 0;
	
	public TourismProductTypesAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}
	
	public TourismProductTypeInfo getSelectedItem(){
		return getItem(selectedItem);
	}
	
	public void setSelectedItem(int selectedItem){
		this.selectedItem = selectedItem;
		// Redraws the rows so that the highlight moves to the new position.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismProductTypeInfo info = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			// Reuses the airline-choice row layout; only its name text view is bound.
			convertView = mInflater.inflate(R.layout.cits_airline_choose_item, null);
			holder = new ViewHolder();
			holder.txt_airline_name = (TextView) convertView.findViewById(R.id.txt_airline_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_airline_name.setText(info.getCode_name());
		if(position ==  selectedItem){
			holder.txt_airline_name.setTextColor(Color.parseColor("#FFA001"));
		}else{
			holder.txt_airline_name.setTextColor(Color.parseColor("#434343"));
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView txt_airline_name;
	}
}
