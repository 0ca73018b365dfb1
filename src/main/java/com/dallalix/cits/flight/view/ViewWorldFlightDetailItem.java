/*
 * Shows one flight segment as a reusable row. The constructor inflates the item layout into this
 * LinearLayout, binds the annotated fields and creates the airline and airport DAOs. setData then
 * fills the logo and texts from a Segmentinfo: airline and airport codes become names or a logo
 * URL through those DAOs, and timestamps become time, date and weekday strings through CommonUtil.
 * Failed or unmatched lookups give empty strings, so the row still renders.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.AirLineDao;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.entity.BaseAirlinecInfo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.flight.entity.Segmentinfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

/**
 * @Description: 单个航程段组件，复用
 *
 */
public class ViewWorldFlightDetailItem extends LinearLayout {

	private Activity mContext;
	/**
	 * 航线图标
	 */
	@ViewInject(R.id.nv_airline_icon)
	private NetWorkImageView nv_airline_icon;
	/**
	 * 航线名字
	 */
	@ViewInject(R.id.txt_airline_name)
	private TextView txt_airline_name;
	
	@ViewInject(R.id.txt_real_airline)
	private TextView txt_real_airline;
	
	@ViewInject(R.id.txt_planttype)
	private TextView txt_planttype;
	
	@ViewInject(R.id.tv_start_time)
	private TextView tv_start_time;
	@ViewInject(R.id.tv_start_date)
	private TextView tv_start_date;
	
	@ViewInject(R.id.tv_start_airport)
	private TextView tv_start_airport;
	@ViewInject(R.id.tv_end_time)
	private TextView tv_end_time;
	@ViewInject(R.id.tv_end_date)
	private TextView tv_end_date;
	
	@ViewInject(R.id.tv_end_airport)
	private TextView tv_end_airport;
	
	@ViewInject(R.id.tv_cost_time)
	private TextView tv_cost_time;
	
	/**
	 * Hold the last text built by setData; airline_name is also compared with the operating
	 * carrier's name, so it must be set before that check.
	 */
	private String airline_name="";
	private String airline_name_true="";
	private String airport_start="";
	private String airport_end="";
	private String time_start="";
	private String date_start="";
	private String time_end="";
	private String cost_time="";
	/**
	 * 当前所在航段组
	 */
	private Segmentinfo mSegmentinfo;
	
	private AirLineDao airlineDB;
	private AirPortDao airportDB;
	/**
	 * 创建
	 * @param context
	 * @param attrs
	 */
	public ViewWorldFlightDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws ClassCastException if the view is inflated with a context that is not an
		// Activity.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_flight_ticket_world_detail_item, this, true);
		// Injection must follow inflation, because the annotated IDs exist only after the layout
		// has been added to this view.
		ViewUtils.inject(this);
		airlineDB = new AirLineDao(mContext);
		airportDB=new AirPortDao(mContext);
	}
	
	/**
	 * 设置单个航段段数据
	 * @param segmentinfo
	 */
	public void setData(Segmentinfo segmentinfo){
		// A null segment leaves every child view showing what it held before.
		if(segmentinfo!= null){
			this.mSegmentinfo = segmentinfo;
			String pic=getAirlinePic(segmentinfo.getAirlinec());
			nv_airline_icon.loadBitmap(pic,BitmapUtil.getDetailPicRandom());
			
			if(!StringUtil.isNull(segmentinfo.getAirlinec())){
				airline_name=getAirlineName(segmentinfo.getAirlinec());
				// Name, code and flight number are joined with no separator, so name "Sample Air",
				// code "SA" and number "101" show as "Sample AirSA101".
				txt_airline_name.setText(airline_name+segmentinfo.getAirlinec()+segmentinfo.getFlightno());
			}
			
			if(!StringUtil.isNull(segmentinfo.getTrueairlinec())){
				
				airline_name_true=getAirlineName(segmentinfo.getTrueairlinec());
				
				// The operating-carrier line shows only when that name resolves and differs from
				// the marketing airline's name; an unknown code or an equal name hides it.
				if(!StringUtil.isNull(airline_name_true)&&!airline_name_true.equals(airline_name)){
					txt_real_airline.setVisibility(View.VISIBLE);
					txt_real_airline.setText("(实际承运"+airline_name_true+segmentinfo.getTrueairlinec()+segmentinfo.getTrueflightno()+")");
				}else{
					txt_real_airline.setVisibility(View.GONE);
				}
			}else{
				txt_real_airline.setVisibility(View.GONE);
			}
			
			txt_planttype.setText("计划机型："+segmentinfo.getPlanetype());
			
			// Unknown airport codes display as an empty string, not as the code.
			airport_start=getAirportName(segmentinfo.getAirportfrom());
			airport_end=getAirportName(segmentinfo.getAirportto());
			
			tv_start_airport.setText(airport_start);
			tv_end_airport.setText(airport_end);
			
			time_start=CommonUtil.getMyTime(segmentinfo.getTimefrom());
			time_end=CommonUtil.getMyTime(segmentinfo.getTimeto());
			
			tv_start_time.setText(time_start);
			tv_end_time.setText(time_end);
			
			date_start=CommonUtil.getMyDate(segmentinfo.getTimefrom());
			time_end=CommonUtil.getMyDate(segmentinfo.getTimeto());
			tv_start_date.setText(date_start+CommonUtil.getWeek(segmentinfo.getTimefrom()));
			tv_end_date.setText(time_end+CommonUtil.getWeek(segmentinfo.getTimeto()));
			
			// The duration comes ready-made from the segment rather than from the two timestamps.
			cost_time=mSegmentinfo.getFlightTimeTxt();
			tv_cost_time.setText(cost_time);
		}
	}
	
	/**
	 * Returns an empty string when no row matches or the query throws DbException, which is only
	 * printed.
	 */
	private String getAirlineName(String airlinec){
		String airline_name="";
		try {
			BaseAirlinecInfo airlineInfo = airlineDB.find(airlinec);
			if (airlineInfo != null) {
				 airline_name=airlineInfo.airlinename;
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		return airline_name;
	}
	
	/**
	 * A separate query from getAirlineName, so setData reads the airline table once for the logo
	 * and again for each name.
	 */
	private String getAirlinePic(String airlinec){
		String airline_logo="";
		try {
			BaseAirlinecInfo airlineInfo = airlineDB.find(airlinec);
			if (airlineInfo != null) {
				airline_logo=airlineInfo.logourl;
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		return airline_logo;
	}
	
	
	private String getAirportName(String airport){
		String airport_name="";
		try {
			BaseAirportInfo airportInfo = airportDB.find(airport);
			if (airportInfo != null) {
				 airport_name=airportInfo.name;
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		return airport_name;
	}

}
