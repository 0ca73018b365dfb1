/*
 * Checks with one regular expression whether a string is a plain signed integer or decimal.
 */
package com.dallalix.cits.util;

/**
 * 数字格式校验
 */
public class NumberValidationUtils {

	/**
	 * 是否为实数（整数或小数，可带正负号），如 "300"、"-2"、"12.5"；null、空串及其他文字返回false
	 */
	public static boolean isRealNumber(String str) {
		if (str == null) {
			return false;
		}
		return str.matches("[+-]?\\d+(\\.\\d+)?");
	}
}
