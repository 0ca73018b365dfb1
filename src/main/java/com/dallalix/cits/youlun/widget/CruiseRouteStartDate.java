/*
 * Shows a cruise route's bookable departure dates as a list or a calendar, with an expand/collapse
 * bar under them and a detail area for one chosen date. setData turns the route's price entries
 * into date records, drops sold-out or past ones, and keeps a full list and a top-three list. It
 * also feeds the full list to the calendar. The bar toggles the current mode between its short and
 * full view. changePageShow fills in the dates, adult and child counters and prices for the chosen
 * date, and deviceNumChanged caps the combined head count at that date's remaining stock.
 */
package com.dallalix.cits.youlun.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerDetailStartDateListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.widget.DeviceNumChangedListener;
import com.dallalix.cits.freewalker.widget.NumSetDevice;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;
import com.dallalix.cits.widget.WidgetFreeWalkerStartDateCalendar;
import com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 邮轮路线出发日期控件
 * 
 * 包含出发日期ListView和Calendar，底部为展开/收起状态栏
 * 
 */
public class CruiseRouteStartDate extends ViewGroupHook implements
		View.OnClickListener, DeviceNumChangedListener {

	/************* Data ************/
	/* 所有出发日期 */
	private ArrayList<FreeWalkerDetailStartDateInfo> startDateInfos;
	/* 前三个出发日期 */
	private ArrayList<FreeWalkerDetailStartDateInfo> topThreeStartDateInfos;
	/* 当前选择的出发日期对象（价格） */
	private FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo;
	/* 所有出发日期的Listview的Adapter */
	private FreeWalkerDetailStartDateListAdapter startDateListAdapter;
	/**
	 * Head counts passed to setData; changePageShow pushes them into the counters only when at
	 * least one is nonzero.
	 */
	private int mAdult_num;
	private int mChild_num;

	/* 展开和收缩状态显示的TextView */
	private TextView expand_status;
	/* List开始展开点击是否可点击，Calendar同 */
	public boolean is_expand_clickable_list = true;
	public boolean is_expand_clickable_calendar = true;

	/* List，Calendar已经展开，再次点击时做收缩处理 */
	private boolean is_list_expaned = false;
	private boolean is_calendar_expaned = false;

	/* 日历 */
	private WidgetFreeWalkerStartDateCalendar widget_freewalker_startdate_calendar;

	/* List状态和Calendar状态 */
	public static final int CURRENT_SHOW_MODE_LIST = 1;
	public static final int CURRENT_SHOW_MODE_CALENDAR = 2;
	private int mCurrentShowMode = CURRENT_SHOW_MODE_LIST;

	private ListView listview_teams;
	private TextView tv_start;
	private TextView tv_end;

	/**
	 * The left counter holds adults and the right one children, as labelled in changePageShow.
	 */
	private NumSetDevice nsd_left;
	private NumSetDevice nsd_right;

	private TextView price_order;
	private TextView price_child;

	/**
	 * 构造函数
	 */
	public CruiseRouteStartDate(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with attach set to true places the layout's views under this group, so the
		// findViewById lookups below can find them.
		mInflater.inflate(R.layout.cits_cruise_route_startdate, this, true);
		listview_teams = (ListView) findViewById(R.id.listview_teams);
		startDateListAdapter = new FreeWalkerDetailStartDateListAdapter(mContext);
		listview_teams.setAdapter(startDateListAdapter);
		/* 展开和收起 */
		expand_status = (TextView) findViewById(R.id.expand_status);
		expand_status.setOnClickListener(this);
		widget_freewalker_startdate_calendar = (WidgetFreeWalkerStartDateCalendar) findViewById(R.id.widget_freewalker_startdate_calendar);
		widget_freewalker_startdate_calendar.setInstance(this);

		// 设置初始显示状态
		setCurrentShowMode(-1);

		tv_start = (TextView) findViewById(R.id.start_time);
		tv_end = (TextView) findViewById(R.id.end_time);

		nsd_left = (NumSetDevice) findViewById(R.id.nsd_left);
		nsd_right = (NumSetDevice) findViewById(R.id.nsd_right);

		price_order = (TextView) findViewById(R.id.price_order);
		price_child = (TextView) findViewById(R.id.price_child);

		findViewById(R.id.btn_order).setOnClickListener(this);
	}

	/**
	 * 
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 展开
		case R.id.expand_status:
			// A tap flips the expand state of the mode now showing; the other mode's state stays
			// as it was.
			switch (mCurrentShowMode) {
			case CURRENT_SHOW_MODE_LIST:
				showListMore(!is_list_expaned ? true : false);
				break;
			case CURRENT_SHOW_MODE_CALENDAR:
				showCalendarMore(!is_calendar_expaned ? true : false);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 变换出发日期的显示状态
	 * 
	 */
	private void setCurrentShowMode(int CURRENT_SHOW_MODE) {

		// Each mode shows one view, hides the other, reapplies its saved expand state and then its
		// clickable flag; the flag goes last so a disabled bar's grey text overrides the text just
		// set.
		switch (CURRENT_SHOW_MODE) {
		case CURRENT_SHOW_MODE_LIST:
			widget_freewalker_startdate_calendar.setVisibility(View.GONE);
			listview_teams.setVisibility(View.VISIBLE);
			showListMore(is_list_expaned);
			mCurrentShowMode = CURRENT_SHOW_MODE_LIST;
			BottomBarOnClickable(is_expand_clickable_list);
			break;
		case CURRENT_SHOW_MODE_CALENDAR:
			widget_freewalker_startdate_calendar.setVisibility(View.VISIBLE);
			listview_teams.setVisibility(View.GONE);
			showCalendarMore(is_calendar_expaned);
			mCurrentShowMode = CURRENT_SHOW_MODE_CALENDAR;
			BottomBarOnClickable(is_expand_clickable_calendar);
			break;
		default:
			// The constructor passes -1, which lands here: the calendar becomes visible and
			// mCurrentShowMode keeps its initial LIST value.
			widget_freewalker_startdate_calendar.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 
	 * 显示出发日期全部和部分的显示状态
	 * 
	 */
	private void showListMore(boolean isMore) {
		// Swaps the adapter between the full filtered list and the top-three list; the flag is
		// stored last so the next tap in onClick reverses it.
		if (isMore) {
			startDateListAdapter.setList(startDateInfos);
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);
		} else {
			startDateListAdapter.setList(topThreeStartDateInfos);
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more);
		}

		is_list_expaned = isMore;
	}
	
	/**
	 * 
	 * 显示出发日期全部和部分的显示状态
	 * 
	 */
	private void showCalendarMore(boolean isMore) {
		if (isMore) {
			widget_freewalker_startdate_calendar.showMore(isMore);
			
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);
		} else {
			widget_freewalker_startdate_calendar.showMore(isMore);
			
			expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more);
		}
		
		is_calendar_expaned = isMore;
	}

	/**
	 * 
	 * 计算内部ListView的高度
	 * 
	 */
	public int calculateHeight() {
		// ListView控件，各子项高度之和
		int allHeight = 0;
		// getChildCount counts only the row views now attached, while getCount counts every
		// adapter item. Example: three laid-out rows of 100 px, three items and a 2 px divider
		// give 300 + 2 × 2 = 304.
		int len = listview_teams.getChildCount();
		for (int i = 0; i < len; i++) {
			View view = listview_teams.getChildAt(i);
			allHeight += view.getHeight();
		}

		// ListView控件 ，上下间隔
		allHeight += listview_teams.getDividerHeight()
				* (listview_teams.getCount() - 1);
		return allHeight;
	}

	/**
	 * 
	 * 为日历页面设置数据
	 * 
	 */
	public void setData(RouteDetailResultBean routeDetailResult) {
		// Zero head counts make changePageShow leave the counters' current values untouched.
		setData(routeDetailResult, 0, 0, null);
	}

	/**
	 * 
	 * 为日历页面设置数据
	 * 
	 * @param routeDetailResult
	 *            邮轮路线详情对象
	 * @param mAdult_num
	 *            成年人数目
	 * @param mChild_num
	 *            儿童人数
	 */
	public void setData(RouteDetailResultBean routeDetailResult,
			int mAdult_num, int mChild_num, Activity mActivity) {
		// 数据友好
		if (routeDetailResult == null) {
			// A null route returns before any field changes, so the earlier lists and selection
			// stay shown.
			return;
		}
		this.mAdult_num = mAdult_num;
		this.mChild_num = mChild_num;
		// 数据准备
		ArrayList<CruiseDetialPriceInfoVO> cruiseDetialPriceInfoVOList = routeDetailResult.priceinfoList
				.get(routeDetailResult.start_dates.get(0));
		// Only the price entries stored under the route's first start date key are read.
		startDateInfos = new ArrayList<FreeWalkerDetailStartDateInfo>();
		for (int i = 0; i < cruiseDetialPriceInfoVOList.size(); i++) {
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO = cruiseDetialPriceInfoVOList.get(i);
			startDateInfos.add(toStartDateInfo(cruiseDetialPriceInfoVO));
		}
		topThreeStartDateInfos = new ArrayList<FreeWalkerDetailStartDateInfo>();
		// Entries to drop are collected first and removed in a second loop; calling remove on
		// startDateInfos while its iterator walks it would throw ConcurrentModificationException.
		ArrayList<FreeWalkerDetailStartDateInfo> startDateInfosToDelete = new ArrayList<FreeWalkerDetailStartDateInfo>();

		// 数据友好
		if (CommonUtil.isListEmpty(startDateInfos)) {
			// With no price entries, both modes are marked unexpandable and the method returns
			// before the calendar or detail area is filled.
			expand_status.setTextColor(getResources().getColor(
					R.color.gray_cccccc));
			expand_status.setText(R.string.already_loaded_all_real);
			expand_status.setEnabled(false);
			is_expand_clickable_list = false;
			is_expand_clickable_calendar = false;
			return;
		}

		// 将剩余产品数量为0的或者日期小于今天的产品删除(不显示)
		int compareResult;
		FreeWalkerDetailStartDateInfo tempStartDateInfo;

		for (Iterator iterator = startDateInfos.iterator(); iterator.hasNext();) {
			tempStartDateInfo = (FreeWalkerDetailStartDateInfo) iterator.next();
			// An entry stays only when its remaining count parses to nonzero and compareDates
			// returns anything other than 1.
			compareResult = CommonUtil.compareDates(CommonUtil.getCurrentDate(),
					tempStartDateInfo.getStart_date());
			if (Integer.parseInt(tempStartDateInfo.getSurflow()) != 0
					&& 1 != compareResult) {
				// 这个范围内的还可以继续跟单
			} else {
				startDateInfosToDelete.add(tempStartDateInfo);
			}
		}

		for (Iterator iterator = startDateInfosToDelete.iterator(); iterator
				.hasNext();) {
			FreeWalkerDetailStartDateInfo tempStartDatelInfo = (FreeWalkerDetailStartDateInfo) iterator
					.next();
			startDateInfos.remove(tempStartDatelInfo);
		}

		// Example: five entries with one sold out leave four, so the first three form the short
		// list and the bar offers more. With three or fewer left, the short list is the whole list
		// and the bar is disabled.
		if (startDateInfos.size() > 3) {
			// 显示数据为Top3
			for (int i = 0; i < 3; i++) {
				tempStartDateInfo = startDateInfos.get(i);
				String minTripNum = tempStartDateInfo.getMin_trip_num();
				// A minimum trip count of zero is raised to 1, which becomes the adult counter's
				// lower bound; here only the first three entries are touched.
				if (!StringUtil.isNull(minTripNum)
						&& Integer.parseInt(minTripNum) == 0) {
					tempStartDateInfo.setMin_trip_num("1");
				}
				topThreeStartDateInfos.add(tempStartDateInfo);
			}
			showListMore(false);
		} else {
			for (Iterator iterator = startDateInfos.iterator(); iterator
					.hasNext();) {
				tempStartDateInfo = (FreeWalkerDetailStartDateInfo) iterator
						.next();
				String minTripNum = tempStartDateInfo.getMin_trip_num();
				if (!StringUtil.isNull(minTripNum)
						&& Integer.parseInt(minTripNum) == 0) {
					tempStartDateInfo.setMin_trip_num("1");
				}
				topThreeStartDateInfos.add(tempStartDateInfo);
			}
			
			expand_status.setTextColor(getResources().getColor(
					R.color.gray_cccccc));
			expand_status.setText(R.string.already_loaded_all_real);
			expand_status.setEnabled(false);
			// Only the list flag is cleared, so calendar mode can still expand.
			is_expand_clickable_list = false;
			
			startDateListAdapter.setList(topThreeStartDateInfos);
		}

		// 初始化日历
		widget_freewalker_startdate_calendar.setData(null, startDateInfos);

		// 手机上首先显示第一条出发日期数据
		if (this.freeWalkerDetailStartDateInfo == null && !startDateInfos.isEmpty()) {
			changePageShow(startDateInfos.get(0));
		} else {
			changePageShow(this.freeWalkerDetailStartDateInfo);
		}
	}

	/**
	 * Adult and child prices both come from the same price field, and the remaining count becomes
	 * the surflow string that the filter and deviceNumChanged parse.
	 */
	private FreeWalkerDetailStartDateInfo toStartDateInfo(
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO) {
		FreeWalkerDetailStartDateInfo mFreeWalkerDetailStartDateInfo = new FreeWalkerDetailStartDateInfo();
		mFreeWalkerDetailStartDateInfo
				.setAdult_base_price(cruiseDetialPriceInfoVO.price + "");
		mFreeWalkerDetailStartDateInfo
				.setChild_base_price(cruiseDetialPriceInfoVO.price + "");
		mFreeWalkerDetailStartDateInfo.setMin_trip_num("-1");
		mFreeWalkerDetailStartDateInfo.setOccupy_mode("-1");
		mFreeWalkerDetailStartDateInfo
				.setStart_date(cruiseDetialPriceInfoVO.startdate);
		mFreeWalkerDetailStartDateInfo
				.setSignEnd_date(cruiseDetialPriceInfoVO.deadlinedate);
		mFreeWalkerDetailStartDateInfo
				.setSurflow(cruiseDetialPriceInfoVO.remainNum + "");
		return mFreeWalkerDetailStartDateInfo;
	}

	public void changePageShow(
			FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo) {
		// 数据友好
		if (freeWalkerDetailStartDateInfo == null) {
			return;
		}

		// Kept so deviceNumChanged checks increases against this date's stock and later setData
		// calls keep it selected.
		this.freeWalkerDetailStartDateInfo = freeWalkerDetailStartDateInfo;

		tv_start.setText(Html.fromHtml("出发日期："
				+ "<font color='red'>"
				+ freeWalkerDetailStartDateInfo
						.getStart_date()
				+ "</font>"));
		tv_end.setText(Html.fromHtml("报名截止日期："
				+ "<font color='red'>"
				+ freeWalkerDetailStartDateInfo
						.getSignEnd_date()
				+ "</font>"));

		nsd_left.setTicketType("成人");
		nsd_left.setDeviceNumChangedListener(this);
		// parseInt throws NumberFormatException if the minimum trip count is not an integer.
		nsd_left.setLeastNum(Integer
				.parseInt(freeWalkerDetailStartDateInfo
						.getMin_trip_num()));
		nsd_right.setTicketType("儿童");
		nsd_right.setDeviceNumChangedListener(this);
		nsd_right.setLeastNum(0);

		if (mAdult_num != 0 || mChild_num != 0) {
			nsd_left.initNum(mAdult_num);
			nsd_right.initNum(mChild_num);
		}

		price_order.setText(Html.fromHtml("手机预订价：￥"
				+ "<font color='red'>"
				+ freeWalkerDetailStartDateInfo
						.getAdult_base_price()
				+ "</font>元"));
		price_child.setText(Html.fromHtml("儿童价：￥"
				+ "<font color='red'>"
				+ freeWalkerDetailStartDateInfo
						.getChild_base_price()
				+ "</font>元"));
	}

	/**
	 * 
	 * 设置底部状态栏可以点击
	 * 
	 */
	public void BottomBarOnClickable(boolean is_clickable) {
		// Enabling restores no text or colour; those come from showListMore or showCalendarMore.
		if (is_clickable) {
			expand_status.setEnabled(true);
		} else {
			expand_status.setTextColor(getResources().getColor(
					R.color.gray_cccccc));
			expand_status.setText(R.string.already_loaded_all_real);
			expand_status.setEnabled(false);
		}
	}

	@Override
	public boolean deviceNumChanged(boolean isAdd) {
		boolean result = true; // 返回变更是否成功，失败则不变更，仅作提示
		
		// The check runs only for increases. Example: surflow 5 with 3 adults
		// and 2 children gives 5 >= 5, so an increase is refused and the dialog shows.
		int maxNum = Integer.parseInt(freeWalkerDetailStartDateInfo.getSurflow());
		// Both counters are read so the cap applies to the adult and child total.
		int leftNum = nsd_left.getCurrentShowNum();
		int rightNum = nsd_right.getCurrentShowNum();
		
		if (isAdd && leftNum + rightNum >= maxNum) {
			result = false;
			
			MyUtil.showDialog(mContext, "产品数量不足，暂时无法预订；请预订其他日期的产品，或联系客服人员！");
		} else {
			result = true;
		}
		
		return result;
	}
}
