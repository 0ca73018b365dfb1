/*
 * Lists travel coupons with a radio button each, keeping the selection in each TravelCouponPojo's
 * flag. A click marks only that coupon, takes back the previous coupon's discount from the shared
 * totals in ActivityUserCoupon, and records the new face value capped at the remaining amount. It
 * then calls couponrefresh. A row is enabled when the total price minus Cxhdadapter.cxhdprice
 * falls within the coupon's moneymin and moneymax and useflg is "0". The last row is enabled
 * either way. Rows with neither face value nor name show only the codeno.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.activity.ActivityUserCoupon;
import com.dallalix.cits.domestictourism.callbacks.Couponrefresh;
import com.dallalix.cits.domestictourism.entity.TravelCouponPojo;

import java.util.ArrayList;

/**
 * 旅游券适配器
 * */
public class Dzyhjadapter extends BaseAdapter {
	
	public ArrayList<TravelCouponPojo> couponPojos ;
	public Context context;
	public Couponrefresh couponrefresh;
	/**
	 * Static and shared; Cxhdadapter sets it back to -1 whenever a promotion group is clicked.
	 */
	public static int checkposition = -1;
	
	/**
	 * 使用couponpojos作为适配器的数据源
	 * 自己记录每一项的选中的情况
	 * */
	public Dzyhjadapter(Context context, ArrayList<TravelCouponPojo> couponPojos, Couponrefresh couponrefresh){
		this.context = context;
		this.couponPojos = couponPojos;
		this.couponrefresh = couponrefresh;
	}
	
	@Override
	public int getCount() {
		return couponPojos.size();
	}

	@Override
	public Object getItem(int position) {
		return couponPojos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		if(convertView ==null){
			convertView =  ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dzyhj_yh, null);
			holder = new Viewholder();
			holder.top = (LinearLayout) convertView.findViewById(R.id.top);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}else {
			holder = (Viewholder) convertView.getTag();
		}
		RadioButton box =(RadioButton) holder.top.findViewById(R.id.radiobutton);
		// Any flag other than 0 counts as checked.
		if(couponPojos.get(position).flag==0){
			box.setChecked(false);
		}else{
			box.setChecked(true);
		}
		
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every flag before setting the clicked one, so at most one coupon is
				// selected.
				for(int i=0;i<couponPojos.size();i++){
					couponPojos.get(i).flag=0;
				}
				checkposition = position;
				couponPojos.get(position).flag=1;
				Dzyhjadapter.this.notifyDataSetChanged();
				// Undoes the previous coupon first, then caps the new one. Example: youhui 100 and
				// lastyouhui 30 make alreadyh drop by 30 and youhui become 130. A new face value
				// of 150 is then capped to lastyouhui 130.
				ActivityUserCoupon.alreadyh-=Double.valueOf(ActivityUserCoupon.lastyouhui);
				ActivityUserCoupon.youhui+=ActivityUserCoupon.lastyouhui;
				ActivityUserCoupon.lastyouhui = Double.parseDouble((couponPojos.get(position).facevalue == null ? "0" : couponPojos.get(position).facevalue));
				ActivityUserCoupon.lastyouhui = ActivityUserCoupon.lastyouhui > ActivityUserCoupon.youhui ? ActivityUserCoupon.youhui : ActivityUserCoupon.lastyouhui;
				// The coupon name is passed only when the remaining amount reaches the minimum
				// recorded by Cxhdadapter; otherwise null is passed.
				if(ActivityUserCoupon.youhui>=ActivityUserCoupon.min){
					couponrefresh.refresh(couponPojos.get(position).facevalue, ActivityUserCoupon.COUPONS, ActivityUserCoupon.detailname);
				}else{
					couponrefresh.refresh(couponPojos.get(position).facevalue, ActivityUserCoupon.COUPONS, null);
				}
				
			}
		});
		// 扣除促销优惠后的金额在券的使用范围内且券未使用时可选
		TravelCouponPojo travelCouponPojo = couponPojos.get(position);
		// Example: totalPrice 500 and cxhdprice 50 leave 450, so a coupon with moneymin 300,
		// moneymax 1000 and useflg "0" is enabled and given a white background.
		if((ActivityUserCoupon.totalPrice - Cxhdadapter.cxhdprice)<=travelCouponPojo.moneymax && (ActivityUserCoupon.totalPrice - Cxhdadapter.cxhdprice)>=travelCouponPojo.moneymin
				&& "0".equals(travelCouponPojo.useflg)){
			box.setEnabled(true);
			holder.top.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else {
			if(position == (couponPojos.size()-1) ){
				box.setEnabled(true);
			}else{
				box.setEnabled(false);
			}
		}
		
		// With both fields empty, the row becomes a placeholder: the value views are hidden and
		// the codeno is written into the label slot. The else branch writes the "编号:" label back
		// because a recycled row may hold a code there.
		if(TextUtils.isEmpty(travelCouponPojo.facevalue) && TextUtils.isEmpty(travelCouponPojo.detailname)){
			holder.top.findViewById(R.id.no).setVisibility(View.GONE);
			holder.top.findViewById(R.id.facevaluetag).setVisibility(View.INVISIBLE);
			holder.top.findViewById(R.id.facevalue).setVisibility(View.INVISIBLE);
			holder.top.findViewById(R.id.yuantag).setVisibility(View.INVISIBLE);
			holder.name.setVisibility(View.GONE);
			TextView notTag = (TextView) holder.top.findViewById(R.id.notag);
			notTag.setText(travelCouponPojo.codeno);
		}else{
			((TextView)holder.top.findViewById(R.id.notag)).setText("编号:");
			holder.top.findViewById(R.id.no).setVisibility(View.VISIBLE);
			holder.top.findViewById(R.id.facevaluetag).setVisibility(View.VISIBLE);
			holder.top.findViewById(R.id.facevalue).setVisibility(View.VISIBLE);
			holder.top.findViewById(R.id.yuantag).setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			TextView noTextView = (TextView) holder.top.findViewById(R.id.no);
			noTextView.setText(travelCouponPojo.codeno);
			TextView facevalueTextView = (TextView) holder.top.findViewById(R.id.facevalue);
			facevalueTextView.setText(travelCouponPojo.facevalue);
			// Builds one line with the name followed by the minimum and maximum amounts.
			String name = "名称:"+travelCouponPojo.detailname;
			name += "，最低使用金额: "+travelCouponPojo.moneymin+"-最高金额: "+travelCouponPojo.moneymax;
			holder.name.setText(name);
		}
		
		return convertView;
	}

	class Viewholder{
		public TextView name;
		public LinearLayout top;
	}
}
