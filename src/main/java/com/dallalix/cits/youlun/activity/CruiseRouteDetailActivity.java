/*
 * Shows the detail page for one cruise route. onCreate reads the route bean from the intent and
 * hides the scroll view behind a progress indicator. It then sends request 0 to the URL that
 * initRequestData registered. When onResult gets code 0, it reveals the content, wires the
 * base-info widget and operation bar, and fills them and the voyage rows from the parsed result.
 * Click handlers open info pages and fall back to placeholder text until that result has arrived.
 */
package com.dallalix.cits.youlun.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.BaseDetailOperBar;
import com.dallalix.cits.youlun.BaseCruiseActivity;
import com.dallalix.cits.youlun.bean.CruiseDetailTravelInfo;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;
import com.dallalix.cits.youlun.operationhandler.CruiseRouteDetailHandler;
import com.dallalix.cits.youlun.widget.CruiseRouteDetailBaseInfor;
import com.dallalix.cits.youlun.widget.CuriseRouteDetailOperBar;

import java.util.ArrayList;

/**
 * 邮轮 线路详情
 */
public class CruiseRouteDetailActivity extends BaseCruiseActivity implements
		BaseDetailOperBar.OnCollectRequestCallBack{
	
	/**
	 * Route passed in under the "mCruiseRouteBean" extra. onCreate dereferences it directly, so
	 * the extra must be present; its routeType and routeId drive the request and are copied onto
	 * the result.
	 */
	private CruiseRouteBean mCruiseRouteBean;
	
	private CruiseRouteDetailBaseInfor mCruiseRouteDetailBaseInfor;
	
	/**
	 * Stays null until request 0 returns; the click handlers check it to decide between real
	 * content and placeholder text.
	 */
	private RouteDetailResultBean mRouteDetailResultBean;

	private ShareHandler handler;
	
	private CuriseRouteDetailOperBar operbar;
	
	/**
	 * Read from the "fromCollect" extra and defaults to false; it only seeds the operation bar's
	 * collected flag, which onCollectRequestOver updates afterwards.
	 */
	private boolean mFromCollect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before requestRouteDetail, which reads requestUrlList.get(0).
		initRequestData();

		mCruiseRouteBean = (CruiseRouteBean) getIntent().getSerializableExtra(
				"mCruiseRouteBean");
		mFromCollect = getIntent().getBooleanExtra(
				"fromCollect", false);
		
		setContentView(R.layout.l_activity_curise_route_detail);
		findViewById(R.id.ll_phone_consult).setOnClickListener(this);
		findViewById(R.id.btn_reserve).setOnClickListener(this);
		ll_journey_list = (LinearLayout)findViewById(R.id.ll_journey_list);
		findViewById(R.id.rl_route_details).setOnClickListener(this);
		createEmptyView();
		showProgressbar();
		// INVISIBLE keeps the layout in place while the request runs; onResult makes it VISIBLE.
		findViewById(R.id.scrollview).setVisibility(View.INVISIBLE);
		requestRouteDetail(mCruiseRouteBean.routeType, mCruiseRouteBean.routeId);
		findViewById(R.id.ll_visa_info).setOnClickListener(this);
		findViewById(R.id.ll_inland_cost_info).setOnClickListener(this);
		findViewById(R.id.ll_reserve_info).setOnClickListener(this);
		findViewById(R.id.ll_hint_info).setOnClickListener(this);
		findViewById(R.id.ll_contract_info).setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_phone_consult:
			CommonUtil.callThePhone(this,getString(R.string.hot_line));
			break;
		case R.id.ll_inland_cost_info:
			// If either content string is missing, a single space goes for both, so the cost page
			// never receives null.
			if (null == mRouteDetailResultBean
					|| null == mRouteDetailResultBean.cruiseDetialRouteInfoVO.quote_content
					|| null == mRouteDetailResultBean.cruiseDetialRouteInfoVO.quote_no_content) {
				ActivitySkipUtil.skipCostInfo(this, " ", " ");
				break;
			}
			ActivitySkipUtil.skipCostInfo(this,mRouteDetailResultBean.cruiseDetialRouteInfoVO.quote_content,
					mRouteDetailResultBean.cruiseDetialRouteInfoVO.quote_no_content);
			break;
		case R.id.ll_visa_info:
			// Before the result arrives, or when the visa text is null, the page opens with "暂无信息"
			// under the same title.
			if (null == mRouteDetailResultBean
					|| null == mRouteDetailResultBean.cruiseDetialRouteInfoVO.visa_req) {
				ActivitySkipUtil.skipTourismVisaInfo(this, "暂无信息", "签证信息");
				break;
			}
			ActivitySkipUtil.skipTourismVisaInfo(this, mRouteDetailResultBean.cruiseDetialRouteInfoVO.visa_req, "签证信息");
			break;
		case R.id.ll_reserve_info:
			if (null == mRouteDetailResultBean
					|| null == mRouteDetailResultBean.cruiseDetialRouteInfoVO.note) {
				ActivitySkipUtil.skipTourismVisaInfo(this, "暂无信息", "预订须知");
				break;
			}
			ActivitySkipUtil.skipTourismVisaInfo(this,
					mRouteDetailResultBean.cruiseDetialRouteInfoVO.note,
					"预订须知");
			break;
		case R.id.ll_hint_info:
			if (null == mRouteDetailResultBean
					|| null == mRouteDetailResultBean.cruiseDetialRouteInfoVO.memo) {
				ActivitySkipUtil.skipTourismVisaInfo(this, "暂无信息", "温馨提示");
				break;
			}
			// With real content the hint uses the cruise-specific page, while the placeholder case
			// above uses the generic one.
			ActivitySkipUtil.skipTourismVisaInfoForCruise(this,
					mRouteDetailResultBean.cruiseDetialRouteInfoVO.memo,
					"温馨提示");
			break;
		case R.id.ll_contract_info:
			ActivitySkipUtil.skipQYFKInfo(this);
			break;
		case R.id.btn_reserve:
			// Reserving does nothing until the result exists. A missing or empty price list shows
			// a toast instead of opening the start-date chooser.
			if (null != mRouteDetailResultBean) {
				if (null == mRouteDetailResultBean.priceinfoList || 
						mRouteDetailResultBean.priceinfoList.size() == 0) {
					LogUtil.showShortToast(getApplicationContext(), "抱歉，该线路产品暂无出团计划");
				} else {
					ActivitySkipUtil.skipToCruiseRouteChooseStartDateNew(this, mRouteDetailResultBean);
				}
			}
			break;
		case R.id.rl_route_details:
			ActivitySkipUtil.skipToCruiseOrderJourneyDetail(this, mRouteDetailResultBean);
			break;
		}
		
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The id is the request code given to request(); only code 0 is handled.
		int requestCode = (int) id;
		switch (requestCode) {
		case 0:
			showNothing();
			findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
			mCruiseRouteDetailBaseInfor = (CruiseRouteDetailBaseInfor) findViewById(R.id.baseinfo);
			mCruiseRouteDetailBaseInfor.setActivity(this);
			mCruiseRouteDetailBaseInfor.setCruiseType(mCruiseRouteBean.routeType);
			handler = new ShareHandler(this);
			operbar = (CuriseRouteDetailOperBar) findViewById(R.id.widget_cruiseroute_operbar);
			operbar.sethandler(handler);
			operbar.setActivity(this);
			operbar.setOnCollectRequestCallBack(this);
			operbar.setIsCollected(mFromCollect);
			// routeType is copied from the incoming bean before setData and operbar.setData, so
			// both widgets see it.
			mRouteDetailResultBean = (RouteDetailResultBean) result.obj;
			mRouteDetailResultBean.routeType = mCruiseRouteBean.routeType;
			mCruiseRouteDetailBaseInfor.setData(mRouteDetailResultBean);
			setJourDetail(mRouteDetailResultBean.travelInfoLst);
			operbar.setData(mRouteDetailResultBean, mCruiseRouteBean);
			break;
		}
	}
	
	private LinearLayout ll_journey_list;
	
	/**
	 * 航程详情
	 * @param travelInfoLst
	 */
	private void setJourDetail(ArrayList<ArrayList<CruiseDetailTravelInfo>> travelInfoLst){
		// A null list adds nothing. Each inner list is one voyage, and its first element supplies
		// the title, so an inner list must not be empty.
		if (null != travelInfoLst) {
			for (int i = 0; i < travelInfoLst.size(); i++) {
			
				ArrayList<CruiseDetailTravelInfo> arrayList = travelInfoLst.get(i);
				CruiseDetailTravelInfo cruiseDetailTravelInfo = arrayList.get(0);
				
				View view = View.inflate(this,
						R.layout.journey_detail_item, null);
				// 行程标题
				TextView txt_travel_title = (TextView) view.findViewById(R.id.txt_travel_title);
				// 包含各个城市的容器
				LinearLayout ll_list = (LinearLayout) view
						.findViewById(R.id.ll_list);
				// 获取一个子容器，因为不知道在哪里需要拆开整个城市的父容器，这里定义一个子容器，而且不重复添加，方便处理每个城市的衔接问题。
				LinearLayout cities_container = (LinearLayout) View.inflate(this,
						R.layout.journey_detail_item_sub, null);
				txt_travel_title.setText(cruiseDetailTravelInfo.travel_title);
				// Measured once and added to every wrap check, because each row is laid out beside
				// the title.
				int title_width = getViewWidth(txt_travel_title);
				// 把所有城市名称和交通工具按照序号依次放在一个集合中，然后从头到未按照偶数是城市，奇数是交通工具的顺序一个个添加到子容器中。
				ArrayList<String> cities = new ArrayList<String>();

				// Example: legs A→B and B→C give [A, ship, B], then the last leg's arrival C
				// differs from its departure B, so it becomes [A, ship, B, ship, C]. Cities land
				// at even indices; the loop below uses index parity, not the "ship" text.
				for (int j = 0; j < arrayList.size(); j++) {
					CruiseDetailTravelInfo temp = arrayList.get(j);
					// 每个节点前面都加一个交通工具，除了第一个。
					if (j > 0) {
						cities.add("ship");
					}
					cities.add(temp.fromCityName);
					// 最后一个节点的目的城市与出发城市不同时，再追加一个交通工具和目的城市。
					if (j == arrayList.size() - 1) {
						if (!temp.fromCityName.equals((temp.arriveCityName))) {
							cities.add("ship");
							cities.add(temp.arriveCityName);
						}
					}
				}

				// 开始添加城市和交通工具图标到子容器中。
				if (cities.size() > 0) {
					for (int k = 0; k < cities.size(); k++) {
						// 按照偶数是城市，奇数是交通工具的顺序一个个添加到子容器中。
						if (k % 2 == 0) {
							TextView textview_city = (TextView) View.inflate(
									this,
									R.layout.cits_textview_schedule_city, null);
							textview_city.setText(cities.get(k));
							int textWidth = this.getViewWidth(textview_city);
							int containerWidth = this
									.getViewWidth(cities_container);
							// Example: a 1080 px display gives 970. With title 200, row 700 and
							// city 80, the sum is 980 ≥ 970, so the row is committed and the city
							// starts a new one.
							if (containerWidth + title_width + textWidth >= this
									.getScreenWidth()) {
								LogUtil.Log("containerWidth : "
										+ containerWidth + "  screenWidht : "
										+ this.getScreenWidth());
								LogUtil.Log("需要折行");
								// 当父容器不够分配的时候，把子容器添加到父容器中
								ll_list.addView(cities_container);
								// 获取一个新的子容器
								cities_container = (LinearLayout) View.inflate(
										this.getApplicationContext(),
										R.layout.journey_detail_item_sub, null);
								cities_container.addView(textview_city);
							} else {
								// 父容器够分配时继续添加到子容器中
								cities_container.addView(textview_city);
							}
						} else {
							// The icon is added first and the row measured afterwards. On overflow
							// the row is committed, then the icon is taken off it and moved to a
							// fresh row, where the next city follows it.
							ImageView img_traffic = (ImageView) View.inflate(
									this,
									R.layout.cits_imageview_schedule_city, null);
							img_traffic
									.setImageResource(R.drawable.ship);
							cities_container.addView(img_traffic);
							int containerWidth = this
									.getViewWidth(cities_container);
							if (containerWidth + title_width >= this
									.getScreenWidth()) {
								LogUtil.Log("containerWidth : "
										+ containerWidth + "  screenWidht : "
										+ this.getScreenWidth());
								LogUtil.Log("需要折行");
								ll_list.addView(cities_container);
								// 拆分添加的交通工具和城市，因为交通工具是竖向的，如果在开头显示的时候会太不美观，所以要把添加的交通工具和城市拆出来，一起放到下一个子容器中。
								View viewLast = cities_container
										.getChildAt(cities_container
												.getChildCount() - 1);
								cities_container.removeView(viewLast);
								cities_container = (LinearLayout) View.inflate(
										this.getApplicationContext(),
										R.layout.journey_detail_item_sub, null);
								cities_container.addView(viewLast);
							}
						}
					}
					// The final row, however short, is appended once all entries are placed.
					ll_list.addView(cities_container);
				}
				ll_journey_list.addView(view);
				// Set on each voyage; repeating it has no further effect.
				findViewById(R.id.rl_container_list).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_temp_arrow).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onCollectRequestOver(boolean isCollected) {
		// Keeps the bar's collected flag in step with the outcome of its own collect request.
		operbar.setIsCollected(isCollected);
	}
	
	private int getViewWidth(View view) {

		// UNSPECIFIED lets the view report its natural content width without a parent constraint,
		// which is what the wrap checks compare.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		view.measure(w, h);

		int width = view.getMeasuredWidth();

		return width;

	}
	
	private int getScreenWidth() {

		DisplayMetrics dm = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		// Returns the display width in pixels less a fixed 110; every wrap decision in
		// setJourDetail compares against this value.
		return screenWidth - 30 - 80;

	}
	
	@Override
	public void initRequestData() {
		// Title and URL are added at the same index, so index 0 pairs them, matching request code
		// 0.
		requestTitleList.add("豪华邮轮详细页");

		String l_cruise_route_detail = getString(R.string.l_cruise_route_detail);
		requestUrlList.add(l_cruise_route_detail);
	}
	
	private void requestRouteDetail(String searchType, String routeId){
		// The JSON body is built from route type and id. Id 0 routes the response, parsed by
		// CruiseRouteDetailHandler, to case 0 of onResult.
		String josn_cruise_route_detail = JsonStringWriter.getCruiseRouteDetail(searchType, routeId);
		request(0, 
				requestUrlList.get(0), 
				josn_cruise_route_detail, CruiseRouteDetailHandler.class);
	}

	
}
