/*
 * Shows the chosen check-in and check-out dates and the room list of one hotel, and reloads that
 * list from the server on request. setData supplies the detail info, the dates and a new adapter.
 * requestRoomList then posts a JSON query with its MD5 token through the OperationDispatcher, and
 * this view receives the outcome as the OperationListener. Request ids index requestTitleList and
 * requestUrlList, and the list's empty view switches between a progress bar, a tap-to-retry text
 * and a message text. setData must run before date clicks or results, because both read the fields
 * it sets.
 */
package com.dallalix.cits.hotel.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.adapter.HotelRoomPerDayInfoListAdapter;
import com.dallalix.cits.hotel.entity.HotelDetailInfo;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;
import com.dallalix.cits.hotel.handler.HotelDetailResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.ViewGroupHook;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 房间数量详情显示信息-入住日期，离开日期
 */
public class HotelPriceInfor extends ViewGroupHook implements View.OnClickListener,
		OperationListener {
	/**
	 * These hold the arguments of the latest requestRoomList call, so the retry text can send the
	 * same request again.
	 */
	String mHotel_id;
	String mCity_name;
	String mStart_date;
	String mEnd_date;
	private TextView txt_checkin_date;// 入住日期text
	private TextView txt_checkout_date;// 离店日期text
	private TextView txt_change_dates;// 时间view

	public static final int REQUEST_CODE_CHANGE_DATES = 16;// 请求code日历跳转常量
	public static final int REQUEST_CODE_CHANGE_DATES_START = 20;// 日历开始跳转请求code常量
	public static final int REQUEST_CODE_CHANGE_DATES_END = 21;// 日历结束跳转请求code常量

	private ListView listview_rooms;// 酒店房间数量列表
	private HotelDetailInfo mHotelDetailInfo;// 酒店详情信息对象
	private ArrayList<HotelRoomInfo> mRoomList;// 酒店房间数列表对象
	private HotelRoomPerDayInfoListAdapter hotelRoomPerDayInfoListAdapter;// 详情房间数量配置Adapter
	private FrameLayout mLoading;// 进度条布局
	private ProgressBar mProgressbar;// 进度条
	private TextView mNoData;// 重新加载提示view
	private TextView txt_no_data_list;// 无数据提示view

	/**
	 * A position in these lists is the request id that is passed to request and returned in the
	 * listener callbacks.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();// 请求title数据集合
	public ArrayList<String> requestUrlList = new ArrayList<String>();// 请求url数据集合
	public static final int REQUEST_ROOM_LIST = 0;// 详情房间列表数据请求code常量

	private String start_date;// 开始入住时间
	private String end_date;// 离店时间

	/**
	 * Set to true when a request is dispatched; the error and not-okay callbacks set it back to
	 * false.
	 */
	public boolean isRequesting = false;// 是否请求flag

	public HotelPriceInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_hotel_detail_priceinfor, this, true);
		// Fills the title and URL lists so that index REQUEST_ROOM_LIST is valid for later
		// requests.
		initRequestData();

		txt_checkin_date = (TextView) findViewById(R.id.txt_checkin_date);
		txt_checkin_date.setOnClickListener(this);
		txt_checkout_date = (TextView) findViewById(R.id.txt_checkout_date);
		txt_checkout_date.setOnClickListener(this);
		txt_change_dates = (TextView) findViewById(R.id.txt_change_dates);
		txt_change_dates.setOnClickListener(this);

		listview_rooms = (ListView) findViewById(R.id.listview_rooms);
		// Finds the empty-view children before showProgressbar runs, because that method uses
		// them.
		createEmptyView();
		// 设置空试图外观样式，默认为进度条进度样式
		showProgressbar();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// The retry text repeats the last request with the stored arguments.
		case R.id.txt_no_data:
			requestRoomList(mHotel_id, mCity_name, mStart_date, mEnd_date);
			LogUtil.V("HotelPriceInfor");
			break;
		case R.id.txt_checkin_date:
			turnForDate();
			break;
		case R.id.txt_checkout_date:
		case R.id.txt_change_dates:
			turnForDate();
			break;
		default:
			break;
		}
	}

	private void turnForDate() {

		// Both dates must have been set by setData or by the setters, since they are trimmed here.
		// A count of 0 is raised to 1 so the calendar gets at least one night.
		int countDay = CommonUtil.getDay(start_date.trim(), end_date.trim());
		if (countDay == 0) {
			countDay = 1;
		}

		// Every click path reaches this call with REQUEST_CODE_CHANGE_DATES_START as the request
		// code.
		ActivitySkipUtil.skipToCalendarForResult2(mContext, 0,
				start_date.trim(), countDay, REQUEST_CODE_CHANGE_DATES_START);
	}


	@Override
	public void onError(long id, Bundle extras, Exception e) {

		// The listener id is cast back to an int to look up the request title; only id 0 has an
		// entry.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		isRequesting = false;
		showNodata(mContext.getString(R.string.freewalker_info));
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {

		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		isRequesting = false;
		showNodata(mContext.getString(R.string.freewalker_info));
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The message is set first. With the empty view attached, the ListView shows it only while
		// the adapter stays empty, so a filled list hides it.
		showNodata(mContext.getString(R.string.freewalker_info));
		HotelDetailInfo detailInfo = (HotelDetailInfo) result.obj;

		if (detailInfo != null) {
			// The fetched rooms replace those in the stored info's first hotel entry, and the
			// adapter is then given that list. This needs setData to have run, because
			// mHotelDetailInfo and the adapter are read here.
			mHotelDetailInfo.getHotelVoArr().get(0)
					.setRoomList(detailInfo.getHotelVoArr().get(0).getRoomList());
			mRoomList = mHotelDetailInfo.getHotelVoArr().get(0).getRoomList();

			hotelRoomPerDayInfoListAdapter.setList(mRoomList);
			hotelRoomPerDayInfoListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {

		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		isRequesting = false;
		showNodata(mContext.getString(R.string.freewalker_info));
	}

	/**
	 * 请求酒店房间列表数据
	 * 
	 * @param hotel_id
	 *            酒店id
	 * @param city_name
	 *            城市名
	 * @param start_date
	 *            入住日期
	 * @param end_date
	 *            离店日期
	 */
	public void requestRoomList(String hotel_id,
			String city_name, String start_date, String end_date) {

		mHotel_id = hotel_id;
		mCity_name = city_name;
		mStart_date = start_date;
		mEnd_date = end_date;

		String json_cits_hotel_detail = JsonStringWriter
				.getHotelDetailRoomListJson(hotel_id, city_name, start_date,
						end_date);

		// The old rooms are cleared and the adapter is notified before sending. The list then
		// empties, and the empty view shows the progress bar that request turns on.
		if (mRoomList != null) {
			mRoomList.clear();
			if (hotelRoomPerDayInfoListAdapter != null) {
				hotelRoomPerDayInfoListAdapter.notifyDataSetChanged();
			}
		}

		LogUtil.V("酒店详情请求Json:" + json_cits_hotel_detail);
		// The token is the MD5 of this exact JSON text; both are sent as the token and cits form
		// parameters.
		String token_hotel_detail = MD5.getInstance().encryption(
				json_cits_hotel_detail);
		request(REQUEST_ROOM_LIST, requestUrlList.get(REQUEST_ROOM_LIST),
				token_hotel_detail, json_cits_hotel_detail,
				HotelDetailResponseHandler.class);
	}

	/**
	 * 初始化（页面切换的数据请求数据列表变量）
	 */
	public void initRequestData() {
		requestTitleList.add("酒店房间列表");
		String hotel_detail_rooms_url = mContext
				.getString(R.string.hotel_detail_rooms_url);
		requestUrlList.add(hotel_detail_rooms_url);
	}

	/**
	 * 请求网络数据
	 * 
	 * @param id
	 *            请求code
	 * @param url
	 *            请求地址
	 * @param token
	 *            请求数据密钥token
	 * @param json_cits
	 *            json格式的请求字符串
	 * @param handlerClass
	 *            解析数据用的handleclass
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {

		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);

		showProgressbar();

		// This view is passed as the listener, so onResult, onError or onNotOkay is called back
		// with the same id.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				HotelPriceInfor.this,
				OperationDispatcher.getInstance(mContext.getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(mContext.getApplication()).request(
				operation);
		isRequesting = true;
	}

	/**
	 * 对用于展示的空布局进行初始化，设置一些参数<br>
	 * 如果没有数据则显示的布局
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);

		// 自定义的加载样式
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(mContext
				.getApplicationContext()));

		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(HotelPriceInfor.this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		// The loading frame holds the progress bar and both texts; the show methods below choose
		// which of them it displays.
		listview_rooms.setEmptyView(mLoading);
	}

	/**
	 * 这部分代码主要针对空试图的展示效果,显示没有数据<br>
	 * 当网络请求出现异常或者没有请求到数据时显示此试图
	 */
	public void showNodata() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 这部分代码主要针对空试图的展示效果,显示进度条<br>
	 */
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 这部分代码主要针对空试图的展示效果,显示没有数据，使用默认的文字样式<br>
	 * 当网络请求出现异常或者没有请求到数据时显示此试图
	 */
	public void showNodataDefault() {
		// Shows the message text with whatever text it holds at that moment.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
	}

	/**
	 * 这部分代码主要针对空试图的展示效果,显示没有数据<br>
	 * 当网络请求出现异常或者没有请求到数据时显示此试图
	 * 
	 * @param promptcontent
	 *            没有数据（网络请求异常）时需要显示的提示内容
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

	/**
	 * 设置选中的入住日期
	 * 
	 * @param checkin_date
	 *            选中的入住日期
	 */
	public void setCheckInDate(String checkin_date) {
		start_date = checkin_date;
		// substring(5) drops the first five characters, so a string shaped like yyyy-MM-dd shows
		// as MM-dd. A string shorter than five characters throws.
		checkin_date = "入住" + checkin_date.substring(5, checkin_date.length());
		txt_checkin_date.setText(checkin_date);
	}

	/**
	 * 设置选中的离店日期
	 * 
	 * @param checkout_date
	 *            选中的离店日期
	 */
	public void setCheckoutDate(String checkout_date) {
		// The full date is kept for turnForDate before the shortened form is displayed.
		end_date = checkout_date;
		checkout_date = "离店"
				+ checkout_date
						.substring(5, checkout_date.length());
		txt_checkout_date.setText(checkout_date);
	}

	/**
	 * 对酒店详情基本信息view组件进行设置<br>
	 * 主要设置入住日期、离店日期、以及房间列表信息
	 * 
	 * @param detailInfo
	 *            酒店详情信息对象
	 * @param start_date
	 *            入住日期
	 * @param end_date
	 *            离店日期
	 */
	public void setData(HotelDetailInfo detailInfo, String start_date,
			String end_date) {
		mHotelDetailInfo = detailInfo;

		this.start_date = start_date;
		this.end_date = end_date;

		mRoomList = mHotelDetailInfo.getHotelVoArr().get(0).getRoomList();

		String checkin_date = "入住" + start_date.substring(5, start_date.length());
		String checkout_date = "离店" + end_date.substring(5, end_date.length());

		txt_checkin_date.setText(checkin_date);
		txt_checkout_date.setText(checkout_date);

		// A new adapter is created on each call and given the whole detail info as well as the
		// room list.
		hotelRoomPerDayInfoListAdapter = new HotelRoomPerDayInfoListAdapter(
				mContext);
		hotelRoomPerDayInfoListAdapter.setHotelDetailInfo(mHotelDetailInfo);
		listview_rooms.setAdapter(hotelRoomPerDayInfoListAdapter);

		mRoomList = mHotelDetailInfo.getHotelVoArr().get(0).getRoomList();
		hotelRoomPerDayInfoListAdapter.setList(mRoomList);
	}
}
