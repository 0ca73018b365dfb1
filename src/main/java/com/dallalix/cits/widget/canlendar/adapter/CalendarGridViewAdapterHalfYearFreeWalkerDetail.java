/*
 * Supplies the caption for each listed day: the adult base price prefixed with ¥. The price comes
 * from the entry at the same index as the day in the date list.
 */
package com.dallalix.cits.widget.canlendar.adapter;

import android.app.Activity;

import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 自由行出发日期的月历：可选日期下显示成人价(日期列表与价格列表按位置对应)
 */
public class CalendarGridViewAdapterHalfYearFreeWalkerDetail extends BaseCalendarGridViewAdapter {

	private ArrayList<FreeWalkerDetailStartDateInfo> mStartDateInfos;

	public CalendarGridViewAdapterHalfYearFreeWalkerDetail(Activity context, Calendar cal,
			ArrayList<String> dateList, ArrayList<FreeWalkerDetailStartDateInfo> startDateInfos) {
		super(context, cal, dateList);
		this.mStartDateInfos = startDateInfos;
	}

	@Override
	protected String getExtraText(Date date, int positionInDateList) {
		// A null price list, or one shorter than the date list, leaves the day without a caption
		// instead of throwing.
		if (mStartDateInfos == null || positionInDateList >= mStartDateInfos.size()) {
			return null;
		}
		String price = mStartDateInfos.get(positionInDateList).getAdult_base_price();
		return price == null ? null : "¥" + price;
	}
}
