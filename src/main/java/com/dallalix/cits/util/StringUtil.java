/*
 * String helpers: a blank test that also treats the text "null" as empty, and regex checks for
 * phone numbers, eleven-digit strings, e-mail and birth dates. Small clean-ups handle city names,
 * prices and image paths, and other helpers apply colour, bold and size spans to a TextView's
 * text. The validators all run isNull first and then match the trimmed string, so surrounding
 * spaces are accepted.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 判断字符串是否为空："null"也当作空
	 */
	public static boolean isNull(String str) {
		// Blank and whitespace-only strings count as empty, and "null" is matched after trimming
		// and ignoring case, so " NULL " counts as empty too.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static String transferNullToBlank(String str) {
		// Non-empty input comes back unchanged, not trimmed.
		return isNull(str) ? "" : str;
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isPhoneNum(String str) {
		return !isNull(str) && Pattern.matches("^1\\d{10}$", str.trim());
	}

	public static boolean isElevenDigits(String str) {
		return !isNull(str) && Pattern.matches("^\\d{11}$", str.trim());
	}

	public static boolean isEmail(String str) {
		return !isNull(str) && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str.trim());
	}

	/**
	 * 定位得到的城市名去掉"市"，如"北京市"为"北京"
	 */
	public static String getRealCityName(String cityName) {
		if (isNull(cityName)) {
			return "";
		}
		// Only one trailing character is removed, and the name is not trimmed first.
		return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
	}

	/**
	 * 去掉价格末尾多余的".0"、".00"
	 */
	public static String removeLittleDot(String price) {
		if (isNull(price) || !price.contains(".")) {
			return transferNullToBlank(price);
		}
		// Trailing zeros are stripped only when a dot exists: "12.50" becomes "12.5", and "12.00"
		// becomes "12." and then "12"; "100" was already returned by the check above.
		String s = price.replaceAll("0+$", "");
		return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
	}

	/**
	 * 图片相对路径：去掉开头的"."
	 */
	public static String getImgUrl(String path) {
		if (isNull(path)) {
			return "";
		}
		// Only a single leading dot is removed, so "./img/a.jpg" becomes "/img/a.jpg".
		return path.startsWith(".") ? path.substring(1) : path;
	}

	/**
	 * 设置text中[start,end)的颜色、粗体与字号(sp)
	 */
	public static void setTextColorAndSize(Context context, TextView textView, String text,
			int start, int end, int color, boolean isBold, int sizeSp) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The true flag makes AbsoluteSizeSpan read sizeSp as scaled pixels; EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge outside the span. start and end must lie within text
		// or setSpan throws.
		span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isBold) {
			span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}

	/**
	 * 设置text中[start,end)的字号(sp)
	 */
	public static void getSizeSpanSpToPx(Context context, TextView textView, String text,
			int start, int end, int sizeSp) {
		SpannableString span = new SpannableString(text);
		// Only the size span is set here; colour and weight keep the TextView's own style.
		span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 出生日期 yyyy-MM-dd
	 */
	public static boolean isBirthDate(String date) {
		// Matches years 1900 to 2099, months 01 to 12 and days 01 to 31, with the same day range
		// for every month.
		return !isNull(date) && Pattern.matches("^(19|20)\\d{2}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])$", date.trim());
	}

	/**
	 * 设置text中两段[start,end)各自的颜色、粗体与字号(sp)
	 */
	public static void setTextColorAndSize(Context context, TextView textView, String text,
			int start, int end, int color, boolean isBold, int sizeSp,
			int start2, int end2, int color2, boolean isBold2, int sizeSp2) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isBold) {
			span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The two ranges are styled independently; where they overlap, both sets of spans apply.
		span.setSpan(new ForegroundColorSpan(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(sizeSp2, true), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isBold2) {
			span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}
}
