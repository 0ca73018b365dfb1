/*
 * Binds cruise routes to list rows, each showing a picture, name, departure place, trip length,
 * starting price, a route-type label and departure dates. setDataList fills or extends dataList
 * and getView reads it row by row. Each row's ViewHolder is stored as the tag on both the row and
 * its date area, so createTextView and onClick work on the same views. The first date goes in the
 * date field and any others go into a container that onClick shows or hides.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;

import java.util.ArrayList;

public class CruiseRouteAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Rows in display order; null until the first setDataList call, and after that call possibly
	 * the very list object the caller passed in.
	 */
	private ArrayList<CruiseRouteBean> dataList;
	private LayoutInflater mInflater;
	private Context		context;

	public CruiseRouteAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list when it is null or empty and otherwise appends, so successive pages
	 * accumulate. It does not call notifyDataSetChanged, so rows refresh only once that is called.
	 * Because the first call keeps the caller's list itself, later appends and clearAll change
	 * that list too.
	 */
	public void setDataList(ArrayList<CruiseRouteBean> dataList) {
		if(this.dataList == null || this.dataList.size() == 0) {
			this.dataList = dataList;
		} else {
			this.dataList.addAll(dataList);
		}
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;	
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.l_item_cruise_route, parent, false);
			holder = new ViewHolder();
			holder.netImg = (NetWorkImageView) convertView.findViewById(R.id.iv_list_item);
			holder.tv_route_type = (TextView) convertView.findViewById(R.id.img_srv_class);
			holder.txt_route_name = (TextView) convertView.findViewById(R.id.txt_route_name);
			holder.start_place = (TextView) convertView.findViewById(R.id.start_place);
			holder.tv_total_date = (TextView) convertView.findViewById(R.id.tv_total_date);
			holder.txt_route_price = (TextView) convertView.findViewById(R.id.txt_route_price);
			holder.start_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
			holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so each field is set again on every bind; a date string "a,b,c" puts
		// "a" in the date field and "b" and "c" in the container.
		CruiseRouteBean cruiseRouteBean = dataList.get(position);
		holder.netImg.loadBitmap(getURl(cruiseRouteBean.picPath), BitmapUtil.getDetailPicRandom(), true);
		holder.txt_route_name.setText(cruiseRouteBean.routeName);
		holder.start_place.setText("出发地："+cruiseRouteBean.startPlace);
		holder.tv_total_date.setText("行程："+cruiseRouteBean.jnyDays+"天");
		holder.txt_route_price.setText("￥"+cruiseRouteBean.price+"起");
		createTextView(cruiseRouteBean.startDateStr.split(","), holder.ll_container, holder.start_date);
		
		// Tagging the date area with the holder lets onClick reach this row's views directly.
		holder.ll_date.setOnClickListener(this);
		holder.ll_date.setTag(holder);
		if("package".equals(cruiseRouteBean.routeType)){
			holder.tv_route_type.setText("打包邮轮");
		}else if("ticket".equals(cruiseRouteBean.routeType)){
			holder.tv_route_type.setText("船票邮轮");
		}else if("team".equals(cruiseRouteBean.routeType)){
			holder.tv_route_type.setText("两游假邮轮");
		}

		return convertView;
	}
	
	private class ViewHolder {		
		NetWorkImageView netImg;
		TextView txt_route_name;
		TextView start_place;
		TextView tv_total_date;
		TextView txt_route_price;
		TextView start_date;
		TextView tv_route_type;
		LinearLayout ll_container;
		LinearLayout ll_date;
	}
	
	private void createTextView (String[] dates, LinearLayout container, TextView tv){
		// Cleared first because a recycled row still holds the extra dates of the row it showed
		// before.
		container.removeAllViews();
		// With no date or a single date no arrow is drawn, since there is nothing to expand.
		if (null == dates || dates.length == 0){
			tv.setText("暂无日期");
			tv.setCompoundDrawables(null, null, null, null);
			return ;
		}else if (dates.length == 1){
			tv.setText(dates[0]);
			tv.setCompoundDrawables(null, null, null, null);
		}else{
			// setCompoundDrawables draws only within bounds already set on the drawable, hence
			// setBounds to its minimum size first.
			Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_down_lightgreen);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, drawable, null); 
			tv.setText(dates[0]);
			for (int i = 1; i < dates.length; i++){
				TextView tv_date = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv_date.setLayoutParams(lp);
				tv_date.setText(dates[i]);
				tv_date.setTextColor(Color.BLACK);
				tv_date.setGravity(Gravity.CENTER_VERTICAL);
				container.addView(tv_date);
			}
		}
	}
	
	/**
	 * String.replace removes every "/citsonlineWeb" from the path, and the cits_url string
	 * resource is prefixed. For example "/citsonlineWeb/img/a.jpg" becomes the base followed by
	 * "/img/a.jpg". The same URL is logged before it is returned.
	 */
	private String getURl(String subURL) {
		LogUtil.Log(context.getResources().getString(R.string.cits_url)+subURL.replace("/citsonlineWeb", ""));
		return context.getResources().getString(R.string.cits_url)
				+ subURL.replace("/citsonlineWeb", "");
	}

	/**
	 * Toggles the extra dates for the clicked row. The arrow points down when they are collapsed
	 * and up when expanded, and changes only for a row that has further dates.
	 */
	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (null != holder){
			// isShown is also false when an ancestor is not visible, and in that case the
			// container is expanded.
			if (holder.ll_container.isShown()){
				if (holder.ll_container.getChildCount() > 0){
					Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_down_lightgreen);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.start_date.setCompoundDrawables(null, null, drawable, null); 
				}
				holder.ll_container.setVisibility(View.GONE);
			}else{
				if (holder.ll_container.getChildCount() > 0){
					Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_up_lightgreen);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.start_date.setCompoundDrawables(null, null, drawable, null); 
				}
				holder.ll_container.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Empties the list in place and refreshes the rows; the next setDataList then replaces rather
	 * than appends because the list is empty. Does nothing before the first setDataList.
	 */
	public void clearAll(){
		if (null != dataList){
			dataList.clear();
			notifyDataSetChanged();
		}
	}
}
