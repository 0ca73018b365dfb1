/*
 * Fills a list with ViewFreeWalkerOrderHotelToChoose rows, one per recommended hotel. The
 * traveller counts, date range and price-change callback are kept through setters and given to the
 * row views. They should therefore be set before the list is shown.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerOrderHotelToChoose;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;

public class FreeWalkerOrderHotelInforChooseAdapter extends
		ArrayListAdapter<FreeWalkerRecoHotelInfo> {

	private int mAdult_num;
	private int mChild_num;

	private String mStart_date;
	private String mEnd_date;
	private HotelPriceChangeCallBack mCallback;
	

	public FreeWalkerOrderHotelInforChooseAdapter(Activity context) {
		super(context);
	}

	public void setNum(int adult_num, int child_num) {
		this.mAdult_num = adult_num;
		this.mChild_num = child_num;
	}

	public void setStartDate(String start_date, String end_date) {
		this.mStart_date = start_date;
		this.mEnd_date = end_date;
	}
	public void setcallback(HotelPriceChangeCallBack callback){
		this.mCallback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FreeWalkerRecoHotelInfo info = getItem(position);
		// A recycled row is reused unchanged; the callback is passed only when a row is created,
		// so a later setcallback reaches new rows only.
		ViewFreeWalkerOrderHotelToChoose view = (ViewFreeWalkerOrderHotelToChoose) convertView;
		if (view == null) {
			view = new ViewFreeWalkerOrderHotelToChoose(mContext,mCallback);
		}
		// Dates and counts are pushed on every bind, before setData, so reused rows get the
		// current values.
		view.setStartDate(mStart_date, mEnd_date);
		view.setNum(mAdult_num, mChild_num);
		view.setData(info);

		return view;
	}

}
