/*
 * Fills each itinerary row with its title, a route of cities and transport icons that can wrap
 * onto several lines, and its content text. getView splits the comma-separated city_names into
 * alternating city names and transport codes. It measures each new view with getViewWidth and
 * starts a new horizontal container once the current one plus the title would reach the width from
 * getScreenWidth. Filled containers are stacked into the row's ll_list.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo;
import com.dallalix.cits.util.LogUtil;

/**
 * 详情行程列表
 *
 */

public class FreeWalkerScheduleListAdapter extends ArrayListAdapter<FreeWalkerTravelInfo> {

	// 界面控件集合
	static class ViewHolder {
		TextView txt_travel_title; // 当前行程标题
		TextView txt_travel_content; // 当前行程内容
		LinearLayout ll_list;// 各第几天区域及交通区域
	}

	private LayoutInflater mInflater;// 布局生成器

	public FreeWalkerScheduleListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeWalkerTravelInfo info = getItem(position);
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_groupschedule_listitem, null);
			holder.txt_travel_title = (TextView) convertView
					.findViewById(R.id.txt_travel_title);
			holder.txt_travel_content = (TextView) convertView
					.findViewById(R.id.txt_travel_content);
			holder.ll_list = (LinearLayout) convertView.findViewById(R.id.ll_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_travel_title.setText(info.getTravel_title());
		// The title is measured after its text is set, so the width matches this item. The route
		// shares the line with the title, so every wrap test adds this width.
		int title_width = getViewWidth(holder.txt_travel_title);
		String city_names = info.getCity_names();
		if (city_names != null) {
			// Even indices are cities and odd indices are transport codes. For example,
			// "Paris,FJ,Rome" gives Paris, a plane icon, then Rome.
			String[] cities = city_names.split(",");
			LinearLayout cities_container = (LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);
			// Cleared before refilling; without this a recycled row would keep the previous item's
			// route lines as well.
			holder.ll_list.removeAllViews();
			for (int i = 0; i < cities.length; i++) {
				if (i % 2 == 0) {
					TextView textview_city = (TextView) mInflater.inflate(
							R.layout.cits_textview_schedule_city, null);
					textview_city.setText(cities[i]);
					// Adds 40 px to the measured text width as margin for the wrap test.
					int textWidth = getViewWidth(textview_city) + 40;
					int containerWidth = getViewWidth(cities_container);
					// Wrap test example: a 1080 px screen gives 1040 from getScreenWidth.
					// Container 700 + title 200 + city 140 = 1040 reaches that limit, so the full
					// container goes to ll_list and the city starts a fresh one.
					if ((containerWidth + title_width + textWidth) >= getScreenWidth()) {
						LogUtil.Log("containerWidth : " + containerWidth + "  screenWidht : " + getScreenWidth());
						LogUtil.Log("需要折行");
						holder.ll_list.addView(cities_container);
						cities_container = (LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);

						cities_container.addView(textview_city);
					} else {
						cities_container.addView(textview_city);
					}
				} else {
					ImageView img_traffic = (ImageView) mInflater.inflate(
							R.layout.cits_imageview_schedule_city, null);
					String traffic_type = cities[i];
					// LC gives a ship, QC a bus, FJ a plane and HC a train; an unknown code gets
					// no image set here.
					if ("LC".equals(traffic_type)) {
						img_traffic.setImageResource(R.drawable.ship);
					} else if ("QC".equals(traffic_type)) {
						img_traffic.setImageResource(R.drawable.bus);
					} else if ("FJ".equals(traffic_type)) {
						img_traffic.setImageResource(R.drawable.plane);
					} else if ("HC".equals(traffic_type)) {
						img_traffic.setImageResource(R.drawable.train);
					}
					// Icons reserve 120 px beyond their measured width, more than the 40 px used
					// for city text, so icons trigger a wrap sooner.
					int imgWidth = getViewWidth(img_traffic) + 120;
					int containerWidth = getViewWidth(cities_container);
					if ((containerWidth + title_width + imgWidth) >= getScreenWidth()) {
						LogUtil.Log("containerWidth : " + containerWidth + "  screenWidht : " + getScreenWidth());
						LogUtil.Log("需要折行");
						holder.ll_list.addView(cities_container);
						cities_container = (LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);

						cities_container.addView(img_traffic);
					} else {
						cities_container.addView(img_traffic);
					}
				}
			}
			// Adds the last, partly filled container; a route of one city ends here as a single
			// line.
			holder.ll_list.addView(cities_container);
		} else {
			// When city_names is null, the route area is simply left empty.
			holder.ll_list.removeAllViews();
		}
		holder.txt_travel_content.setText(info.getTravel_content());
		return convertView;
	}
	/**
	 * Measures with UNSPECIFIED specs so a view that is not yet attached still reports the width
	 * its current content needs. For a container, that width grows with each child added.
	 */
	private int getViewWidth(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		return width;
	}

	@SuppressWarnings("deprecation")
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth - 40;
	}

}
