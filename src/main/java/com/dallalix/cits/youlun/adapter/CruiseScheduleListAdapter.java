/*
 * Renders a day-by-day cruise itinerary in which each list position is a day holding its travel
 * segments. The first segment supplies the day's title, description, meals and lodging, and all
 * segments together form a chain of cities joined by ship icons. getView lays that chain into
 * ll_list as horizontal lines. getViewWidth measures the title and each item, and a new line
 * starts whenever the next item would reach screenWidth.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo;

import java.util.ArrayList;

/**
 * 邮轮详情行程设计 显示城市列表
 */
public class CruiseScheduleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater; 
	/**
	 * Outer index is the day (list position); the inner list holds that day's segments in travel
	 * order.
	 */
	private ArrayList<ArrayList<CruiseDetailTravelInfo>> travelInfoLst;
	private int screenWidth;
	private Context mContext;
	public CruiseScheduleListAdapter(Context context,int screenWidth,ArrayList<ArrayList<CruiseDetailTravelInfo>> travelInfoLst){
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.screenWidth = screenWidth;
		this.travelInfoLst = travelInfoLst;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();	
			view = mInflater.inflate(R.layout.cits_youlun_groupschedule_listitem, null);
			holder.txt_travel_title = (TextView) view.findViewById(R.id.txt_travel_title);
			holder.cities_container = (LinearLayout) view.findViewById(R.id.cities_container);
			holder.txt_travel_content = (TextView) view.findViewById(R.id.txt_travel_content);
			holder.ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
			holder.txt_travel_eat = (TextView) view.findViewById(R.id.txt_travel_eat);
			holder.txt_travel_zhusu = (TextView) view.findViewById(R.id.txt_travel_zhusu);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ArrayList<CruiseDetailTravelInfo> arrayList =  travelInfoLst.get(position);
		
		CruiseDetailTravelInfo travel_day_info = null;
		ArrayList<String> cities =new ArrayList<String>();
		for(int k = 0;k < arrayList.size();k++){
			travel_day_info=arrayList.get(k);
			if(k == 0){//显示当天内容
				holder.txt_travel_title.setText(travel_day_info.travel_title);
				holder.txt_travel_content.setText(travel_day_info.travel_content);

				// Blank meal names are replaced with a fixed text on the bean itself, so the
				// default also stays in travelInfoLst.
				if (StringUtil.isNull(travel_day_info.breakfast_type_name)) {
					travel_day_info.breakfast_type_name = "敬请自理";
				}
				if (StringUtil.isNull(travel_day_info.lunch_type_name)) {
					travel_day_info.lunch_type_name = "敬请自理";
				}
				if (StringUtil.isNull(travel_day_info.supper_type_name)) {
					travel_day_info.supper_type_name = "敬请自理";
				}
				holder.txt_travel_eat.setText("早餐："+travel_day_info.breakfast_type_name+
						" 中餐："+travel_day_info.lunch_type_name+
						" 晚餐："+travel_day_info.supper_type_name);
				holder.txt_travel_zhusu.setText("住宿："+travel_day_info.room_type+
						"("+travel_day_info.room_type_name+")");
				
			}
			holder.cities_container.removeAllViews();
			int title_width = getViewWidth(holder.txt_travel_title);
			//------------显示城市列表--------------
			if(k > 0){
				// Each segment after the first is joined to the previous city by a "ship" marker,
				// so cities holds names at even indexes and markers at odd ones.
				cities.add("ship");
			}
			cities.add(travel_day_info.fromCityName);
			// For segments A→B then B→C: k=0 gives [A] and k=1 gives [A, ship, B]. Since B differs
			// from C, the list ends as [A, ship, B, ship, C].
			if(k == arrayList.size()-1){//最后一段：出发城市与到达城市不同时补上到达城市
				if(!travel_day_info.fromCityName.equals(travel_day_info.arriveCityName)){
					cities.add("ship");
					cities.add(travel_day_info.arriveCityName);
				}
			}
			
			LinearLayout cities_container = null;
			if(cities.size()>0){
				cities_container = 
						(LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);
				// The whole chain is rebuilt for every segment from the cities gathered so far, so
				// ll_list ends up with the lines built for the last segment.
				holder.ll_list.removeAllViews();
				for (int i = 0; i < cities.size(); i++) {
					// Even slots become city text; odd slots become a ship image and their marker
					// text is never shown.
					if (i % 2 == 0) {
						TextView textview_city = (TextView) mInflater.inflate(
								R.layout.cits_textview_schedule_city, null);
						textview_city.setText(cities.get(i));
						int textWidth = getViewWidth(textview_city)+40;
						int containerWidth = getViewWidth(cities_container);
						if (containerWidth + title_width+textWidth >= screenWidth) {
							holder.ll_list.addView(cities_container);
							cities_container = (LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);
							cities_container.addView(textview_city);
						} else {
							cities_container.addView(textview_city);
						}
					} else {
						ImageView img_traffic = (ImageView) mInflater.inflate(
								R.layout.cits_imageview_schedule_city, null);
						img_traffic.setImageResource(R.drawable.ship);
							
						int imgWidth = getViewWidth(img_traffic)+120;
						int containerWidth = getViewWidth(cities_container);
						if (containerWidth + title_width+imgWidth >= screenWidth) {
							holder.ll_list.addView(cities_container);
							cities_container = (LinearLayout) View.inflate(mContext, R.layout.journey_detail_item_sub, null);
							cities_container.addView(img_traffic);
						} else {
							cities_container.addView(img_traffic);
						}
					}
				}
				// Commits the last, possibly partial, line.
				holder.ll_list.addView(cities_container);
			}
		}
		return view;
	}
	
	/**
	 * UNSPECIFIED specs yield the view's desired width with no parent limit. Each call runs a
	 * measure pass, so the line container's width reflects the children added so far.
	 */
	private int getViewWidth(View view){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

	@Override
	public int getCount() {
		return travelInfoLst == null ? 0 : travelInfoLst.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object is exposed; rows are built straight from travelInfoLst.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	static class ViewHolder {		
		TextView txt_travel_title;
		LinearLayout cities_container;
		TextView txt_travel_content;
		LinearLayout ll_list;
		TextView txt_travel_eat;
		TextView txt_travel_zhusu;
	}

}
