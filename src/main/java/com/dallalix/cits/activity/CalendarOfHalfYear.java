/*
 * Shows six consecutive month calendars, starting from the current month, for picking a date.
 * onCreate reads the preselected date, position and allowed-date list from the Intent. It then
 * advances a year/month counter one month per calendar to label each title, while each calendar
 * widget is moved ahead by its own offset of 0 to 5 months. Every widget gets the same date list,
 * position and selected date.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.canlendar.WidgetGarfieldCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarOfHalfYear extends Activity {
	/**
	 * Defaults to -1 when the Intent carries no position extra; it is passed unchanged to every
	 * widget.
	 */
	private int position;
	private String selected_date;
	private String current_selected_date;
	private WidgetGarfieldCalendar widget_calendar0;
	private WidgetGarfieldCalendar widget_calendar1;
	private WidgetGarfieldCalendar widget_calendar2;
	private WidgetGarfieldCalendar widget_calendar3;
	private WidgetGarfieldCalendar widget_calendar4;
	private WidgetGarfieldCalendar widget_calendar5;
	private TextView calendar_title0;
	private TextView calendar_title1;
	private TextView calendar_title2;
	private TextView calendar_title3;
	private TextView calendar_title4;
	private TextView calendar_title5;

	/**
	 * Cast from the serializable "datelist" extra and null if the caller left it out; the widgets
	 * receive it as is.
	 */
	private ArrayList<String> mDateList = null;

	/**
	 * The year and month counters start at the current year and 0-based month and change only
	 * through addMonth(), so after each call they hold the month of the next calendar.
	 */
	private int mMonthViewCurrentYear = 0;// 月视图中的年份

	private int mMonthViewCurrentMonth = 0;
	
	private Calendar calStartDate = Calendar.getInstance();// 当前日历的日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_of_halfyear);
		position = getIntent().getIntExtra("position", -1);
		selected_date = getIntent().getStringExtra("selected_date");
		mDateList = (ArrayList<String>) getIntent().getSerializableExtra(
				"datelist");
		LogUtil.V("mDateList:" + mDateList);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.date_choose));

		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		// Falls back to today's date when no selected_date was passed.
		current_selected_date = CommonUtil.getCurrentDate();
		if (!StringUtil.isNull(selected_date)) {
			// Reads fixed character positions: year from 0-3, month from 5-6 and day from 8-9. The
			// string therefore needs at least 10 characters with digits in those places. A month
			// of "03" becomes 2 because Calendar months are 0-based.
			int year = Integer.parseInt(selected_date.substring(0, 4));
			int month = Integer.parseInt(selected_date.substring(5, 7)) - 1;
			int day = Integer.parseInt(selected_date.substring(8, 10));
			current_selected_date = CommonUtil.getFormatDate(year, month, day);
		}
		calendar_title0 = (TextView) findViewById(R.id.calendar_title0);
		setCalendarTitle(calendar_title0, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar0 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar0);
		widget_calendar0.setDateList(mDateList);
		widget_calendar0.CreateGirdView();
		widget_calendar0.setPosition(position);
		widget_calendar0.setSelectedDate(current_selected_date);
		
		calendar_title1 = (TextView) findViewById(R.id.calendar_title1);
		// The title counter must advance before calendar 1 is labelled, keeping it in step with
		// widget_calendar1.addMonth(1) below.
		addMonth();
		setCalendarTitle(calendar_title1, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar1 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar1);
		// Offsets are given per widget (1 to 5) rather than added up across widgets, and
		// updateStartDate() runs before the date list and grid are set up.
		widget_calendar1.addMonth(1);
		widget_calendar1.updateStartDate();
		widget_calendar1.setDateList(mDateList);
		widget_calendar1.CreateGirdView();
		widget_calendar1.setPosition(position);
		widget_calendar1.setSelectedDate(current_selected_date);

		calendar_title2 = (TextView) findViewById(R.id.calendar_title2);
		addMonth();
		setCalendarTitle(calendar_title2, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar2 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar2);
		widget_calendar2.addMonth(2);
		widget_calendar2.updateStartDate();
		widget_calendar2.setDateList(mDateList);
		widget_calendar2.CreateGirdView();
		widget_calendar2.setPosition(position);
		widget_calendar2.setSelectedDate(current_selected_date);

		calendar_title3 = (TextView) findViewById(R.id.calendar_title3);
		addMonth();
		setCalendarTitle(calendar_title3, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar3 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar3);
		widget_calendar3.addMonth(3);
		widget_calendar3.updateStartDate();
		widget_calendar3.setDateList(mDateList);
		widget_calendar3.CreateGirdView();
		widget_calendar3.setPosition(position);
		widget_calendar3.setSelectedDate(current_selected_date);

		calendar_title4 = (TextView) findViewById(R.id.calendar_title4);
		addMonth();
		setCalendarTitle(calendar_title4, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar4 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar4);
		widget_calendar4.addMonth(4);
		widget_calendar4.updateStartDate();
		widget_calendar4.setDateList(mDateList);
		widget_calendar4.CreateGirdView();
		widget_calendar4.setPosition(position);
		widget_calendar4.setSelectedDate(current_selected_date);

		calendar_title5 = (TextView) findViewById(R.id.calendar_title5);
		addMonth();
		setCalendarTitle(calendar_title5, mMonthViewCurrentYear,
				mMonthViewCurrentMonth);
		widget_calendar5 = (WidgetGarfieldCalendar) findViewById(R.id.widget_calendar5);
		widget_calendar5.addMonth(5);
		widget_calendar5.updateStartDate();
		widget_calendar5.setDateList(mDateList);
		widget_calendar5.CreateGirdView();
		widget_calendar5.setPosition(position);
		widget_calendar5.setSelectedDate(current_selected_date);
		
	}

	/**
	 * Takes a 0-based month and prints it 1-based with two digits: month 8 becomes "09" and month
	 * 9 becomes "10".
	 */
	private void setCalendarTitle(TextView title, int current_year,
			int current_month) {
		String str_month = null;
		if (current_month < 9) {
			str_month = "0" + (current_month + 1);
		} else {
			str_month = (current_month + 1) + "";
		}
		title.setText(current_year + "年" + str_month + "月");
	}

	/**
	 * Rolls December into January: month 11 steps to 12, which resets to 0 and adds one to the
	 * year. Starting in November, the six titles run Nov, Dec, then Jan to Apr of the next year.
	 */
	private void addMonth() {
		mMonthViewCurrentMonth++;
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = 0;
			mMonthViewCurrentYear++;
		}
	}
	
	
}
