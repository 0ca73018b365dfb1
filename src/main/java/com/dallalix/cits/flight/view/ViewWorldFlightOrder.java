/*
 * Shows one quotation as up to three segment rows, with a transfer line between each consecutive
 * pair. setData takes the segment list from a QuotationUnit and hands each segment to its own
 * ViewWorldFlightDetailItem. It hides the rows and transfer lines that the segment count does not
 * need. Each transfer text is built from the next segment's departure city and the gap between the
 * two flights. A direction label can be set or hidden, and touches on the view hide the soft
 * keyboard.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.Segmentinfo;
import com.dallalix.cits.util.CommonUtil;

import java.util.List;

/**
 * @Description: 单个itemView,内部复用单个段View
 */
public class ViewWorldFlightOrder extends LinearLayout {

	private Activity mContext;
	/**
	 * 航线段数集合
	 */
	public List<Segmentinfo> info_list;
	// 每个item里展示一段行程
	@ViewInject(R.id.view_first)
	private ViewWorldFlightDetailItem item1;
	@ViewInject(R.id.view_second)
	private ViewWorldFlightDetailItem item2;
	@ViewInject(R.id.view_three)
	private ViewWorldFlightDetailItem item3;
	
	//中转信息
	
	@ViewInject(R.id.txt_zz_info)
	private TextView txt_zz_info;
	/**
	 * City and layover for the stop between segments one and two; the fields ending in 1 cover the
	 * stop between segments two and three.
	 */
	private String stop_time="";
	private String stop_city_name="";
	
	@ViewInject(R.id.txt_zz_info1)
	private TextView txt_zz_info1;
	private String stop_time1="";
	private String stop_city_name1="";
	
	@ViewInject(R.id.txt_dir)
	private TextView txt_dir;
	
	/**
	 * 创建
	 * 
	 * @param context
	 * @param attrs
	 */
	public ViewWorldFlightOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept as an Activity because both the inflater and hideSoftKeyboard use it.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_flight_ticket_world_order_item2, this, true);
		ViewUtils.inject(this);
	}

	/**
	 * 
	 * @param quotationUnit --段信息组
	 * 
	 * 
	 */
	public void setData(QuotationUnit quotationUnit) {
		// quotationUnit must not be null; a null list, an empty list or more than three segments
		// leave every child view unchanged.
		info_list = quotationUnit.getSegmentinfo();
		if (info_list != null) {
			// Segment views and transfer lines that the unit does not use are hidden here.
			if (info_list.size() == 1) {
				item2.setVisibility(View.GONE);
				txt_zz_info.setVisibility(View.GONE);
				item3.setVisibility(View.GONE);
				txt_zz_info1.setVisibility(View.GONE);
				item1.setData(info_list.get(0));
			} else if (info_list.size() == 2) {
				item3.setVisibility(View.GONE);
				txt_zz_info1.setVisibility(View.GONE);
				txt_zz_info.setVisibility(View.VISIBLE);
				item2.setVisibility(View.VISIBLE);
				item1.setData(info_list.get(0));
				item2.setData(info_list.get(1));
				
				stop_city_name =info_list.get(1).getDepartureCityName();
				// The layover comes from the second segment's departure and the first segment's
				// arrival.
				stop_time=CommonUtil.getHourFromDate(info_list.get(1).getTimefrom(),info_list.get(0).getTimeto());
				txt_zz_info.setText("中转："+stop_city_name+"   停留：约"+stop_time);
			} else if (info_list.size() == 3) {
				txt_zz_info1.setVisibility(View.VISIBLE);
				txt_zz_info.setVisibility(View.VISIBLE);
				item3.setVisibility(View.VISIBLE);
				item2.setVisibility(View.VISIBLE);
				item1.setData(info_list.get(0));
				item2.setData(info_list.get(1));
				item3.setData(info_list.get(2));
				
				stop_city_name =info_list.get(1).getDepartureCityName();
				stop_time=CommonUtil.getHourFromDate(info_list.get(1).getTimefrom(),info_list.get(0).getTimeto());
				txt_zz_info.setText("中转："+stop_city_name+"   停留：约"+stop_time);
				
				stop_city_name1 =info_list.get(2).getDepartureCityName();
				stop_time1=CommonUtil.getHourFromDate(info_list.get(2).getTimefrom(),info_list.get(1).getTimeto());
				txt_zz_info1.setText("中转："+stop_city_name1+"   停留：约"+stop_time1);
			}
		}
	}

	public void setTextDirName(String name){
		// This sets only the text; it does not make the label visible again after
		// setTextDirNameGone.
		this.txt_dir.setText(name);
	}
	
	/**
	 * 隐藏
	 */
	public void setTextDirNameGone(){
		txt_dir.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The keyboard hides at the start of a gesture, and returning the superclass result
			// keeps the default touch handling.
			CommonUtil.hideSoftKeyboard(mContext);
			break;
		}		
		return super.onTouchEvent(event);
	}
}
