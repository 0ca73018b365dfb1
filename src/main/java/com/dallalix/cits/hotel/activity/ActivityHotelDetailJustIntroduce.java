/*
 * Loads and shows one hotel's details: onCreate reads the hotel ID, city ID and start and end
 * dates from the launching intent, binds three detail views, shows progress and sends one detail
 * request. requestHotelInfoDetail builds the JSON body from those four values, signs it with its
 * MD5 digest and sends it with HotelDetailResponseHandler as the parser. The parsed result comes
 * back in onResult, which fills all three views or shows a toast. A static reference to the live
 * screen lets finishSelf close it from other code.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.handler.HotelDetailResponseHandler;
import com.dallalix.cits.hotel.view.HotelBaseInfor;
import com.dallalix.cits.hotel.view.HotelIntroduction;
import com.dallalix.cits.hotel.view.HotelServiceFacility;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 *          酒店详情Activity
 */
public class ActivityHotelDetailJustIntroduce extends BaseDetailRequestActivity {

	/**
	 * Set in onCreate and cleared in onDestroy, so finishSelf can reach the screen currently
	 * showing.
	 */
	private static Activity instance;
	/**
	 * Serves both as the request id and as the index into requestUrlList, so it must equal the
	 * position where initRequestData adds the URL (first add, index 0).
	 */
	private final int REQUEST_HOTEL_DETAIL_ID = 0;
	private HotelBaseInfor baseInfor;
	private HotelIntroduction hotel_introduction;
	private HotelServiceFacility hotel_service_facility;

	private String mHotel_id;
	private String mCity_id;
	private String mStart_date;
	private String mEnd_date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before requestHotelInfoDetail, which reads requestUrlList at index 0.
		initRequestData();
		initRequest();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cits_hotel_detail_just_introduce);
		instance = this;

		// 获取:酒店ID、城市ID、开始日期、结束日期
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; a missing key yields null, which is passed on
		// into the request.
		mHotel_id = extras.getString("hotel_id");
		mCity_id = extras.getString("city_id");
		mStart_date = extras.getString("start_date");
		mEnd_date = extras.getString("end_date");

		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_detail));
		// Assigns a field declared in the base class.
		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);

		// 酒店基本信息
		baseInfor = (HotelBaseInfor) findViewById(R.id.hotel_base_infor);
		baseInfor.showPlaces(true);
		// 酒店介绍
		hotel_introduction = (HotelIntroduction) findViewById(R.id.hotel_introduction);
		// 酒店服务设施
		hotel_service_facility = (HotelServiceFacility) findViewById(R.id.hotel_service_facility);

		// Progress is shown before the request and hidden again in onResult.
		createProgress();
		showProgress(true);
		showProgressbar();
		requestHotelInfoDetail(mHotel_id, mCity_id, mStart_date, mEnd_date);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, so it is cleared only
		// when it still points to this one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 关闭自身
	 */
	public static void finishSelf() {
		// Does nothing when no screen is live or the current one is already closing.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Progress is hidden before the outcome is checked, so a failed load also clears it.
		showProgress(false);
		// A null parse result falls to the toast branch, and the views keep their previous
		// content.
		HotelDetailInfo detailInfo = (HotelDetailInfo) result.obj;
		if (detailInfo != null) {
			baseInfor.setData(detailInfo);
			hotel_introduction.setData(detailInfo);
			hotel_service_facility.setData(detailInfo);
		} else {
			LogUtil.showShortToast(this, "该线路不存在");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the no-data view resends the same request with the stored values.
		case R.id.txt_no_data:
			// 请求数据
			requestHotelInfoDetail(mHotel_id, mCity_id, mStart_date, mEnd_date);
			break;
		}
	}

	@Override
	public void initRequestData() {
		// The title and the URL are added in the same call, so they share an index.
		requestTitleList.add("酒店详情");
		String hotel_detail_url = getString(R.string.hotel_detail_url);
		requestUrlList.add(hotel_detail_url);
	}

	/**
	 * 请求酒店详情
	 * @param hotel_id	酒店ID
	 * @param city_id	城市ID
	 * @param start_date	开始日期
	 * @param end_date	结束日期
	 */
	private void requestHotelInfoDetail(String hotel_id, String city_id,
			String start_date, String end_date) {
		
		String json_cits_hotel_detail = JsonStringWriter.getHotelDetailJson(
				hotel_id, city_id, start_date, end_date);
		LogUtil.V("酒店详情请求Json:" + json_cits_hotel_detail);
		// The token is the MD5 of the exact JSON string sent, so the body must not change between
		// hashing and sending.
		String token_hotel_detail = MD5.getInstance().encryption(
				json_cits_hotel_detail);
		request(REQUEST_HOTEL_DETAIL_ID, requestUrlList.get(REQUEST_HOTEL_DETAIL_ID),
				token_hotel_detail, json_cits_hotel_detail,
				HotelDetailResponseHandler.class);
	}
}
