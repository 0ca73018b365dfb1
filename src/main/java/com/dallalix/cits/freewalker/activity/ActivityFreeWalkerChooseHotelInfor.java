/*
 * Lets the user pick one hotel per departure city for a free-travel order and sends the picks back
 * to the calling activity. onCreate reads from the intent the product, the start date, the
 * traveler counts, the hotels already on the order, the lowest-price hotel per city and a shared
 * price-detail object, then posts one hotel-list request. onResult groups the returned hotels by
 * departure city and builds one item view per city that also has an order hotel, storing each view
 * in hotelInfoViewMap. Totals are recomputed into mPriceDetailInfo after each rebuild and each
 * count change reported through onNumChanged, and the confirm button returns the selected hotel of
 * every view.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.entity.FreeWalkerPriceDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailHotelInforResponseHandler;
import com.dallalix.cits.freewalker.view.ViewFreeWalkerChooseHotelInforItem;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 自由行订单预览页面的酒店信息选择页面
 * 
 * 
 */
public class ActivityFreeWalkerChooseHotelInfor extends Activity implements
		OperationListener, View.OnClickListener, HotelPriceChangeCallBack {

	private ScrollView scroll_hotel_container;// 容纳自由行订单预览页面下添加酒店信息的ScrollView
	/**
	 * Receives one item view per departure city, added in onResult.
	 */
	private LinearLayout hotel_reco_container;
	private FrameLayout mLoading;// 任何请求自由行订单预览的关于酒店信息的view的初始化Loading对话框
	private ProgressBar mProgressbar;
	/**
	 * Retry text inside the loading frame; clicking it sends the hotel request again.
	 */
	private TextView mNoData;
	private TextView txt_pay;

	private LinearLayout.LayoutParams hotel_layout_params;

	private TextView txt_no_data_list;

	/**
	 * Serves as the operation id and as the index into requestTitleList and requestUrlList, so
	 * initRequestData must put the hotel entries at position 0.
	 */
	private final int REQUEST_HOTEL_INFOR_ID = 0;
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();

	/**
	 * Also feeds the id, room and extra-bed lists built in onCreate and supplies the route and
	 * dates shown by each city view.
	 */
	ArrayList<FreeWalkerRecoHotelInfo> hotelInfosFromOrder;// 来自订单页面的hotelInfo
	ArrayList<FreeWalkerRecoHotelInfo> hotelInfoLowest;// 每个城市最低价

	/**
	 * Parallel lists filled in onCreate, so entry i of each comes from entry i of
	 * hotelInfosFromOrder; every city view receives the same lists.
	 */
	private ArrayList<String> mHotelIds;
	private ArrayList<Integer> mHotelRoomNums;// 每个目的地所需房间数目
	private ArrayList<Integer> mHotelAddBeds;// 每个目的地所需额外床数量

	private String mProduct_id;
	private String mStart_date;
	private int adult_num;// 成人数量
	private int child_num;// 儿童数量

	private TextView txt_totalprice;// 总价格
	private LinearLayout ll_top;

	/**
	 * Updated in place by calculateHotelPrice and shown by the price popup.
	 */
	private FreeWalkerPriceDetailInfo mPriceDetailInfo;// 价格实体类，用于保存点击后详情类

	// 存储来自同一个城市的酒店集合
	private HashMap<String, ArrayList<FreeWalkerRecoHotelInfo>> hotelInfosHashMap = null;

	private ArrayList<FreeWalkerRecoHotelInfo> hotelInfos;
	/**
	 * Keyed by departure city; null until the first non-empty result arrives.
	 */
	private HashMap<String, ViewFreeWalkerChooseHotelInforItem> hotelInfoViewMap = null;

	/**
	 * Holds the boolean that CommonUtil.getPopupWindow returns each time it is called.
	 */
	private boolean POPISSHOW = false;// 判断详情框是否显示

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_order_choose_hotelinfor);

		// Must run before requestHotelInfor, which reads the URL from requestUrlList by request
		// id.
		initRequestData();
		Bundle bundle = getIntent().getExtras();

		mProduct_id = bundle.getString("product_id");
		mStart_date = bundle.getString("start_date");
		adult_num = bundle.getInt("adult_num");
		child_num = bundle.getInt("child_num");

		hotelInfosFromOrder = (ArrayList<FreeWalkerRecoHotelInfo>) bundle
				.getSerializable("hotelInfos");

		// 关于价格
		hotelInfoLowest = (ArrayList<FreeWalkerRecoHotelInfo>) bundle
				.getSerializable("hotelInfoLowest");

		mPriceDetailInfo = (FreeWalkerPriceDetailInfo) bundle
				.getSerializable("priceDetailInfo");

		// 设置标题
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.choose_hotel));

		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);

		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);

		scroll_hotel_container = (ScrollView) findViewById(R.id.scroll_hotel_container);

		hotel_reco_container = (LinearLayout) findViewById(R.id.traffic_reco_container);

		ll_top = (LinearLayout) findViewById(R.id.ll_top);

		txt_totalprice = (TextView) findViewById(R.id.txt_totalprice);
		txt_totalprice.setOnClickListener(this);

		txt_pay = (TextView) findViewById(R.id.txt_pay);
		txt_pay.setText("确定");
		txt_pay.setOnClickListener(this);

		hotel_layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		mHotelIds = new ArrayList<String>();
		mHotelRoomNums = new ArrayList<Integer>();
		mHotelAddBeds = new ArrayList<Integer>();
		for (FreeWalkerRecoHotelInfo info : hotelInfosFromOrder) {
			mHotelIds.add(info.getHotel_id());
			mHotelRoomNums.add(info.getRoomNum());
			mHotelAddBeds.add(info.getAddBedNum());
		}

		// The layout stays in the loading state until one of the OperationListener callbacks runs.
		requestHotelInfor(mProduct_id, mStart_date);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the price popup is shown, Back calls getPopupWindow again and consumes the key, so
		// the activity does not close; any other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && POPISSHOW) {
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice,
					this.mPriceDetailInfo);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_totalprice:
			// 弹出提示框，显示价格详情情况
			POPISSHOW = CommonUtil.getPopupWindow(this, ll_top, txt_totalprice,
					this.mPriceDetailInfo);
			break;
		case R.id.txt_pay:
			// The popup is dismissed first so it does not stay open over the result or the toast.
			CommonUtil.dismisPopupWindow();

			// 点击确定按钮之后,只保留被选中的酒店信息,然后返回
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = new ArrayList<FreeWalkerRecoHotelInfo>();

			// Every city view needs a selection; the first one without a selection shows a toast
			// and returns before any result is set. The result list follows hotelInfoViewMap
			// iteration order.
			for (Iterator<Map.Entry<String, ViewFreeWalkerChooseHotelInforItem>> itl = hotelInfoViewMap
					.entrySet().iterator(); itl.hasNext();) {
				Map.Entry<String, ViewFreeWalkerChooseHotelInforItem> hotelInforItemEntry = itl
						.next();
				if (!hotelInforItemEntry.getValue().isSelected()) {
					LogUtil.showShortToast(ActivityFreeWalkerChooseHotelInfor.this,
							"每个地方都应选择一个酒店");
					return;
				}

				hotelInfos.add(hotelInforItemEntry.getValue()
						.getSelectedHotelInfo());
			}

			Intent dataLD = new Intent();
			Bundle bundleLD = new Bundle();
			// Returned under "hotelInfos", the same key under which onCreate read the order
			// hotels.
			bundleLD.putSerializable("hotelInfos", hotelInfos);
			dataLD.putExtras(bundleLD);
			setResult(Activity.RESULT_OK, dataLD);
			finish();

			break;
		case R.id.txt_no_data:
			requestHotelInfor(mProduct_id, mStart_date);
			break;
		}
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// Both onError overloads and onNotOkay end the same way: the content stays hidden, the
		// spinner is hidden and the retry text is shown. The id is used as a list index, which
		// works because it equals the index of the request's title.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showProgress(true);
		showNoData();

	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showProgress(true);
		showNoData();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		showProgress(false);
		showNoData();
		// The cast relies on the response handler having put a list of hotel infos in results.
		hotelInfos = (ArrayList<FreeWalkerRecoHotelInfo>) result.results;
		LogUtil.V("hotelInfos.size" + (null == hotelInfos ? "null" : String.valueOf(hotelInfos.size())));
		// A null list shows the retry state, but views built by an earlier result are still used
		// to recompute the total.
		if (null == hotelInfos) {
			showProgress(true);
			showNoData();
			if (null != hotelInfoViewMap) {
				calculateHotelPrice();
			}
			return;
		} else if (hotelInfos.size() == 0) {
			showProgress(true);
			showNodata("交通信息无数据");
			return;
		} else {
			showProgress(false);
			showNoData();
		}

		// 按出现顺序存放不重复的出发城市名称
		ArrayList<String> from_cities = new ArrayList<String>();
		// Both maps are replaced on each non-empty result.
		hotelInfosHashMap = new HashMap<String, ArrayList<FreeWalkerRecoHotelInfo>>();
		hotelInfoViewMap = new HashMap<String, ViewFreeWalkerChooseHotelInforItem>();

		// A repeated name is removed and appended again, so each city appears once, ordered by its
		// last occurrence: for [A, B, A] the list goes [A], [A, B], then [B, A].
		for (FreeWalkerRecoHotelInfo hotelInfo : hotelInfos) {
			if (from_cities.remove(hotelInfo.getFrom_city_name())) {
				from_cities.add(hotelInfo.getFrom_city_name());
			} else {
				from_cities.add(hotelInfo.getFrom_city_name());
			}
		}

		for (String from_city_name : from_cities) {

			// 每种选项的key对应的value集合
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = new ArrayList<FreeWalkerRecoHotelInfo>();
			hotelInfosHashMap.put(from_city_name, hotelInfos);

		}

		// The lookup never misses, because the loop above created a list for every city name in
		// hotelInfos.
		for (FreeWalkerRecoHotelInfo hotelInfo : hotelInfos) {
			hotelInfosHashMap.get(hotelInfo.getFrom_city_name())
					.add(hotelInfo);
		}

		// HashMap iteration order decides the order in which the city views appear on screen.
		for (Iterator<Map.Entry<String, ArrayList<FreeWalkerRecoHotelInfo>>> itl = hotelInfosHashMap
				.entrySet().iterator(); itl.hasNext();) {
			Map.Entry<String, ArrayList<FreeWalkerRecoHotelInfo>> hotelInfoEntry = itl
					.next();
			String from_city_name = hotelInfoEntry.getKey();

			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos = hotelInfoEntry
					.getValue();

			// The route and dates come from the order's hotel for this city; the city's
			// lowest-price hotel is passed separately and may be null.
			FreeWalkerRecoHotelInfo hotelInfo = getHotelInfoFromCityName(from_city_name);
			FreeWalkerRecoHotelInfo hotelInfoLowest = getHotelInfoFromLowestCityName(from_city_name);

			// A city with no matching order hotel gets no view, so it is neither priced nor
			// checked when the user confirms.
			if (null != hotelInfo) {
				ViewFreeWalkerChooseHotelInforItem hotelInforItem = new ViewFreeWalkerChooseHotelInforItem(
						this);
				hotelInforItem.setAdultAndChildrenNum(adult_num, child_num);
				hotelInforItem.setcallback(this);
				hotelInforItem.setData(
						hotelInfoLowest,
						hotelInfos,
						mHotelIds,
						mHotelRoomNums,
						hotelInfo.getFrom_city_name() + "-"
								+ hotelInfo.getTo_city_name(),
						hotelInfo.getCheck_in_date(),
						hotelInfo.getCheck_out_date(),
						mHotelAddBeds);
				hotel_reco_container.addView(hotelInforItem,
						hotel_layout_params);

				hotelInfoViewMap.put(from_city_name, hotelInforItem);

			}

		}

		// Runs once, after every view exists, so the first total covers all cities.
		calculateHotelPrice();

	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求返回码错误:" + code);
		showProgress(true);
		showNoData();
	}

	// 根据城市名称查找从来自订单页面的hotelInfo
	private FreeWalkerRecoHotelInfo getHotelInfoFromCityName(
			String from_city_name) {
		for (FreeWalkerRecoHotelInfo hotelInfo : hotelInfosFromOrder) {
			if (from_city_name.equals(hotelInfo.getFrom_city_name())) {
				return hotelInfo;
			}
		}

		return null;
	}

	// 根据城市名称查找hotelInfoLowest
	private FreeWalkerRecoHotelInfo getHotelInfoFromLowestCityName(
			String from_city_name) {
		for (FreeWalkerRecoHotelInfo hotelInfo : hotelInfoLowest) {
			if (from_city_name.equals(hotelInfo.getFrom_city_name())) {
				return hotelInfo;
			}
		}

		return null;
	}

	/**
	 * 请求酒店信息
	 */
	private void requestHotelInfor(String product_id, String start_date) {

		// The token is the MD5 of this exact JSON string, so both form fields must come from the
		// same text.
		String json_hotel_infor = JsonStringWriter
				.getFreeWalkerDetailTrafficInforJson(product_id, start_date);
		String token_hotel_infor = MD5.getInstance().encryption(
				json_hotel_infor);

		request(REQUEST_HOTEL_INFOR_ID,
				requestUrlList.get(REQUEST_HOTEL_INFOR_ID),
				token_hotel_infor, json_hotel_infor,
				FreeWalkerDetailHotelInforResponseHandler.class);

	}

	/**
	 * Posts the token and the JSON as form fields "token" and "cits"; handlerCls parses the
	 * response, and the outcome comes back to this activity through the OperationListener
	 * callbacks carrying the same id.
	 */
	public void request(int id, String urlString, String token,
			String json_cits, Class<? extends Handleable> handlerCls) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + urlString);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json_cits:" + json_cits);

		// The content and the total bar are hidden and the spinner is shown until a callback runs.
		showProgress(true);
		showProgressBar();

		PostOperation operation = new PostOperation(id,// 请求id
				urlString,// urlString
				handlerCls,// 请求返回数据解析Handler
				this,// listener
				OperationDispatcher.getInstance(getApplication()));// dispatcher

		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	// ----------------------------------------------------------------
	// 用于除了请求区之外的没有数据就让其显示没有数据请求的view
	public void showNodata(String promptcontent) {
		// Hides the spinner and the retry text but leaves the loading frame to the caller's
		// showProgress call.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);

		txt_no_data_list.setText(promptcontent);
	}

	private void showProgress(boolean bo) {
		// true hides the hotel list and total bar behind the loading frame; false does the
		// reverse.
		if (bo) {
			scroll_hotel_container.setVisibility(View.GONE);
			ll_top.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
		} else {
			scroll_hotel_container.setVisibility(View.VISIBLE);
			ll_top.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	private void showProgressBar() {
		mProgressbar.setVisibility(View.VISIBLE);
		mNoData.setVisibility(View.GONE);
	}

	private void showNoData() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	private void initRequestData() {
		// 酒店信息请求
		requestTitleList.add("自由行详情酒店信息");
		// Added at index 0, matching REQUEST_HOTEL_INFOR_ID.
		String free_walker_detail_for_hotel_url = getString(R.string.free_walker_detail_for_hotel_order_url);
		requestUrlList.add(free_walker_detail_for_hotel_url);
	}

	// //加减号点击后的回调
	@Override
	public void onNumChanged() {
		// Called by the city views through HotelPriceChangeCallBack when their counts change.
		calculateHotelPrice();
	}

	/**
	 * Sums the chosen, lowest, extra-bed and child prices over all city views and always stores
	 * the lowest sum. The other three sums go into the YX or CZ fields depending on the current
	 * price type, and that total is recomputed and shown. For example, selections of 300 and 500
	 * give a hotelPrice of 800. A price type matching neither case leaves the shown total
	 * unchanged.
	 */
	private double calculateHotelPrice() {
		// 汇总各城市所选酒店的价格
		double hotelPrice = 0;
		double hotelPriceLowest = 0;
		double addBedPrice = 0;
		double childPrice = 0;

		for (Iterator<Map.Entry<String, ViewFreeWalkerChooseHotelInforItem>> itl = hotelInfoViewMap
				.entrySet().iterator(); itl.hasNext();) {
			Map.Entry<String, ViewFreeWalkerChooseHotelInforItem> entry = itl.next();

			hotelPrice += entry.getValue().calculatePrice();
			hotelPriceLowest += entry.getValue().calculatePriceLowest();
			addBedPrice += entry.getValue().calculatePriceAddBed();
			childPrice += entry.getValue().calculatePriceChild();
		}

		mPriceDetailInfo.setLowestHotelPrice(hotelPriceLowest);

		LogUtil.V("价格计算-酒店选择页面:" + hotelPrice);
		switch (mPriceDetailInfo.getCurrentPriceType()) {
		case ActivityFreeWalkerOrder.CURRENT_STATUS_CITS_RECO:
			mPriceDetailInfo.setHotelYXPrice(hotelPrice);
			mPriceDetailInfo.setHotelAddbedYXPrice(addBedPrice);
			mPriceDetailInfo.setHotelChildYXPrice(childPrice);

			MyUtil.setTotalYX(mPriceDetailInfo);

			txt_totalprice.setText("应付总价:  ￥" + mPriceDetailInfo.getTotalYXPrice());
			break;
		case ActivityFreeWalkerOrder.CURRENT_STATUS_OVERBALANCE_RECO:
			mPriceDetailInfo.setHotelCZPrice(hotelPrice);
			mPriceDetailInfo.setHotelAddbedCZPrice(addBedPrice);
			mPriceDetailInfo.setHotelChildCZPrice(childPrice);

			MyUtil.setTotalCZ(mPriceDetailInfo);

			txt_totalprice.setText("应付总价:  ￥" + mPriceDetailInfo.getTotalCZPrice());
			break;
		}

		return hotelPrice;
	}
}
