/*
 * Shows the list of international flight quotes for the search held in CitsApplication, and lets
 * the user pick one quote for a one-way trip or two quotes in turn for a two-leg trip. onCreate
 * reads the shared search, fills the request URLs and sends the first-leg request. onResult
 * appends each batch and asks again while the server reports the search unfinished. Picking a
 * first-leg quote requests the second-leg list, and back restores the first-leg snapshot. Sorting
 * and the filter page work on screenQuotationUnit, the list given to the adapter, while
 * quotationUnit keeps the unfiltered results of the current leg.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.callbacks.LazyloadListener;
import com.dallalix.cits.flight.adapter.WorldFlightTicketListAdapter;
import com.dallalix.cits.flight.entity.AirlinePriceVo;
import com.dallalix.cits.flight.entity.Airport;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.entity.SelectInfo;
import com.dallalix.cits.flight.entity.WorldFlightInfo;
import com.dallalix.cits.flight.operationhandler.WorldFlightTicketListResponse2Handler;
import com.dallalix.cits.flight.operationhandler.WorldFlightTicketListResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTopBar2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 国际机票列表
 */
public class ActivityWorldFlightTicketList extends BasePageRequestActivity
		implements AdapterView.OnItemClickListener,
		CommonTopBar2.OnBackClickListener, AbsListView.OnScrollListener,
		LazyloadListener {

	@ViewInject(R.id.btn_nextday)
	private Button btn_nextday;
	@ViewInject(R.id.btn_date)
	private Button btn_date;
	@ViewInject(R.id.btn_preday)
	private Button btn_preday;
	/**
	 * Route names and codes are copied from index 0 of the shared search arrays in beforeInitView,
	 * which is the first leg.
	 */
	private String cityname_depacity;
	private String cityname_descity;
	private String codename_depacity;
	private String codename_descity;
	private String depadate;
	private String airline_codename;
	// 筛选条件：时间 价格
	@ViewInject(R.id.txt_condition_screen)
	private TextView txt_condition_screen;
	@ViewInject(R.id.txt_condition_price)
	private TextView txt_condition_price;
	@ViewInject(R.id.txt_condition_time)
	private TextView txt_condition_time;
	private WorldFlightTicketListAdapter flightTicketListAdapter;
	/**
	 * The trip type from the search: "0" is one-way, any other value is handled as a two-leg trip;
	 * onItemClick branches on it.
	 */
	private String mFilghtType;
	private String backdate;

	/**
	 * Read by the date result in onActivityResult and by the log line; no assignment in this
	 * class, so both keep the int default 0 unless set elsewhere.
	 */
	private int tickettype;
	private int ticketToChoose;
	// 空数据
	private ArrayList<QuotationUnit> emptyTicketInfos;
	private FlightSearchVo flightSearchVo;
	private QueryUUID uuid;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE_CURRENTDATE = 1;
	public static final int REQUEST_CODE_SCREEN = 23;
	/**
	 * Values compared against ticketToChoose in onActivityResult.
	 */
	public static final int TICKET_TO_CHOOSE_GO = 3;
	public static final int TICKET_TO_CHOOSE_RETURN = 6;
	/**
	 * Width 0 with weight 1 makes views with these params share a row equally; only the heights
	 * differ, taken from dimens in initView.
	 */
	private LinearLayout.LayoutParams params_checked;
	private LinearLayout.LayoutParams params_unchecked;
	/**
	 * Each ID also indexes requestUrlList, so it must match the order of the adds in
	 * initRequestData.
	 */
	private final int REUQEST_FLIGHT_TICKET_LIST_ID = 0;// 航班列表请求的ID
	private final int REUQEST_FLIGHT_TICKET_LIST_ID2 = 1;// 航班列表第二次请求的ID
	/**
	 * The first-leg quote the user picked; it travels to the details page and its priceinfo is
	 * copied onto every second-leg quote.
	 */
	private QuotationUnit firstQuotationUnit;
	/**
	 * Direction of the last time and price sort; each click on the matching header flips it.
	 */
	private boolean isTimeUp = false;
	private boolean isPriceUp = false;
	private WorldFlightInfo info;
	/**
	 * All quotes of the current leg, built up across polling responses; filters always start again
	 * from this list.
	 */
	private List<QuotationUnit> quotationUnit = new ArrayList<QuotationUnit>();
	/**
	 * The list given to the adapter: quotationUnit after filtering and sorting.
	 */
	private List<QuotationUnit> screenQuotationUnit = new ArrayList<QuotationUnit>();
	/**
	 * The batch from the latest response.
	 */
	private List<QuotationUnit> temp_QuotationUnit = new ArrayList<QuotationUnit>();
	/**
	 * Snapshot of the first-leg list that backToFirst restores after the second-leg list.
	 */
	private List<QuotationUnit> first_QuotationUnit = new ArrayList<QuotationUnit>();
	private WorldFlightInfo info2;
	/**
	 * True while the first-leg list is shown; set false when a second-leg response arrives and
	 * true again in backToFirst.
	 */
	private boolean isFirstCheng = true;
	/**
	 * Which sort to reapply after filtering: 1 means time, anything else price; the default 2
	 * matches the price sort that onResult applies.
	 */
	private int click_index = 2;
	@ViewInject(R.id.common_top_bar)
	private CommonTopBar2 common_top_bar;
	/**
	 * Static handle so finishSelf can close this page from elsewhere; onDestroy clears it.
	 */
	private static Activity instance;
	// 进入列表页的时候聚焦
	@ViewInject(R.id.et_focus)
	private EditText et_focus;
	/**
	 * Transfer airport codes per leg; the HashSet drops duplicates and the sets are not cleared
	 * here, so they grow across responses.
	 */
	private Set<String> turn_code_list_first = new HashSet<String>();
	private Set<String> turn_code_list_second = new HashSet<String>();
	/**
	 * Set once the server reports the end of the first-leg search; nothing here sets it back to
	 * false.
	 */
	private boolean isFirstEnd;

	@ViewInject(R.id.date_choose_container)
	private RelativeLayout date_choose_container;

	/**
	 * The order matters: beforeInitView loads the search and the URLs, initView creates the
	 * adapter, and only then can the request use both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		beforeInitView();
		initView();
		requestFlightTicketList();

	}

	@Override
	public void initRequestData() {
		requestTitleList.add("国际机票列表");
		String flight_world_ticket_list_url = getString(R.string.flight_world_ticket_list_url);
		requestUrlList.add(flight_world_ticket_list_url);

		requestTitleList.add("国际机票（第二程）列表");
		String flight_world_ticket_list_url2 = getString(R.string.flight_world_ticket_list_url2);
		requestUrlList.add(flight_world_ticket_list_url2);
	}

	/**
	 * The four parameters are not read; the body is built only from uuid and flightSearchVo, so
	 * callers must update flightSearchVo before calling.
	 */
	private void requestFlightTicketList(String codename_depacity,
			String codename_descity, String depadate, String airline_codename) {

		String flight_ticket_list_url = requestUrlList
				.get(REUQEST_FLIGHT_TICKET_LIST_ID);
		// A new date starts a new search, so it asks from the first itinerary on, as the form does.
		flightSearchVo.setFlightNum("0");

		String json_cits_ticketlist = JsonStringWriter
				.getWorldFlightTicketList(uuid, flightSearchVo);
		request(REUQEST_FLIGHT_TICKET_LIST_ID, flight_ticket_list_url,
				json_cits_ticketlist, WorldFlightTicketListResponseHandler.class);
		// The list is blanked until onResult fills it again; callers clear both result lists first
		// because onResult appends.
		flightTicketListAdapter.setItemList(emptyTicketInfos);
		flightTicketListAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests the second-leg list for the quote ids in selectInfo; the answer comes back in
	 * onResult under ID 1.
	 */
	private void requestFlightTicketList2(SelectInfo selectInfo) {
		String flight_ticket_list_url = requestUrlList
				.get(REUQEST_FLIGHT_TICKET_LIST_ID2);
		// The info type is set on the uuid object before it is serialized, so the body carries it.
		uuid.setInfoType("2");
		String json_cits_ticketlist = JsonStringWriter
				.getWorldFlightTicketList2(uuid, selectInfo);
		request(REUQEST_FLIGHT_TICKET_LIST_ID2, flight_ticket_list_url,
				json_cits_ticketlist,
				WorldFlightTicketListResponse2Handler.class);
		flightTicketListAdapter.setItemList(emptyTicketInfos);
		flightTicketListAdapter.notifyDataSetChanged();

	}

	/**
	 * Used for the first load and for continuation polls from onResult; unlike the four-argument
	 * form it keeps the flightNum that onResult set, so the server continues where it stopped.
	 */
	private void requestFlightTicketList() {
		String flight_ticket_list_url = requestUrlList
				.get(REUQEST_FLIGHT_TICKET_LIST_ID);
		String json_cits_ticketlist = JsonStringWriter
				.getWorldFlightTicketList(uuid, flightSearchVo);
		request(REUQEST_FLIGHT_TICKET_LIST_ID, flight_ticket_list_url,
				json_cits_ticketlist, WorldFlightTicketListResponseHandler.class);
		flightTicketListAdapter.setItemList(emptyTicketInfos);

	}

	/**
	 * 进行界面初始化前的准备
	 */
	private void beforeInitView() {
		// Both objects come from the application singleton, so later changes to them, such as new
		// dates or a new uuid, go into every later request body.
		uuid = CitsApplication.getInstance().getUuid();
		flightSearchVo = CitsApplication.getInstance().getFlightSearchVo();
		// 在此取下查询条件
		// --从全局变量取下出发，达到城市信息及出发日期
		cityname_depacity = flightSearchVo.getOriginLocationName()[0];
		cityname_descity = flightSearchVo.getDestinationLocationName()[0];
		codename_depacity = flightSearchVo.getOriginLocation()[0];
		codename_descity = flightSearchVo.getDestinationLocation()[0];
		// Trip type "0" has one date; any other type reads index 1 as the return date, so the date
		// array needs at least two entries.
		if ("0".equals(flightSearchVo.getFlightTripType())) {
			depadate = flightSearchVo.getDepatureDate()[0];
		} else {
			depadate = flightSearchVo.getDepatureDate()[0];
			backdate = flightSearchVo.getDepatureDate()[1];
		}

		LogUtil.V("tickettype:" + tickettype + "ticketToChoose:"
				+ ticketToChoose + "cityname_depacity:" + cityname_depacity
				+ "cityname_descity:" + cityname_descity + "codename_depacity:"
				+ codename_depacity + "codename_descity:" + codename_descity
				+ "depadate:" + depadate + "backdate:" + backdate
				+ "airline_codename:" + airline_codename);
		// Called here so requestUrlList is filled before onCreate sends the first request.
		initRequestData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// ViewUtils.inject fills the @ViewInject fields from this layout, so it must follow
		// setContentView and come before any of those fields is used.
		setContentView(R.layout.cits_world_flight_ticket_list);
		ViewUtils.inject(this);
		instance = this;

		// 初始化标题栏
		common_top_bar.setRightToGone(View.GONE, View.VISIBLE);
		common_top_bar.setRightImageRes(R.drawable.jipiaodianhua22);
		common_top_bar.setOnBackClickListener(this);
		common_top_bar
				.setOnClickRightImageListener(new CommonTopBar2.OnClickRightImageListener() {
					@Override
					public void onClickRightImage() {
						// The phone image in the top bar dials the hot line string.
						CommonUtil.callThePhone(
								ActivityWorldFlightTicketList.this,
								getString(R.string.hot_line));
					}
				});
		// 初始化标题内容
		if (!isFirstCheng) {
			btn_nextday.setVisibility(View.GONE);
			btn_preday.setVisibility(View.GONE);
		}
		common_top_bar.setTitle(cityname_depacity + "-" + cityname_descity);
		// 设置时间、筛选监听事件
		txt_condition_time.setOnClickListener(this);
		txt_condition_screen.setOnClickListener(this);
		txt_condition_price.setOnClickListener(this);
		// 上一天、日历选择、下一天
		btn_preday.setOnClickListener(this);
		btn_date.setOnClickListener(this);
		btn_nextday.setOnClickListener(this);
		// listview is not injected; it is looked up here and used by every sort and load.
		listview = (ListView) findViewById(R.id.listview_ticket_list);
		// Both param sets are built once here from dimens.
		params_checked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(
						R.dimen.tickettype_line_height_checked));
		params_checked.weight = 1;
		params_unchecked = new LinearLayout.LayoutParams(0,
				getResources().getDimensionPixelSize(
						R.dimen.tickettype_line_height_unchecked));
		params_unchecked.weight = 1;
		// Created before requestFlightTicketList runs in onCreate, since that call hands this list
		// to the adapter.
		emptyTicketInfos = new ArrayList<QuotationUnit>();
		listview.setOnItemClickListener(this);
		mFilghtType = flightSearchVo.getFlightTripType();

		// The adapter gets the first-leg names; the second-leg response replaces it with one built
		// from index 1.
		flightTicketListAdapter = new WorldFlightTicketListAdapter(this,
				flightSearchVo.getOriginLocationName()[0],
				flightSearchVo.getDestinationLocationName()[0],
				flightSearchVo.getFlightTripType());

		listview.setAdapter(flightTicketListAdapter);

		createFooterView();
		createEmptyView();
		showProgressbar();
		setCurrentDate(depadate);
	}

	@Override
	public void lazyload() {
		
	}

	@Override
	public void resetList() {
		

	}

	@Override
	public void onClick(View v) {

		// onResult clears isRequesting; until then every click here is refused with a toast.
		if (isRequesting) {
			LogUtil.showShortToast(this, "提交中，请稍后");
			return;
		}

		switch (v.getId()) {
		// 无数据时重新请求
		case R.id.txt_no_data:
			// Retry from the empty view with the current search.
			requestFlightTicketList(codename_depacity, codename_descity,
					depadate, airline_codename);
			break;
		// 筛选
		case R.id.txt_condition_screen:
			setConditionScreen();
			break;
		// 设置时间筛选
		case R.id.txt_condition_time:
			click_index = 1;
			setConditionTime();
			break;
		// 设置价格筛选
		case R.id.txt_condition_price:
			click_index = 2;
			setConditionPrice();
			break;
		// 获取前一天信息,改变当前日期
		case R.id.btn_preday:
			// Plain string equality with today, so the date format must match
			// CommonUtil.getCurrentDate.
			if (depadate.equals(CommonUtil.getCurrentDate())) {
				LogUtil.showShortToast(this, "当前日期为今天，不能选择前一天");
				return;
			}
			// 单程
			if ("0".equals(flightSearchVo.getFlightTripType())) {
				LogUtil.V("进入单程票");
				depadate = CommonUtil.getPreDate(depadate);
				// A one-way search carries a single date.
				flightSearchVo.setDepatureDate(new String[] { depadate });
				// A new uuid for each date change, so the server sees a new query.
				uuid.setUuid(CommonUtil.getUUID());
				setCurrentDate(depadate);
				// 国际两程的处理
			} else {
				if (isFirstCheng) {
					LogUtil.V("去程票");
					depadate = CommonUtil.getPreDate(depadate);

					flightSearchVo.setDepatureDate(new String[] { depadate,
							backdate });
					uuid.setUuid(CommonUtil.getUUID());
					setCurrentDate(depadate);
				} else {
					LogUtil.V("选择返回票");
					// A result of 1 from compare_date stops the change with a toast; any other
					// result moves backdate back one day.
					int compare_date = CommonUtil.compare_date(depadate,
							backdate);
					if (1 == compare_date) {
						LogUtil.V("往返大于出发");
						LogUtil.showShortToast(this, "返回日期不能早于出发日期");
						return;
					} else {
						LogUtil.V("出发大于往返");
						backdate = CommonUtil.getPreDate(backdate);
						flightSearchVo.setDepatureDate(new String[] { depadate,
								backdate });
						uuid.setUuid(CommonUtil.getUUID());
						setCurrentDate(backdate);
					}
				}
			}

			// Both lists are cleared because onResult appends to them.
			screenQuotationUnit.clear();
			quotationUnit.clear();
			requestFlightTicketList(codename_depacity, codename_descity,
					depadate, airline_codename);
			break;
		// 设置时间 时间控件
		case R.id.btn_date:
			// The calendar answers in onActivityResult under REQUEST_CODE_CURRENTDATE.
			ActivitySkipUtil.skipToCalendarForResult(this, 0,
					depadate.toString().trim(), REQUEST_CODE_CURRENTDATE);
			break;
		// 获取下一天信息,改变当前日期
		case R.id.btn_nextday:
			// 单程
			if ("0".equals(flightSearchVo.getFlightTripType())) {
				LogUtil.V("进入单程票");
				// One-way next day: the date, the search and the uuid change, then it requests and
				// returns.
				depadate = CommonUtil.getNextDate(depadate);
				flightSearchVo.setDepatureDate(new String[] { depadate });
				uuid.setUuid(CommonUtil.getUUID());
				setCurrentDate(depadate);
				quotationUnit.clear();
				screenQuotationUnit.clear();
				requestFlightTicketList(codename_depacity, codename_descity,
						depadate, airline_codename);
				return;
				// 国际两程的处理
			} else {
				if (isFirstCheng) {
					LogUtil.V("去程票");
					// The next date is checked against backdate before any field changes, so a
					// failed check leaves the state as it was.
					boolean compare_date1 = CommonUtil.compare_date1(
							CommonUtil.getNextDate(depadate), backdate);
					if (!compare_date1) {
						LogUtil.showShortToast(this, "返回日期不能早于出发日期");
						return;
					}
					depadate = CommonUtil.getNextDate(depadate);
					flightSearchVo.setDepatureDate(new String[] { depadate,
							backdate });
					uuid.setUuid(CommonUtil.getUUID());
					setCurrentDate(depadate);
					quotationUnit.clear();
					screenQuotationUnit.clear();
					requestFlightTicketList(codename_depacity, codename_descity,
							depadate, airline_codename);
					return;
				} else {
					LogUtil.V("选择返回票");
					int compare_date = CommonUtil.compare_date(depadate,
							backdate);
					if (1 == compare_date) {
						LogUtil.V("往返大于出发");
						LogUtil.showShortToast(this, "返回日期不能早于出发日期");
						return;
					} else {
						LogUtil.V("出发大于往返");
						depadate = CommonUtil.getNextDate(depadate);
						flightSearchVo.setDepatureDate(new String[] { depadate,
								backdate });
						uuid.setUuid(CommonUtil.getUUID());
						setCurrentDate(backdate);
					}
				}
			}
			// Shared tail for the branches that did not return: clear the lists and search again.
			quotationUnit.clear();
			screenQuotationUnit.clear();
			requestFlightTicketList(codename_depacity, codename_descity,
					depadate, airline_codename);
			break;
		default:
			break;
		}
	}

	/*
	 * 时间排序：每次点击在升序和降序之间切换，其他条件显示为未选中
	 */
	public void setConditionTime() {

		// 时间字体为蓝色
		txt_condition_time.setTextColor(getResources()
				.getColor(R.color.cits_blue));
		txt_condition_screen.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		txt_condition_price.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		// 处理更换图标
		// 判断升序项：若为升序，设为降序图标，然后排序成降序
		if (isTimeUp) {
			// isTimeUp true means the list is ascending now, so this sorts it descending; the else
			// sorts it ascending.
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_select, 0);
			// 时间降序
			Collections.sort(screenQuotationUnit, new TimeDownComparator());
			isTimeUp = false;// 降序
			// The list is sorted in place; setting the adapter again and notifying redraws it.
			listview.setAdapter(flightTicketListAdapter);
			flightTicketListAdapter.notifyDataSetChanged();
		}
		// 若为降序，设为升序图标，然后排序成升序
		else {
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_select, 0);
			// 时间升序
			Collections.sort(screenQuotationUnit, new TimeUpComparator());
			listview.setAdapter(flightTicketListAdapter);
			flightTicketListAdapter.notifyDataSetChanged();

			isTimeUp = true;// 升序
		}
		// 筛选图标设为未选中
		txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.shaixuan_unselect, 0);
		// 价格图标设为未选中
		if (isPriceUp)
			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_unselect, 0);
		else
			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_unselect, 0);
		et_focus.requestFocus();
		return;
	}

	/**
	 * 设置价格升降列表
	 */
	class PriceDownComparator implements Comparator<QuotationUnit> {
		@Override
		public int compare(QuotationUnit lhs, QuotationUnit rhs) {
			// Full prices are parsed as ints, so a value that is not an integer throws
			// NumberFormatException. Descending: lhs 1200 and rhs 900 give -1, so 1200 comes
			// first.
			int price1 = Integer.parseInt(lhs.getPriceinfo().getFullprice());
			int price2 = Integer.parseInt(rhs.getPriceinfo().getFullprice());
			int result = price2 > price1 ? 1 : ((price2 == price1) ? 0 : -1);
			return result;
		}
	}

	class PriceUpComparator implements Comparator<QuotationUnit> {
		@Override
		public int compare(QuotationUnit lhs, QuotationUnit rhs) {
			int price1 = Integer.parseInt(lhs.getPriceinfo().getFullprice());
			int price2 = Integer.parseInt(rhs.getPriceinfo().getFullprice());
			// Ascending: lhs 1200 and rhs 900 give 1, so 900 comes first.
			int result = price1 > price2 ? 1 : ((price1 == price2) ? 0 : -1);
			return result;
		}

	}

	/**
	 * 设置时间升降列表
	 */
	class TimeDownComparator implements Comparator<QuotationUnit> {
		@Override
		public int compare(QuotationUnit lhs, QuotationUnit rhs) {
			// Orders by the departure time of the first segment; an empty segment list would throw
			// on get(0).
			long time1 = CommonUtil.getTime(lhs.getSegmentinfo()
					.get(0).getTimefrom());
			long time2 = CommonUtil.getTime(rhs.getSegmentinfo()
					.get(0).getTimefrom());

			int result = CommonUtil.compareTimesDown(time1, time2);
			return result;
		}
	}

	class TimeUpComparator implements Comparator<QuotationUnit> {
		@Override
		public int compare(QuotationUnit lhs, QuotationUnit rhs) {
			long time1 = CommonUtil.getTime(lhs.getSegmentinfo()
					.get(0).getTimefrom());
			long time2 = CommonUtil.getTime(rhs.getSegmentinfo()
					.get(0).getTimefrom());
			int result = CommonUtil.compareTimesUp(time1, time2);
			return result;
		}

	}

	// 筛选
	public void setConditionScreen() {
		// The guard checks the unfiltered list, so the filter page still opens when the current
		// filter leaves nothing shown.
		if (quotationUnit == null || quotationUnit.size() == 0) {
			LogUtil.showShortToast(this, "列表为空，无法筛选");
			return;
		}
		// 筛选字体为蓝色
		txt_condition_time.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		txt_condition_screen.setTextColor(getResources()
				.getColor(R.color.cits_blue));
		txt_condition_price.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		// 处理更换图标
		// 时间图标设为未选中
		if (isTimeUp)
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_unselect, 0);
		else
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_unselect, 0);
		// 筛选图标换成选中图标
		txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.shaixuan_select, 0);
		// 价格图标设为未选中
		if (isPriceUp)
			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_unselect, 0);
		else
			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_unselect, 0);

		// The filter page answers under REQUEST_CODE_SCREEN; its choices come from the airports,
		// airlines and transfer codes set in CitsApplication by setAirPort and
		// collectFirstTrunAirport.
		Intent it = new Intent(this, WorldFlightSelect.class);
		startActivityForResult(it, REQUEST_CODE_SCREEN);

	}

	/**
	 * 设置价格筛选
	 */
	public void setConditionPrice() {
		// 价格字体为蓝色
		txt_condition_time.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		txt_condition_screen.setTextColor(getResources().getColor(
				R.color.saixuan_default_color));
		txt_condition_price.setTextColor(getResources().getColor(
				R.color.cits_blue));
		// 处理更换图标
		// 时间图标设为未选中
		if (isTimeUp)
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_unselect, 0);
		else
			txt_condition_time.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_unselect, 0);
		// 筛选图标设为未选中
		txt_condition_screen.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.shaixuan_unselect, 0);
		// 价格降序
		if (isPriceUp) {
			// isPriceUp true means ascending now, so this sorts descending. onResult calls this
			// method after each batch, so the direction flips on every call: from false the first
			// batch sorts ascending, and the next poll sorts descending.
			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down_select, 0);
			Collections.sort(screenQuotationUnit, new PriceDownComparator());
			flightTicketListAdapter.notifyDataSetChanged();
			listview.setAdapter(flightTicketListAdapter);
			isPriceUp = !isPriceUp;

		}
		// 价格升序
		else {

			txt_condition_price.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.up_select, 0);
			Collections.sort(screenQuotationUnit, new PriceUpComparator());
			flightTicketListAdapter.notifyDataSetChanged();
			listview.setAdapter(flightTicketListAdapter);
			isPriceUp = !isPriceUp;
		}
		et_focus.requestFocus();

		return;

	}

	/**
	 * The button text stays as it is when StringUtil.isNull reports the date as null.
	 */
	private void setCurrentDate(String date) {
		if (!StringUtil.isNull(date)) {
			btn_date.setText(date);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus goes to the hidden field on each resume, as it does after each sort.
		et_focus.requestFocus();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Any response ends the in-flight state, so onClick accepts taps again.
		isRequesting = false;
		// 第一程机票信息
		if (id == REUQEST_FLIGHT_TICKET_LIST_ID) {
			// An enabled back button marks the first-leg list; onKeyDown uses it to choose between
			// finish and backToFirst.
			common_top_bar.setBackEnabled(true);
			info = (WorldFlightInfo) result.obj;
			if (info != null) {
				// Any status other than "0" shows the empty view.
				if (!"0".equals(info.getCommonStatus())) {
					showNodata("没有数据");
				} else {
					setAirPort();
					temp_QuotationUnit = info.getQuotationUnit();
					// Four cases on the batch and endFlg: an empty batch with "0" polls again; an
					// empty batch with "1" ends with no data; a batch with entries is shown and,
					// with "0", another poll is sent.
					if ((temp_QuotationUnit == null || temp_QuotationUnit
							.isEmpty()) && "0".equals(info.getEndFlg())) {
						LogUtil.Log("返回数据中的集合为空或者个数是0，并且服务器查询还未结束，就再次发起请求，继续请求");
						// The server's flightNum tells the next request where to continue.
						flightSearchVo.setFlightNum(info.getFlightNum());

						requestFlightTicketList();

					} else if ((temp_QuotationUnit == null || temp_QuotationUnit
							.isEmpty()) && "1".equals(info.getEndFlg())) {
						LogUtil.Log("返回数据中的集合为空或者个数是0，并且服务器查询已经结束，说明确实没有更多数据");
						isFirstEnd = true;
						showNodata("没有数据");
					} else {
						// Here the batch has entries: with endFlg "0" the next request goes out at
						// once, and this batch is still appended and shown below.
						if ((temp_QuotationUnit != null || !temp_QuotationUnit
								.isEmpty()) && "0".equals(info.getEndFlg())) {
							LogUtil.Log("返回有数据，但是服务器查询没有结束，说明还有新数据，所以继续查");
							flightSearchVo.setFlightNum(info.getFlightNum());

							requestFlightTicketList();

						}

						if ((temp_QuotationUnit != null || !temp_QuotationUnit
								.isEmpty()) && "1".equals(info.getEndFlg())) {
							LogUtil.Log("返回有数据，但是服务器查询已经结束，说明数据已经全部查完");
							isFirstEnd = true;
						}

						// Results build up across polls for the same search.
						quotationUnit.addAll(temp_QuotationUnit);
						// first_QuotationUnit is filled once the server reports the end of the
						// first-leg search, and refilled from the current search after that. It is
						// the snapshot that backToFirst restores after leaving the second-leg list.
						if (isFirstEnd) {
							first_QuotationUnit.clear();
							first_QuotationUnit.addAll(quotationUnit);
							collectFirstTrunAirport(quotationUnit, true);
						}

						if (quotationUnit != null && !quotationUnit.isEmpty()) {
							common_top_bar.setCount(quotationUnit.size());
						}

						// The new batch is appended to the shown list as is; the filter runs only
						// when the filter page returns.
						screenQuotationUnit.addAll(temp_QuotationUnit);
						flightTicketListAdapter.setItemList(screenQuotationUnit);

						flightTicketListAdapter.notifyDataSetChanged();
						listview.setAdapter(flightTicketListAdapter);

						setConditionPrice();
					}

				}

			}
			// 第二程机票信息
		} else {
			// Back is disabled so the hardware back key returns to the first leg instead of
			// closing the page.
			common_top_bar.setBackEnabled(false);
			common_top_bar.setTitle(flightSearchVo.getOriginLocationName()[1]
					+ "-" + flightSearchVo.getDestinationLocationName()[1]);
			setCurrentDate(backdate);
			btn_nextday.setVisibility(View.GONE);
			btn_preday.setVisibility(View.GONE);

			info2 = (WorldFlightInfo) result.obj;
			if (info2 != null) {
				// The second-leg state starts only when the response has a body.
				isFirstCheng = false;
				if (!"0".equals(info.getCommonStatus())) {
					showNodata("没有数据");
				} else {
					setAirPort();
					temp_QuotationUnit = info2.getQuotationUnit();
					if (temp_QuotationUnit == null
							|| temp_QuotationUnit.isEmpty()) {
						showNodata("没有数据");
						return;
					}

					// Second-leg results replace both lists in one response, with no polling.
					quotationUnit.clear();
					screenQuotationUnit.clear();
					quotationUnit.addAll(temp_QuotationUnit);

					if (quotationUnit != null && !quotationUnit.isEmpty()) {
						common_top_bar.setCount(quotationUnit.size());
						// The second leg's transfer airports replace the first leg's in the
						// application for the filter page.
						collectFirstTrunAirport(quotationUnit, false);
					}

					screenQuotationUnit.addAll(quotationUnit);
					// Every second-leg quote gets the priceinfo of the chosen first-leg quote, so
					// all of them show that price and the price comparators return 0 for each
					// pair.
					for (QuotationUnit unit : screenQuotationUnit) {
						unit.setPriceinfo(firstQuotationUnit.getPriceinfo());
					}
					// A new adapter with the index 1 route names; the field now points to it.
					flightTicketListAdapter = new WorldFlightTicketListAdapter(
							this, flightSearchVo.getOriginLocationName()[1],
							flightSearchVo.getDestinationLocationName()[1],
							flightSearchVo.getFlightTripType());
					flightTicketListAdapter.setItemList(screenQuotationUnit);
					flightTicketListAdapter.notifyDataSetChanged();
					listview.setAdapter(flightTicketListAdapter);
					setConditionPrice();
				}

			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 单程
		if ("0".equals(mFilghtType)) {
			if (screenQuotationUnit == null || screenQuotationUnit.isEmpty()) {
				return;
			}
			// For one-way trips the tapped quote is the whole pick; the details page gets it in a
			// bundle under "quotationUnitInfo".
			firstQuotationUnit = screenQuotationUnit.get(position);
			Intent it = new Intent(this, ActivityFlightWorldDetails.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("unit1", firstQuotationUnit);
			bundle.putBoolean("isSingle", true);
			bundle.putSerializable("flightSearchVo", flightSearchVo);
			bundle.putSerializable("uuid", uuid);
			it.putExtra("quotationUnitInfo", bundle);
			startActivity(it);

		} else {
			// 国际往返去程
			if (isFirstCheng) {
				if (screenQuotationUnit == null || screenQuotationUnit.isEmpty()) {
					return;
				}
				// The pick is kept; the view changes to the second leg only when its response
				// arrives in onResult.
				firstQuotationUnit = screenQuotationUnit.get(position);
				// 用第一程的id请求第二程的航班列表
				SelectInfo selectInfo = new SelectInfo();
				selectInfo.setIds(new String[] { firstQuotationUnit.getId() });
				requestFlightTicketList2(selectInfo);
			}
			// 第二程的航班列表
			else {
				if (screenQuotationUnit == null || screenQuotationUnit.isEmpty()) {
					return;
				}
				QuotationUnit secondQuotationUnit = screenQuotationUnit
						.get(position);
				Intent it = new Intent(this, ActivityFlightWorldDetails.class);
				Bundle bundle = new Bundle();
				// Both picks go to the details page, with isSingle false.
				bundle.putSerializable("unit1", firstQuotationUnit);
				bundle.putSerializable("unit2", secondQuotationUnit);
				bundle.putSerializable("flightSearchVo", flightSearchVo);
				bundle.putSerializable("uuid", uuid);
				bundle.putBoolean("isSingle", false);
				it.putExtra("quotationUnitInfo", bundle);
				startActivity(it);

			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cleared only when the handle still points to this page, so a later one is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Lets other screens close this list without a reference to it.
	 */
	public static void finishSelf() {
		if (instance != null && instance.isFinishing() == false) {
			instance.finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; super runs in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 返回选择日期结果
			case REQUEST_CODE_CURRENTDATE:
				// Single-digit parts are padded with Integer.parseInt, which throws on non-numeric
				// extras: month "3" and day "15" give "-03-15".
				String year_depa = data.getStringExtra("YEAR");
				String month_depa = data.getStringExtra("MONTH");
				String day_depa = data.getStringExtra("DAY");
				if (Integer.parseInt(month_depa) < 10) {
					month_depa = "0" + month_depa;
				}
				if (Integer.parseInt(day_depa) < 10) {
					day_depa = "0" + day_depa;
				}
				// depadate is put back when a check below fails, so it always matches the button.
				String lastDepadate = depadate;
				depadate = year_depa + "-" + month_depa + "-" + day_depa;

				// 往返
				if (tickettype == ActivityDomesticFlightTicket.TICKETTYPE_RETURN_TICKET) {
					LogUtil.V("进入返程票");
					if (ticketToChoose == TICKET_TO_CHOOSE_RETURN) {
						LogUtil.V("选择放回票");
						// A failed check puts depadate back and breaks out, so nothing is
						// requested.
						boolean compare_date_back = CommonUtil
								.compare_date_back(depadate, backdate);
						if (!compare_date_back) {
							LogUtil.showShortToast(this, "返回日期不能早于出发日期");
							depadate = lastDepadate;
							break;
						}

						setCurrentDate(depadate);

						requestFlightTicketList(codename_depacity,
								codename_descity, depadate, airline_codename);
					} else {
						boolean compare_date1 = CommonUtil.compare_date1(
								depadate, backdate);
						if (!compare_date1) {
							LogUtil.showShortToast(this, "返回日期不能早于出发日期");
							depadate = lastDepadate;
							break;
						}
						setCurrentDate(depadate);
						requestFlightTicketList(codename_depacity,
								codename_descity, depadate, airline_codename);
					}
				}
				// 单程
				else {
					// One-way: the picked date is shown and searched with no check.
					LogUtil.V("进入单程票");
					setCurrentDate(depadate);
					requestFlightTicketList(codename_depacity, codename_descity,
							depadate, airline_codename);
				}

				break;
			case REQUEST_CODE_SCREEN:
				// Each extra is a code or "all"; "all" turns that filter off.
				String airport_start = data.getStringExtra("air_start_code");
				String airport_end = data.getStringExtra("air_end_code");
				String airline_code = data.getStringExtra("airline_code");
				String air_turn = data.getStringExtra("air_turn");
				if (screenQuotationUnit != null && quotationUnit != null) {
					// Each filter starts again from the full list, so filters do not stack.
					screenQuotationUnit.clear();
					screenQuotationUnit.addAll(quotationUnit);
					List<QuotationUnit> tempQuotationUnit = new ArrayList<QuotationUnit>();
					// screen collects the rejected quotes into tempQuotationUnit; they are then
					// removed from the shown list.
					screen(airport_end, airport_start, airline_code, air_turn,
							screenQuotationUnit, tempQuotationUnit);
					for (QuotationUnit unit : tempQuotationUnit) {
						screenQuotationUnit.remove(unit);
					}

					// The last sort is reapplied in its current direction without flipping it.
					if (click_index == 1) {
						if (isTimeUp)
							Collections.sort(screenQuotationUnit,
									new TimeUpComparator());

						else
							Collections.sort(screenQuotationUnit,
									new TimeDownComparator());

					} else {
						if (isPriceUp)
							Collections.sort(screenQuotationUnit,
									new PriceUpComparator());
						else
							Collections.sort(screenQuotationUnit,
									new PriceDownComparator());
					}

					LogUtil.V("screenQuotationUnit:"
							+ screenQuotationUnit.toString());
					// On the first leg the filtered list becomes the snapshot that backToFirst
					// restores.
					if (isFirstCheng) {
						first_QuotationUnit.clear();
						first_QuotationUnit.addAll(screenQuotationUnit);
					}
					flightTicketListAdapter.setItemList(screenQuotationUnit);
					flightTicketListAdapter.notifyDataSetChanged();
					listview.setAdapter(flightTicketListAdapter);
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A quote that fails a criterion is added to tempQuotationUnit once for each failed criterion;
	 * a second remove of the same quote finds nothing and changes nothing.
	 */
	private void screen(String airport_end, String airport_start,
			String airline_code, String air_turn,
			List<QuotationUnit> screenQuotationUnit,
			List<QuotationUnit> tempQuotationUnit) {
		// 到达机场筛选
		if (!"all".equals(airport_end)) {
			for (QuotationUnit unit : screenQuotationUnit) {
				// 到达机场的针对中转航班取出第二程的航段
				if (unit.getSegmentinfo().size() > 1) {
					if (!unit.getSegmentinfo().get(1)
							.getAirportto().equals(airport_end)) {
						tempQuotationUnit.add(unit);
					}
				}
				// 否则就是直飞航班，直接取出第一程航段
				else {
					if (!unit.getSegmentinfo().get(0)
							.getAirportto().equals(airport_end)) {
						tempQuotationUnit.add(unit);
					}
				}
			}
		}
		// 出发机场
		if (!"all".equals(airport_start)) {
			for (QuotationUnit unit : screenQuotationUnit) {
				// Departure airport is always that of the first segment.
				if (!unit.getSegmentinfo().get(0)
						.getAirportfrom().equals(airport_start)) {
					tempQuotationUnit.add(unit);
				}
			}

		}
		// 航空公司
		if (!"all".equals(airline_code)) {
			String airlinec;
			for (QuotationUnit unit : screenQuotationUnit) {
				// The true carrier code wins when present; otherwise the marketing code is
				// compared.
				if (!StringUtil.isNull((unit.getSegmentinfo()
						.get(0).getTrueairlinec()))) {
					airlinec = (unit.getSegmentinfo().get(0)
							.getTrueairlinec());
				} else {
					airlinec = (unit.getSegmentinfo().get(0)
							.getAirlinec());
				}
				if (!airlinec.equals(airline_code)) {
					tempQuotationUnit.add(unit);
				}

			}
		}
		// 中转机场
		if (!"all".equals(air_turn)) {
			for (QuotationUnit unit : screenQuotationUnit) {
				// With a transfer filter set, direct flights are always rejected.
				if (unit.getSegmentinfo().size() == 1) {
					tempQuotationUnit.add(unit);
					continue;
				}
				// The transfer airport is the departure airport of the second segment.
				if (!unit.getSegmentinfo().get(1)
						.getAirportfrom().equals(air_turn)) {

					tempQuotationUnit.add(unit);

					LogUtil.I(unit.getSegmentinfo().get(1)
							.getAirportfrom() + "-false-" + air_turn);
				} else {
					LogUtil.I(unit.getSegmentinfo().get(1)
							.getAirportfrom() + "-true-" + air_turn);
				}
			}

		}

	}

	/**
	 * 收集航班信息中的中转机场
	 * 
	 * @param quotationUnit
	 */
	private void collectFirstTrunAirport(List<QuotationUnit> quotationUnit,
			boolean isFisrt) {
		// The two legs keep separate sets, so backToFirst can put the first-leg set back in the
		// application.
		if (isFisrt) {
			for (QuotationUnit unit : quotationUnit) {
				if (unit.getSegmentinfo().size() > 1) {
					turn_code_list_first.add(unit
							.getSegmentinfo().get(1).getAirportfrom());
				}
			}
			CitsApplication.getInstance().setList_turn_code(turn_code_list_first);
		} else {
			for (QuotationUnit unit : quotationUnit) {
				if (unit.getSegmentinfo().size() > 1) {
					turn_code_list_second.add(unit
							.getSegmentinfo().get(1).getAirportfrom());
				}
			}
			CitsApplication.getInstance().setList_turn_code(turn_code_list_second);
		}

	}

	/**
	 * 将机场信息存到applicaiton中
	 */
	private void setAirPort() {
		// Reads the first-leg response info on both legs; the second leg takes index 1 of its
		// airport lists, the first leg and one-way trips index 0.
		List<Airport> airport_start = null;
		List<Airport> airport_end = null;
		List<AirlinePriceVo> airline_list = info.getAirlinePriceVo();
		// 单程
		if ("0".equals(flightSearchVo.getFlightTripType())) {
			if (info.getDepartureAirport() != null)
				airport_start = info.getDepartureAirport().get(
						0);
			if (info.getArrivalAirport() != null)
				airport_end = info.getArrivalAirport().get(0);
		} else {
			// 往返第一程
			if (isFirstCheng) {
				if (info.getDepartureAirport() != null) {
					airport_start = info.getDepartureAirport()
							.get(0);

				}

				if (info.getArrivalAirport() != null)
					airport_end = info.getArrivalAirport()
							.get(0);

			}
			// 第二程
			else {
				// Index 1 is used only when the list has more than one entry, so a shorter list
				// leaves that value null.
				if ((info.getDepartureAirport() != null)
						&& (info.getDepartureAirport().size() > 1))
					airport_start = info.getDepartureAirport()
							.get(1);
				if ((info.getArrivalAirport() != null)
						&& (info.getArrivalAirport().size() > 1))

					airport_end = info.getArrivalAirport()
							.get(1);
			}
		}

		// Only non-null values are stored, so a missing list keeps the previous application value.
		if (airport_start != null) {
			CitsApplication.getInstance().setAirport_start(airport_start);
		}
		if (airport_end != null) {
			CitsApplication.getInstance().setAirport_end(airport_end);
		}
		if (airline_list != null) {
			CitsApplication.getInstance().setAirline_list(airline_list);
		}
	}

	@Override
	public void onBackClick() {
		// The top-bar back rebuilds the first-leg list; it does not close the page.
		backToFirst();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// 物理后退键：当前是第一程列表时关闭页面

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first-leg list closes the page; the second-leg list goes back to the first leg.
			// Either way the key counts as handled.
			if (common_top_bar.getBackEnabled()) {
				finish();
			}
			// 当前是第二程列表时回到第一程
			else {
				backToFirst();
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Rebuilds the first-leg view from first_QuotationUnit. The ascending sort is followed by
	 * setConditionPrice, which sorts again in the flipped direction: isPriceUp true ends
	 * descending, false ends ascending.
	 */
	private void backToFirst() {
		// 标题
		common_top_bar.setTitle(cityname_depacity + "-" + cityname_descity);
		isFirstCheng = true;
		setCurrentDate(depadate);
		common_top_bar.setBackEnabled(true);
		btn_nextday.setVisibility(View.VISIBLE);
		btn_preday.setVisibility(View.VISIBLE);

		screenQuotationUnit.clear();
		quotationUnit.clear();
		quotationUnit.addAll(first_QuotationUnit);
		screenQuotationUnit.addAll(quotationUnit);
		// With isFirstCheng true again, this reads index 0 of the airport lists.
		setAirPort();
		// Puts the first leg's transfer set back for the filter page.
		CitsApplication.getInstance().setList_turn_code(turn_code_list_first);
		Collections.sort(screenQuotationUnit, new PriceUpComparator());
		flightTicketListAdapter.setItemList(screenQuotationUnit);
		flightTicketListAdapter.notifyDataSetChanged();
		listview.setAdapter(flightTicketListAdapter);
		setConditionPrice();

	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		

	}

	/**
	 * When scrolling stops on the last item, it calls lazyload while isEnd is false, or shows a
	 * toast when it is true and there is no header.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到底部,继续加载
		if (!isEnd() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&&view.getLastVisiblePosition() == view.getCount() - 1) {
			lazyload();
			// 滚到底部,无需加载
		} else if (!hasHeader&&isEnd() && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			LogUtil.showShortToast(this, "没有更多数据");
		}

	}

	@Override
	public boolean isEnd() {
		// Both flags come from the base class.
		return isEnd;
	}

	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

}
