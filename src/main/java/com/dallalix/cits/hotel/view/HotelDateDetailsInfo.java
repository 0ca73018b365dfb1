/*
 * Shows a hotel's per-day room details as a fully expanded list, fed through a single adapter
 * created at construction.
 */
package com.dallalix.cits.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.adapter.HotelDateDetailAdapter;
import com.dallalix.cits.hotel.entity.HotelRoomPerDayInfo;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class HotelDateDetailsInfo extends LinearLayout {
	private Activity mContext;
	private ListViewShowAll lv_date_dateil;
	private HotelDateDetailAdapter adapter;

	public HotelDateDetailsInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, because its layout inflater is used to inflate the
		// layout into this view.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_hotel_date_detail,
				this, true);
		inintview();

	}

	private void inintview() {
		lv_date_dateil = (ListViewShowAll) findViewById(R.id.lv_date_dateil);
		adapter = new HotelDateDetailAdapter(mContext);
	}
	
	private void setview(ArrayList<HotelRoomPerDayInfo> list) {
		// The adapter is attached again on every call before it receives the new list. The list
		// must be non-null, since its size is logged.
		lv_date_dateil.setAdapter(adapter);
		adapter.setList(list);
		LogUtil.V("list"+list.size());
	}

	/**
	 * 设置每日房间信息列表
	 * 
	 * @param roomLs
	 *            每日房间信息列表
	 */
	public void setData(ArrayList<HotelRoomPerDayInfo> roomLs) {
		setview(roomLs);
	}
	/**
	 * Refreshes the list after the caller changes data that was already passed to setData.
	 */
	public void notifyadapter(){
		adapter.notifyDataSetChanged();
	}
}
