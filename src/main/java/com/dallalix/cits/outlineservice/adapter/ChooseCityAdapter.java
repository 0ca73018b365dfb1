/*
 * Feeds a ListView of cities. updateListView swaps in a new list (null becomes empty) and
 * refreshes. getView reuses rows through ViewHolder and shows the letter header only on the first
 * row of each uppercase initial. getSectionForPosition and getPositionForSection find that first
 * row by comparing char codes.
 */
package com.dallalix.cits.outlineservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.outlineservice.bean.ChooseCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门市城市列表的适配器：列表按首字母排好序，每组第一项上方显示该组字母
 */
public class ChooseCityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ChooseCityBean.responseBody> list = new ArrayList<ChooseCityBean.responseBody>();

	public ChooseCityAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * 数据变化时刷新列表
	 */
	public void updateListView(List<ChooseCityBean.responseBody> list) {
		if (list == null) {
			this.list = new ArrayList<ChooseCityBean.responseBody>();
		} else {
			// The caller's list is kept by reference, so later changes to it need another
			// notifyDataSetChanged before the list shows them.
			this.list = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ChooseCityBean.responseBody cityBean = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.choose_city_item, null);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 该项是其首字母第一次出现的位置时显示字母分组
		String letter = cityBean.getFirst_letter();
		// With letters "a", "A", "b": row 1 has section 65, whose first row is 0, so its header
		// hides, while row 0 shows its raw letter "a". A row with no letter gets -1, which no row
		// matches, so its header hides too.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(letter);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(cityBean.getCity_name());

		return convertView;
	}

	static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 该位置城市首字母的char值，无首字母时为-1
	 */
	private int getSectionForPosition(int position) {
		String letter = list.get(position).getFirst_letter();
		if (letter == null || letter.length() == 0) {
			return -1;
		}
		// Upper-casing puts "a" and "A" in one section.
		return letter.toUpperCase().charAt(0);
	}

	/**
	 * 首字母char值为section的城市第一次出现的位置，没有时为-1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan on each call, and getView calls it for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			String letter = list.get(i).getFirst_letter();
			if (letter != null && letter.length() > 0
					&& letter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

}
