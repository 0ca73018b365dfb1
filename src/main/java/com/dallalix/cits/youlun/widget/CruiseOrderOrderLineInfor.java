/*
 * Read-only summary of a cruise booking: the route name and day count come from
 * RouteDetailResultBean, and the departure date, cabin, berth, traveler counts and prices come
 * from CruiseRouteDetailOrderInfo.cruisePrice. The layout is inflated once and its TextViews are
 * bound by id. setData fills them in a single pass and shows or hides the optional price rows.
 */
package com.dallalix.cits.youlun.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

public class CruiseOrderOrderLineInfor extends LinearLayout {

	private Activity mContext;
	
	/*航线名字*/
	private TextView tv_line_name;
	private TextView tv_line_num;
	/* 游轮天数 */
	private TextView tv_line_day_num;
	private TextView tv_line_return_date;
	/* 房间类型 */
	private TextView tv_room_type;
	private TextView tv_line_dead_date;
	/* 费用构成 */
	private TextView tv_line_order_price_f;
	/* 出游人数 */
	private TextView tv_line_outing_number;
	/* 订金 - 订单总价*/
	private TextView tv_line_order_price;
	
	private TextView tv_start_date;
	
	public CruiseOrderOrderLineInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The cast requires the widget to be created with an Activity context; any other Context
		// throws ClassCastException here.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.l_widget_cruise_order_line, this, true);
		
		inintview();
	}

	private void inintview() {
		tv_line_name = (TextView) findViewById(R.id.tv_line_name);
		tv_line_num = (TextView) findViewById(R.id.tv_line_num);
		tv_line_day_num = (TextView) findViewById(R.id.tv_line_day_num);
		tv_line_return_date = (TextView) findViewById(R.id.tv_line_return_date);
		tv_room_type = (TextView) findViewById(R.id.tv_room_type);
		tv_line_dead_date = (TextView) findViewById(R.id.tv_line_dead_date);
		tv_line_order_price_f = (TextView) findViewById(R.id.tv_line_order_price_f);
		tv_line_outing_number = (TextView) findViewById(R.id.tv_line_outing_number);
		tv_line_order_price = (TextView) findViewById(R.id.tv_line_order_price);
		
		// The start date field is bound to the view whose id is tv_line_dep_date, not to a
		// tv_start_date id.
		tv_start_date = (TextView) findViewById(R.id.tv_line_dep_date);
	}
	
	public void setData( CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo , RouteDetailResultBean mRouteDetailResultBean){
		
		// Both arguments, and their nested route info and cruisePrice objects, must be non-null,
		// because they are dereferenced without checks.
		tv_line_name.setText(mRouteDetailResultBean.cruiseDetialRouteInfoVO.route_name);
		
		tv_line_day_num.setText(mRouteDetailResultBean.cruiseDetialRouteInfoVO.jny_days + "天");
		
		tv_start_date.setText(mCruiseRouteDetailOrderInfo.cruisePrice.startdate);
		
		// Example: adultNum 2 and childNum 1 give the text "2成人1儿童".
		tv_line_outing_number.setText(mCruiseRouteDetailOrderInfo.adultNum + "成人" + mCruiseRouteDetailOrderInfo.childNum + "儿童");
		
		tv_room_type.setText(mCruiseRouteDetailOrderInfo.cruisePrice.cabininfo);
		tv_line_num.setText(mCruiseRouteDetailOrderInfo.cruisePrice.bunkinfo);
		// The return date is cleared rather than filled, so reuse never shows a stale value.
		tv_line_return_date.setText("");
		tv_line_dead_date.setText("￥" + mCruiseRouteDetailOrderInfo.cruisePrice.firstprice); 
		// The order price and the fee breakdown both show thirdprice, while the dead-date field
		// shows firstprice, all prefixed with ￥.
		tv_line_order_price.setText("￥" + mCruiseRouteDetailOrderInfo.cruisePrice.thirdprice);
		tv_line_order_price_f.setText("￥" + mCruiseRouteDetailOrderInfo.cruisePrice.thirdprice);
		// The third and fourth price rows are hidden when empty and shown otherwise,
		// so a reused widget follows the latest data.
		if(StringUtil.isNull(mCruiseRouteDetailOrderInfo.cruisePrice.thirdprice)){
			findViewById(R.id.ll_third_price).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_third_price).setVisibility(View.VISIBLE);
		}
		if(StringUtil.isNull(mCruiseRouteDetailOrderInfo.cruisePrice.fourprice)){
			findViewById(R.id.ll_four_price).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_four_price).setVisibility(View.VISIBLE);
		}
	}
}
