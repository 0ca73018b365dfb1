/*
 * Shows a route's departure dates as six month pages built from the current month, with one page
 * visible at a time. setData removes teams with no seats left or a passed deadline, gathers the
 * remaining start dates and calls addCalendar. addCalendar builds each page, tags it "1" if its
 * month has a departure and "0" if not, and attaches only the "1" pages to main_layout. Each
 * page's left and right arrows go through onClick to showLast and showNext, which step along the
 * tags from currentShow. The arrows only work after setData has built the pages, because view
 * stays null until then.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.Team;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.widget.canlendar.WidgetGarfieldTeamDetailCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class WidgetRouteGroupInforAmendCalendar extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	private LayoutInflater mInflater;
	private LinearLayout main_layout;
	/**
	 * One page per month, index 0 being the current month; each page's tag is "1" when that month
	 * has a departure, otherwise "0".
	 */
	View[] view;
	private ArrayList<String> mDateList = new ArrayList<String>();// 出团日期列表
	/**
	 * Year and zero-based month of the page being built; addMonth moves them one month per page,
	 * so after addCalendar they point just past the last page.
	 */
	private int mMonthViewCurrentYear = 0;
	private int mMonthViewCurrentMonth = 0;
	private Calendar calStartDate = Calendar.getInstance();
	private String current_selected_date;
	/**
	 * Index in view of the one page that is currently visible.
	 */
	private int currentShow = 0;

	public WidgetRouteGroupInforAmendCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_route_groupinfor_amend_calendar, this, true);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
	}

	/**
	 * Scans forward from the page after currentShow for the first page tagged "1", hides the
	 * current page and shows that one; if none is found, the current page stays and a toast is
	 * shown. Example: tags 1,0,1,0,0,0 with currentShow 0 moves to index 2.
	 */
	public void showNext() {
		for (int i = currentShow + 1; i < view.length; i++) {
			View sview = view[i];
			String tag = (String) sview.getTag();
			if ("1".equals(tag)) {
				view[currentShow].setVisibility(View.GONE);
				view[i].setVisibility(View.VISIBLE);
				currentShow = i;
				return;
			}
		}
		Toast.makeText(mContext, R.string.no_more_date_select, Toast.LENGTH_LONG).show();
	}

	/**
	 * Same as showNext but scans backwards towards index 0, so from index 2 with tags 1,0,1 it
	 * returns to index 0.
	 */
	public void showLast() {
		for (int i = currentShow - 1; i >= 0; i--) {
			View sview = view[i];
			String tag = (String) sview.getTag();
			if ("1".equals(tag)) {
				view[currentShow].setVisibility(View.GONE);
				view[i].setVisibility(View.VISIBLE);
				currentShow = i;
				return;
			}
		}
		Toast.makeText(mContext, R.string.no_more_date_select, Toast.LENGTH_LONG).show();
	}

	/**
	 * With true every page is made visible; with false all pages are hidden and only the first
	 * page tagged "1" is shown and becomes currentShow. If no page is tagged "1", all stay hidden
	 * and currentShow is left unchanged.
	 */
	private void showMore(boolean showMore) {
		if (view != null) {
			if (showMore) {
				for (int i = 0; i < view.length; i++) {
					view[i].setVisibility(View.VISIBLE);
				}
			} else {
				boolean visible = false;
				for (int i = 0; i < view.length; i++) {
					view[i].setVisibility(View.GONE);
					String num = (String) view[i].getTag();
					if ("1".equals(num) && !visible) {
						visible = true;
						view[i].setVisibility(View.VISIBLE);
						currentShow = i;
					}
				}
			}
		}

	}

	/**
	 * Filters the passed teams list in place: a team is dropped when leftNum is 0 or when
	 * compareDates of today against its deadline_date returns 1.
	 */
	public void setData(TeamDetail routeInfoDetail) {
		if (routeInfoDetail != null) {
			ArrayList<Team> teamDetailInfos = routeInfoDetail.teams;
			ArrayList<Team> teamDetailInfosToDelete = new ArrayList<Team>();
			if (teamDetailInfos != null && teamDetailInfos.size() != 0) {
				for (Team teamDetailInfo : teamDetailInfos) {
					int compareResult = CommonUtil.compareDates(CommonUtil.getCurrentDate(),
							teamDetailInfo.deadline_date);
					if (0 == teamDetailInfo.leftNum || 1 == compareResult) {
						teamDetailInfosToDelete.add(teamDetailInfo);
					}
				}
				// Removal runs in a second loop so the list is not changed while the first loop is
				// still iterating over it.
				for (Team teamDetailInfo : teamDetailInfosToDelete) {
					teamDetailInfos.remove(teamDetailInfo);
				}
				// 重新获取DateList -- start
				for (Team teamDetailInfo : teamDetailInfos) {
					mDateList.add(teamDetailInfo.start_date);
				}
				// The month cursor starts at the month of calStartDate, which is set when the
				// widget is created.
				this.mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
				this.mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
				if (teamDetailInfos.size() > 0) {
					// The first remaining team's start date becomes the selected date on every
					// page.
					current_selected_date = teamDetailInfos.get(0).start_date;
				}
				// 重新获取DateList -- end
				if (mDateList.size() != 0) {
					addCalendar(teamDetailInfos);
				}
			}
		}
	}

	/**
	 * Builds six pages from the cursor month onwards. Example: with the cursor at month index 10,
	 * the pages cover months 10 and 11 and then 0 to 3 of the next year.
	 */
	private void addCalendar(ArrayList<Team> teamDetailInfos) {
		// 目前显示6个月的时间
		int num = 6;
		view = new View[num];
		for (int i = 0; i < num; i++) {
			view[i] = View.inflate(mContext, R.layout.cits_route_groupinfor_calendar_item, null);
			view[i].findViewById(R.id.left).setOnClickListener(this);
			view[i].findViewById(R.id.right).setOnClickListener(this);
			TextView calendar_title0 = (TextView) view[i].findViewById(R.id.calendar_title0);// 当前月标题
			WidgetGarfieldTeamDetailCalendar widget_calendar0 = (WidgetGarfieldTeamDetailCalendar) view[i]
					.findViewById(R.id.widget_calendar0);// 当前月日历控件
			// A later page is kept visible if any start date's month number, parsed by
			// MyUtil.getMonth, equals the cursor month plus one.
			if (i != 0) {
				int current_month = mMonthViewCurrentMonth + 1;
				boolean have = false;
				for (int k = 0; k < mDateList.size(); k++) {
					int listMonth = Integer.parseInt(MyUtil.getMonth(mDateList.get(k)));
					if (current_month == listMonth) {
						have = true;
						break;
					}
				}
				setCalendarTitle(calendar_title0, mMonthViewCurrentYear, mMonthViewCurrentMonth);
				// The calendar widget gets the page offset i and then the dates and teams. It
				// builds its grid before the selected date is set.
				widget_calendar0.addMonth(i);
				widget_calendar0.updateStartDate();
				widget_calendar0.setData(mDateList, teamDetailInfos);
				widget_calendar0.CreateGirdView();
				widget_calendar0.setSelectedDate(current_selected_date);
				// The cursor moves on only after this page's title has been set, so the next page
				// gets the following month.
				addMonth();
				// 当前有出团计划时需要显示，否则不显示
				if (have) {
					view[i].setTag("1");
					main_layout.addView(view[i]);
				} else {
					view[i].setTag("0");
				}
			} else {
				// The first page only checks the first date in mDateList, so the current month is
				// shown only if that date falls in it.
				int current_month = mMonthViewCurrentMonth + 1;
				int listMonth = Integer.parseInt(MyUtil.getMonth(mDateList.get(0)));
				setCalendarTitle(calendar_title0, mMonthViewCurrentYear, mMonthViewCurrentMonth);
				widget_calendar0.setData(mDateList, teamDetailInfos);
				widget_calendar0.CreateGirdView();
				widget_calendar0.setSelectedDate(current_selected_date);
				addMonth();
				// 当前有出团计划时需要显示，否则不显示
				if (current_month == listMonth) {
					view[i].setTag("1");
					main_layout.addView(view[i]);
				} else {
					view[i].setTag("0");
				}
			}
		}
		// Once all pages are built, only the first page tagged "1" is left visible.
		showMore(false);
	}

	/**
	 * month is zero-based, and values below 9 get a leading zero after adding one: month 2 gives
	 * "03", month 10 gives "11".
	 */
	private void setCalendarTitle(TextView title, int year, int month) {
		String str_month;
		if (month < 9) {
			str_month = "0" + (month + 1);
		} else {
			str_month = (month + 1) + "";
		}
		title.setText(year + "年" + str_month + "月");
	}

	/**
	 * Wraps from month 11 to 0 and adds one to the year, so month 11 of one year becomes month 0
	 * of the next.
	 */
	private void addMonth() {
		mMonthViewCurrentMonth++;
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = 0;
			mMonthViewCurrentYear++;
		}
	}

	/**
	 * Every page registers this widget for its arrows, so the arrows on any page move through all
	 * the pages.
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.left:
			showLast();
			break;
		case R.id.right:
			showNext();
			break;
		}
	}
}
