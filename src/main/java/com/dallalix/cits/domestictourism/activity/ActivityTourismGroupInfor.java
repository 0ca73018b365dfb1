/*
 * Shows the departure dates of one route as a list or a calendar and lets the user pick one and
 * enter a headcount before booking it. Teams come from the "teamDetail" extra or, when it holds
 * none, from a network call. Either way the first team becomes the selection through
 * changePageShow, and later picks arrive by the "action_change_date" broadcast. The selected
 * team's multi_price_type decides between two adult/child counters and per-type price rows built
 * inside ll_muilt_price, whose children are the only source of multi-price counts. The order
 * button validates the counts, then opens the order page when skType is 7001 or hands the
 * selection back to the caller.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.adapter.MultiPriceAdapter;
import com.dallalix.cits.domestictourism.adapter.TeamChooseAdapter;
import com.dallalix.cits.domestictourism.entity.MultiPrice;
import com.dallalix.cits.domestictourism.entity.PriceType;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.domestictourism.view.SubMulitPriceView;
import com.dallalix.cits.freewalker.widget.NumSetDevice;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.WidgetRouteGroupInforAmendCalendar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 团期信息
 *
 */
public class ActivityTourismGroupInfor extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, OperationListener,
		SubMulitPriceView.OnChangeCountListener {

	/**
	 * Only these two values switch the view and update the buttons in setCurrentShowMode; any
	 * other value falls into its default branch.
	 */
	public static final int CURRENT_SHOW_MODE_LIST = 1; // 当前显示模式 为列表模式
	public static final int CURRENT_SHOW_MODE_CALENDAR = 2; // 当前显示模式 为日历模式

	private LinearLayout ll_muilt_price, ll_rili, ll_hint;
	private GridView gridview;
	private TextView tv_start, tv_end;
	private NumSetDevice nsd_left, nsd_right;
	private Button btn_showbylist, btn_showbycalendar;
	private TextView price_order, price_child;

	private RouteInfoDetail mRouteInfoDetail;
	/**
	 * Set only by changePageShow with a non-null team, so it stays null until a team has been
	 * shown.
	 */
	private Team mTeamDetailInfo; // 当前选中的团期

	private int tourismtype;
	/**
	 * changePageShow searches this list, so onCreate and getMultiPrice fill it before they show
	 * the first team.
	 */
	private List<Team> teams;
	private TeamChooseAdapter teamChooseAdapter; // 团期列表适配器
	private MultiPriceAdapter multiPriceAdapter; // 多维GridView适配器

	private ListView listview_teams; // 团期列表
	private WidgetRouteGroupInforAmendCalendar widget_route_groupinfor_calendar; // 日历显示控件

	private int mCurrentShowMode = CURRENT_SHOW_MODE_LIST;
	private int skType;
	private int adult_Number;
	private int child_Number;
	/**
	 * True when the selected team's multi_price_type is "1"; it picks which branch of the order
	 * button runs its checks.
	 */
	private boolean isDuoWeil = false;
	/**
	 * Running total written by showPrice; the local of the same name there shadows it until the
	 * loop ends.
	 */
	private int allPrice;

	/**
	 * Static handle so finishSelf can close the live screen from elsewhere; onDestroy clears it
	 * only when it still points at this object, so a newer instance keeps its handle.
	 */
	private static ActivityTourismGroupInfor instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_tourism_group_infor);
		instance = this;
		initRequestData();

		Bundle extras = getIntent().getExtras();
		multiPriceAdapter = new MultiPriceAdapter(this);
		// The route detail feeds the list adapter, the order result and the network fallback in
		// getMultiPrice.
		mRouteInfoDetail = (RouteInfoDetail) extras.getSerializable("indodetail");
		tourismtype = extras.getInt("tourismtype", 0);
		skType = extras.getInt("skType");
		adult_Number = extras.getInt("adult_Number");
		child_Number = extras.getInt("child_Number");

		// 初始化顶部导航条
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(this.getString(R.string.group_infor));

		// 团期选择列表
		listview_teams = (ListView) findViewById(R.id.listview_teams);
		teamChooseAdapter = new TeamChooseAdapter(this, tourismtype, mRouteInfoDetail);
		listview_teams.setAdapter(teamChooseAdapter);

		// 日历显示方式切换
		btn_showbylist = (Button) findViewById(R.id.btn_showbylist);
		btn_showbylist.setOnClickListener(this);

		ll_rili = (LinearLayout) findViewById(R.id.ll_rili);
		ll_hint = (LinearLayout) findViewById(R.id.ll_hint);

		btn_showbycalendar = (Button) findViewById(R.id.btn_showbycalendar);
		btn_showbycalendar.setOnClickListener(this);

		// 日历显示控件
		widget_route_groupinfor_calendar = (WidgetRouteGroupInforAmendCalendar) findViewById(R.id.widget_route_groupinfor_calendar);

		// -1 hits the default branch: the calendar becomes visible, but the button states are left
		// untouched and mCurrentShowMode stays at its list-mode start value.
		setCurrentShowMode(-1);

		tv_start = (TextView) findViewById(R.id.start_time);
		tv_end = (TextView) findViewById(R.id.end_time);
		nsd_left = (NumSetDevice) findViewById(R.id.nsd_left);
		nsd_right = (NumSetDevice) findViewById(R.id.nsd_right);

		// Both counters start from the counts passed in by the caller, which are 0 when the extras
		// are absent.
		nsd_left.initNum(adult_Number);
		nsd_right.initNum(child_Number);

		price_order = (TextView) findViewById(R.id.price_order);
		price_child = (TextView) findViewById(R.id.price_child);

		ll_muilt_price = (LinearLayout) findViewById(R.id.ll_muilt_price);// 多维价格
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(this);

		findViewById(R.id.btn_order).setOnClickListener(this);

		// 添加广播接收消息
		IntentFilter filter = new IntentFilter("action_change_date");
		// Registered here and unregistered in onDestroy; each broadcast carries the chosen team to
		// changePageShow.
		registerReceiver(receiver, filter);

		TeamDetail teamDetail = (TeamDetail) extras.getSerializable("teamDetail");
		// With no teams in the extras the page waits for getMultiPrice; otherwise the first passed
		// team is the default selection.
		if (teamDetail == null || teamDetail.teams == null || teamDetail.teams.size() <= 0) {
			getMultiPrice(mRouteInfoDetail.getRoute_id());
		} else {
			teams = teamDetail.teams;
			Team teamDetailInfo = teams.get(0);
			changePageShow(teamDetailInfo);
			widget_route_groupinfor_calendar.setData(teamDetail);
		}
	}

	/**
	 * 修改页面显示
	 *
	 * @param mTeamDetail
	 */
	public void changePageShow(Team mTeamDetail) {
		// A null team is ignored, so the previous selection and its display stay as they were.
		if (mTeamDetail != null) { // 显示团期的具体信息
			mTeamDetailInfo = mTeamDetail;
			tv_start.setText(Html.fromHtml("出发日期：<font color='red'>" + mTeamDetailInfo.start_date + "</font>"));
			tv_end.setText(Html.fromHtml("报名截止日期：<font color='red'>" + mTeamDetailInfo.deadline_date + "</font>"));

			// 在团期列表中查找同一团期，按其多维价格标识决定显示方式
			Team multiTeam = null;
			for (Team team : teams) {
				if (mTeamDetailInfo.team_id.equals(team.team_id)) {
					multiTeam = team;
					break;
				}
			}
			// A team missing from the list falls back to single pricing.
			if (multiTeam == null) {
				isDuoWeil = false;
				showSingerPrice();
				return;
			}
			// Only the exact string "1" means multi-price; null or any other value gives the two
			// counters.
			if ("1".equals(multiTeam.multi_price_type)) {
				isDuoWeil = true;
				showMuiltPrice(multiTeam);
			} else {
				isDuoWeil = false;
				showSingerPrice();
			}
		}
	}

	/**
	 * 设置按钮组可点击状态 并更改字体颜色
	 *
	 * @param btnListStatus
	 * @param btnCalendarStatus
	 */
	private void setSwitchBtnsStatus(boolean btnListStatus, boolean btnCalendarStatus) {
		// The button for the mode already shown is disabled and grayed; the other one is enabled
		// and white.
		btn_showbylist.setEnabled(btnListStatus);
		if (btnListStatus) {
			btn_showbylist.setTextColor(this.getResources().getColor(R.color.white));
		} else {
			btn_showbylist.setTextColor(this.getResources().getColor(R.color.gray_999999));
		}

		btn_showbycalendar.setEnabled(btnCalendarStatus);
		if (btnCalendarStatus) {
			btn_showbycalendar.setTextColor(this.getResources().getColor(R.color.white));
		} else {
			btn_showbycalendar.setTextColor(this.getResources().getColor(R.color.gray_999999));
		}
	}

	/**
	 * 设置当前的显示模式(列表模式 或 日历模式)
	 *
	 * @param showMode
	 */
	private void setCurrentShowMode(int showMode) {
		switch (showMode) {
		case CURRENT_SHOW_MODE_LIST: // 列表模式
			widget_route_groupinfor_calendar.setVisibility(View.GONE);
			listview_teams.setVisibility(View.VISIBLE);
			setSwitchBtnsStatus(false, true);
			mCurrentShowMode = CURRENT_SHOW_MODE_LIST;
			break;
		case CURRENT_SHOW_MODE_CALENDAR: // 日历模式
			widget_route_groupinfor_calendar.setVisibility(View.VISIBLE);
			listview_teams.setVisibility(View.GONE);
			setSwitchBtnsStatus(true, false);
			mCurrentShowMode = CURRENT_SHOW_MODE_CALENDAR;
			break;
		default:
			widget_route_groupinfor_calendar.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 处理页面点击请求
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.btn_showbylist: // "切换为列表显示方式"按钮
			setCurrentShowMode(CURRENT_SHOW_MODE_LIST);
			break;
		case R.id.btn_order: // 预订按钮

			// A user who is not logged in is sent to login with request code 0 and nothing is
			// booked.
			if (CitsApplication.getInstance().isLogin()) { // 已登录
				if (isDuoWeil) {
					// getMultiCount sums the rows and also writes countDuoWei and allPrice onto
					// the team, so it must run before the team is sent. For example, rows of 2 and
					// 1 with leftNum 2 give 3 > 2 and stop with a toast.
					if (mTeamDetailInfo != null) {
						int peopleCount = getMultiCount();
						if (peopleCount == 0) {
							LogUtil.showShortToast(this, "报名人数不能为零");
							return;
						}
						if (peopleCount > mTeamDetailInfo.leftNum) {
							LogUtil.showShortToast(this, "报名人数不能大于可报名人数");
							return;
						}
					}
					// One entry per tourist: a row with count 2 adds its MultiPrice twice.
					mTeamDetailInfo.multiPriceList = getMultiPriceList();
					mTeamDetailInfo.isDuoWei = true;

					// An open order screen is closed first, then a new one is opened; the adult
					// and child counts go as 0 because the headcount lives in the team's
					// multi-price fields.
					if (skType == 7001) { // 直接跳转到订单页
						ActivityTourismOrder.finishSelf();
						ActivitySkipUtil.skipToTourismOrder(
								this,
								tourismtype,
								mTeamDetailInfo,
								mRouteInfoDetail,
								0, 0,
								skType,
								isDuoWeil);
					} else { // 将结果返回给上一页
						// Unlike the single-price result below, this bundle carries no "skType".
						Intent intent_tourism_order = new Intent();
						Bundle extras_order = new Bundle();
						extras_order.putInt("tourismtype", tourismtype);
						extras_order.putSerializable("teaminfo", mTeamDetailInfo);
						extras_order.putSerializable("indodetail", mRouteInfoDetail);
						extras_order.putInt("adult_Number", 0);
						extras_order.putInt("child_Number", 0);
						extras_order.putBoolean("isDuoWei", true);
						intent_tourism_order.putExtras(extras_order);
						setResult(Activity.RESULT_OK, intent_tourism_order);
						finish();
					}
				} else {
					// The total is checked first, then adults, so a booking of children only is
					// refused.
					if (nsd_left.getCurrentShowNum() + nsd_right.getCurrentShowNum() == 0) {
						LogUtil.showShortToast(this, "请添加报名人数!");
						return;
					}
					if (nsd_left.getCurrentShowNum() == 0) {
						LogUtil.showShortToast(this, "成人人数不能为0!");
						return;
					}

					// The leftNum check is skipped while no team is selected.
					if (mTeamDetailInfo != null
							&& (nsd_left.getCurrentShowNum() + nsd_right
									.getCurrentShowNum()) > mTeamDetailInfo.leftNum) {
						LogUtil.showShortToast(this, "报名人数不能大于可报名人数");
						return;
					}

					// The counts are saved to the fields before either path sends them on.
					adult_Number = nsd_left.getCurrentShowNum();
					child_Number = nsd_right.getCurrentShowNum();

					if (skType == 7001) { // 直接跳转到订单页
						ActivityTourismOrder.finishSelf();
						ActivitySkipUtil.skipToTourismOrder(this, tourismtype,
								mTeamDetailInfo, mRouteInfoDetail, adult_Number,
								child_Number, skType, isDuoWeil);
					} else { // 将结果返回给上一页
						Intent intent_tourism_order = new Intent();
						Bundle extras_order = new Bundle();
						extras_order.putInt("tourismtype", tourismtype);
						extras_order.putSerializable("teaminfo", mTeamDetailInfo);
						extras_order.putSerializable("indodetail", mRouteInfoDetail);
						extras_order.putInt("adult_Number", adult_Number);
						extras_order.putInt("child_Number", child_Number);
						extras_order.putBoolean("isDuoWei", false);
						extras_order.putInt("skType", 7001);
						intent_tourism_order.putExtras(extras_order);
						setResult(Activity.RESULT_OK, intent_tourism_order);
						finish();
					}
				}
			} else { // 未登录
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}

			break;
		case R.id.btn_showbycalendar: // "切换为日历显示方式"按钮
			setCurrentShowMode(CURRENT_SHOW_MODE_CALENDAR);
			break;
		default:
			break;
		}
	}

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Reads the team under "TeamDetailInfo"; a missing extra yields null, which changePageShow
		// ignores.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取Intent中的团期信息
			Team mTeamDetail = (Team) intent.getSerializableExtra("TeamDetailInfo");
			changePageShow(mTeamDetail);
		}
	};

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
		// 取消广播注册
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	// 请求标题与地址
	private ArrayList<String> requestTitleList = new ArrayList<String>();
	private ArrayList<String> requestUrlList = new ArrayList<String>();

	public void initRequestData() {
		requestTitleList.add("多维价格");
		String duowei_url = getString(R.string.duowei_url);
		requestUrlList.add(duowei_url);
	}

	/**
	 * Results of operations started by request() arrive in these callbacks; the bodies are empty,
	 * so nothing is done with them.
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {

	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {

	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {

	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {

	}

	/**
	 *
	 * @param key
	 *            请求唯一标识
	 * @param url
	 *            json中的URL地址
	 * @param json_str
	 *            属性拼接的json字符串
	 * @param jsonhandler
	 *            解析json对应的handler
	 */
	public void request(int key, String url, String json_str, Class<? extends Handleable> jsonhandler) {
		LogUtil.V("请求id:" + key);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);

		// This activity is the operation's listener, and the app-wide dispatcher both builds and
		// runs it.
		PostOperation operation = new PostOperation(key, url, jsonhandler, ActivityTourismGroupInfor.this,
				OperationDispatcher.getInstance(this.getApplication()));

		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(this.getApplication()).request(operation);
	}

	// -----------------------多维价格填写人数begin---------------------

	List<PriceType> priceTypeList;

	/**
	 * 多维价格
	 *
	 * @param teamSelect
	 */
	private void showMuiltPrice(Team teamSelect) {
		// Hides the single-price hint and counters area, shows the grid of price types, then
		// selects the first type and builds its rows.
		ll_hint.setVisibility(View.GONE);
		ll_rili.setVisibility(View.GONE);
		gridview.setVisibility(View.VISIBLE);
		ll_muilt_price.setVisibility(View.VISIBLE);

		priceTypeList = teamSelect.priceTypeList;

		// An empty type list only shows a toast, leaving the grid and rows from any earlier team
		// in place.
		if (priceTypeList == null || priceTypeList.isEmpty()) {
			LogUtil.showShortToast(this, "价格列表为空");
		} else {
			multiPriceAdapter.setItemList(priceTypeList);
			multiPriceAdapter.setSelectIndex(0);
			gridview.setAdapter(multiPriceAdapter);
			showMultiPriceList(0);
		}
	}

	/**
	 * 单 价格
	 */
	private void showSingerPrice() {
		// The adult counter's minimum becomes 1. The prices read from mTeamDetailInfo, so this
		// must only run after changePageShow has set it.
		ll_hint.setVisibility(View.VISIBLE);
		ll_rili.setVisibility(View.VISIBLE);
		gridview.setVisibility(View.GONE);
		ll_muilt_price.setVisibility(View.GONE);
		nsd_left.setTicketType("成人");
		nsd_left.setLeastNum(1);
		nsd_right.setTicketType("儿童");
		price_order.setText(Html.fromHtml("手机预订价：￥<font color='red'>"
				+ mTeamDetailInfo.online_price + "</font>元"));
		price_child.setText(Html.fromHtml("儿童价：￥<font color='red'>"
				+ mTeamDetailInfo.child_price + "</font>元"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Highlights the tapped type and rebuilds its rows, which discards the counts entered
		// under the type shown before.
		multiPriceAdapter.setSelectIndex(position);
		multiPriceAdapter.notifyDataSetChanged();

		showMultiPriceList(position);
	}

	private void showMultiPriceList(int position) {
		PriceType priceType = priceTypeList.get(position);
		if (priceType == null) {
			return;
		}
		List<MultiPrice> multiPriceList = priceType.multiPriceList;
		// Rows are cleared before the empty check, so an empty type leaves no rows and returns
		// before showPrice, leaving allPrice at its earlier value.
		ll_muilt_price.removeAllViews();

		if (multiPriceList == null || multiPriceList.isEmpty()) {
			return;
		} else {
			for (MultiPrice multiPrice : multiPriceList) {
				SubMulitPriceView subMulitPriceView = new SubMulitPriceView(this);
				// Each row reports count changes back through onChangeCount, which recomputes the
				// total.
				subMulitPriceView.setOnChangeCountListener(this);
				subMulitPriceView.setData(multiPrice);
				ll_muilt_price.addView(subMulitPriceView);
			}
			showPrice();
		}
	}

	@Override
	public void onChangeCount() {
		showPrice();
	}

	private void showPrice() {
		// Sums getPrice over every row; rows returning 300 and 150 give allPrice 450, and no rows
		// give 0.
		int allPrice = 0;
		int count = this.ll_muilt_price.getChildCount();
		if (count <= 0) {
			this.allPrice = allPrice;
			return;
		}
		for (int x = 0; x < count; x++) {
			SubMulitPriceView subMulitPriceView = (SubMulitPriceView) this.ll_muilt_price
					.getChildAt(x);
			allPrice += subMulitPriceView.getPrice();
		}
		this.allPrice = allPrice;
	}

	/**
	 * 返回多维价格的总人数，并将总人数和总价格写入 {@link #mTeamDetailInfo} 的
	 * {@link Team#countDuoWei} 和 {@link Team#allPrice} 字段。
	 */
	private int getMultiCount() {
		// With no rows it returns 0 and leaves the team's fields untouched, so the caller's zero
		// check stops the booking.
		int allPrice = 0;
		int peopleCount = 0;
		int count = this.ll_muilt_price.getChildCount();
		if (count <= 0) {
			return peopleCount;
		}
		for (int x = 0; x < count; x++) {
			SubMulitPriceView subMulitPriceView = (SubMulitPriceView) this.ll_muilt_price
					.getChildAt(x);

			peopleCount += subMulitPriceView.getCount();
			allPrice += subMulitPriceView.getPrice();
		}
		LogUtil.I("报名总人数：" + peopleCount);
		LogUtil.I("总价：" + allPrice);

		mTeamDetailInfo.countDuoWei = peopleCount;
		// The total is stored as a string on the team, while the count stays an int.
		mTeamDetailInfo.allPrice = String.valueOf(allPrice);
		return peopleCount;
	}

	private List<MultiPrice> getMultiPriceList() {
		// Rows with counts 2 and 0 give a list holding the first row's data twice and nothing from
		// the second.
		List<MultiPrice> list = new ArrayList<MultiPrice>();
		int count = this.ll_muilt_price.getChildCount();
		if (count <= 0) {
			return list;
		}
		for (int x = 0; x < count; x++) {
			SubMulitPriceView subMulitPriceView = (SubMulitPriceView) this.ll_muilt_price
					.getChildAt(x);
			int touristCount = subMulitPriceView.getCount();
			if (touristCount > 0) {
				for (int y = 0; y < touristCount; y++) {
					list.add(subMulitPriceView.getData());
				}
			}
		}
		return list;
	}

	public static void finishSelf() {
		// Does nothing when no instance is live or it is already finishing.
		if (instance != null && !instance.isFinishing()) instance.finish();
	}

	// -----------------------多维价格填写人数end---------------------
	/**
	 * 从网络获取多维价格数据
	 */
	private void getMultiPrice(String route_id) {
		// The callback replaces teams and the calendar data, then shows the first team; a null
		// result is only logged.
		Request request = RequestMaker.getInstance().getMultiPriceRequest(route_id);
		CitsApplication.getInstance().requestNetWork(request, getString(R.string.duowei_url), new HttpRequestAsyncTask.OnCompleteListener<TeamDetail>() {
			@Override
			public void onComplete(TeamDetail result, String resultString) {
				if (result != null) {
					teams = result.teams;
					widget_route_groupinfor_calendar.setData(result);
					// With no teams returned, only a toast is shown and mTeamDetailInfo stays
					// null.
					if (teams != null && teams.size() != 0) {
						Team teamDetailInfo = teams.get(0);
						changePageShow(teamDetailInfo);
					} else {
						LogUtil.showShortToast(ActivityTourismGroupInfor.this, "多维数据为空");
					}
				} else {
					LogUtil.I("多维数据没有返回");
				}
			}
		});
	}
}
