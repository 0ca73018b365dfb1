/*
 * Builds the 42 dates of a six-week grid once, in the constructor, starting on the Monday on or
 * before the first of the given month. getView draws a new cell for each date. Cells of the shown
 * month get an id and a Date tag, and are coloured by whether their yyyy-MM-dd string is in
 * mDateList. The subclass supplies a caption under listed days through getExtraText.
 * setSelectedDate only stores the day to highlight, so callers call notifyDataSetChanged to
 * redraw.
 */
package com.dallalix.cits.widget.canlendar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.widget.canlendar.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 一个月的月历格子(6周42格，周一开始)。本月的日子格子 id 为 位置+5000、tag 为该日的 Date；
 * 日期列表中的日子可选(深色，下面可显示一行附加文字)，其余为灰色；选中的日子高亮
 */
public abstract class BaseCalendarGridViewAdapter extends BaseAdapter {

	/**
	 * Six rows of seven is enough for any month: a 31-day month starting on a Sunday needs 6
	 * leading cells plus 31, which is 37.
	 */
	private static final int CELL_COUNT = 42;

	protected Activity mContext;
	protected ArrayList<String> mDateList;
	private ArrayList<Date> titles = new ArrayList<Date>();
	private int iMonthViewCurrentMonth;
	private Calendar calSelected = Calendar.getInstance();
	private String today;

	public BaseCalendarGridViewAdapter(Activity context, Calendar cal, ArrayList<String> dateList) {
		this.mContext = context;
		this.mDateList = dateList;
		// today is fixed when the adapter is built, so the 今天 label stays on that day until a new
		// adapter is made.
		today = CalendarUtil.getFormatedDate(new Date());
		calSelected.setTimeInMillis(0);
		// 从本月1日往前退到周一
		Calendar calStartDate = Calendar.getInstance();
		calStartDate.setTime(cal.getTime());
		calStartDate.set(Calendar.DATE, 1);
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A month starting on Friday (6) steps
		// back 4 days to Monday, and a Sunday start gives -1, which becomes 6.
		int iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0) {
			iDay = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		for (int i = 0; i < CELL_COUNT; i++) {
			titles.add(calStartDate.getTime());
			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * 日期列表中第 positionInDateList 个日子下面显示的文字，没有返回null
	 */
	protected abstract String getExtraText(Date date, int positionInDateList);

	public void setSelectedDate(Calendar cal) {
		// Keeps the caller's Calendar object itself, so later changes to it show on the next
		// redraw.
		calSelected = cal;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				mContext.getResources().getDisplayMetrics());
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		cell.setBackgroundColor(Color.WHITE);

		Date date = titles.get(position);
		Calendar calCalendar = Calendar.getInstance();
		calCalendar.setTime(date);
		// 不是本月的格子留空，不能点
		if (calCalendar.get(Calendar.MONTH) != iMonthViewCurrentMonth) {
			return cell;
		}
		// Only cells of the shown month reach this point, so only they can be found by
		// findViewById(position + 5000) or carry a date tag.
		cell.setId(position + 5000);
		cell.setTag(date);

		String strDate = CalendarUtil.getFormatedDate(date);
		// indexOf returns the first match, so a repeated date maps to its earliest position. A
		// null list leaves every day grey.
		int positionInDateList = mDateList == null ? -1 : mDateList.indexOf(strDate);
		boolean selected = calSelected.get(Calendar.YEAR) == calCalendar.get(Calendar.YEAR)
				&& calSelected.get(Calendar.MONTH) == calCalendar.get(Calendar.MONTH)
				&& calSelected.get(Calendar.DAY_OF_MONTH) == calCalendar.get(Calendar.DAY_OF_MONTH);

		TextView txtDay = new TextView(mContext);
		txtDay.setGravity(Gravity.CENTER_HORIZONTAL);
		txtDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txtDay.setText(today.equals(strDate) ? "今天" : String.valueOf(calCalendar.get(Calendar.DAY_OF_MONTH)));
		cell.addView(txtDay);

		int textColor;
		// Listed days get dark text and may get a caption. The caption turns white on a selected
		// cell so it stays readable on the blue background.
		if (positionInDateList != -1) {
			textColor = Color.parseColor("#333333");
			String extra = getExtraText(date, positionInDateList);
			if (extra != null) {
				TextView txtExtra = new TextView(mContext);
				txtExtra.setGravity(Gravity.CENTER_HORIZONTAL);
				txtExtra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				txtExtra.setTextColor(selected ? Color.WHITE : Color.parseColor("#FF6600"));
				txtExtra.setText(extra);
				cell.addView(txtExtra);
			}
		} else {
			textColor = Color.parseColor("#BBBBBB");
		}
		// Selection overrides the list colour: even a grey, unlisted day turns white on blue when
		// it is the selected day.
		if (selected) {
			cell.setBackgroundColor(Color.parseColor("#18ADEC"));
			textColor = Color.WHITE;
		}
		txtDay.setTextColor(textColor);
		return cell;
	}
}
