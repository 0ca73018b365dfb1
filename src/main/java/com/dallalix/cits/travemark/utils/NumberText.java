package com.dallalix.cits.travemark.utils;

/**
 * 数字与中文数字互转(用于"第几天")
 */
public class NumberText {

	public enum Lang {
		ChineseSimplified
	}

	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] UNITS = { "", "十", "百", "千" };
	private static final String[] SECTIONS = { "", "万", "亿", "万亿", "亿亿" };

	private static NumberText instance;

	private NumberText() {
	}

	public static synchronized NumberText getInstance(Lang lang) {
		if (instance == null) {
			instance = new NumberText();
		}
		return instance;
	}

	/**
	 * 数字转中文，例如 3 → 三，12 → 十二，105 → 一百零五
	 */
	public String getText(long number) {
		if (number == 0) {
			return DIGITS[0];
		}
		String prefix = "";
		if (number < 0) {
			prefix = "负";
			number = -number;
		}
		// 每四位一节，低位在前
		int[] parts = new int[SECTIONS.length];
		int count = 0;
		while (number > 0) {
			parts[count++] = (int) (number % 10000);
			number /= 10000;
		}
		StringBuilder sb = new StringBuilder();
		boolean pendingZero = false;
		for (int i = count - 1; i >= 0; i--) {
			if (parts[i] == 0) {
				pendingZero = sb.length() > 0;
				continue;
			}
			if (sb.length() > 0 && (pendingZero || parts[i] < 1000)) {
				sb.append(DIGITS[0]);
			}
			pendingZero = false;
			sb.append(sectionText(parts[i])).append(SECTIONS[i]);
		}
		String result = sb.toString();
		// 10~19 读作"十x"
		if (result.startsWith("一十")) {
			result = result.substring(1);
		}
		return prefix + result;
	}

	// 0~9999
	private static String sectionText(int part) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 3; i >= 0; i--) {
			int pow = (int) Math.pow(10, i);
			int d = part / pow % 10;
			if (d == 0) {
				if (sb.length() > 0) {
					zero = true;
				}
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 中文数字转数字，例如 三 → 3，十二 → 12，一百零五 → 105；也接受阿拉伯数字
	 */
	public static int chineseNumber2Int(String chineseNumber) {
		int result = 0;
		int section = 0;
		int temp = 0;
		for (int i = 0; i < chineseNumber.length(); i++) {
			char c = chineseNumber.charAt(i);
			int digit = "零一二三四五六七八九".indexOf(c);
			if (digit < 0 && c == '两') {
				digit = 2;
			}
			if (digit < 0 && c >= '0' && c <= '9') {
				digit = c - '0';
				temp = temp * 10 + digit;
				continue;
			}
			if (digit >= 0) {
				temp = digit;
			} else if (c == '十') {
				section += (temp == 0 ? 1 : temp) * 10;
				temp = 0;
			} else if (c == '百') {
				section += temp * 100;
				temp = 0;
			} else if (c == '千') {
				section += temp * 1000;
				temp = 0;
			} else if (c == '万') {
				result += (section + temp) * 10000;
				section = 0;
				temp = 0;
			} else if (c == '亿') {
				result = (result + section + temp) * 100000000;
				section = 0;
				temp = 0;
			}
		}
		return result + section + temp;
	}
}
