/*
 * Shows hot cities by area name, one per row, reusing the autocomplete drop-down item layout. The
 * ArrayListAdapter base holds the AreaInfo items and the Activity, whose inflater is cached once.
 * getView inflates only when nothing is recycled and otherwise reads the TextView from the holder
 * tag.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.domestictourism.entity.AreaInfo;

/**
 * 
 * 
 * 热门城市的
 * 
 *
 */
public class HotCityAdapter extends ArrayListAdapter<AreaInfo> {
	private LayoutInflater mInflater;

	public HotCityAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaInfo areaInfo = getItem(position);
		ViewHolder holder;
		View view = convertView;
		// A recycled row keeps its holder in the tag, so only the text is reset below.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_autocomplete_drop_down,
					null);
			holder.hot_city_name = (TextView) view
					.findViewById(R.id.autocomplete_drop_down_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//设置具体值
		holder.hot_city_name.setText(areaInfo.getArea_name());

		return view;
	}

	static class ViewHolder {
		TextView hot_city_name;  //热门城市名称
	}
}
