/*
 * Loads one hotel's details from the hotel id, city id and check-in and check-out dates given in
 * the Intent extras, then fills the operation bar, the basic-info view and the dates-and-rooms
 * view. onCreate builds the request JSON, signs it with its MD5 and sends it; onResult takes the
 * parsed HotelDetailInfo and either shows it or a no-data state that onClick can retry. The chosen
 * dates are kept in this activity's fields and copied into static CitsConstants fields for other
 * screens. A calendar result changes both copies and reloads only the room list. A static instance
 * lets finishSelf close the screen from elsewhere.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.handler.HotelDetailResponseHandler;
import com.dallalix.cits.hotel.view.HotelBaseInfor;
import com.dallalix.cits.hotel.view.HotelPriceInfor;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.widget.WidgetHotelDetailOperBar;

/**
 * 酒店详情Activity：基本信息、入住/离店日期与房间列表、收藏分享<br>
 * extras: hotel_id, city_id, start_date, end_date (yyyy-MM-dd), fromCollect
 */
public class ActivityHotelDetail extends BaseDetailRequestActivity implements
		BaseDetailOperBar.OnCollectRequestCallBack {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older screen being destroyed cannot clear a newer one.
	 */
	private static Activity instance;
	/**
	 * Serves both as the request id and as the index into requestUrlList, so it must equal the
	 * position at which initRequestData adds the detail URL (0, the first and only add here).
	 */
	private final int REQUEST_HOTEL_DETAIL_ID = 0;

	private WidgetHotelDetailOperBar widget_hotel_detail_operbar;// 底部操作栏
	private HotelBaseInfor baseInfor;// 酒店基本信息
	private HotelPriceInfor hotel_price_infor;// 日期与房间列表
	private ShareHandler handler;

	private String mHotel_id;
	private String mCity_id;
	private String mStart_date;
	private String mEnd_date;
	private boolean mFromCollect = false;// 是否从收藏进入
	/**
	 * Assigned only when a response carries a non-empty hotel list; it stays null until then, and
	 * onActivityResult ignores date changes while it is null.
	 */
	private HotelDetailInfo mHotelDetailInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before requestHotelInfoDetail, which reads requestUrlList at index
		// REQUEST_HOTEL_DETAIL_ID.
		initRequestData();
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cits_hotel_detail);
		instance = this;

		// 获取:酒店ID、城市ID、入住日期、离店日期
		Bundle extras = getIntent().getExtras();
		mHotel_id = extras.getString("hotel_id");
		mCity_id = extras.getString("city_id");
		mStart_date = extras.getString("start_date");
		mEnd_date = extras.getString("end_date");
		// Bundle.getBoolean gives false when the key is absent, so a launch without "fromCollect"
		// shows the hotel as not collected.
		mFromCollect = extras.getBoolean("fromCollect");
		// 预订界面从这里读取入住、离店日期
		CitsConstants.hoteldepadate = mStart_date;
		CitsConstants.hotelbackdate = mEnd_date;

		handler = new ShareHandler(this);
		widget_hotel_detail_operbar = (WidgetHotelDetailOperBar) findViewById(R.id.widget_hotel_detail_operbar);
		// Kept hidden until onResult has valid data to give it, and stays hidden if the request
		// fails.
		widget_hotel_detail_operbar.setVisibility(View.GONE);
		widget_hotel_detail_operbar.setOnCollectRequestCallBack(this);
		widget_hotel_detail_operbar.sethandler(handler);
		// Only the starting state; later changes arrive through onCollectRequestOver.
		widget_hotel_detail_operbar.setIsCollected(mFromCollect);

		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);
		// 酒店基本信息
		baseInfor = (HotelBaseInfor) findViewById(R.id.hotel_base_infor);
		// Passes false here, while ActivityHotelDetailDetail passes true for the same view type.
		baseInfor.showPlaces(false);
		// 日期与房间列表
		hotel_price_infor = (HotelPriceInfor) findViewById(R.id.hotel_price_infor);

		// The progress display shown here is ended by onResult, with showProgress(false) on
		// success or showNodata on failure.
		createProgress();
		showProgress(true);
		showProgressbar();
		requestHotelInfoDetail(mHotel_id, mCity_id, mStart_date, mEnd_date);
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
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// A null result.obj falls through to the no-data branch below.
		HotelDetailInfo detailInfo = (HotelDetailInfo) result.obj;
		// Accepts the response only when the hotel list is non-null and has at least one entry,
		// which lets onActivityResult read element 0 without a bounds check.
		if (detailInfo != null && detailInfo.getHotelVoArr() != null
				&& !detailInfo.getHotelVoArr().isEmpty()) {
			mHotelDetailInfo = detailInfo;
			widget_hotel_detail_operbar.setVisibility(View.VISIBLE);
			widget_hotel_detail_operbar.setData(mHotelDetailInfo);
			baseInfor.setData(mHotelDetailInfo);
			baseInfor.startScroll();
			hotel_price_infor.setData(mHotelDetailInfo, mStart_date, mEnd_date);
			showProgress(false);
		} else {
			// Shows the no-data view; a tap on txt_no_data sends the same request again from
			// onClick.
			showNodata();
			LogUtil.showShortToast(this, "该酒店不存在");
		}
	}

	@Override
	public void onCollectRequestOver(boolean isCollected) {
		widget_hotel_detail_operbar.setIsCollected(isCollected);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新请求
		case R.id.txt_no_data:
			// Retries with the current field values, which include any dates picked in the
			// calendar since onCreate.
			requestHotelInfoDetail(mHotel_id, mCity_id, mStart_date, mEnd_date);
			break;
		}
	}

	/**
	 * 日历返回 YEAR/MONTH/DAY(入住) 与 YEAR1/MONTH1/DAY1(离店)，换日期后重新请求房间列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to a successful result with the date-change request code, and only after the
		// detail has loaded, since the room request needs the first hotel's city name.
		if (resultCode == RESULT_OK
				&& requestCode == HotelPriceInfor.REQUEST_CODE_CHANGE_DATES_START
				&& mHotelDetailInfo != null) {
			// Rebuilds both dates as yyyy-MM-dd from the six extras; missing or non-numeric month
			// or day extras make formatDate throw.
			mStart_date = formatDate(data.getStringExtra("YEAR"),
					data.getStringExtra("MONTH"), data.getStringExtra("DAY"));
			mEnd_date = formatDate(data.getStringExtra("YEAR1"),
					data.getStringExtra("MONTH1"), data.getStringExtra("DAY1"));
			// Overwrites the shared static dates so that later readers see the new stay.
			CitsConstants.hoteldepadate = mStart_date;
			CitsConstants.hotelbackdate = mEnd_date;
			hotel_price_infor.setCheckInDate(mStart_date);
			hotel_price_infor.setCheckoutDate(mEnd_date);
			// Reloads only the room list; the city is taken from the first hotel entry's name
			// rather than from mCity_id.
			hotel_price_infor.requestRoomList(mHotel_id, mHotelDetailInfo
					.getHotelVoArr().get(0).getCityName(), mStart_date, mEnd_date);
		}
		// Runs for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 年月日拼成 yyyy-MM-dd
	 */
	private String formatDate(String year, String month, String day) {
		// Pads values below 10 after parsing, so "7" and "07" both become "07", while "12" is kept
		// as given; the year is passed through unchanged.
		month = Integer.parseInt(month) < 10 ? "0" + Integer.parseInt(month) : month;
		day = Integer.parseInt(day) < 10 ? "0" + Integer.parseInt(day) : day;
		return year + "-" + month + "-" + day;
	}

	@Override
	public void initRequestData() {
		// The title and the URL go in at index 0 of their lists, matching REQUEST_HOTEL_DETAIL_ID.
		requestTitleList.add("酒店详情");
		String hotel_detail_url = getString(R.string.hotel_detail_url);
		requestUrlList.add(hotel_detail_url);
	}

	/**
	 * 请求酒店详情
	 * @param hotel_id	酒店ID
	 * @param city_id	城市ID
	 * @param start_date	入住日期
	 * @param end_date	离店日期
	 */
	private void requestHotelInfoDetail(String hotel_id, String city_id,
			String start_date, String end_date) {
		// The token is the MD5 of this exact JSON string, so the body sent and the string hashed
		// must stay identical.
		String json_cits_hotel_detail = JsonStringWriter.getHotelDetailJson(
				hotel_id, city_id, start_date, end_date);
		LogUtil.V("酒店详情请求Json:" + json_cits_hotel_detail);
		String token_hotel_detail = MD5.getInstance().encryption(
				json_cits_hotel_detail);
		// Looks up the URL by the same id it sends, and names HotelDetailResponseHandler as the
		// class that handles the response.
		request(REQUEST_HOTEL_DETAIL_ID, requestUrlList.get(REQUEST_HOTEL_DETAIL_ID),
				token_hotel_detail, json_cits_hotel_detail,
				HotelDetailResponseHandler.class);
	}
}
