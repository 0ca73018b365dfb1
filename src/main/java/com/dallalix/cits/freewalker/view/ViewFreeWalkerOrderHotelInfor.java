/*
 * Builds one hotel row per destination and sums the rows' prices. Each row gets check-in and
 * check-out dates worked out from the trip start date and the days spent at earlier destinations.
 * setLowesHotelInfos and setHotelHotelPriceChangeCallBack must be called before setData, because
 * each row receives the lowest-price hotel at its index and the price listener. Rows are held in
 * hotelInforItems so calculatePrice and calculateLowestPrice can add up each row's total.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDestInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;

import java.util.ArrayList;

/**
 * 
 * @filename: ViewFreeWalkerOrderHotelInfor
 */
public class ViewFreeWalkerOrderHotelInfor extends LinearLayout {
	private ArrayList<FreeWalkerRecoHotelInfo> mHotelInfos;
	private Activity mContext;
	private LayoutInflater mInflater;
	private LinearLayout hotels_container;
	private LayoutParams hotel_layout_params;
	private ArrayList<FreeWalkerDestInfo> mDestList;
	private ArrayList<ViewFreeWalkerOrderHotelInforItem> hotelInforItems;
	private HotelPriceChangeCallBack mHotelHotelPriceChangeCallBack;
	private ArrayList<FreeWalkerRecoHotelInfo> mLowestHotelInfos;

	public ViewFreeWalkerOrderHotelInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_freewalker_order_hotel_choose, this, true);
		hotels_container = (LinearLayout) findViewById(R.id.hotels_container);
		hotel_layout_params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hotelInforItems = new ArrayList<ViewFreeWalkerOrderHotelInforItem>();
	}
	
	public void setLowesHotelInfos(ArrayList<FreeWalkerRecoHotelInfo> hotelInfos){
		this.mLowestHotelInfos = hotelInfos;
	}

	public void setHotelHotelPriceChangeCallBack(
			HotelPriceChangeCallBack hotelHotelPriceChangeCallBack) {
		mHotelHotelPriceChangeCallBack = hotelHotelPriceChangeCallBack;
	}

	/**
	 * 为每个酒店生成一个条目并填入入住、离店日期
	 * 
	 * @param hotelInfos
	 * @param start_date
	 * @param adult_num
	 * @param child_num
	 */
	public void setData(ArrayList<FreeWalkerRecoHotelInfo> hotelInfos,
			String start_date, int adult_num, int child_num,
			ArrayList<FreeWalkerDestInfo> destList, boolean needToCalPrice) {
		this.mDestList = destList;
		this.mHotelInfos = hotelInfos;
		// Each call discards the previous rows, so the shown rows and hotelInforItems match the
		// latest hotel list.
		hotels_container.removeAllViews();
		hotelInforItems.clear();
		if (mHotelInfos != null && mHotelInfos.size() > 0) {
			for (int i = 0; i < mHotelInfos.size(); i++) {
				int startDayNum = 0;
				FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo = mHotelInfos
						.get(i);
				// startDayNum is the day offset at which destination i ends, found by summing
				// jny_days over destinations 0..i. destList and the lowest-price list need at
				// least as many entries as there are hotels.
				for (int j = 0; j <= i; j++) {
					startDayNum += Integer.parseInt(mDestList.get(j)
							.getJny_days());
				}
				int stayDays = Integer.parseInt(mDestList.get(i).getJny_days());
				int endDayNum = startDayNum + stayDays;
				// Check-in is start_date plus the days of all earlier destinations, and check-out
				// adds this destination's days too; with jny_days [3, 2], hotel 1 gets offsets 3
				// and 5 from start_date.
				freeWalkerRecoHotelInfo.setCheck_in_date(CommonUtil.getDate(
						start_date, startDayNum - stayDays));
				freeWalkerRecoHotelInfo.setCheck_out_date(CommonUtil.getDate(
						start_date, startDayNum));
				ViewFreeWalkerOrderHotelInforItem hotelInforItem = new ViewFreeWalkerOrderHotelInforItem(
						mContext);
				hotelInforItem.setLowestHotelInfo(mLowestHotelInfos.get(i));
				hotelInforItem.setData(freeWalkerRecoHotelInfo,freeWalkerRecoHotelInfo.getCheck_in_date(),
						freeWalkerRecoHotelInfo.getCheck_out_date(),
						adult_num, child_num);
				hotelInforItem
						.setHotelHotelPriceChangeCallBack(mHotelHotelPriceChangeCallBack);
				hotels_container.addView(hotelInforItem, hotel_layout_params);
				hotelInforItems.add(hotelInforItem);
			}
			// needToCalPrice triggers one reprice after all rows exist, and only when at least one
			// hotel was given.
			if (needToCalPrice) {
				mHotelHotelPriceChangeCallBack.onNumChanged();
			}
		}

	}

	public ArrayList<FreeWalkerRecoHotelInfo> getData() {
		return mHotelInfos;
	}

	/**
	 * 各酒店入住费用之和
	 */
	public double calculatePrice() {
		double price = 0;
		// Sums over the rows built by the last setData; with no rows the result is 0.
		for (ViewFreeWalkerOrderHotelInforItem hotelInforItem : hotelInforItems) {
			price += hotelInforItem.calculatePrice();
		}
		LogUtil.V("计算价格-酒店入住费:" + price);
		return price;
	}
	
	/**
	 * 最低价
	 * @return
	 */
	public double calculateLowestPrice() {
		double price = 0;
		// Same summation as calculatePrice, but over each row's lowest-price total.
		for (ViewFreeWalkerOrderHotelInforItem hotelInforItem : hotelInforItems) {
			price += hotelInforItem.calculateLowestPrice();
		}
		LogUtil.V("计算价格-酒店入住费:" + price);
		return price;
	}

}
