/*
 * Displays a summary of a hotel order before it is submitted. The constructor inflates the layout
 * into this view and looks up every text field once, and setData then copies the HotelOrderInfo
 * values into them. The add-bed and breakfast rows show count/unit-price pairs, with 0 standing in
 * for a missing count or, when the count is missing, a missing price. An empty personal
 * requirement shows a none placeholder.
 */
package com.dallalix.cits.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelOrderInfo;
import com.dallalix.cits.util.StringUtil;

/**
 * 提交订单详情
 */
public class ViewOrderConfirmInfor extends LinearLayout {
	private TextView txt_hotel_name;
	private TextView txt_hotel_address;
	private TextView tv_stay_in_time;
	private TextView txt_stay_out_time;
	private TextView txt_man_number;
	private TextView txt_guest_list;
	private TextView txt_personal_require;
	private TextView txt_home_type;
	private TextView txt_each_unit_price;
	private TextView txt_bed_unit_price;
	private TextView txt_breakfast_unit_price;
	private TextView txt_breakfast_total;
	private TextView txt_rate_total;
	private Activity mContext;
	public ViewOrderConfirmInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Requires an Activity context, because its layout inflater is used to inflate the layout
		// into this view.
		mContext = (Activity)context;
        mContext.getLayoutInflater().inflate(R.layout.cits_order_confirm_infor, this,true);
        
        // Must run after inflation so that the lookups find the inflated child views.
        inintview();
        
	}
	
	private void inintview() {
		txt_hotel_name = (TextView)findViewById(R.id.txt_hotel_name);
		txt_hotel_address = (TextView)findViewById(R.id.txt_hotel_address);
		tv_stay_in_time = (TextView)findViewById(R.id.tv_stay_in_time);
		txt_stay_out_time = (TextView)findViewById(R.id.txt_stay_out_time);
		txt_man_number = (TextView)findViewById(R.id.txt_man_number);
		txt_guest_list = (TextView)findViewById(R.id.txt_guest_list);
		txt_personal_require = (TextView)findViewById(R.id.txt_personal_require);
		txt_home_type = (TextView)findViewById(R.id.txt_home_type);
		txt_each_unit_price = (TextView)findViewById(R.id.txt_each_unit_price);
		txt_bed_unit_price = (TextView)findViewById(R.id.txt_bed_unit_price);
		txt_breakfast_unit_price = (TextView)findViewById(R.id.txt_breakfast_unit_price);
		txt_breakfast_total = (TextView)findViewById(R.id.txt_breakfast_total);
		txt_rate_total = (TextView)findViewById(R.id.txt_rate_total);
	}

	private void setview(HotelOrderInfo order) {
		txt_hotel_name.setText(order.getHotel_name());
		txt_hotel_address.setText(order.getAddress());
		tv_stay_in_time.setText(order.getStart_date());
		txt_stay_out_time.setText(order.getEnd_date());
		txt_man_number.setText(order.getAdult_num());
		txt_guest_list.setText(order.getGuest_list());
		// A null or empty personal requirement shows the none placeholder instead of a blank row.
		if (StringUtil.isNull(order.getPerson_req())) {
			txt_personal_require.setText("无");
		}else {
			txt_personal_require.setText(order.getPerson_req());
		}
		
		txt_home_type.setText(order.getRom_type());//房型
		// Shown as room count/average daily price: 2 rooms at 300 shows 2/300.
		txt_each_unit_price.setText(order.getRoom_num()+"/"+order.getSale_avg_price());//房间数量/每日房费
		//加床
		String add_bede_price = order.getAdd_bed_unit_price();
		// The count decides the branch. With no count, the count shows as 0 and a missing price
		// also shows as 0, so a price of 50 gives 0/50. With a count, the price is appended as
		// returned, so a count of 2 and a price of 50 give 2/50.
		if (StringUtil.isNull(order.getAdd_bed_num())) {
			if (StringUtil.isNull(add_bede_price)) {
				txt_bed_unit_price.setText("0"+"/"+"0");
			}else {
				txt_bed_unit_price.setText("0"+"/"+add_bede_price);
			}
		}else {
			txt_bed_unit_price.setText(order.getAdd_bed_num()+"/"+add_bede_price);
		}
		//早餐
		String breakfast_price = order.getBreakfas_unit_price();
		// Uses the same count/price rule as the add-bed row, applied to the breakfast count and
		// unit price.
		if (StringUtil.isNull(order.getBreakfast_num())) {
			if (StringUtil.isNull(breakfast_price)) {
				txt_breakfast_unit_price.setText("0"+"/"+"0");
			}else {
				txt_breakfast_unit_price.setText("0"+"/"+breakfast_price);
			}
		}else {
			txt_breakfast_unit_price.setText(order.getBreakfast_num()+"/"+breakfast_price);
		}
		
		
		txt_breakfast_total.setText(order.getMeals_total());//早餐总费
		
		txt_rate_total.setText(order.getRoom_total());//房费总费
	}
	
	/**
	 * Delegates to setview; order must not be null, because every getter is called on it directly.
	 */
	public void setData(HotelOrderInfo order) {
		setview(order);
	}

}
