/*
 * Lists hotel cities in two kinds of rows. Rows whose type is set are history entries, and only
 * the one at position 0 gets the 历史选择 header. Rows without a type are grouped by the first letter
 * of shortName, and each shows a header when its letter differs from the previous row's. The
 * grouping therefore depends entirely on the list order.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

/**
 * 酒店城市选择适配器
 * 
 * 
 */
public class HotelCityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CityInfo> modes;

	public HotelCityAdapter(Context context, ArrayList<CityInfo> list) {
		super();
		this.context = context;
		this.modes = list;
	}

	@Override
	public int getCount() {
		return (modes != null && modes.size() > 0) ? modes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (modes != null && modes.size() > 0) ? modes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.train_alphalistview_item, null);
			holder.fistAlphaTextView = (TextView) convertView.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tai_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (modes != null && modes.size() > 0) {
			CityInfo temp = modes.get(position);
			if (temp != null) {
				// When StringUtil.isNull(type) holds, the row takes this alphabetical branch; all
				// other rows take the history branch below.
				if (StringUtil.isNull(temp.type)) {
					String name = temp.name;
					if (!TextUtils.isEmpty(name))
						holder.nameTextView.setText(name);
					// shortName must be non-null and non-empty here, because substring(0, 1) would
					// throw otherwise.
					String currentStr = temp.shortName.substring(0, 1).toUpperCase();
					String previewStr = "";
					CityInfo tempPreview = null;
					if (position - 1 >= 0) {
						tempPreview = modes.get(position - 1);
					}
					if (tempPreview != null) {
						previewStr = tempPreview.shortName.substring(0, 1).toUpperCase();
						// A preceding history row sets previewStr to "///", which can never equal
						// the one-character currentStr. The first lettered row after the history
						// block therefore always shows its header.
						if (!StringUtil.isNull(tempPreview.type)) {
							previewStr = "///";
						}
					}

					if (!previewStr.equals(currentStr)) {
						holder.fistAlphaTextView.setVisibility(View.VISIBLE);

						if (!CommonUtil.isNullOrEmpty(currentStr) && currentStr.equals("当")) {
							holder.fistAlphaTextView.setText("当前定位城市");
						} else if (!CommonUtil.isNullOrEmpty(currentStr) && currentStr.equals("全部".substring(0, 1))) {
							holder.fistAlphaTextView.setText("全部");
						} else {
							holder.fistAlphaTextView.setText(currentStr);
						}

					} else {
						holder.fistAlphaTextView.setVisibility(View.GONE);
					}
				} else {
					String name = temp.name;
					if (!TextUtils.isEmpty(name))
						holder.nameTextView.setText(name);
					// Only position 0 gets the 历史选择 header, so history rows need to sit at the
					// start of the list to appear under it.
					if (position == 0) {
						holder.fistAlphaTextView.setVisibility(View.VISIBLE);
						holder.fistAlphaTextView.setText("历史选择");
					} else {
						holder.fistAlphaTextView.setVisibility(View.GONE);
					}
				}
			}

		}

		return convertView;
	}

	class ViewHolder {
		TextView fistAlphaTextView;
		TextView nameTextView;
	}

}
