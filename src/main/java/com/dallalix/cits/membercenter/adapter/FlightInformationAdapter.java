/*
 * Supplies a ListView with one read-only row per flight segment from an order detail, filled
 * through a cached ViewHolder. Position 0 gets a distinct background with a padding of 30 on every
 * side and the label "第一航程". Position 1 gets the label "第二航程". Departure and arrival are each
 * shown as a date and a time joined by two spaces, passed to StringUtil.setTextColorAndSize with a
 * red color and the character range 0 to 6. Other fields fall back to "无" when StringUtil.isNull
 * reports them empty.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.TrafficInfoVo;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class FlightInformationAdapter extends BaseAdapter{
	private ArrayList<TrafficInfoVo> trafficInfoVos;
	private Activity context;
	
	public FlightInformationAdapter(Context context, OrderDetailInfoVo orderDetailInfoVo) {
		this.context = (Activity) context;
		// Kept by reference from the order detail; getCount calls size() on it, so it must not be
		// null.
		this.trafficInfoVos = orderDetailInfoVo.getTrafficInfoVo();
	}
	
	@Override
	public int getCount() {
		return trafficInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return trafficInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is display-only and does not react to clicks or selection.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.flight_information_item, null);
			holder.backgroud = (LinearLayout)convertView.findViewById(R.id.ll_backgroud);
			holder.serial_number = (TextView)convertView.findViewById(R.id.tv_flight_serial_number);
			
			holder.startDate = (TextView)convertView.findViewById(R.id.tv_flight_departure_time);
			holder.endDate = (TextView)convertView.findViewById(R.id.tv_flight_arrival_time);
			holder.startCityName = (TextView)convertView.findViewById(R.id.tv_flight_startCityName);
			holder.destCityName = (TextView)convertView.findViewById(R.id.tv_flight_destCityName);
			holder.airName = (TextView)convertView.findViewById(R.id.tv_flight_airName);
			holder.airLine = (TextView)convertView.findViewById(R.id.tv_flight_airLine);
			holder.bunkName = (TextView)convertView.findViewById(R.id.tv_flight_bunkName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Styling and the segment label are set only for position 0, and only a label for position
		// 1. Rows at position 2 and beyond keep whatever background, padding and label the layout
		// or a recycled view already had.
		if(position == 0){
			holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
			holder.backgroud.setPadding(30,30,30, 30);
			holder.serial_number.setText("第一航程");
		}
		if(position >= 1){
			if(position ==1){
				holder.serial_number.setText("第二航程");
			}
		}
		TrafficInfoVo trafficInfoVo = trafficInfoVos.get(position);
		if(trafficInfoVo != null){
			
			// Only the date is checked for emptiness: if the date is present, the time is joined
			// to it whatever its value.
			if(StringUtil.isNull(trafficInfoVo.getStartDate())){//起飞日期
				holder.startDate.setText("无");
			}else{
				String startDate = trafficInfoVo.getStartDate();
				String depTime = trafficInfoVo.getDepTime();//起飞时间
				String time = startDate+"  "+ depTime;
				// The joined date and time string goes to the helper with start 0, end 6, the
				// red_ff2a00 color, false and 0, so the leading part of the text is the styled
				// part.
				StringUtil.setTextColorAndSize(context, holder.startDate, time, 0, 6, context.getResources().getColor(R.color.red_ff2a00), false, 0);
			}
			// The same shape as the departure field: arrival date, two spaces, arrival time, with
			// the same range and color.
			if(StringUtil.isNull(trafficInfoVo.getEndDate())){
				holder.endDate.setText("无");
			}else{
				String endDate = trafficInfoVo.getEndDate();
				String arriTime = trafficInfoVo.getArriTime();
				String time = endDate+"  "+ arriTime;
				StringUtil.setTextColorAndSize(context, holder.endDate, time, 0, 6, context.getResources().getColor(R.color.red_ff2a00), false, 0);
			}
			// City, airline name, flight line and cabin fields each show the raw value, or "无"
			// when StringUtil.isNull is true.
			if(StringUtil.isNull(trafficInfoVo.getStartCityName())){
				holder.startCityName.setText("无");
			}else{
				holder.startCityName.setText(trafficInfoVo.getStartCityName());
			}
			if(StringUtil.isNull(trafficInfoVo.getDestCityName())){
				holder.destCityName.setText("无");
			}else{
				holder.destCityName.setText(trafficInfoVo.getDestCityName());
			}
			if(StringUtil.isNull(trafficInfoVo.getAirName())){
				holder.airName.setText("无");
			}else{
				holder.airName.setText(trafficInfoVo.getAirName());
			}
			if(StringUtil.isNull(trafficInfoVo.getAirLine())){
				holder.airLine.setText("无");
			}else{
				holder.airLine.setText(trafficInfoVo.getAirLine());
			}
			if(StringUtil.isNull(trafficInfoVo.getBunkName())){
				holder.bunkName.setText("无");
			}else{
				holder.bunkName.setText(trafficInfoVo.getBunkName());
			}
		}
		return convertView;
	}
	/**
	 * Cached as the row's tag so the views are looked up only when a row is first inflated.
	 */
	class ViewHolder{
		LinearLayout backgroud;
		TextView serial_number;
		TextView startDate;
		TextView endDate;
		TextView startCityName;
		TextView destCityName;
		TextView airName;
		TextView airLine;
		TextView bunkName;
		TextView depTime;
		TextView arriTime;
		
	}

}
