/*
 * Order-page block that shows the chosen hotels. setdata sets the section title and attaches the
 * adapter made in the constructor. It then turns each recommended hotel entry into an order hotel
 * row and passes the new row list to the adapter. The constructor casts its context to an Activity
 * to inflate the layout, so only an Activity context works.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderHotelAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderHotelsInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderHotelInfor extends LinearLayout {
	
	private Activity mContext;
	private TextView tv_title;
	private FreeWalkerOrderHotelAdapter adapter;
	private ListViewShowAll list;
	
	public FreeWalkerOrderHotelInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_freewalker_order_value, this, true);
		inintview();
	}
	
	private void inintview() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		list = (ListViewShowAll) findViewById(R.id.lv_other_list);
		adapter = new FreeWalkerOrderHotelAdapter(mContext);
	}
	
	/**
	 * Builds a new row list on each call, in the same order as hotelInfos. An empty list leaves
	 * the adapter with no rows, and a null list throws NullPointerException at size().
	 */
	public void setdata(ArrayList<FreeWalkerRecoHotelInfo> hotelInfos) {
		ArrayList<FreeWalkerOrderHotelsInfo> hotel = new ArrayList<FreeWalkerOrderHotelsInfo>();
		tv_title.setText(mContext.getResources().getString(R.string.hotel_title));
		
		list.setAdapter(adapter);
		for (int i = 0; i < hotelInfos.size(); i++) {
			FreeWalkerOrderHotelsInfo info = new FreeWalkerOrderHotelsInfo();
			FreeWalkerRecoHotelInfo recoHotelInfo = hotelInfos.get(i);
			info.setHotelId(recoHotelInfo.getHotel_id());
			info.sethotel_name(recoHotelInfo.getHotel_name());
			info.sethotel_city(recoHotelInfo.getTo_city_name());
			// The extra-bed and room counts are stored as their decimal text; a room count of 2
			// becomes "2".
			info.setextra_bed_num(String.valueOf(recoHotelInfo.getAddBedNum()) );
			info.sethotel_rom_num(String.valueOf(recoHotelInfo.getRoomNum()));
			info.sethotel_rom_type(recoHotelInfo.getHouse_type());
			info.setImg_hotel_level(recoHotelInfo.getStar_level());
			info.setstay_in_time(recoHotelInfo.getCheck_in_date());
			info.setstay_out_time(recoHotelInfo.getCheck_out_date());
			// Each row copies ten fields from its source entry, and the star level feeds both the
			// level image and the level name.
			info.setHotel_level_name(recoHotelInfo.getStar_level_name());

			hotel.add(info);
		}
		adapter.setList(hotel);
	}
	
}
