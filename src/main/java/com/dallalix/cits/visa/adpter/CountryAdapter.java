/*
 * List adapter that shows each Country's name in the platform's single-line list item layout,
 * reusing recycled row views.
 */
package com.dallalix.cits.visa.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.membercenter.entity.Country;

import java.util.List;

/**
 * 国家列表：每行显示国家名称
 */
public class CountryAdapter extends BaseAdapter {

	private Context mContext;
	private List<Country> mList;

	public CountryAdapter(Context context, List<Country> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so the list view asks for no items or rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		// android.R.id.text1 is the TextView inside simple_list_item_1; it is looked up again on
		// every bind rather than cached.
		TextView tv_name = (TextView) convertView.findViewById(android.R.id.text1);
		tv_name.setText(mList.get(position).getName());
		return convertView;
	}
}
