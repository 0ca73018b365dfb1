/*
 * Shows a hotel's services, dining and entertainment in three text rows, which the constructor
 * inflates from a layout and looks up. setData reads the first hotel record of the detail info.
 * For each of that record's service, refectory and lie lists, it shows the name of the first
 * entry. An empty list or a null name shows the no-information placeholder instead, and passing
 * null to setData leaves the rows unchanged.
 */
package com.dallalix.cits.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelLieInfo;
import com.dallalix.cits.hotel.entity.HotelRefectoryInfo;
import com.dallalix.cits.hotel.entity.HotelRoomServiceInfo;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;

import java.util.ArrayList;

/**
 * 酒店服务设施
 */
public class HotelServiceFacility extends ViewGroupHook {
	private TextView txt_hotel_services;
	private TextView txt_hotel_meals;
	private TextView txt_hotel_entertainment;

	public HotelServiceFacility(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates the layout into this view itself (attach is true), so the findViewById lookups
		// below search the inflated children; mInflater comes from ViewGroupHook.
		mInflater.inflate(R.layout.cits_hotel_detail_service_facility, this,
				true);

		txt_hotel_services = (TextView) findViewById(R.id.txt_hotel_services);
		txt_hotel_meals = (TextView) findViewById(R.id.txt_hotel_meals);
		txt_hotel_entertainment = (TextView) findViewById(R.id.txt_hotel_entertainment);
	}

	public void setData(HotelDetailInfo detailInfo) {
		if (detailInfo != null) {
			// Each of the three lookups takes element 0 of getHotelVoArr(), so that array must be
			// non-null and non-empty. Only the first entry of each list is shown: services [Wi-Fi,
			// Parking] shows just Wi-Fi.
			ArrayList<HotelRoomServiceInfo> serviceList = detailInfo
					.getHotelVoArr().get(0).getServiceList();
			if (CommonUtil.isListEmpty(serviceList)) {
				txt_hotel_services.setText("暂无信息");
			} else {
				String hotel_services = serviceList.get(0).getName();
				// An entry whose name StringUtil.isNull rejects falls back to the placeholder, the
				// same as an empty list.
				if (!StringUtil.isNull(hotel_services)) {
					txt_hotel_services.setText(hotel_services);
				} else {
					txt_hotel_services.setText("暂无信息");
				}
			}

			ArrayList<HotelRefectoryInfo> refeList = detailInfo.getHotelVoArr()
					.get(0).getRefeList();
			if (CommonUtil.isListEmpty(refeList)) {
				txt_hotel_meals.setText("暂无信息");
			} else {
				String hotel_meals = refeList.get(0).getName();
				if (!StringUtil.isNull(hotel_meals)) {
					txt_hotel_meals.setText(hotel_meals);
				} else {
					txt_hotel_meals.setText("暂无信息");
				}
			}

			ArrayList<HotelLieInfo> lieList = detailInfo.getHotelVoArr().get(0)
					.getLieList();
			if (CommonUtil.isListEmpty(lieList)) {
				txt_hotel_entertainment.setText("暂无信息");
			} else {
				String hotel_entertainment = lieList.get(0).getName();
				if (!StringUtil.isNull(hotel_entertainment)) {
					txt_hotel_entertainment.setText(hotel_entertainment);
				} else {
					txt_hotel_entertainment.setText("暂无信息");
				}
			}
		}
	}
}
