/*
 * Captions each listed day with the price of the Team at the same index, prefixed with ¥.
 */
package com.dallalix.cits.widget.canlendar.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dallalix.cits.domestictourism.entity.Team;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 跟团游团期的月历：可选日期下显示该团的价格(手机预订价，没有时为成人价；日期列表与团期列表按位置对应)
 */
public class CalendarGridViewAdapterHalfYearTeamDetail extends BaseCalendarGridViewAdapter {

	private ArrayList<Team> mTeams;

	public CalendarGridViewAdapterHalfYearTeamDetail(Activity context, Calendar cal,
			ArrayList<String> dateList, ArrayList<Team> teams) {
		super(context, cal, dateList);
		this.mTeams = teams;
	}

	@Override
	protected String getExtraText(Date date, int positionInDateList) {
		// Days past the end of a shorter team list get no caption.
		if (mTeams == null || positionInDateList >= mTeams.size()) {
			return null;
		}
		Team team = mTeams.get(positionInDateList);
		// For example, an empty online_price with adult_price 1999 gives ¥1999. When both are
		// empty, there is no caption.
		String price = TextUtils.isEmpty(team.online_price) ? team.adult_price : team.online_price;
		return TextUtils.isEmpty(price) ? null : "¥" + price;
	}
}
