/*
 * Shows the detail screen for one free-walker travel product. onCreate reads the product id, start
 * date, tourism type and collected flag from the intent extras, wires click handling for the info
 * rows, then sends one detail request whose JSON body is signed with its MD5 digest. onResult
 * stores the returned detail, sets up the reserve button, the operation bar and the base-info
 * view, and builds the itinerary rows, wrapping city names and transport icons to the screen
 * width. isRequest is true from the moment a request is sent until onResult runs, and the reserve
 * button is ignored in that time. A static reference to the live instance lets finishSelf close
 * the screen from elsewhere.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailResponseHandler;
import com.dallalix.cits.freewalker.view.FreeWalkerBaseInfor;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.widget.WidgetFreeWalkerDetailOperBar;

public class ActivityFreeWalkerDetail extends BaseDetailRequestActivity implements
		BaseDetailOperBar.OnCollectRequestCallBack {
	
	/**
	 * Used both as the request id and as the index into requestUrlList; initRequestData adds
	 * exactly one URL, so it lands at index 0.
	 */
	private final int FREE_WALKER_DETAIL_ID = 0;
	private FreeWalkerDetailInfo freeWalkerDetailInfo;
	private String mProduct_id;
	
	private WidgetFreeWalkerDetailOperBar widget_freewalk_detail_operbar;
	private FreeWalkerBaseInfor baseInfor;
	protected ShareHandler handler;

	private Button btn_reserve;
	private boolean mFromCollect = false;
	private String mStart_date;
	private int mTourismType;
	private LinearLayout ll_journey_list;
	private LinearLayout ll_visa_info;
	private ImageView iv_temp;

	/**
	 * True while a detail request is pending: set in requestFreeWalkerDetail, cleared at the start
	 * of onResult, and checked by the reserve button.
	 */
	private boolean isRequest;
	
	/**
	 * Holds the most recently created detail screen so finishSelf can close it; onDestroy clears
	 * it only when it still points at that same object.
	 */
	private static Activity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequest();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cits_freewalker_detail);
		// 绑定界面实体
		findViewById(R.id.traffic_infor_container).setOnClickListener(this);
		findViewById(R.id.hotel_infor_container).setOnClickListener(this);
		findViewById(R.id.glance_over_extra_infor_container).setOnClickListener(this);
		findViewById(R.id.glance_over_other_extra_infor_container).setOnClickListener(this);
		findViewById(R.id.schedule_details).setOnClickListener(this);
		findViewById(R.id.rl_temp123).setOnClickListener(this);
		ll_journey_list = (LinearLayout) findViewById(R.id.ll_journey_list);
		iv_temp = (ImageView) findViewById(R.id.iv_temp);
		findViewById(R.id.ll_inland_cost_info).setOnClickListener(this);
		ll_visa_info = (LinearLayout) findViewById(R.id.ll_visa_info);
		findViewById(R.id.ll_reserve_info).setOnClickListener(this);
		findViewById(R.id.ll_hint_info).setOnClickListener(this);
		findViewById(R.id.ll_contract_info).setOnClickListener(this);
		findViewById(R.id.ll_destination_info).setOnClickListener(this);
		ll_visa_info.setOnClickListener(this);
		
		instance = this;
		
		Bundle extras = getIntent().getExtras();
		mProduct_id = extras.getString("product_id");
		mStart_date = extras.getString("start_date");
		mTourismType = extras.getInt("tourismType");
		mFromCollect = extras.getBoolean("fromCollect");

		btn_reserve = (Button) findViewById(R.id.btn_reserve);
		btn_reserve.setOnClickListener(this);

		findViewById(R.id.ll_phone_consult).setOnClickListener(this);
		// Tourism type 1 hides the visa row; every other value leaves it shown.
		switch(mTourismType){
		case 1:
			ll_visa_info.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		handler = new ShareHandler(this);
		widget_freewalk_detail_operbar = (WidgetFreeWalkerDetailOperBar) findViewById(R.id.widget_freewalk_detail_operbar1);
		widget_freewalk_detail_operbar.setOnCollectRequestCallBack(this);
		widget_freewalk_detail_operbar.sethandler(handler);
		widget_freewalk_detail_operbar.setActivity(this);
		// Kept invisible, but still taking its layout space, until onResult has data to give it.
		widget_freewalk_detail_operbar.setVisibility(View.INVISIBLE);

		route_detail_container = (ScrollView) findViewById(R.id.route_detail_container);
		
		baseInfor = (FreeWalkerBaseInfor) findViewById(R.id.free_walker_base_infor);
		baseInfor.setActivity(this);
		
		// The initial collected state comes from the fromCollect extra; onCollectRequestOver
		// updates it after each collect call.
		widget_freewalk_detail_operbar.setIsCollected(mFromCollect);		
		createProgress();
		showProgress(true);
		//展示进度条
		showProgressbar();
		requestFreeWalkerDetail(mProduct_id, mStart_date);
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.ll_phone_consult:
			CommonUtil.callThePhone(this, getString(R.string.hot_line));
			break;
		case R.id.txt_no_data://重新加载数据
			// Retrying from the no-data view sends the same product id and start date again.
			requestFreeWalkerDetail(mProduct_id, mStart_date);
			break;
		case R.id.traffic_infor_container://交通信息
			// These navigation rows do nothing until the detail has loaded.
			if (freeWalkerDetailInfo == null) break;
			ActivitySkipUtil.skipToFreeWalkerTrafficInfor(this,
					freeWalkerDetailInfo.getProduct_id(),
					freeWalkerDetailInfo.getStart_date());
			break;
		case R.id.hotel_infor_container://住宿信息
			if (freeWalkerDetailInfo == null) break;
			ActivitySkipUtil.skipToFreeWalkerHotelInfor(this,freeWalkerDetailInfo.getProduct_id(),
					freeWalkerDetailInfo.getStart_date());
			break;
		case R.id.glance_over_extra_infor_container://浏览产品附加信息
			if (freeWalkerDetailInfo == null) break;
			ActivitySkipUtil.skipToFreeWalkerGlanceOverExtraInfor(this,freeWalkerDetailInfo.getProduct_id(),1);
			break;
		case R.id.glance_over_other_extra_infor_container:
			if (freeWalkerDetailInfo == null) break;
			ActivitySkipUtil.skipToFreeWalkerGlanceOverExtraInfor(this,freeWalkerDetailInfo.getProduct_id(),2);
			break;
			// Both views open the same itinerary screen and pass it the whole detail object.
			case R.id.schedule_details:
			case R.id.rl_temp123:
				if (freeWalkerDetailInfo == null) break;
				ActivitySkipUtil.skipTourismFreeWalkerInfo(ActivityFreeWalkerDetail.this,freeWalkerDetailInfo);
				break;
			case R.id.ll_inland_cost_info:
				// Both fields must be present; if the detail or either field is missing, the cost
				// screen gets the fixed placeholder text for both.
				if (freeWalkerDetailInfo != null && freeWalkerDetailInfo.getPrice_include() != null && freeWalkerDetailInfo.getPrice_no_include() != null) {
					String baohan = freeWalkerDetailInfo.getPrice_include();
					String nobaohan = freeWalkerDetailInfo.getPrice_no_include();
					ActivitySkipUtil.skipCostInfo(ActivityFreeWalkerDetail.this, baohan, nobaohan);
				}else {
					ActivitySkipUtil.skipCostInfo(ActivityFreeWalkerDetail.this, "暂无说明", "暂无说明");
				}
				break;
			case R.id.ll_visa_info:
				// The visa, booking-note and destination rows follow one pattern: show the field
				// when it is non-null, otherwise a fixed placeholder, always with a fixed title.
				if (freeWalkerDetailInfo != null && freeWalkerDetailInfo.getVisa_req_material() != null) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, freeWalkerDetailInfo.getVisa_req_material(), "签证信息");		
				}else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, "暂无信息", "签证信息");		
				}
				break;
			case R.id.ll_reserve_info:
				if (freeWalkerDetailInfo != null && freeWalkerDetailInfo.getJoin_note() != null) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, freeWalkerDetailInfo.getJoin_note(), "预订须知");		
				}else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, "暂无信息", "预订须知");		
				}
				break;
			case R.id.ll_hint_info:
				ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, getString(R.string.warm_hint), "温馨提示");		
				break;
			case R.id.ll_contract_info:
				ActivitySkipUtil.skipQYFKInfo(ActivityFreeWalkerDetail.this);	
				break;
			case R.id.ll_destination_info:
				if (freeWalkerDetailInfo != null && freeWalkerDetailInfo.getGood_recommend() != null) {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, freeWalkerDetailInfo.getGood_recommend(), "目的地攻略");		
				}else {
					ActivitySkipUtil.skipTourismVisaInfo(ActivityFreeWalkerDetail.this, "暂无信息", "目的地攻略");		
				}
				break;
			case R.id.btn_reserve://预订：如果成人人数为0，提示用户输入
				// Ignored while a detail request is pending. A logged-in user goes to the order
				// screen with the first departure date and the minimum trip size as the adult
				// count. An absent or empty date list only shows a toast, and a signed-out user
				// goes to login with request code 0.
				if(!isRequest){
					if (CitsApplication.getInstance().isLogin()) {
						if(freeWalkerDetailInfo.getDateList()!=null&&freeWalkerDetailInfo.getDateList().size()!=0){
							int min_num = MyUtil.String2int(freeWalkerDetailInfo.getMin_trip_num());
							// Because onResult replaces a parsed 0 with "1", this dialog is left
							// for values that String2int turns into a negative number.
							if (min_num <= 0){
								MyUtil.showDialog(ActivityFreeWalkerDetail.this, "成人人数不能为空，请输入成人人数！");
								return ;
							}
							ActivitySkipUtil.skipToFreeWalkerOrder(ActivityFreeWalkerDetail.this, freeWalkerDetailInfo, freeWalkerDetailInfo.getDateList().get(0), min_num, 0);
						}else{
							LogUtil.showShortToast(this, "抱歉，该线路产品暂无出团计划");
						}
					} else {
						ActivitySkipUtil.skipToLoginForResult(this,
								0);
					}
				}
			break;
		default:
			break;		
		}
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Clearing the flag first makes the reserve button usable again even when the result is
		// empty.
		isRequest = false;
		showProgress(true);
		showNodata();
		// The handler's object is cast straight to the detail type; null means the product was not
		// found, and then only a toast is shown.
		freeWalkerDetailInfo = (FreeWalkerDetailInfo) result.obj;
			if (freeWalkerDetailInfo != null) {
				// Stored in a shared static field, so any code reading it afterwards sees the type
				// of the most recently loaded product.
				CitsConstants.PRODUCT_TYPE = freeWalkerDetailInfo.getProduct_type();
				//自由行可以没有成人人数限制
				int min_num = MyUtil.String2int(freeWalkerDetailInfo.getMin_trip_num());
				// A parsed minimum of 0 becomes "1", so reserving later passes at least one adult;
				// for example "0" becomes "1", while "2" stays.
				if (min_num == 0) {
					freeWalkerDetailInfo.setMin_trip_num("1");
				}
				btn_reserve.setEnabled(true);
				widget_freewalk_detail_operbar.setVisibility(View.VISIBLE);
				widget_freewalk_detail_operbar.setTourismType(mTourismType);
				widget_freewalk_detail_operbar.setData(freeWalkerDetailInfo,mStart_date);

				baseInfor.setData(freeWalkerDetailInfo, mStart_date, mTourismType);
				
				baseInfor.startScroll();
				showProgress(false);
				// Without a trip list the itinerary section keeps its initial state and the method
				// ends here.
				if (freeWalkerDetailInfo.getTripList() == null) {
					return ;
				}
				// Each trip inflates one journey item: a title, then one or more row containers of
				// alternating city names and transport icons, added to ll_list.
				for (int i = 0; i < freeWalkerDetailInfo.getTripList().size(); i++) {
					final FreeWalkerTravelInfo freeWalkerTravelInfo = freeWalkerDetailInfo.getTripList().get(i);
					final View view = View.inflate(ActivityFreeWalkerDetail.this, R.layout.journey_detail_item, null);
					TextView txt_travel_title = (TextView) view.findViewById(R.id.txt_travel_title);
					LinearLayout ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
					LinearLayout cities_container = (LinearLayout) View.inflate(ActivityFreeWalkerDetail.this, R.layout.journey_detail_item_sub, null);
					txt_travel_title.setText(freeWalkerTravelInfo.getTravel_title());
					// Measured once per trip and counted against every row, since the rows sit
					// beside the title.
					int title_width = getViewWidth(txt_travel_title);

					String city_names = freeWalkerTravelInfo.getCity_names();
					if (null != city_names) {
						// Even indices are city names and odd indices are transport codes, so
						// "A,FJ,B" gives city A, a plane icon, then city B.
						String[] cities = city_names.split(",");
						for (int k = 0; k < cities.length; k++) {
							if (k % 2 == 0) {
								TextView textview_city = (TextView) View.inflate(ActivityFreeWalkerDetail.this, R.layout.cits_textview_schedule_city, null);
								textview_city.setText(cities[k]);
								int textWidth = getViewWidth(textview_city);
								int containerWidth = getViewWidth(cities_container);
								// Wraps before adding. If row plus title plus the new city would
								// reach the available width, the current row is flushed to ll_list
								// and the city starts a new row; for example row 700 + title 200 +
								// city 80 = 980 >= 970 wraps.
								if (containerWidth + title_width + textWidth >= getScreenWidth()) {
									LogUtil.Log("需要折行");
									ll_list.addView(cities_container);
									cities_container = (LinearLayout) View.inflate(getApplicationContext(),R.layout.journey_detail_item_sub,null);
									cities_container.addView(textview_city);
								} else {
									cities_container.addView(textview_city);
								}
							} else {
								ImageView img_traffic = (ImageView) View.inflate(ActivityFreeWalkerDetail.this, R.layout.cits_imageview_schedule_city, null);
								String traffic_type = cities[k]; // 交通工具
								// The codes map to ship, bus, plane and train images; any other
								// code leaves the icon without an image, but it is still added.
								if ("LC".equals(traffic_type)) {
									img_traffic.setImageResource(R.drawable.ship);
								} else if ("QC".equals(traffic_type)) {
									img_traffic.setImageResource(R.drawable.bus);
								} else if ("FJ".equals(traffic_type)) {
									img_traffic.setImageResource(R.drawable.plane);
								} else if ("HC".equals(traffic_type)) {
									img_traffic.setImageResource(R.drawable.train);
								}
								cities_container.addView(img_traffic);
								int containerWidth = getViewWidth(cities_container);
								// Icons are added first and measured afterwards. On overflow the
								// row goes to ll_list, the icon is taken back off it and becomes
								// the first child of a new row, so no row ends on the icon that
								// overflowed.
								if (containerWidth + title_width >= getScreenWidth()) {
									LogUtil.Log("需要折行");
									ll_list.addView(cities_container);
									View viewLast = cities_container.getChildAt(cities_container.getChildCount() - 1);
									cities_container.removeView(viewLast);
									cities_container = (LinearLayout) View.inflate(getApplicationContext(),R.layout.journey_detail_item_sub,null);
									cities_container.addView(viewLast);
								}
							}
						}
						// Flushes the last, partly filled row for this trip.
						ll_list.addView(cities_container);
					}
					ll_journey_list.addView(view);
					// Shown, and the placeholder image hidden, as soon as at least one trip has
					// been added.
					findViewById(R.id.rl_temp123).setVisibility(View.VISIBLE);
					iv_temp.setVisibility(View.GONE);
				}
			} else {
				LogUtil.showShortToast(ActivityFreeWalkerDetail.this, "该线路不存在");
			}
		}
		
	/**
	 * Measures with UNSPECIFIED specs on both axes, so the result is the width the view wants with
	 * no parent limit; for a row container that is the width its current children need.
	 */
	private int getViewWidth(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		return width;
	}

	/**
	 * 执行完收藏代码后调用
	 */
	@Override
	public void onCollectRequestOver(boolean isCollected) {
		widget_freewalk_detail_operbar.setIsCollected(isCollected);
	}    
    
    /**
     * Closes the live detail screen if there is one and it is not already finishing; does nothing
     * after onDestroy has cleared the reference.
     */
    public static void finishSelf() {
		if(instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Compared first, so a newer instance created before this one is destroyed keeps its
		// reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void initRequestData() {
		// Titles and URLs are added in pairs; this single URL ends up at index
		// FREE_WALKER_DETAIL_ID (0).
		requestTitleList.add("自由行详情");
		String free_walker_detail_url = getString(R.string.free_walker_detail_url);
		requestUrlList.add(free_walker_detail_url);
	}
	
	//请求自由行信息
	private void requestFreeWalkerDetail(String product_id, String start_date) {
		// Set before sending, so the reserve button stays inactive until onResult clears it.
		isRequest = true;
		String json_cits_free_walker_detail = JsonStringWriter.getFreeWalkerDetailJson(product_id, start_date);
		// The token sent with the request is the MD5 of the exact JSON body, so both must be built
		// from the same string.
		String token_free_walker_detail = MD5.getInstance().encryption(json_cits_free_walker_detail);

		request(FREE_WALKER_DETAIL_ID, requestUrlList.get(FREE_WALKER_DETAIL_ID),
				token_free_walker_detail, json_cits_free_walker_detail,
				FreeWalkerDetailResponseHandler.class);
	}
	
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Subtracts a fixed 110 px (30 + 80) from the display width in pixels; for example a 1080
		// px screen leaves 970 for city rows.
		return screenWidth - 30 - 80;
	}
}
