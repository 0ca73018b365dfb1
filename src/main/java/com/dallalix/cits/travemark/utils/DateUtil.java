package com.dallalix.cits.travemark.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class DateUtil {

	// 今天 yyyy-MM-dd
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// 毫秒数转 yyyy-MM-dd HH:mm:ss
	public static String getStringDateFromMilliseconds(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	// yyyy-MM-dd 转 Calendar，无法解析时为今天
	public static Calendar getCalendar(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	// n天之后
	public static Calendar getAfterDay(Calendar calendar, int n) {
		Calendar after = (Calendar) calendar.clone();
		after.add(Calendar.DAY_OF_MONTH, n);
		return after;
	}

	// Calendar 转 yyyy-MM-dd
	public static String getDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
