/*
 * Shows a paged list of cruise routes. The list is requested by area, keyword or destination,
 * taken from the Intent extras, and can be re-sorted or filtered. Each tap on a sort header
 * (focus, departure time, price) flips that header's direction, which is kept as an ImageView tag
 * (1 up, 2 down), and reloads page 1. Tapping the filter opens a filter screen, and its returned
 * CruiseRouteFilterBean switches all later loads to the filtered request. Every load uses request
 * id 0 and the first URL registered in initRequestData, and onResult fills the adapter ten items
 * per page.
 */
package com.dallalix.cits.youlun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.CruiseRouteAdapter;
import com.dallalix.cits.youlun.bean.CruiseDestBean;
import com.dallalix.cits.youlun.bean.CruiseListBean;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;
import com.dallalix.cits.youlun.bean.CruiseRouteFilterBean;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;
import com.dallalix.cits.youlun.bean.DestinationBean;
import com.dallalix.cits.youlun.operationhandler.CruiseRouteHandler;

import java.util.ArrayList;

/**
 * 
 * @Description 邮轮航线查询
 */
public class CruiseRouteActivity extends BasePageRequestActivity implements
		AdapterView.OnItemClickListener {

	// orderBy: 1-关注升序、2-关注降序、3-时间升序、4-时间降序、5-价格升序、6-价格降序
	private static final int ORDER_BY_TIME_ASC = 3;
	private static final int ORDER_BY_TIME_DES = 4;

	private static final int ORDER_BY_FOCUS_ASC = 1;
	private static final int ORDER_BY_FOCUS_DES = 2;

	private static final int ORDER_BY_PRICE_ASC = 5;
	private static final int ORDER_BY_PRICE_DES = 6;

	private ImageView iv_focus;
	private ImageView iv_time;
	private ImageView iv_price;

	private TextView tv_focus;
	private TextView tv_time;
	private TextView tv_price;

	private CruiseDestBean mCruiseDestBean;
	private String keyWords;
	private String destId;

	/**
	 * Holds the current sort code sent with every request; the -1 start is overwritten with
	 * ORDER_BY_FOCUS_DES in onCreate before the first request, and afterwards only
	 * changeBottomShow sets it.
	 */
	private int orderBy = -1;

	private CruiseRouteResultBean mCruiseRouteResultBean;

	/**
	 * Only ever set to true, in onActivityResult, so once a filter has been applied every later
	 * sort tap and page load goes through requestRouteLists with the filter values.
	 */
	private boolean isFilter = false;
	// 哪个筛选项是选中的
	private boolean isFocusClicked = true;
	/**
	 * These flags become true on the first tap of their header and are never cleared; they only
	 * choose which unselected arrow drawable to paint, so an untapped header shows the opposite
	 * arrow to its tag.
	 */
	private boolean isTimeClicked = false;
	private boolean isPriceClicked = false;

	private CruiseRouteAdapter cruiseRouteAdapter;
	private TextView txt_screen;
	private CruiseListBean mCruiseListBean;
	/** 是筛选页传过来的参数 **/
	private CruiseRouteFilterBean cruiseRouteFilterBean;

	/**
	 * Passed to the filter screen and matched in onActivityResult to pick up its result.
	 */
	private static final int REQUEST_FILTER = 0x1101;

	/**
	 * Order matters here: the filter bean is seeded from the extras, initRequestData registers the
	 * URL, and the arrow tags are set, all before requestRoute, because the click handlers unbox
	 * those tags and request reads requestUrlList.get(0).
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCruiseListBean = (CruiseListBean) getIntent().getSerializableExtra(
				"mCruiseListBean");
		mCruiseDestBean = (CruiseDestBean) getIntent().getSerializableExtra(
				"mCruiseDestBean");
		keyWords = getIntent().getStringExtra("keyWords");
		// Seeded with the source route line and, when present, the destination, so the filter
		// screen opens showing the current context; routeLine stays null when no CruiseListBean
		// extra was passed.
		cruiseRouteFilterBean = new CruiseRouteFilterBean();
		cruiseRouteFilterBean.routeLine = mCruiseListBean;
		if (mCruiseDestBean != null) {
			destId = mCruiseDestBean.dest_id;
			// 以防万一
			DestinationBean mDestinationBean = new DestinationBean();
			mDestinationBean.dest_id = mCruiseDestBean.dest_id;
			mDestinationBean.dest_name = mCruiseDestBean.name;
			cruiseRouteFilterBean.dest = mDestinationBean;
		}

		// Must run before any request, since both request helpers send to requestUrlList.get(0).
		initRequestData();

		setContentView(R.layout.l_activity_cruise_route);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getResources().getString(
				R.string.str_cruise_title));

		txt_screen = (TextView) findViewById(R.id.txt_screen);

		listview = (ListView) findViewById(R.id.listview_tickets);
		// The footer is added before setAdapter, which older Android versions require, and as not
		// selectable so item positions map directly onto adapter rows.
		listview.addFooterView(createFooterView(), null, false);

		cruiseRouteAdapter = new CruiseRouteAdapter(getApplicationContext());
		listview.setAdapter(cruiseRouteAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);

		findViewById(R.id.rl_filter).setOnClickListener(this);
		// 关注
		findViewById(R.id.ll_focus).setOnClickListener(this);
		iv_focus = (ImageView) findViewById(R.id.iv_focus);
		// 出发时间
		findViewById(R.id.ll_time).setOnClickListener(this);
		iv_time = (ImageView) findViewById(R.id.iv_time);
		// 价格
		findViewById(R.id.ll_price).setOnClickListener(this);
		iv_price = (ImageView) findViewById(R.id.iv_price);

		tv_focus = (TextView) findViewById(R.id.tv_focus);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_price = (TextView) findViewById(R.id.tv_price);

		createEmptyView();

		tv_focus.setTextColor(getResources()
				.getColor(R.color.cits_blue));
		// 给一个初始箭头方向并赋予默认值
		iv_focus.setImageResource(R.drawable.down_select);
		// Tag 2 means a down arrow, so the screen starts sorted by focus, descending (code 2).
		iv_focus.setTag(ORDER_BY_FOCUS_DES);
		orderBy = ORDER_BY_FOCUS_DES;

		// 给一个初始箭头方向并赋予默认值（箭头标记：1-向上，2-向下）
		iv_price.setTag(1);
		iv_time.setTag(1);
		// requestRoute tries the area list first, then keywords, then destination id.
		requestRoute(orderBy);
	}

	public void onClick(View v) {
		// Taps are ignored until a first result has arrived, because the filter branch hands
		// mCruiseRouteResultBean to the filter screen.
		if (mCruiseRouteResultBean == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_focus: {
			orderBy = changeBottomShow(1, iv_focus);
			requestRoute(orderBy);
			break;
		}
		case R.id.ll_time: {
			orderBy = changeBottomShow(2, iv_time);
			requestRoute(orderBy);
			break;
		}
		case R.id.ll_price: {
			orderBy = changeBottomShow(3, iv_price);
			requestRoute(orderBy);
			break;
		}
		case R.id.rl_filter: {
			// Before opening the filter screen, all three arrows are repainted in their unselected
			// form (keeping their direction), every label goes to the default colour and the
			// filter label turns blue, so the filter shows as the active control.
			Integer ascFocus = (Integer) iv_focus.getTag();
			if (ascFocus == 1) {
				iv_focus.setImageResource(R.drawable.up_unselect);
			} else {
				iv_focus.setImageResource(R.drawable.down_unselect);
			}

			Integer ascTime = (Integer) iv_time.getTag();
			if (ascTime == 1) {// 往上
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.up_unselect);
				} else {
					iv_time.setImageResource(R.drawable.down_unselect);
				}
			} else {// 往下
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.down_unselect);
				} else {
					iv_time.setImageResource(R.drawable.up_unselect);
				}
			}

			Integer ascPrice = (Integer) iv_price.getTag();
			if (ascPrice == 1) {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.up_unselect);
				} else {
					iv_price.setImageResource(R.drawable.down_unselect);
				}
			} else {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.down_unselect);
				} else {
					iv_price.setImageResource(R.drawable.up_unselect);
				}
			}

			tv_focus.setTextColor(getResources().getColor(
					R.color.saixuan_default_color));
			tv_price.setTextColor(getResources().getColor(
					R.color.saixuan_default_color));
			tv_time.setTextColor(getResources().getColor(
					R.color.saixuan_default_color));

			txt_screen.setTextColor(getResources().getColor(
					R.color.cits_blue));
			txt_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.shaixuan_select, 0);
			ActivitySkipUtil.skipToCruiseFilter(this, REQUEST_FILTER,
					mCruiseRouteResultBean, mCruiseListBean,cruiseRouteFilterBean);
			break;
		}
		// Retries page 1 with the current filter values, built the same way as in
		// onActivityResult.
		case R.id.txt_no_data:// 从nodata跳转过来
			String startCity = "";
			String dest_id = "";
			if (cruiseRouteFilterBean.routeLine != null) {
				startCity = cruiseRouteFilterBean.routeLine.areaId;
			}
			if (cruiseRouteFilterBean.dest != null) {
				dest_id = cruiseRouteFilterBean.dest.dest_id;
			}
			if (mCruiseListBean != null) {
				// When the list came from an area, that area id is sent and the destination-area
				// filter is left empty; in the other branches the filter's route-line area id goes
				// in as the last argument.
				requestRouteLists(1, keyWords, "", mCruiseListBean.areaId,
						orderBy, cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, "");

			} else if (mCruiseDestBean != null) {
				requestRouteLists(1, keyWords, mCruiseDestBean.dest_id, "",
						orderBy, cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			} else {
				requestRouteLists(1, keyWords, "", "", orderBy,
						cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled filter screen leaves the current list and isFilter unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_FILTER:
			// The returned bean replaces the one built in onCreate, so later page loads and sort
			// taps reuse these choices.
			cruiseRouteFilterBean = (CruiseRouteFilterBean) data
					.getSerializableExtra("result");

			String startCity = "";
			String dest_id = "";
			if (cruiseRouteFilterBean.routeLine != null) {
				startCity = cruiseRouteFilterBean.routeLine.areaId;
			}
			if (cruiseRouteFilterBean.dest != null) {
				dest_id = cruiseRouteFilterBean.dest.dest_id;
			}
			if (mCruiseListBean != null) {
				// Page 1 clears the adapter inside requestRouteLists, so the filtered list
				// replaces the old one rather than adding to it.
				requestRouteLists(1, keyWords, "", mCruiseListBean.areaId,
						orderBy, cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, "");

			} else if (mCruiseDestBean != null) {
				requestRouteLists(1, keyWords, mCruiseDestBean.dest_id, "",
						orderBy, cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			} else {
				requestRouteLists(1, keyWords, "", "", orderBy,
						cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			}
			isFilter = true;
			break;
		}
	}

	/**
	 * When filtered, the adapter is cleared first so lazyload computes page 0/10+1 = 1 with the
	 * new orderBy; otherwise, if no area, keyword or destination id is set, no request is sent.
	 */
	private void requestRoute(int orderBy) {
		if (isFilter) {
			cruiseRouteAdapter.clearAll();
			lazyload();
			return;
		}
		if (mCruiseListBean != null) {
			requestRouteList(1, "", "", mCruiseListBean.areaId, orderBy);// areaId
		} else if (!StringUtil.isNull(keyWords)) {
			requestRouteList(1, keyWords, "", "", orderBy);// routeName
		} else if (!StringUtil.isNull(destId)) {
			requestRouteList(1, "", destId, "", orderBy);// destId
		}
	}

	/**
	 * 从新设置底部栏各控件的显示
	 * 
	 * @param which
	 * @param v
	 */
	private int changeBottomShow(int which, View v) {
		tv_focus.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		tv_price.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		tv_time.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));

		txt_screen.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		txt_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.shaixuan_unselect, 0);

		Integer index = (Integer) v.getTag();
		switch (which) {
		case 1:// 关注
			isFocusClicked = true;

			tv_focus.setTextColor(getResources()
					.getColor(R.color.cits_blue));

			if (index == 1) {// 将以升序 变为降序
				iv_focus.setTag(2);
				iv_focus.setImageResource(R.drawable.down_select);
				orderBy = ORDER_BY_FOCUS_DES;
			} else {
				iv_focus.setTag(1);
				iv_focus.setImageResource(R.drawable.up_select);
				orderBy = ORDER_BY_FOCUS_ASC;
			}

			Integer ascPrice = (Integer) iv_price.getTag();
			if (ascPrice == 1) {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.up_unselect);
				} else {
					iv_price.setImageResource(R.drawable.down_unselect);
				}
			} else {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.down_unselect);
				} else {
					iv_price.setImageResource(R.drawable.up_unselect);
				}
			}

			Integer ascTime = (Integer) iv_time.getTag();
			if (ascTime == 1) {// 往上
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.up_unselect);
				} else {
					iv_time.setImageResource(R.drawable.down_unselect);
				}
			} else {// 往下
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.down_unselect);
				} else {
					iv_time.setImageResource(R.drawable.up_unselect);
				}
			}

			break;
		case 2:// 时间
			isTimeClicked = true;

			tv_time.setTextColor(getResources()
					.getColor(R.color.cits_blue));

			if (index == 1) {
				iv_time.setTag(2);
				iv_time.setImageResource(R.drawable.down_select);
				orderBy = ORDER_BY_TIME_DES;
			} else {
				iv_time.setTag(1);
				iv_time.setImageResource(R.drawable.up_select);
				orderBy = ORDER_BY_TIME_ASC;
			}

			Integer asc = (Integer) iv_focus.getTag();
			if (asc == 1) {// 往上
				// 假如有选择状态
				if (isFocusClicked) {
					iv_focus.setImageResource(R.drawable.up_unselect);
				} else {
					iv_focus.setImageResource(R.drawable.down_unselect);
				}
			} else {// 往下
				// 假如有选择状态
				if (isFocusClicked) {
					iv_focus.setImageResource(R.drawable.down_unselect);
				} else {
					iv_focus.setImageResource(R.drawable.up_unselect);
				}
			}

			Integer ascPrices = (Integer) iv_price.getTag();
			if (ascPrices == 1) {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.up_unselect);
				} else {
					iv_price.setImageResource(R.drawable.down_unselect);
				}
			} else {
				// 假如有选择状态
				if (isPriceClicked) {
					iv_price.setImageResource(R.drawable.down_unselect);
				} else {
					iv_price.setImageResource(R.drawable.up_unselect);
				}
			}

			break;
		case 3:// 价格
			isPriceClicked = true;

			tv_price.setTextColor(getResources()
					.getColor(R.color.cits_blue));

			if (index == 1) {// 将以升序 变为降序
				iv_price.setTag(2);
				iv_price.setImageResource(R.drawable.down_select);
				orderBy = ORDER_BY_PRICE_DES;
			} else {
				iv_price.setTag(1);
				iv_price.setImageResource(R.drawable.up_select);
				orderBy = ORDER_BY_PRICE_ASC;
			}

			Integer ascFocus = (Integer) iv_focus.getTag();
			if (ascFocus == 1) {
				// 假如有选择状态
				if (isFocusClicked) {
					iv_focus.setImageResource(R.drawable.up_unselect);
				} else {
					iv_focus.setImageResource(R.drawable.down_unselect);
				}
			} else {
				// 假如有选择状态
				if (isFocusClicked) {
					iv_focus.setImageResource(R.drawable.down_unselect);
				} else {
					iv_focus.setImageResource(R.drawable.up_unselect);
				}
			}

			Integer ascTime3 = (Integer) iv_time.getTag();
			if (ascTime3 == 1) {// 往上
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.up_unselect);
				} else {
					iv_time.setImageResource(R.drawable.down_unselect);
				}
			} else {// 往下
				// 假如有选择状态
				if (isTimeClicked) {
					iv_time.setImageResource(R.drawable.down_unselect);
				} else {
					iv_time.setImageResource(R.drawable.up_unselect);
				}
			}

			break;
		default:
			break;
		}

		return orderBy;
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Only request id 0, the route list, is handled; both request helpers use it.
		int requestId = (int) id;
		switch (requestId) {
		case 0:// 请求 游轮 航线列表
			showNothing();
			mCruiseRouteResultBean = (CruiseRouteResultBean) result.obj;
			ArrayList<CruiseRouteBean> dataList = mCruiseRouteResultBean.resultInfoVOList;
			// 当没有拉取到数据时应该显示暂无数据（上拉情况下）
			if (dataList == null || dataList.size() == 0) {
				if (cruiseRouteAdapter.getCount() == 0) {
					showNodata();
				} else { // 已经有分页数据
					showNothing();
				}
				isEnd = true;
				removeListFooterView();
				break;
			}
			cruiseRouteAdapter.setDataList(dataList);
			cruiseRouteAdapter.notifyDataSetChanged();
			// Pages hold ten items, so a shorter page marks the end; a full page restores the
			// footer if an earlier short page removed it.
			if (dataList.size() < 10) {
				isEnd = true;
				removeListFooterView();
			} else {
				if (listview.getFooterViewsCount() == 0) {
					listview.addFooterView(createFooterView(), null, false);
				}
				isEnd = false;
			}
			isRequesting = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void lazyload() {
		showFooterProgressbar();
		if (mCruiseListBean != null && !isFilter) {
			requestRouteList(cruiseRouteAdapter.getCount() / 10 + 1, "", "",
					mCruiseListBean.areaId, orderBy);// areaId
		} else {// 从筛选页面回来
			String startCity = "";
			String dest_id = "";
			if (cruiseRouteFilterBean.routeLine != null) {
				startCity = cruiseRouteFilterBean.routeLine.areaId;
			}
			if (cruiseRouteFilterBean.dest != null) {
				dest_id = cruiseRouteFilterBean.dest.dest_id;
			}
			if (mCruiseListBean != null) {
				requestRouteLists(cruiseRouteAdapter.getCount() / 10 + 1,
						keyWords, "", mCruiseListBean.areaId, orderBy,
						cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, "");

			} else if (mCruiseDestBean != null) {
				requestRouteLists(cruiseRouteAdapter.getCount() / 10 + 1,
						keyWords, mCruiseDestBean.dest_id, "", orderBy,
						cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			} else {
				requestRouteLists(cruiseRouteAdapter.getCount() / 10 + 1,
						keyWords, "", "", orderBy,
						cruiseRouteFilterBean.startDate,
						cruiseRouteFilterBean.startPlace,
						cruiseRouteFilterBean.price, dest_id, startCity);
			}
		}
	}

	@Override
	public void resetList() {

	}

	@Override
	public void initRequestData() {
		requestTitleList.add("豪华邮轮线路查询");
		String l_cruise_route_list = getString(R.string.l_cruise_route_list);
		requestUrlList.add(l_cruise_route_list);
	}

	/**
	 * 邮轮航线列表
	 */
	private void requestRouteList(int pageNow, String routeName,
			String releaseCityId, String areaId, int orderBy) {
		// A page-1 load starts a new list, so the adapter is emptied before the request is sent;
		// later pages leave it as is.
		if (pageNow == 1) {// 重新拉去数据时，需要将原来的数据清空
			cruiseRouteAdapter.clearAll();
		}
		String josn_cruise_route = JsonStringWriter.getCruiseRouteList(
				pageNow, routeName, releaseCityId, areaId, orderBy);
		// The JSON body goes to the registered URL with request id 0, and CruiseRouteHandler's
		// result comes back to onResult.
		request(0, requestUrlList.get(0), josn_cruise_route,
				CruiseRouteHandler.class);
	}

	/**
	 * 邮轮航线列表（带筛选条件）
	 */
	private void requestRouteLists(int pageNow, String routeName,
			String releaseCityId, String areaId, int orderBy,
			String dayNumType, String fromCity, String priceAreaType,
			String destIdFilter, String destAreaFilter) {
		if (pageNow == 1) {// 重新拉去数据时，需要将原来的数据清空
			cruiseRouteAdapter.clearAll();
		}
		String josn_cruise_route = JsonStringWriter.getCruiseRouteListS(
				pageNow, routeName, releaseCityId, areaId, orderBy,
				dayNumType, fromCity, priceAreaType, destIdFilter,
				destAreaFilter);
		request(0, requestUrlList.get(0), josn_cruise_route,
				CruiseRouteHandler.class);
	}

	/*
	 * 根据线路编号前两位决定进入哪种详情页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CruiseRouteBean mCruiseRouteBean = (CruiseRouteBean) cruiseRouteAdapter
				.getItem(position);
		// A prefix of "04" opens the tourism detail with only the route id, "38" opens the cruise
		// detail with the whole bean, and any other prefix does nothing.
		String substring = mCruiseRouteBean.routeId.toString().substring(0, 2);
		if (substring.equals("04")) {
			ActivitySkipUtil.skipToTourismRouteDetail(this,
					mCruiseRouteBean.routeId, 0, false);
		} else if (substring.equals("38")) {
			ActivitySkipUtil.skipToCruiseRouteDetail(this, mCruiseRouteBean, false);
		}
	}
}
