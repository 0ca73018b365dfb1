/*
 * Shows a month grid of days and lets the user pick one, but only a day whose formatted string
 * appears in the supplied date list. The constructor works out a start calendar and builds a
 * ViewFlipper that holds a single CalendarGridView. It then sends the grid's touches through a
 * GestureDetector. A single tap is mapped to the Date tagged on the tapped cell. An allowed date
 * is marked in the adapter and returned to the hosting Activity as year, month, day and position
 * extras, after which the Activity finishes.
 */
package com.dallalix.cits.widget.canlendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dallalix.cits.R;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.canlendar.adapter.CalendarGridView;
import com.dallalix.cits.widget.canlendar.adapter.CalendarTourismTicketGridViewAdapterHalfYear;
import com.dallalix.cits.widget.canlendar.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WidgetGarfieldCalendar extends LinearLayout implements View.OnTouchListener {
	private static final int CAL_LAYOUT_ID = 55;

	private ViewFlipper viewFlipper;
	/**
	 * The constructor casts its Context to Activity, so this view must be inflated by an Activity,
	 * which also receives the result.
	 */
	private Activity mContext;

	private CalendarTourismTicketGridViewAdapterHalfYear currentGridAdapter;
	private GridView currentGridView;

	GestureDetector mGesture = null;
	public Calendar calStartDate = Calendar.getInstance(); // 这个日历放在这个控件里，这样在设日期的时候就初始化再装入，方便使用

	private Calendar calSelected = Calendar.getInstance();
	private Calendar calToday = Calendar.getInstance();

	public int mMonthViewCurrentMonth = 0;
	public int mMonthViewCurrentYear = 0;

	/**
	 * Weeks in the grid start on Monday.
	 */
	private int iFirstDayOfWeek = Calendar.MONDAY;

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// pointToPosition gives -1 for a point outside every cell; the null checks below skip
			// any tap that finds no view carrying a Date tag.
			int pos = currentGridView.pointToPosition((int) e.getX(), (int) e.getY());
			// day cells carry ids offset by 5000 from their grid position
			LinearLayout txtDay = (LinearLayout) currentGridView.findViewById(pos + 5000);
			if (txtDay != null && txtDay.getTag() != null) {
				Date date = (Date) txtDay.getTag();

				LogUtil.V("widgetgarfieldcalendar mDateList:" + mDateList);

				LogUtil.V("widgetgarfieldcalendar CalendarUtil.getFormatedDate(date):"
						+ CalendarUtil.getFormatedDate(date));

				// The match is on the CalendarUtil.getFormatedDate string, so entries in mDateList
				// must use that same format.
				if (CommonUtil.isDateInDateList(CalendarUtil.getFormatedDate(date), mDateList)) {
					calSelected.setTime(date);
					currentGridAdapter.setSelectedDate(calSelected);
					currentGridAdapter.notifyDataSetChanged();

					// Calendar.MONTH is zero-based, hence the plus one: a day in the fourth month
					// is sent as 4.
					sendResult(calSelected.get(Calendar.YEAR), calSelected.get(Calendar.MONTH) + 1,
							calSelected.get(Calendar.DAY_OF_MONTH));
				} else {
					Toast.makeText(mContext, "不能选择不符合条件的日期", Toast.LENGTH_SHORT).show();
				}
			}

			Log.i("TEST", "onSingleTapUp -  pos=" + pos);

			// onTouch hands this false back, so the grid still processes the touch itself.
			return false;
		}
	}

	private ArrayList<String> mDateList = null;

	public WidgetGarfieldCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (Activity) context;
		updateStartDateForMonth();
		generateContetView(this);
		mGesture = new GestureDetector(mContext, new GestureListener());
	}

	/**
	 * Steps the month forward num times and rolls 11 over to 0 with the year raised; from month
	 * 10, addMonth(3) gives 11, then 0 of the next year, then 1. A zero or negative num changes
	 * nothing.
	 */
	public void addMonth(int num) {
		for (int i = 0; i < num; i++) {
			mMonthViewCurrentMonth = mMonthViewCurrentMonth + 1;
			if (mMonthViewCurrentMonth == 12) {
				mMonthViewCurrentMonth = 0;
				mMonthViewCurrentYear = mMonthViewCurrentYear + 1;
			}
		}
	}

	/**
	 * Unlike updateStartDateForMonth, this does not step back to the week's first day, and the
	 * grid shows the new month only once CreateGirdView runs again.
	 */
	public void updateStartDate() {

		calStartDate.set(Calendar.DATE, 1);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
	}

	private void updateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1);
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

		// update days
		int iDay = 0;

		// update days for week
		int iStartDay = iFirstDayOfWeek;

		if (iStartDay == Calendar.MONDAY) {
			// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so a month that starts on
			// Wednesday gives 4 - 2 and steps back two days to Monday; Sunday gives -1, which is
			// mapped to 6.
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0)
				iDay = 6;
		}
		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
				iDay = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	/**
	 * The adapter gets a separate Calendar copied from calStartDate, and the new grid replaces any
	 * earlier one as the flipper's only child.
	 */
	public void CreateGirdView() {
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(calStartDate.getTime());
		currentGridView = new CalendarGridView(mContext);
		currentGridAdapter = new CalendarTourismTicketGridViewAdapterHalfYear(mContext, currentCalendar, mDateList);
		currentGridView.setAdapter(currentGridAdapter);
		currentGridView.setId(CAL_LAYOUT_ID);
		currentGridView.setOnTouchListener(this);

		if (viewFlipper.getChildCount() != 0)
			viewFlipper.removeAllViews();
		viewFlipper.addView(currentGridView);
	}

	/**
	 * Uses calSelected's instant unless it holds zero milliseconds. calSelected starts as
	 * Calendar.getInstance(), so at construction this is the moment it was created.
	 */
	private Calendar getCalendarStartDate() {
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}

		return calStartDate;
	}

	/**
	 * viewFlipper must exist before CreateGirdView adds the grid to it; a one-pixel line in the
	 * calendar background colour follows the flipper.
	 */
	private void generateContetView(LinearLayout layout) {
		viewFlipper = new ViewFlipper(mContext);
		viewFlipper.setId(CAL_LAYOUT_ID);
		calStartDate = getCalendarStartDate();
		CreateGirdView();

		LayoutParams params_cal = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(viewFlipper, params_cal);

		LinearLayout br = new LinearLayout(mContext);
		LayoutParams params_br = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		br.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		layout.addView(br, params_br);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	/**
	 * Taps read this field directly, but the current adapter keeps the list it got in
	 * CreateGirdView, so rebuild the grid to pass the new one on.
	 */
	public void setDateList(ArrayList<String> dateList) {
		this.mDateList = dateList;
	}

	private int position;

	/**
	 * Sent back unchanged as the int "position" extra; it stays 0 until set.
	 */
	public void setPosition(int postion) {
		this.position = postion;
	}

	/**
	 * Takes the year from characters 0–3, the month from 5–6 and the day from 8–9, so any
	 * yyyy?MM?dd shape works. A null string, a shorter string or non-digits throw. Only these
	 * three fields change, and no result is sent.
	 */
	public void setSelectedDate(String selected_date) {
		/**
		 * format date here
		 */
		int year = Integer.parseInt(selected_date.substring(0, 4));
		int month = Integer.parseInt(selected_date.substring(5, 7)) - 1;
		int day = Integer.parseInt(selected_date.substring(8, 10));
		calSelected.set(Calendar.YEAR, year);
		calSelected.set(Calendar.MONTH, month);
		calSelected.set(Calendar.DATE, day);
		currentGridAdapter.setSelectedDate(calSelected);
		currentGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Every extra is sent as a string except position; finishing the Activity delivers the result
	 * to whoever started it for one.
	 */
	private void sendResult(int year, int month, int day) {
		Intent intent = new Intent();
		intent.putExtra("YEAR", year + "");
		intent.putExtra("MONTH", month + "");
		intent.putExtra("DAY", day + "");
		intent.putExtra("position", position);
		mContext.setResult(Activity.RESULT_OK, intent);
		mContext.finish();
	}
}
