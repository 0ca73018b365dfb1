/*
 * Validates identity card numbers: 15-character numbers must be all digits and contain a valid
 * birth date, and 18-character numbers must also end in a matching check character.
 */
package com.dallalix.cits.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 身份证号校验：18位(校验码)与15位
 */
public class IdcardUtil {

	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public boolean verify(String idcard) {
		if (idcard == null) {
			return false;
		}
		// Uppercasing lets a trailing lowercase x match the X in the pattern and in CHECK_CODE.
		idcard = idcard.trim().toUpperCase();
		if (idcard.length() == 15) {
			if (!Pattern.matches("^\\d{15}$", idcard)) {
				return false;
			}
			// The 15-digit form holds a six-digit birth date at offset 6, so "19" is prefixed to
			// form yyyyMMdd.
			return isDate("19" + idcard.substring(6, 12));
		}
		if (idcard.length() != 18 || !Pattern.matches("^\\d{17}[\\dX]$", idcard)) {
			return false;
		}
		if (!isDate(idcard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * WEIGHT[i];
		}
		// Each of the first 17 digits is multiplied by its WEIGHT entry, and the sum modulo 11
		// indexes CHECK_CODE; for example, remainder 2 requires 'X'.
		return CHECK_CODE[sum % 11] == idcard.charAt(17);
	}

	private boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 19990230 instead of rolling them over;
		// dates after today also fail.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
