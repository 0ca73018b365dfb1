/*
 * Marks bookable days with the base adapter's dark text only. Returning null from getExtraText
 * leaves every day without a caption.
 */
package com.dallalix.cits.widget.canlendar.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 门票日期的月历：只标出可订日期
 */
public class CalendarTourismTicketGridViewAdapterHalfYear extends BaseCalendarGridViewAdapter {

	public CalendarTourismTicketGridViewAdapterHalfYear(Activity context, Calendar cal,
			ArrayList<String> dateList) {
		super(context, cal, dateList);
	}

	@Override
	protected String getExtraText(Date date, int positionInDateList) {
		return null;
	}
}
