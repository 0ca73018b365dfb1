/*
 * Shows one row per promotion group, where each group is a list of MarketCouponVO whose first
 * entry carries the group name and the selection flag. getView draws the title, a radio button, a
 * tip that shows if any entry is not auto-executed, and one sub-row per entry that is not a coupon
 * (type "4") and not the "not participating" entry. Clicking a radio button marks that group as
 * the only selected one. It then resets the static totals in ActivityUserCoupon, rebuilds them
 * from the group's face values, stores the auto-executed sum in cxhdprice for Dzyhjadapter to
 * read, and reports it through refresh.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.activity.ActivityUserCoupon;
import com.dallalix.cits.domestictourism.callbacks.Couponrefresh;
import com.dallalix.cits.domestictourism.entity.MarketCouponVO;

import java.util.ArrayList;

/**
 * 促销活动适配器
 * */
public class Cxhdadapter extends BaseAdapter {
	
	public ArrayList<ArrayList<MarketCouponVO>> marketcouponvos;
	private LayoutInflater inflater;
	public Couponrefresh refresh;
	public Context context;
	/**
	 * Static, so it is shared by every instance; -1 means no group has been clicked. It is set to
	 * the clicked row's position.
	 */
	public static int checkposition = -1;
	
	/**
	 * Sum of the auto-executed face values of the last clicked group. Dzyhjadapter subtracts it
	 * from the total price to decide which coupons can be chosen.
	 */
	public static double cxhdprice = 0;
	
	/**
	 * 俩个list集合
	 * 使用索引获取
	 * */
	public Cxhdadapter(Context context, ArrayList<ArrayList<MarketCouponVO>> marketcouponvos, Couponrefresh refresh){
		this.marketcouponvos = marketcouponvos;
		this.refresh = refresh;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		// One row per group, not per MarketCouponVO.
		return marketcouponvos.size();
	}

	@Override
	public Object getItem(int position) {
		return marketcouponvos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		
		// The holder caches only the two containers; the views inside them are looked up again on
		// every bind.
		if(convertView == null){
			holder = new Viewholder();
			convertView = inflater.inflate(R.layout.cxhd_yh, null);
			holder.top = (LinearLayout) convertView.findViewById(R.id.top);
			holder.showinfo = (LinearLayout) convertView.findViewById(R.id.showinfo);
			convertView.setTag(holder);
		}else {
			holder = (Viewholder) convertView.getTag();
		}
		LinearLayout layout = (LinearLayout) holder.showinfo.findViewById(R.id.showinfo);
		TextView title = (TextView) holder.top.findViewById(R.id.title);
		// Every inner list must hold at least one entry, because element 0 supplies the group name
		// here and the flag below.
		title.setText(marketcouponvos.get(position).get(0).marketname);
		RadioButton box = (RadioButton) holder.top.findViewById(R.id.radiobutton);
		ArrayList<MarketCouponVO> marketCouponVOs = marketcouponvos.get(position);
		
		TextView factdescription = (TextView) convertView.findViewById(R.id.tipdescription);
		
		// The tip becomes visible at the first entry whose isautoexcute is "0" and the loop stops
		// there. If no entry matches, the last pass leaves it gone. For an empty group it keeps
		// whatever a recycled row had.
		for(int i=0; i<marketCouponVOs.size(); i++){
			MarketCouponVO marketCouponVO = marketCouponVOs.get(i);
			if (marketCouponVO.isautoexcute.equals("0")) {
				factdescription.setVisibility(View.VISIBLE);
				break;
			}else {
				factdescription.setVisibility(View.GONE);
			}
			
		}
		
		LinearLayout container = (LinearLayout) layout.findViewById(R.id.cxhd_container);
		// 必须清空列表，否则会重复显示
		container.removeAllViews();
		
		for(int i=0; i<marketCouponVOs.size(); i++){
			// Coupon entries are kept out of the promotion sub-rows; they are picked up separately
			// in the click handler.
			if( "4".equals( marketCouponVOs.get(i).activetype ) || "不参加促销活动".equals( marketCouponVOs.get(i).activetypename) ){
				// 抵用券则不显示
				continue;
			}
			View view = LayoutInflater.from(context).inflate(R.layout.item_cxhd, null);
			TextView textView = (TextView) view.findViewById(R.id.first);
			textView.setText(marketCouponVOs.get(i).simpledescription);
			// 描述可滚动，过长时不挡住优惠信息和选择按钮
			
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			textView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Stops the parent from intercepting the touch so the description can scroll
					// by itself. Returning false lets the TextView's own scrolling still run.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			
			TextView first_text = (TextView) view.findViewById(R.id.first_text);
			first_text.setText(marketCouponVOs.get(i).activetypename+"优惠");
			container.addView(view);
		}
		
		// An unflagged group is collapsed and unchecked. A flagged group is checked, and its
		// details are shown on every row except the last, whose visibility is left as it was.
		if(marketcouponvos.get(position).get(0).flag==0){
			layout.setVisibility(View.GONE);
			box.setChecked(false);
			
		}else{
			if(position!=getCount()-1){
				layout.setVisibility(View.VISIBLE);
			}
			box.setChecked(true);
			
		}
		
		box.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 重新计算优惠信息
				ActivityUserCoupon.youhui = ActivityUserCoupon.totalPrice;
				// Restarts the remaining amount at the full price and zeroes the three running
				// totals, so the loop below sums only this group's entries.
				ActivityUserCoupon.dyh = 0;
				ActivityUserCoupon.alreadyh = 0;
				ActivityUserCoupon.lastyouhui = 0;
				checkposition = position;
				// Only the first entry's activetype decides the flag: "7" or "9" sets showorhide
				// to true.
				if("7".equals(marketcouponvos.get(position).get(0).activetype) 
						|| "9".equals(marketcouponvos.get(position).get(0).activetype)){
					ActivityUserCoupon.showorhide = true;
				}else{
					ActivityUserCoupon.showorhide = false;
				}
				// Single selection: all flags are cleared before this one is set, and
				// notifyDataSetChanged redraws every radio button from the flags.
				for(int j=0;j<marketcouponvos.size();j++){
					marketcouponvos.get(j).get(0).flag=0;
				}
				marketcouponvos.get(position).get(0).flag = 1;
				Cxhdadapter.this.notifyDataSetChanged();
				// 取抵用现金金额  和   是否默认执行活动                         整体---促销活动信息--- 各个子活动信息
				String priceStr = "0";
				String dyhName = "";
				ArrayList<MarketCouponVO> cvos = marketcouponvos.get(position);
				Dzyhjadapter.checkposition = -1; // 该记录位置记录失效
				for (MarketCouponVO couponvo : cvos) {
					
					if("4".equals(couponvo.activetype)){ // 促销活动 包含抵用券信息，必须将抵用券信息找出，并保留名称说明
						dyhName = couponvo.detailname;
						ActivityUserCoupon.detailname = couponvo.detailname;// 旅游券名称说明
						ActivityUserCoupon.min = Double.parseDouble(couponvo.moneymin); // 最低金额
						// This changes the shared entry, so the coupon adds 0 to the sums below on
						// this click and on any later click. Double.parseDouble throws if moneymin
						// is null or not numeric.
						couponvo.facevalue = "0"; // 抵用券独立出来，对于促销活动则应不计在内，客户端自己计算清楚金额
						couponvo.simpledescription = "";
					}
					
					if("1".equals(couponvo.isautoexcute)){ // 自动执行的优惠计入已优惠金额
						// A null facevalue counts as "0". Example: auto entries "20" and "30" plus
						// a non-auto "10" give priceStr "50.0", alreadyh 50 and dyh 10.
						priceStr = (Double.parseDouble(priceStr) + Double.parseDouble( (couponvo.facevalue == null ? "0" : couponvo.facevalue) ))+"";
						ActivityUserCoupon.alreadyh += Double.parseDouble((couponvo.facevalue == null ? "0" : couponvo.facevalue));
					}else{ // 非自动执行的优惠计入待优惠金额
						ActivityUserCoupon.dyh += Double.parseDouble((couponvo.facevalue == null ? "0" : couponvo.facevalue));
					}
					// Set on every pass, so after the loop it holds the full auto-executed sum
					// (50.0 in the example above).
					cxhdprice = Double.parseDouble(priceStr);
				}
				// dyhName stays empty when the group has no type "4" entry.
				refresh.refresh(priceStr, ActivityUserCoupon.ACTIVITY_HD ,dyhName);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Holds the header row and the detail area so recycled rows skip inflating and searching them
	 * again.
	 */
	class Viewholder{
		public LinearLayout top;
		public LinearLayout showinfo;
	}
	

}
