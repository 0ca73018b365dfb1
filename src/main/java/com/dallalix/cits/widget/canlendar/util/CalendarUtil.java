/*
 * Provides the day-string conversion. Each call builds its own SimpleDateFormat, so no formatter
 * instance is shared.
 */
package com.dallalix.cits.widget.canlendar.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历工具
 */
public class CalendarUtil {

	/**
	 * 日期格式化为 yyyy-MM-dd，与日期列表中的格式一致
	 */
	public static String getFormatedDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
