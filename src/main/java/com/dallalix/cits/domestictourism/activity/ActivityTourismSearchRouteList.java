/*
 * Shows paged tourism route search results for the criteria passed in the launching intent, and
 * adds recommended routes when the first page comes back short. Tab, sort and visa city changes
 * restart the search through sortByComparator, which empties both lists, sets the page to 1 and
 * sends request id 0; lazyload asks for the next page. onResult appends each page to
 * searchTourismRouteInfos and tourismRouteInfos, the list the adapter shows. When page 1 has fewer
 * than 10 routes or is null, it sends request id 1, and those routes are appended after the search
 * rows. The islazyload flag is cleared when a search goes out and set again at the end of
 * onResult, and the tab buttons only act while it is true.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.domestictourism.adapter.TourismRouteInfosAdapter;
import com.dallalix.cits.domestictourism.entity.TourismRouteInfo;
import com.dallalix.cits.domestictourism.operationhandler.TourismRouteInfosResponseHandler;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.hotel.callback.TourismScreenChangeCallBack;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTopBar;
import com.dallalix.cits.widget.PopTopWindow;

import java.util.ArrayList;

/**
 * The request ids also serve as indexes into requestUrlList, so they must match the order of
 * entries added in initRequestData.
 */
public class ActivityTourismSearchRouteList extends BasePageRequestActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, TourismScreenChangeCallBack {
	// 请求线路详情
	private final int REQUEST_TOURISM_ROUTELIST_ID = 0;

	// 国内地区推荐线路:
	private final int REQUEST_TOURISM_RECOMMEND_ROUTELIST_ID = 1;

	// 地图查询线路 2
	public static final int ROOUTELIST_TYPE_AREA = 2;
	// 关键字查询
	public static final int ROOUTELIST_TYPE_SEARCH = 1;

	// 默认按时间升序
	private boolean time = true;
	/**
	 * Direction flags for each sort criterion, where true means ascending. day and price start
	 * false, so the first tap on either turns it true and sorts ascending.
	 */
	private boolean day = false;
	private boolean price = false;

	/**
	 * 当前页面
	 */
	private int mCurrentPage = 0;

	/**
	 * 出行日期
	 */
	private String mStart_date;
	/**
	 * 回程日期
	 */

	private String mEnd_date;
	/**
	 * 搜索价格区间
	 */
	private int mOnline_price_area;
	/**
	 * 线路所属的城市
	 */

	private String mStart_place;
	/**
	 * 目的地ID
	 */
	private String mDest_id;
	/**
	 * 签证城市
	 */
	private String mVisa_city;
	/**
	 * 是否是国内游，默认为国内游
	 */
	private int mProduct_type;

	/**
	 * Sort direction sent with every search, asc or desc. setTime, setPrice and setday rewrite it
	 * from their own flag.
	 */
	private String order_type = "asc";

	/**
	 * Sort criterion code sent with every search. onCurrentStates stores the chosen type here (1
	 * time, 2 price, 3 days), and the default 1 matches the ascending time sort set up in
	 * onCreate.
	 */
	private String order_type_name = "1";

	private CommonTopBar common_top_bar;

	private LinearLayout linear_search_all;
	private LinearLayout linear_search_tourism;
	private LinearLayout linear_search_freewalker;
	private LinearLayout linear_search;

	private TextView txt_search_all;
	private TextView txt_search_tourism;
	private TextView txt_search_freewalker;
	private TextView txt_search;
	/**
	 * Product filter for the active tab: empty for all, CTY for the tourism tab, ZYX,ST for the
	 * free walker tab.
	 */
	private String product_flag = "";

	/**
	 * Sort popup, built on the first click of linear_search and reused after that.
	 */
	private PopTopWindow pop_screen;
	/**
	 * 搜索关键字
	 */

	private String mKeyword;
	/**
	 * 渠道标示
	 */
	private String mChanelFlag;

	/**
	 * 搜索结果
	 */
	private ArrayList<TourismRouteInfo> searchTourismRouteInfos;

	/**
	 * 推荐路线列表
	 */
	private ArrayList<TourismRouteInfo> recommendTourismRouteInfos;

	/**
	 * 显示的线路列表
	 */
	private ArrayList<TourismRouteInfo> tourismRouteInfos;
	private TourismRouteInfosAdapter tourismRouteInfosAdapter;

	/**
	 * header
	 */
	private View headerView;
	/**
	 * True while headerView is in the list. onItemClick uses it to shift positions by one, because
	 * the header takes position 0.
	 */
	private boolean hasHeaderView;

	private String defaultCity;

	/**
	 * False from the moment a search request is sent until onResult finishes; tab clicks are
	 * ignored while it is false.
	 */
	boolean islazyload = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a default city changed on another screen shows in the top
		// bar.
		defaultCity = SettingUtil.getInstance(this).getDefaultCity();
		common_top_bar.setDefaultCity(defaultCity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_domestic_tourism_routelist);
		// Must run before setScreenAll below, which sends the first request and looks up its URL
		// in requestUrlList.
		initRequestData();
		Bundle extras = getIntent().getExtras();
		// 头部,有搜索结果时移除
		headerView = getLayoutInflater().inflate(R.layout.cits_tourism_search_routelist_header, null);

		// The intent must carry extras, because they are read with no null check; route_name
		// becomes the search keyword.
		mKeyword = extras.getString("route_name");
		mStart_date = extras.getString("start_date");
		mEnd_date = extras.getString("end_date");
		mOnline_price_area = extras.getInt("online_price_area");
		mStart_place = extras.getString("start_place");
		mDest_id = extras.getString("dest_id");
		mVisa_city = extras.getString("visa_city");
		// A missing product_type defaults to 1, the domestic case. Any value other than 0 or 1
		// leaves the title unset and makes onResult send no recommendation request.
		mProduct_type = extras.getInt("product_type", 1);
		mChanelFlag = extras.getString("chanelFlag");

		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setCurrentType(3);
		switch (mProduct_type) {
		case 0:
			common_top_bar.setTitle(getString(R.string.outbound_tourism));
			break;
		case 1:
			common_top_bar.setTitle(getString(R.string.domestic_tourism_tip));
			break;
		default:
			break;
		}

		init();
		// listivew
		listview = (ListView) findViewById(R.id.listview_tourism_routeinfos);
		// The header stays at list position 0 until the first non-empty search page removes it.
		listview.addHeaderView(headerView);
		hasHeaderView = true;
		// The footer is added as not selectable. onResult removes it when a short page ends the
		// list, and sortByComparator puts it back.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		tourismRouteInfosAdapter = new TourismRouteInfosAdapter(this);
		listview.setAdapter(tourismRouteInfosAdapter);

		// Both lists must exist before setScreenAll runs, because sortByComparator clears them.
		tourismRouteInfos = new ArrayList<TourismRouteInfo>();
		tourismRouteInfosAdapter.setList(tourismRouteInfos);
		searchTourismRouteInfos = new ArrayList<TourismRouteInfo>();

		createEmptyView();
		// setScreenAll starts the first search. setTime after it only sets the label and leaves
		// order_type at asc, which it already held, so the first request sorts by time ascending.
		setScreenAll();
		setTime();
	}

	private void init() {

		linear_search_all = (LinearLayout) findViewById(R.id.linear_search_all);
		linear_search_tourism = (LinearLayout) findViewById(R.id.linear_search_tourism);
		linear_search_freewalker = (LinearLayout) findViewById(R.id.linear_search_freewalker);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);

		txt_search_all = (TextView) findViewById(R.id.txt_search_all);
		txt_search_tourism = (TextView) findViewById(R.id.txt_search_tourism);
		txt_search_freewalker = (TextView) findViewById(R.id.txt_search_freewalker);
		txt_search = (TextView) findViewById(R.id.txt_search);

		// Each tab and the sort button send their clicks to this activity's onClick.
		linear_search_all.setOnClickListener(this);
		linear_search_tourism.setOnClickListener(this);
		linear_search_freewalker.setOnClickListener(this);
		linear_search.setOnClickListener(this);

	}

	/**
	 * Handles replies to both request ids. showNodata runs on every result, and with no network
	 * the method shows a toast and returns at once.
	 */
	public void onResult(long id, Bundle bundle, HandledResult result) {
		this.showNodata();
		if (!CommonUtil.isNetworkAvailable(this)) {
			LogUtil.showShortToast(this, "当前无网络连接");
			return;
		}

		// result.results may be null; the search branch handles null apart from an empty list.
		ArrayList<TourismRouteInfo> tempRouteInfos = (ArrayList<TourismRouteInfo>) result.results;

		String no_data_prompt = getString(R.string.list_no_data_prompt);
		switch ((int) id) {
		/**
		 * 搜索的结果
		 */
		case REQUEST_TOURISM_ROUTELIST_ID:

			if (tempRouteInfos != null) {
				// A page of fewer than 10 routes is treated as the last one. For example, 7 hits
				// on page 1 remove the footer and, because the page is 1, also request recommended
				// routes; 7 hits on page 3 only remove the footer.
				if (tempRouteInfos.size() < 10) {
					hasHeader = false;
					LogUtil.V("已经全部加载完成了");
					removeListFooterView();
					if (tempRouteInfos.size() == 0) {// 没有数据
						LogUtil.showShortToast(this, no_data_prompt);
					}

					if (1 == mCurrentPage) {// 请求第一页
						switch (mProduct_type) {
						case 0:
							// Outbound recommendations use OT, ON, outbound and 0 where the
							// domestic case uses DT, DN, domestic and 1. Both ask for page 1 for
							// the current visa city, with RECOMMEND_ROUTE_MAXNUM and mark 2.
							requestTourismRecommendRouteInfos(1, // 当前页面
									"yes",
									"OT", // 出境游
									"ON", "outbound", // 国内游国际游标示
									0, // 查询国内游还是国际游
									mVisa_city, "Y", CitsConstants.RECOMMEND_ROUTE_MAXNUM, 2);

							break;
						case 1:
							requestTourismRecommendRouteInfos(1, // 当前页面
									"yes",
									"DT", // 国内游
									"DN", "domestic", // 国内游国际游标示
									1, // 查询国内游还是国际游
									mVisa_city, "Y", CitsConstants.RECOMMEND_ROUTE_MAXNUM, 2);
							break;
						default:
							break;
						}
					}
				} else {// 有数据
					// A full page sets isEnd back to false, after lazyload set it true before
					// sending the request.
					isEnd = false;
					hasHeader = true;
				}
				// Routes are appended, so pages build up in order in both lists.
				searchTourismRouteInfos.addAll((tempRouteInfos));
				tourismRouteInfos.addAll(tempRouteInfos);

				// Once there is any search hit, the header is taken out and the first row is
				// marked to show a title with list type 1. This runs again after every page.
				if (searchTourismRouteInfos.size() > 0) {
					listview.removeHeaderView(headerView);
					hasHeaderView = false;
					tourismRouteInfos.get(0).setShowTitle(true);
					tourismRouteInfos.get(0).setRouteListType(1);

				}
				tourismRouteInfosAdapter.notifyDataSetChanged();
			} else {
				LogUtil.showShortToast(this, no_data_prompt);
				removeListFooterView();
				// A null reply resets the search list but leaves tourismRouteInfos unchanged.
				searchTourismRouteInfos = new ArrayList<TourismRouteInfo>();
				if (1 == mCurrentPage) {// 请求第一页
					switch (mProduct_type) {
					case 0:
						requestTourismRecommendRouteInfos(1, // 当前页面
								"yes",
								"OT", // 出境游
								"ON", "outbound", // 国内游国际游标示
								0, // 查询国内游还是国际游
								mVisa_city, "Y", CitsConstants.RECOMMEND_ROUTE_MAXNUM, 2);

						break;
					case 1:
						requestTourismRecommendRouteInfos(1, // 当前页面
								"yes",
								"DT", // 国内游
								"DN", "domestic", // 国内游国际游标示
								1, // 查询国内游还是国际游
								mVisa_city, "Y", CitsConstants.RECOMMEND_ROUTE_MAXNUM, 2);
						break;
					default:
						break;
					}
				}

			}

			break;
		/**
		 * 搜索 推荐的结果
		 */
		case REQUEST_TOURISM_RECOMMEND_ROUTELIST_ID:
			// Recommendations are added only when non-empty. Their first row is marked with list
			// type 2, where search rows use 1, and they are appended after the search rows.
			if (tempRouteInfos != null && tempRouteInfos.size() > 0) {
				tempRouteInfos.get(0).setShowTitle(true);
				tempRouteInfos.get(0).setRouteListType(2);
				recommendTourismRouteInfos = tempRouteInfos;

				tourismRouteInfos.addAll(recommendTourismRouteInfos);
				tourismRouteInfosAdapter.notifyDataSetChanged();
			}

			break;
		}
		// Set after either reply, so the tabs accept clicks again.
		islazyload = true;
	}

	/**
	 * Asks for the next page. The pre-increment means that after page 1 this sends page 2. isEnd
	 * stays true until onResult sees a full page, and islazyload set to false blocks tab changes
	 * until the reply arrives.
	 */
	public void lazyload() {
		isEnd = true;
		islazyload = false;
		requestTourismSearchRouteInfos(++mCurrentPage, mKeyword, mStart_date, mEnd_date, mOnline_price_area, mStart_place, mDest_id, mVisa_city, mProduct_type, mChanelFlag, order_type, order_type_name, product_flag);
	}

	public void onClick(View v) {

		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			// A retry from the empty view resends the current page without clearing the lists.
			requestTourismSearchRouteInfos(mCurrentPage, mKeyword, mStart_date, mEnd_date, mOnline_price_area, mStart_place, mDest_id, mVisa_city, mProduct_type, mChanelFlag, order_type, order_type_name, product_flag);

			break;

		case R.id.linear_search_all:
			// product_flag is assigned only when the click is accepted, so it always matches the
			// visible tab.
			if (!CommonUtil.isFastDoubleClick() && islazyload == true) {
				product_flag = "";
				setScreenAll();
			}
			break;

		case R.id.linear_search_tourism:
			if (!CommonUtil.isFastDoubleClick() && islazyload == true) {
				product_flag = "CTY";

				setScreenTourism();
			}
			break;

		case R.id.linear_search_freewalker:
			if (!CommonUtil.isFastDoubleClick() && islazyload == true) {
				product_flag = "ZYX,ST";

				setSearchFreewalker();
			}
			break;

		case R.id.linear_search:
			// Built on first use, with this activity as its callback and as its dismiss listener.
			if (pop_screen == null) {
				pop_screen = new PopTopWindow(this, this);
				pop_screen.setOnDismissListener(this);
			}
			if (pop_screen.isShowing()) {
				pop_screen.dismiss();
			} else {
				// Shown below linear_search, shifted left by half its width and up by 20 pixels.
				pop_screen.showAsDropDown(linear_search, -linear_search.getWidth() / 2, -20);
			}
			// The button stays disabled while the popup is open; onDismiss enables it again.
			linear_search.setEnabled(false);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and a RESULT_OK reply is read as carrying extras.
		if (Activity.RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			// 选择签证城市后重新搜索
			case CitsConstants.REQUEST_CODE_DEFAULT_CITY:
				// 重新更新visa_city
				common_top_bar.setDefaultCity(bundle.getString("cityName"));
				mVisa_city = bundle.getString("cityName");
				// A new visa city clears the display and restarts the search from page 1.
				sortByComparator();
				tourismRouteInfosAdapter.notifyDataSetChanged();
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * While the header is present it counts as a position, so one is subtracted. With the header,
	 * position 3 opens tourismRouteInfos.get(2); without it, position 3 opens get(3). A click on
	 * the header itself does nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (hasHeaderView) {
			if (view != headerView) {

				String proType = tourismRouteInfos.get(position - 1).getProType();
				if (!StringUtil.isNull(proType)) {
					// LY opens the route detail and ST the free walker detail. Any other non-empty
					// type opens nothing, and a type that StringUtil.isNull reports falls back to
					// the route detail.
					if (proType.equals("LY")) {
						ActivitySkipUtil.skipToTourismRouteDetail(this, tourismRouteInfos.get(position - 1).getRoute_id(), mProduct_type, false);
					} else if (proType.equals("ST")) {
						ActivitySkipUtil.skipToFreeWalkerDetail(this, tourismRouteInfos.get(position - 1).getRoute_id(), "", mProduct_type, false);
					}
				} else {
					ActivitySkipUtil.skipToTourismRouteDetail(this, tourismRouteInfos.get(position - 1).getRoute_id(), mProduct_type, false);
				}
			}
		} else {

			String proType = tourismRouteInfos.get(position).getProType();
			if (!StringUtil.isNull(proType)) {
				if (proType.equals("LY")) {
					ActivitySkipUtil.skipToTourismRouteDetail(this, tourismRouteInfos.get(position).getRoute_id(), mProduct_type, false);
				} else if (proType.equals("ST")) {
					ActivitySkipUtil.skipToFreeWalkerDetail(this, tourismRouteInfos.get(position).getRoute_id(), "", mProduct_type, false);
				}
			} else {
				ActivitySkipUtil.skipToTourismRouteDetail(this, tourismRouteInfos.get(position).getRoute_id(), mProduct_type, false);
			}
		}

	}

	/**
	 * Restarts the search from page 1 with the current filters and sort. It blocks tab clicks,
	 * shows progress, empties both lists, then sends request id 0 as mCurrentPage goes from 0 to
	 * 1. Callers follow it with notifyDataSetChanged so the emptied list is drawn at once.
	 */
	private void sortByComparator() {
		islazyload = false;
		showProgressbar();
		// The footer removed after the last page comes back for the new first page.
		if (listview.getFooterViewsCount() == 0) {
			listview.addFooterView(createFooterView(), null, false);
		}
		showFooterProgressbar();
		mCurrentPage = 0;
		tourismRouteInfos.clear();
		searchTourismRouteInfos.clear();
		requestTourismSearchRouteInfos(++mCurrentPage, mKeyword, mStart_date, mEnd_date, mOnline_price_area, mStart_place, mDest_id, mVisa_city, mProduct_type, mChanelFlag, order_type, order_type_name, product_flag);

	}

	/**
	 * Highlights the all tab with white text on tourism_focus_bg and sets the other two tabs to
	 * tourism_not_focus on cits_blue. It then restarts the search with the product_flag that
	 * onClick chose.
	 */
	public void setScreenAll() {
		Resources res = getResources();
		txt_search_all.setTextColor(res.getColor(R.color.white));
		linear_search_all.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));
		txt_search_tourism.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.cits_blue));
		txt_search_freewalker.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.cits_blue));
		sortByComparator();
		tourismRouteInfosAdapter.notifyDataSetChanged();
	}

	/**
	 * Same highlighting as setScreenAll, with the tourism tab selected.
	 */
	public void setScreenTourism() {
		Resources res = getResources();
		txt_search_tourism.setTextColor(res.getColor(R.color.white));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));
		txt_search_all.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_all.setBackgroundColor(res.getColor(R.color.cits_blue));
		txt_search_freewalker.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.cits_blue));
		sortByComparator();
		tourismRouteInfosAdapter.notifyDataSetChanged();

	}

	/**
	 * Same highlighting again, with the free walker tab selected.
	 */
	public void setSearchFreewalker() {

		Resources res = getResources();
		txt_search_freewalker.setTextColor(res.getColor(R.color.white));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));
		txt_search_tourism.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.cits_blue));
		txt_search_all.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_all.setBackgroundColor(res.getColor(R.color.cits_blue));

		sortByComparator();
		tourismRouteInfosAdapter.notifyDataSetChanged();

	}

	/**
	 * Titles and URLs are added in request-id order, so index 0 serves the search and index 1 the
	 * recommendations; both use tourism_routes_url.
	 */
	public void initRequestData() {
		String title_tourism_routes = "两游搜索结果列表";
		requestTitleList.add(title_tourism_routes);
		String tourism_routes_url = this.getResources().getString(R.string.tourism_routes_url);
		requestUrlList.add(tourism_routes_url);

		title_tourism_routes = "两游搜索推荐列表";
		requestTitleList.add(title_tourism_routes);
		tourism_routes_url = this.getResources().getString(R.string.tourism_routes_url);
		requestUrlList.add(tourism_routes_url);

	}

	/**
	 * Does nothing here; this activity empties its lists in sortByComparator.
	 */
	@Override
	public void resetList() {
	}

	/**
	 * 搜索结果
	 * 
	 * @param currentPage
	 * @param route_name
	 * @param start_date
	 * @param end_date
	 * @param online_price_area
	 * @param start_place
	 * @param dest_id
	 * @param visa_city
	 * @param product_type
	 * @param chanelFlag
	 * @param order_type
	 * @param order_type_name
	 * @param product_flag
	 */
	private void requestTourismSearchRouteInfos(int currentPage, String route_name, String start_date, String end_date, int online_price_area, String start_place, String dest_id, String visa_city, int product_type, String chanelFlag, String order_type, String order_type_name, String product_flag) {
		// Builds the search JSON from all criteria and makes a token with MD5.encryption over that
		// same string. It sends both as request id 0, and TourismRouteInfosResponseHandler parses
		// the reply before onResult receives it under that id.
		LogUtil.V("开始加载第:" + currentPage + "页");
		LogUtil.V("开始请求搜索线路");
		String json_cits_tourism_search_routelist = JsonStringWriter.getTourismSearchRouteInfosJson(currentPage, route_name, start_date, end_date, online_price_area, start_place, dest_id, visa_city, product_type, chanelFlag, order_type,
				order_type_name, product_flag);
		String token_tourism_search_routelist = MD5.getInstance().encryption(json_cits_tourism_search_routelist);

		request(REQUEST_TOURISM_ROUTELIST_ID, requestUrlList.get(REQUEST_TOURISM_ROUTELIST_ID), token_tourism_search_routelist, json_cits_tourism_search_routelist, TourismRouteInfosResponseHandler.class);

	}

	/**
	 * Same flow as the search request, but with the recommendation JSON and request id 1, so the
	 * reply reaches the second case of onResult.
	 */
	private void requestTourismRecommendRouteInfos(int currentPage, String isIndexQuery, String recommendType, String recStr, String chanelFlag, int product_type, String visa_city, String is_pager, int maxNum, int mark) {
		LogUtil.V("开始加载第:" + currentPage + "页");
		LogUtil.V("开始请求推荐线路" + visa_city);

		String json_cits_tourism_recommend_routelist = JsonStringWriter.getTourismRecommendRouteInfosJson(currentPage, isIndexQuery, recommendType, recStr, chanelFlag, product_type, visa_city, is_pager, maxNum, mark);

		String token_tourism_recommend_routelist = MD5.getInstance().encryption(json_cits_tourism_recommend_routelist);

		request(REQUEST_TOURISM_RECOMMEND_ROUTELIST_ID, requestUrlList.get(REQUEST_TOURISM_RECOMMEND_ROUTELIST_ID), token_tourism_recommend_routelist, json_cits_tourism_recommend_routelist, TourismRouteInfosResponseHandler.class);

	}

	@Override
	public void onDismiss() {
		// Re-enables the sort button that onClick disabled when the popup opened.
		linear_search.setEnabled(true);
	}

	@Override
	public void onCurrentStates(int type) {
		// type is also the criterion code sent to the server. Toggling the chosen flag flips the
		// direction. For example, the first time tap turns time from true to false and sorts
		// descending, while the first price tap turns price from false to true and sorts
		// ascending.
		order_type_name = String.valueOf(type);
		switch (type) {
		// 时间
		case 1:
			time = (time == false) ? true : false;
			setTime();
			break;
		// 价格
		case 2:
			price = (price == false) ? true : false;
			setPrice();
			break;
		// 天数
		case 3:
			day = (day == false) ? true : false;
			setday();
			break;

		}
		// The popup is closed before the search restarts.
		if (pop_screen.isShowing()) {
			pop_screen.dismiss();
		}
		sortByComparator();
		tourismRouteInfosAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the price label with an up arrow and asc when price is true, and a down arrow and desc
	 * otherwise.
	 */
	public void setPrice() {
		txt_search.setText(" 价格 ");
		if (price) {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.price_normal, 0, R.drawable.tjsx_up, 0);
			order_type = "asc";
		} else {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.price_normal, 0, R.drawable.tjsx_down, 0);
			order_type = "desc";
		}

	}

	/**
	 * Same as setPrice, for the time flag and its icon.
	 */
	public void setTime() {
		txt_search.setText(" 时间 ");
		if (time) {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_xcts_normal, 0, R.drawable.tjsx_up, 0);
			order_type = "asc";
		} else {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_xcts_normal, 0, R.drawable.tjsx_down, 0);
			order_type = "desc";
		}

	}

	/**
	 * Same as setPrice, for the day flag and its calendar icon.
	 */
	public void setday() {
		txt_search.setText(" 天数 ");
		if (day) {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_normal, 0, R.drawable.tjsx_up, 0);
			order_type = "asc";
		} else {
			txt_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_calendar_normal, 0, R.drawable.tjsx_down, 0);
			order_type = "desc";
		}

	}

}
