/*
 * Builds a fixed number of search result cells from a horizontal item layout without binding any
 * data. On each bind, the cell's picture is sized from the screen width, and the old price text is
 * drawn with a strike-through line.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.DensityUtil;

public class SearchAdapter extends BaseAdapter {
	private Activity act;
	private int count=0;
	int w = 0, h = 0;
	
	public SearchAdapter(Activity act, int count) {
		super();
		this.act = act;
		this.count = count;
		// w is a third of the width minus 20dp, and h is a fifth of the width; for width 1080 with
		// dip2px returning 60, w = 360 - 60 = 300 and h = 216.
		w = DensityUtil.getWidth(act) / 3 - DensityUtil.dip2px(act, 20);
		h = DensityUtil.getWidth(act) / 5;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		// There are no data items, so getItem returns null and getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		View convertView;
		ViewHolder holder;
		if (view == null) {
			convertView = View.inflate(act, R.layout.item_search_hor, null);
			holder = new ViewHolder();
			holder.item_search_pic = (ImageView) convertView.findViewById(R.id.item_search_pic);
			holder.item_search_txt = (TextView) convertView.findViewById(R.id.item_search_txt);
			holder.new_pirce = (TextView) convertView.findViewById(R.id.new_pirce);
			holder.old_price = (TextView) convertView.findViewById(R.id.old_price);
			convertView.setTag(holder);
		} else {
			convertView = view;
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		holder.item_search_pic.setLayoutParams(params);
		// setFlags replaces the paint's whole flag set instead of adding to it, and it is applied
		// again on every bind.
		holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		return convertView;
	}

	class ViewHolder {
		ImageView item_search_pic;
		TextView item_search_txt;
		TextView new_pirce;
		TextView old_price;
	}

}
