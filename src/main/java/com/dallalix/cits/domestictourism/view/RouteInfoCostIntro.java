/*
 * Shows a tour route's cost section. Two WebViews render the HTML for what the price includes and
 * excludes, a set of rows opens detail screens, and setData builds one row per travel leg listing
 * its cities and transport icons, wrapping them onto extra lines by measured width. setActivity
 * must be called before setData runs with travel legs, because each leg's layout is inflated with
 * that activity. It must also come before the route-details and contract rows are tapped, which do
 * nothing while it is null. setData stores the detail object that onClick later reads; until then
 * the rows open with placeholder text.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.TravelInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.ViewGroupHook;

public class RouteInfoCostIntro extends ViewGroupHook implements View.OnClickListener {

	private TextView txt_cost_include_tip;
	private WebView txt_cost_include;
	private WebView txt_cost_no_include;
	private TextView txt_cost_no_include_tip;
	private ImageView iv_temp;

	private RouteInfoDetail routeInfoDetail;

	/**
	 * Inflates the layout and attaches it to this view, then looks up every child by id;
	 * setListener runs last because it needs those fields assigned.
	 */
	public RouteInfoCostIntro(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater
				.inflate(R.layout.cits_tourism_route_info_costintro, this, true);

		txt_cost_include_tip = (TextView) findViewById(R.id.txt_cost_include_tip);
		txt_cost_no_include_tip = (TextView) findViewById(R.id.txt_cost_no_include_tip);

		iv_temp = (ImageView) findViewById(R.id.iv_temp);

		txt_cost_include = (WebView) findViewById(R.id.txt_cost_include);
		txt_cost_no_include = (WebView) findViewById(R.id.txt_cost_no_include);

		// Overview mode plus single-column layout make the loaded HTML fit the view width rather
		// than needing horizontal scrolling.
		txt_cost_include.getSettings().setLoadWithOverviewMode(true);
		txt_cost_include.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		txt_cost_no_include.getSettings().setLoadWithOverviewMode(true);
		txt_cost_no_include.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		ll_leave_cost_info = (LinearLayout) findViewById(R.id.ll_leave_cost_info);
		ll_inland_cost_info = (LinearLayout) findViewById(R.id.ll_inland_cost_info);
		ll_visa_info = (LinearLayout) findViewById(R.id.ll_visa_info);
		ll_reserve_info = (LinearLayout) findViewById(R.id.ll_reserve_info);
		ll_hint_info = (LinearLayout) findViewById(R.id.ll_hint_info);

		rl_route_details = (RelativeLayout) findViewById(R.id.rl_route_details);
		ll_journey_list = (LinearLayout) findViewById(R.id.ll_journey_list);

		setListener();
	}

	private LinearLayout ll_inland_cost_info;
	private LinearLayout ll_visa_info;
	private LinearLayout ll_leave_cost_info;
	private LinearLayout ll_reserve_info;
	private LinearLayout ll_hint_info;

	/**
	 * Registers this view for the detail rows; ll_leave_cost_info is looked up in the constructor
	 * but gets no listener here.
	 */
	private void setListener() {
		ll_visa_info.setOnClickListener(this);
		ll_reserve_info.setOnClickListener(this);
		ll_hint_info.setOnClickListener(this);
		ll_inland_cost_info.setOnClickListener(this);

		rl_route_details.setOnClickListener(this);
		findViewById(R.id.rl_temp123).setOnClickListener(this);

		findViewById(R.id.ll_contract_info).setOnClickListener(this);
	}

	private Activity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids fall through to the same route-details jump.
		case R.id.rl_temp123:
		case R.id.rl_route_details:// 路线详情
			if (null != activity) {
				ActivitySkipUtil.skipTourismRouteInfo(activity, routeInfoDetail);
			}
			break;

		case R.id.ll_inland_cost_info:// 费用说明
			// Both texts must be present; if either is null, both pages show the placeholder, so
			// included text with a null excluded text still gives two placeholders.
			if (routeInfoDetail != null && routeInfoDetail.getQuote_content()!=null&& routeInfoDetail.getQuote_no_content()!=null) {
				final String include = routeInfoDetail.getQuote_content();
				final String no_include = routeInfoDetail.getQuote_no_content();
				ActivitySkipUtil.skipCostInfo(mContext,include,no_include);

			}else{
				ActivitySkipUtil.skipCostInfo(mContext,"暂无说明","暂无说明");
			}
			break;
		case R.id.ll_visa_info:// 签证信息
			// Only a null detail object gives the placeholder; a null visa text is passed on as it
			// is.
			ActivitySkipUtil.skipTourismVisaInfo(mContext, routeInfoDetail == null ? "暂无说明" : routeInfoDetail.getVisa_req(), "签证信息");
			break;
		case R.id.ll_reserve_info:// 预订须知
			if (routeInfoDetail == null || routeInfoDetail.getNote()==null) {
				ActivitySkipUtil.skipTourismVisaInfo(mContext, "暂无说明", "预订须知");
			}else{
				ActivitySkipUtil.skipTourismVisaInfo(mContext, routeInfoDetail.getNote(), "预订须知");
			}
			
			break;
		case R.id.ll_hint_info:// 温馨提示
			if (routeInfoDetail != null && routeInfoDetail.getMemo() != null) {
				ActivitySkipUtil.skipTourismVisaInfo(mContext, routeInfoDetail.getMemo(), "温馨提示");
			}else{
				ActivitySkipUtil.skipTourismVisaInfo(mContext, "暂无说明", "温馨提示");
			}
			break;
		case R.id.ll_contract_info:// 企业法规
			if (null != activity) {
				ActivitySkipUtil.skipQYFKInfo(activity);
			}
			break;

		}
	}

	/**
	 * Returns the laid-out height, which is 0 until the view has been through layout.
	 */
	public int calculateHeight() {
		return getHeight();
	}

	/**
	 * A null argument changes nothing. Each call appends new leg rows to ll_journey_list without
	 * removing earlier ones.
	 */
	public void setData(RouteInfoDetail routeInfoDetail) {
		if (routeInfoDetail != null) {
			this.routeInfoDetail = routeInfoDetail;

			// 取出价格包含说明
			final String include = routeInfoDetail.getQuote_content();
			if (null != include) {
				txt_cost_include.loadDataWithBaseURL(null, include, "text/html", "UTF-8",
						null);
			} else {
				// The placeholder carries its charset in the MIME type so its non-ASCII text is
				// decoded as UTF-8.
				txt_cost_include.loadData("暂无消息",
						"text/html; charset=UTF-8", null);
			}
			// Type 1 hides the include/exclude headings and the visa row and shows the domestic
			// cost row; type 0 shows the outbound cost row; any other value changes no visibility.
			if (routeInfoDetail.getProduct_type() == 1) {// 国内游
				txt_cost_include_tip.setVisibility(View.GONE);
				txt_cost_no_include_tip.setVisibility(View.GONE);
				ll_visa_info.setVisibility(View.GONE);
				ll_inland_cost_info.setVisibility(View.VISIBLE);
			} else if(routeInfoDetail.getProduct_type() == 0){// 出境游
				ll_leave_cost_info.setVisibility(View.VISIBLE);
			}

			// 取出价格不包含说明
			final String include_no = routeInfoDetail.getQuote_no_content();
			if (include_no != null) {
				txt_cost_no_include.loadDataWithBaseURL(null, include_no,
						"text/html", "UTF-8", null);
			} else {
				txt_cost_no_include.loadData("暂无消息",
						"text/html; charset=UTF-8", null);
			}

			// 循环取出多条“旅行路线”信息
			if (routeInfoDetail.getTravelInfos() == null) {
				// With no legs the method stops here, so rl_temp123 keeps its layout visibility
				// and iv_temp stays shown.
				return;
			}

			for (TravelInfo travelInfo : routeInfoDetail.getTravelInfos()) {

				// Uses the activity from setActivity as context, and is inflated without a parent
				// so it can be added to ll_journey_list afterwards.
				ViewGroup view = (ViewGroup) View.inflate(this.activity,
						R.layout.journey_detail_item, null);

				LinearLayout ll_list = (LinearLayout) view
						.findViewById(R.id.ll_list);
				// One horizontal line of cities and icons; a fresh one replaces it each time a
				// line fills up.
				LinearLayout cities_container = (LinearLayout) View.inflate(
						mContext, R.layout.journey_detail_item_sub, null);

				// 旅行路线名称
				TextView txt_travel_title = (TextView) view
						.findViewById(R.id.txt_travel_title);
				txt_travel_title.setText(travelInfo.getTravel_title());

				// 旅行路线城市
				String city_names = travelInfo.getCity_names();

				// 每次都初始化
				cities_container.removeAllViews();

				// 取出旅行路线标题的宽度，留来做比较
				int title_width = getViewWidth(txt_travel_title);
				// The title width is measured once per leg and counted against every line, since
				// each line sits beside the title.
				LogUtil.Log("title_width : " + title_width);

				if (city_names != null) {
					// The list alternates city names at even indices and transport codes at odd
					// ones, so "A,FJ,B,HC,C" gives cities A, B and C joined by plane and train
					// icons.
					String[] cities = city_names.split(",");

					for (int i = 0; i < cities.length; i++) {
						if (i % 2 == 0) {
							final TextView textview_city = (TextView) mInflater
									.inflate(
											R.layout.cits_textview_schedule_city,
											null);
							textview_city.setText(cities[i]);

							// 判断动态加入进去的，是不是要超过屏幕宽度
							int textWidth = getViewWidth(textview_city);

							int containerWidth = getViewWidth(cities_container);
							LogUtil.Log("containerWidth : " + containerWidth
									+ "  screenWidht : " + getScreenWidth()
									+ "textWidth : " + textWidth);
							if ((containerWidth + title_width + textWidth) >= getScreenWidth()) {// 如果加入这个会超过长度，那独立出来多一行，如果不会，继续加入
								LogUtil.Log("containerWidth : "
										+ containerWidth + "  screenWidht : "
										+ getScreenWidth());
								LogUtil.Log("需要折行");
								// 直接加
								ll_list.addView(cities_container);
								// 新建一个
								cities_container = (LinearLayout) View.inflate(
										mContext,
										R.layout.journey_detail_item_sub, null);
								// 将这个城市，加入新建的那个
								cities_container.addView(textview_city);
							} else {// 如果不会，继续加入
								cities_container.addView(textview_city);
							}
						} else {// 设置交通工具图片(飞机，轮船等)
							ImageView img_traffic = (ImageView) mInflater
									.inflate(
											R.layout.cits_imageview_schedule_city,
											null);
							String traffic_type = cities[i];
							// Codes other than these four leave the icon with whatever image the
							// inflated layout gives it.
							if ("LC".equals(traffic_type)) {
								img_traffic.setImageResource(R.drawable.ship);
							} else if ("QC".equals(traffic_type)) {
								img_traffic.setImageResource(R.drawable.bus);
							} else if ("FJ".equals(traffic_type)) {
								img_traffic.setImageResource(R.drawable.plane);
							} else if ("HC".equals(traffic_type)) {
								img_traffic.setImageResource(R.drawable.train);
							}

							// The icon is added first and the line is measured with it. On
							// overflow the line is added to the list, then the icon is moved out
							// of it to open the next line, so a wrapped line never ends with a
							// transport icon.
							cities_container.addView(img_traffic);
							int containerWidth = getViewWidth(cities_container);
							if ((containerWidth + title_width) >= getScreenWidth()) {// 如果加入这个会超过长度，那独立出来多一行，如果不会，继续加入
								LogUtil.Log("containerWidth : "
										+ containerWidth + "  screenWidht : "
										+ getScreenWidth());
								LogUtil.Log("需要折行");

								// 直接加
								ll_list.addView(cities_container);
								View viewLast = cities_container
										.getChildAt(cities_container
												.getChildCount() - 1);// 最后一个元素，就是刚加的交通工具

								cities_container.removeView(viewLast);
								cities_container = (LinearLayout) View.inflate(
										mContext,
										R.layout.journey_detail_item_sub, null);
								cities_container.addView(viewLast);
							}
						}

					}

					// Adds the last, possibly partial line, which is still an empty container when
					// the city string has no entries to add.
					ll_list.addView(cities_container);
				}
				ll_journey_list.addView(view);
				// Once any leg is shown, rl_temp123 becomes visible and iv_temp is hidden.
				findViewById(R.id.rl_temp123).setVisibility(View.VISIBLE);
				iv_temp.setVisibility(View.GONE);
			}
		}

	}

	// 取出View的实际宽度
	private int getViewWidth(View view) {
		// Unspecified specs let the view report its natural width, so a line wider than the screen
		// reports its full width rather than a clipped one.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		view.measure(w, h);
		int width = view.getMeasuredWidth();
		return width;
	}

	// 获取屏幕宽度
	private int getScreenWidth() {
		// Returns the width available for a line: screen pixels minus 110 for the offsets named
		// below, so 1080 gives 970.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth // 屏幕宽度
				- 30// 此view左右偏移与各为15
				- 80;// 外层横向线性布局左右各偏移40
	}

	private RelativeLayout rl_route_details;
	private LinearLayout ll_journey_list;

	/**
	 * Must run before setData and before taps that need an activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
