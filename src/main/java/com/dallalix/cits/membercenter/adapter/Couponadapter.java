/*
 * Binds coupons held by the MyBaseAdapter superclass to rows that show face value, validity dates,
 * usage scope, code and a status. The useflg field picks the status look. "2" and "3" show the
 * right-hand marker, hide the threshold label and tint the row with tran_red, and "3" also gives
 * the marker the yougq drawable. "1" shows the minimum-spend label on a transparent row. Views are
 * inflated once and cached in a Viewholder tag.
 */
package com.dallalix.cits.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.membercenter.entity.CouponVo;

public class Couponadapter extends MyBaseAdapter<CouponVo>{
	/**
	 * Kept for the layout inflater and for color and drawable lookups in getView.
	 */
	public Context context ;
public Couponadapter(Context context) {
	super(context);
	this.context = context ;
}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder ;
		if (convertView == null) {
			viewholder = new Viewholder() ;
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
			convertView = inflater.inflate(R.layout.cits_item_coupon, null) ;
			viewholder.money = (TextView) convertView.findViewById(R.id.money) ;
			viewholder.starttime = (TextView) convertView.findViewById(R.id.starttime) ;
			viewholder.endtime = (TextView) convertView.findViewById(R.id.endtime) ;
			viewholder.userange = (TextView) convertView.findViewById(R.id.userange) ;
			viewholder.youhuino = (TextView) convertView.findViewById(R.id.youhuino) ;
			viewholder.image = (TextView) convertView.findViewById(R.id.image) ;
			viewholder.right = (TextView) convertView.findViewById(R.id.right) ;
			convertView.setTag(viewholder) ;
		}else {
			viewholder = (Viewholder) convertView.getTag() ;
		}
		// The typed item comes from the superclass, so no cast is needed here.
		CouponVo couponVo = getItem(position) ;
		// The face value is prefixed with "￥", so a value of 50 displays as "￥50".
		viewholder.money.setText("￥"+couponVo.face_value);
		viewholder.starttime.setText(couponVo.use_start_date);
		viewholder.endtime.setText(couponVo.use_end_date);
		viewholder.userange.setText(couponVo.detail_name);
		viewholder.youhuino.setText(couponVo.code_no);
		// Only "1", "2" and "3" change the views; any other useflg leaves visibility and
		// background as the recycled row last had them.
		if ("2".equals(couponVo.useflg)) {//2表示已经用了
			viewholder.right.setVisibility(View.VISIBLE);
			viewholder.image.setVisibility(View.GONE);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.tran_red));
		}else if ("3".equals(couponVo.useflg)) {//3表示已过期
			viewholder.right.setVisibility(View.VISIBLE);
			viewholder.image.setVisibility(View.GONE);
			viewholder.right.setBackground(context.getResources().getDrawable(R.drawable.yougq));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.tran_red));
		}else if ("1".equals(couponVo.useflg)) {
			// Builds the threshold text, for example moneymin 200 gives "满200可用".
			viewholder.image.setText("满"+couponVo.moneymin+"可用");
			viewholder.image.setVisibility(View.VISIBLE);
			viewholder.right.setVisibility(View.GONE);
			convertView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}

		return convertView;
	}
	class Viewholder{
		public TextView money,starttime,endtime,userange,youhuino,image,right ;
	}

}
