/*
 * Static string helpers: joining a sorted list, an empty check that treats "null" as empty, date
 * and two-digit number formatting, file-name extraction, phone-number validation, time parsing, a
 * random four-digit number, comma appending, and adding user and device query parameters to H5
 * URLs.
 */
package com.dallalix.cits.util;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtill {
	private final static String LOG_TAG = "StringUtill";

	public static String sortStr(List<String> list) {
		// Sorts the caller's list in place, so the caller sees the new order afterwards; the
		// strings are then joined with no separator. Example: [b, a] gives "ab".
		Collections.sort(list);
		StringBuffer sb = new StringBuffer();
		for (String string : list) {
			sb.append(string);

		}
		return sb.toString();
	}

	/**
	 * 此方法判断是否是空的字符串 <br>
	 * string为null、""或"null"返回真，否则返回false
	 * @param string
	 *            :String 输入的字符串
	 */
	public static boolean isEmpty(String string) {

		// "null" counts as empty because values from JSON or preferences can arrive as that text.
		return (string == null || "".equals(string) || "null".equals(string)) ;
	}

	public static String getDateStr() {

		// yy gives a two-digit year; the current time is formatted in the default time zone and
		// locale.
		String formatStr = "yy-MM-dd";
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		String dateStr = format.format(new Date());
		return dateStr;
	}

	public static String getNameFromRealPath(String realPath) {
		if (realPath != null) {

			// start is one past the last slash, or 0 when there is none; end is the last dot, and
			// when it lies before start the substring runs to the end. Example: "/a/b.c.jpg" gives
			// "b.c"; "/a.d/file" gives "file".
			int start = realPath.lastIndexOf("/") + 1;
			int end = realPath.lastIndexOf(".");
			return realPath.substring(start, end < start ? realPath.length() : end);
		}
		return null;
	}

	/**
	 * 当获取月份，日期 时间等为一位数时 前面补0
	 * @param number
	 *            要格式化的数字
	 */
	public static String getFormatString(int number) {
		String retString = String.valueOf(number);
		// Only single-character results are padded, so 7 becomes "07" while 12 and -5 stay
		// unchanged.
		if (retString.length() == 1) {
			retString = "0" + retString;
		}
		return retString;
	}

	/**
	 * 校验电话号码格式（3-3-5 或 3-4-4 位）
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumberValid(String str) {
		boolean isValid = false;
		// Both patterns allow optional parentheses around the first three digits and one optional
		// space or dash between groups; the first needs 3+3+5 digits and the second 3+4+4, eleven
		// digits either way. Example: "138 0013 8000" matches the second pattern.
		String expression = "^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$";
		String expression2 = "^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$";
		CharSequence inputStr = str;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);

		Pattern pattern2 = Pattern.compile(expression2);
		Matcher matcher2 = pattern2.matcher(inputStr);

		if (matcher.matches() || matcher2.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 从一个时间字符串里面得到整形时间
	 * @param time
	 *            格式 09:00
	 * @return int[0] hour,int[1] minute ; 小时, 分钟
	 */
	public static int[] getNumerFromTime(String time) {
		int[] timeInt = new int[2];
		// Without a colon the result is {0, 0}; with one, both parts are parsed by
		// Integer.valueOf, so "9:5" gives {9, 5} and a part that is not a number throws
		// NumberFormatException.
		if (time.contains(":")) {
			time = time.trim();

			String[] times = time.split(":");

			timeInt[0] = Integer.valueOf(times[0]);
			timeInt[1] = Integer.valueOf(times[1]);

		}
		return timeInt;
	}

	/**
	 * 返回1000~9999的随机整型
	 */
	public static int getRandomInt() {
		// Math.random() lies in [0, 1), so the product lies in [1000, 10000) and the cast
		// truncates it to 1000 through 9999.
		int x = (int) (Math.random() * 9000 + 1000);
		return x;
	}

	/**
	 * 如果字符串oldStr中没有newItem的字符串，则拼接出 oldStr 加逗号 加newItem 的字符串。
	 * 拼接结果不会返回给调用方。
	 * @param oldStr
	 * @param newItem
	 */
	public static void addOneItem(String newItem, String oldStr) {

		if (oldStr != null) {
			// 如果oldStr里面没有newItem的字符串，则
			if (!oldStr.contains(newItem)) {
				// appends a comma and the newItem String.
				oldStr = oldStr + "," + newItem;
			}
		}
		return;
	}

	/**
	 * 从逗号分隔的oldStr中去掉与item相同的项，结果不会返回给调用方。
	 * @param item
	 *            要删除的子字符串
	 * @param oldStr
	 *            逗号分隔的原字符串
	 */
	public static void removeOneItem(String item, String oldStr) {
		if (oldStr == null) {
			return;
		} else if (oldStr.contains(item) && !oldStr.equals(item)) {
			if (oldStr.contains(",")) {
				StringBuffer sb = new StringBuffer();
				String[] items = oldStr.split(",");
				// 将删除
				for (String str : items) {
					if (!str.equals(item)) {
						sb.append(str).append(",");
					}
				}
				sb.substring(0, sb.length() - 1);
				return;
			}
		}
	}

	/**
	 * 
	 * @param oldStr 第一个String
	 * @param newItemStr 增加的字符串
	 * @return
	 */
	public static String appentStr(String oldStr, String newItemStr) {
		// Uses isEmpty, so an oldStr of "null" is replaced rather than appended to. Example: ("a",
		// "b") gives "a,b"; (null, "b") gives "b".
		if (!isEmpty(oldStr)) {
			oldStr += ("," + newItemStr);
		} else {
			oldStr = newItemStr;
		}
		return oldStr;
	}
	/**
	 * 从未登录头像H5的url添加参数
	 * @param oldStr
	 * @param community_id
	 * @param device_id
	 * @param apiVersion
	 * @return
	 */
	public  static String noLoginfromforH5Url(String oldStr,String community_id,String device_id,String apiVersion) {
		// If the URL already has a query, an ampersand is added unless it ends in a question mark
		// or ampersand; otherwise a question mark starts the query. user_id is sent with an empty
		// value. Example: "p?x=1" becomes "p?x=1&user_id=&acc_id=" followed by the remaining
		// values.
		if (oldStr.contains("?")) {
				oldStr+=(oldStr.endsWith("?") || oldStr.endsWith("&") ? "" : "&")+"user_id="+"&"+"acc_id="+community_id+"&"+"device_id="+device_id+"&"+"apiVersion="+apiVersion;
			} else {
				oldStr+="?"+"user_id="+"&"+"acc_id="+community_id+"&"+"device_id="+device_id+"&"+"apiVersion="+apiVersion;
			}
		return oldStr;
	}
	/**
	 * 已登录头像H5的url添加参数
	 * @param oldStr
	 * @param community_id
	 * @param user_id
	 * @param device_id
	 * @param apiVersion
	 * @return
	 */
	public  static String loginfromforH5Url(String oldStr,String community_id,String user_id,String device_id,String apiVersion) {
		// Same joining rule as noLoginfromforH5Url but with the caller's user_id; values are
		// appended as given, not URL-encoded.
		if (oldStr.contains("?")) {
			oldStr+=(oldStr.endsWith("?") || oldStr.endsWith("&") ? "" : "&")+"user_id="+user_id+"&"+"acc_id="+community_id+"&"+"device_id="+device_id+"&"+"apiVersion="+apiVersion;
		} else {
			oldStr+="?"+"user_id="+user_id+"&"+"acc_id="+community_id+"&"+"device_id="+device_id+"&"+"apiVersion="+apiVersion;
		}
		return oldStr;
	}
	
	
}
