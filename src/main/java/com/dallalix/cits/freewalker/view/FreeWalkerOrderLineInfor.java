/*
 * Fills an order-summary panel for one walking-tour line: the constructor inflates
 * cits_freewalker_order_line into this layout and caches its text views, then setdata passes the
 * product, the two dates, the traveller counts and the order total to setview, which writes each
 * value into its view. The views are looked up once, so setdata can only be called after
 * construction, and may be called again to overwrite the shown values.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;

public class FreeWalkerOrderLineInfor extends LinearLayout {
	private Activity mContext;
	private TextView tv_line_name,tv_line_num,tv_line_day_num,tv_line_dep_date;
	private TextView tv_line_return_date,tv_line_adult_price,tv_line_children_price;
	private TextView tv_line_outing_number,tv_line_order_price;

	public FreeWalkerOrderLineInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cast to Activity to reach its layout inflater, so this view throws
		// ClassCastException if it is inflated with a context that is not an Activity.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_freewalker_order_line, this,
				true);
		initView();
	}
	
	private void initView() {
		tv_line_name = (TextView) findViewById(R.id.tv_line_name);
		tv_line_num = (TextView) findViewById(R.id.tv_line_num);
		tv_line_day_num = (TextView) findViewById(R.id.tv_line_day_num);
		tv_line_dep_date = (TextView) findViewById(R.id.tv_line_dep_date);
		tv_line_return_date = (TextView) findViewById(R.id.tv_line_return_date);
		tv_line_adult_price = (TextView) findViewById(R.id.tv_line_adult_price);
		tv_line_children_price = (TextView) findViewById(R.id.tv_line_children_price);
		tv_line_outing_number = (TextView) findViewById(R.id.tv_line_outing_number);
		tv_line_order_price = (TextView) findViewById(R.id.tv_line_order_price);
	}
	
	private void setview(FreeWalkerDetailInfo info,String check_in_date,String check_out_date,int adult_Number,int child_Number ,double order_Price){
		tv_line_name.setText(info.getProduct_name());
		tv_line_num.setText(info.getProduct_id());
		tv_line_day_num.setText(info.getTotal_jny_days()+"天");
		// The child price comes from the first date entry, while the adult price comes from the
		// product itself; getDateList() must hold at least one entry or get(0) throws.
		String childPrice = info.getDateList().get(0).getChild_base_price();
		String adultprice = info.getOnline_price();
		tv_line_adult_price.setText(adultprice);
		tv_line_children_price.setText(childPrice);
		// Each date is followed by full-width spaces and the weekday that
		// CommonUtil.getWeekdayXingqi computes from the same date string.
		tv_line_dep_date.setText(check_in_date+"　　　　"+CommonUtil.getWeekdayXingqi(check_in_date));
		tv_line_return_date.setText(check_out_date+"　　　　"+CommonUtil.getWeekdayXingqi(check_out_date));
		// For example, 2 adults and 1 child show as "2成人1儿童".
		tv_line_outing_number.setText(adult_Number+"成人"+child_Number+"儿童");
		// Concatenating a double gives Java's default text, e.g. 1280.0 becomes "1280.0", which is
		// then passed through StringUtil.removeLittleDot before display.
		String price = order_Price+"";
		price = StringUtil.removeLittleDot(price);
		tv_line_order_price.setText(price);
	}
	
	/**
	 * Only the adult and child counts are read from order_info; the total is passed in separately.
	 */
	public void setdata(FreeWalkerDetailInfo info,String check_in_date,String check_out_date,FreeWalkerOrderInfo order_info,double order_Price){
		setview(info, check_in_date, check_out_date, order_info.getAdultNum(), order_info.getChildNum(), order_Price);
		
	}

}
