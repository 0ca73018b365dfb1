/*
 * Binds a list of flight quotations to rows that each show one or two flight legs. getView reuses
 * a recycled row and its ViewHolder when it can, reads the first one or two segments of the
 * quotation at that position, and fills the first-leg views and, when there is a second segment,
 * the second-leg container. Airline codes and airport codes are turned into display names through
 * two local DAOs, which the helpers at the bottom query; a missing record or a DbException yields
 * an empty string.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.AirLineDao;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.Segmentinfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.List;

public class WorldFlightInformationAdapter extends MyBaseAdapter<QuotationUnit>{
	/**
	 * Kept as an Activity because the constructor casts the given Context to one; it is used as
	 * the inflation source for rows.
	 */
	private Activity context;
	/**
	 * Both DAOs are created once in the constructor and shared by every getView call for name
	 * lookups.
	 */
	private AirLineDao airlineDB;
	private AirPortDao airportDB;
	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated; fields ending
	 * in 2 sit inside ll_second and show the second leg.
	 */
	class ViewHolder {
		LinearLayout backgroud;
		TextView serial_number;
		TextView startDate;
		TextView endDate;
		TextView startCityName;
		TextView destCityName;
		
		TextView airName;
		TextView airLine;
		TextView depTime;
		TextView arriTime;
		TextView bunkName;
		
		TextView startDate2;
		TextView endDate2;
		TextView startCityName2;
		TextView destCityName2;
		TextView airName2;
		TextView airLine2;
		TextView depTime2;
		TextView arriTime2;
		
		LinearLayout ll_second;
	}
	public WorldFlightInformationAdapter(Context context) {
		super(context);
		// Passing a Context that is not an Activity fails here with a ClassCastException.
		this.context = (Activity)context;
		airlineDB = new AirLineDao(context);
		airportDB = new AirPortDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its views
		// are found and stored in a new holder; otherwise the holder saved in the tag is reused.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.world_flight_information_item, null);
			
			holder.backgroud = (LinearLayout) convertView.findViewById(R.id.ll_backgroud);
			holder.serial_number = (TextView) convertView.findViewById(R.id.tv_flight_serial_number);
			holder.startDate =  (TextView) convertView.findViewById(R.id.tv_flight_departure_time);
			holder.endDate =  (TextView) convertView.findViewById(R.id.tv_flight_arrival_time);
			holder.startCityName =  (TextView) convertView.findViewById(R.id.tv_flight_startCityName);
			holder.destCityName =  (TextView) convertView.findViewById(R.id.tv_flight_destCityName);
			holder.airName =  (TextView) convertView.findViewById(R.id.tv_flight_airName);
			holder.airLine =  (TextView) convertView.findViewById(R.id.tv_flight_airLine);
			
			holder.startDate2 =  (TextView) convertView.findViewById(R.id.tv_flight_departure_time2);
			holder.endDate2 =  (TextView) convertView.findViewById(R.id.tv_flight_arrival_time2);
			holder.startCityName2 =  (TextView) convertView.findViewById(R.id.tv_flight_startCityName2);
			holder.destCityName2 =  (TextView) convertView.findViewById(R.id.tv_flight_destCityName2);
			holder.airName2 =  (TextView) convertView.findViewById(R.id.tv_flight_airName2);
			holder.airLine2 =  (TextView) convertView.findViewById(R.id.tv_flight_airLine2);
			
			holder.ll_second = (LinearLayout) convertView.findViewById(R.id.ll_second);
			
			holder.bunkName =  (TextView) convertView.findViewById(R.id.tv_flight_bunkName);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		QuotationUnit quotationUnit = getItemList().get(position);
		List<Segmentinfo> segmentinfos = quotationUnit.getSegmentinfo();
		Segmentinfo info = null;
		Segmentinfo info2 = null;
		// One segment hides the second-leg container; any other size shows the first two segments,
		// so with three segments the third is never shown, and an empty list throws at get(0).
		if(segmentinfos.size() ==1){
			info = segmentinfos.get(0);
			holder.ll_second.setVisibility(View.GONE);
         
		}else{
			info = segmentinfos.get(0);
			info2 = segmentinfos.get(1);
			holder.ll_second.setVisibility(View.VISIBLE);
		}
		
		
		// Only positions 0 and 1 get a leg label, first and second leg respectively; position 0
		// also gets the highlighted background with 30-pixel padding on every side.
		if(position == 0){
		  holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
		  holder.backgroud.setPadding(30, 30, 30, 30);
		  holder.serial_number.setText("第一航程");
		}
		if(position == 1){
			holder.serial_number.setText("第二航程");
		}
		if(info != null){
		String airline_name  = "";
		 // When both codes are present the trueairlinec lookup runs second and overwrites the name
		 // from airlinec; with neither present the name stays empty.
		 if(!StringUtil.isNull(info.getAirlinec())){
			 airline_name = getAirlineName(info.getAirlinec());
		  }
		 if(!StringUtil.isNull(info.getTrueairlinec())){
			 airline_name = getAirlineName(info.getTrueairlinec());
		 }
		// Airport codes become the city text stored in the airport record's addr field, or an
		// empty string if none is found.
		String city_start = getCityName(info.getAirportfrom());
		String city_end = getCityName(info.getAirportto());
		String time_start = CommonUtil.getMyTime(info.getTimefrom());
		String time_end = CommonUtil.getMyTime(info.getTimeto());
		String date_start = CommonUtil.getMyDate(info.getTimefrom());
		String date_end = CommonUtil.getMyDate(info.getTimeto());
	     // Date and time from the same timestamp are joined with two spaces, for example the
	     // departure date, two spaces, then the departure time.
	     holder.startDate.setText(date_start+"  "+time_start);
	     holder.endDate.setText(date_end+"  "+time_end);
	     holder.startCityName.setText(city_start);
	     holder.destCityName.setText(city_end);
	     holder.airName.setText(airline_name);
		 // The flight number shown is always built from the true carrier code followed by the true
		 // flight number, even when the name came from airlinec.
		 holder.airLine.setText(info.getTrueairlinec()+info.getTrueflightno());
		}
	
		
	    // Same steps as the first leg, written to the second-leg views; info2 is non-null only
	    // when the list had more than one segment.
	    if(info2 != null){
	    	String airline_name  = "";
	   	 if(!StringUtil.isNull(info2.getAirlinec())){
	   		 airline_name = getAirlineName(info2.getAirlinec());
	   	  }
	   	 if(!StringUtil.isNull(info2.getTrueairlinec())){
	   		 airline_name = getAirlineName(info2.getTrueairlinec());
	   	 }
	   	String city_start = getCityName(info2.getAirportfrom());
	   	String city_end = getCityName(info2.getAirportto());
	   	String time_start = CommonUtil.getMyTime(info2.getTimefrom());
	   	String time_end = CommonUtil.getMyTime(info2.getTimeto());
	   	String date_start = CommonUtil.getMyDate(info2.getTimefrom());
	   	String date_end = CommonUtil.getMyDate(info2.getTimeto());
	   	
	   	 holder.startDate2.setText(date_start+"  "+time_start);
		     holder.endDate2.setText(date_end+"  "+time_end);
		     holder.startCityName2.setText(city_start);
		     holder.destCityName2.setText(city_end);
		     holder.airName2.setText(airline_name);
			 holder.airLine2.setText(info2.getTrueairlinec()+info2.getTrueflightno());
	    }

		return convertView;
	}

	/**
	 * Looks the code up in the airline DAO and returns its airlinename; an unknown code or a
	 * DbException, whose stack trace is printed, gives an empty string, so the row never fails on
	 * a lookup.
	 */
	private String getAirlineName(String code){
		String airline_name = "";
		try {
			BaseAirlinecInfo airlineInfo = airlineDB.find(code);
			if(airlineInfo != null)
				airline_name = airlineInfo.airlinename;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return airline_name;
	}
	
	/**
	 * Same pattern as getAirlineName but against the airport DAO, returning the record's addr
	 * field or an empty string.
	 */
	private String getCityName(String airportCode){
		String city_name = "";
		try {
			BaseAirportInfo airportInfo = airportDB.find(airportCode);
			if(airportInfo != null)
				city_name = airportInfo.addr;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return city_name;
	}
}
