/*
 * A read-only view showing one flight's route, departure and arrival times, date with weekday,
 * cabin, and price breakdown. The constructor inflates the layout and caches its text views.
 * setData and setPrices then fill separate parts independently, in either order.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.FlightTicketInfo;
import com.dallalix.cits.flight.entity.FlightTicketPricesInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;

public class ViewFlightTicketInfor extends LinearLayout {
	private TextView tv_start_address;
	private TextView tv_end_address;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_start_date;
	private Activity mContext;
	private TextView tv_bunk_type;
	private TextView tv_price;
    private TextView tv_jian;
    private TextView tv_you;

	public ViewFlightTicketInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the host context to be an Activity.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_flight_ticket_infor, this, true);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_jian = (TextView) findViewById(R.id.tv_jian);
		tv_you = (TextView) findViewById(R.id.tv_you);
		tv_bunk_type = (TextView) findViewById(R.id.tv_bunk_type);
		tv_price = (TextView) findViewById(R.id.tv_price);
	}
	
	/**
	 * Fare and taxes are shown with a yen prefix, so a bunk price of 980 displays as "机票价￥980".
	 */
	public void setPrices(FlightTicketPricesInfo priceInfo){
		String coach_price = "￥" + priceInfo.getBunk_price();
		tv_price.setText("机票价" + coach_price);
		tv_jian.setText("机建 ￥"+priceInfo.getAdultPortTax());
		tv_you.setText("燃油 ￥"+priceInfo.getAdultFuelTax());
	}

	public void setData(FlightTicketInfo info) {
		String bunk=info.getBunk_name();
		// Drops everything up to the first "折", so "8.5折经济舱" shows as "经济舱"; the bunk name must be
		// non-null.
		if(bunk.contains("折")){
			bunk=bunk.substring(bunk.indexOf("折") + 1);
		}
		tv_bunk_type.setText(bunk);
		tv_start_address.setText(info.getDepaCityName());
		tv_end_address.setText(info.getDesCityName());
		tv_start_time.setText(CommonUtil.formatTime(info.getDepTime()));
		tv_end_time.setText(CommonUtil.formatTime(info.getArriTime()));
		LogUtil.V("info.getDepadate():"+info.getDepadate());
		// Shows the raw departure date followed by the weekday text CommonUtil.getWeekdayXingqi
		// returns for it.
		tv_start_date.setText(info.getDepadate() + " " + CommonUtil.getWeekdayXingqi(info.getDepadate()));
	}

}
