/*
 * Shows the fuller description of a hotel from a HotelDetailInfo passed in the "hotelDetailInfo"
 * extra, with no request of its own. The same object goes to three views: basic info with
 * surrounding places shown, the introduction and the service facilities. A static instance, set in
 * onCreate and cleared on destroy, lets finishSelf close the screen from elsewhere.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.view.HotelBaseInfor;
import com.dallalix.cits.hotel.view.HotelIntroduction;
import com.dallalix.cits.hotel.view.HotelServiceFacility;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 酒店详情的详细介绍：基本信息(含周边)、酒店介绍、服务设施<br>
 * extras: hotelDetailInfo (HotelDetailInfo)
 */
public class ActivityHotelDetailDetail extends Activity {

	/**
	 * Cleared in onDestroy only while it still refers to this object, so an older screen being
	 * destroyed leaves a newer one reachable.
	 */
	private static Activity instance;
	private HotelBaseInfor baseInfor;
	private HotelIntroduction hotel_introduction;
	private HotelServiceFacility hotel_service_facility;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cits_hotel_detail_detail);
		instance = this;

		// Not checked for null; the value is handed as is to all three views below.
		HotelDetailInfo detailInfo = (HotelDetailInfo) getIntent()
				.getSerializableExtra("hotelDetailInfo");

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_detail));

		// 酒店基本信息，显示周边
		baseInfor = (HotelBaseInfor) findViewById(R.id.hotel_base_infor);
		// Passes true, unlike the main detail screen, which passes false for the same view type.
		baseInfor.showPlaces(true);
		// 酒店介绍
		hotel_introduction = (HotelIntroduction) findViewById(R.id.hotel_introduction);
		// 酒店服务设施
		hotel_service_facility = (HotelServiceFacility) findViewById(R.id.hotel_service_facility);

		baseInfor.setData(detailInfo);
		hotel_introduction.setData(detailInfo);
		hotel_service_facility.setData(detailInfo);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 关闭自身
	 */
	public static void finishSelf() {
		// Does nothing when no screen is open or it is already finishing, so repeated calls are
		// harmless.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}
}
