/*
 * letterOf reduces each bean to one uppercase character, or '#' when letter is missing. compare
 * ranks beans by that character, and ties fall through to descript.
 */
package com.dallalix.cits.widget;

import com.dallalix.cits.bean.Currencybean;

import java.util.Comparator;

/**
 * 货币按首字母(letter)排序，没有字母或"#"的排最后；同字母按名称排序
 */
public class PinyinComparator implements Comparator<Currencybean> {

	@Override
	public int compare(Currencybean o1, Currencybean o2) {
		String l1 = letterOf(o1);
		String l2 = letterOf(o2);
		if (!l1.equals(l2)) {
			// '#' is forced last because in plain string order it would sort before 'A'.
			if ("#".equals(l1)) {
				return 1;
			}
			if ("#".equals(l2)) {
				return -1;
			}
			return l1.compareTo(l2);
		}
		// Null descriptions compare as empty strings, so they come first within a letter.
		String d1 = o1.descript == null ? "" : o1.descript;
		String d2 = o2.descript == null ? "" : o2.descript;
		return d1.compareTo(d2);
	}

	private static String letterOf(Currencybean bean) {
		if (bean.letter == null || bean.letter.length() == 0) {
			return "#";
		}
		return bean.letter.substring(0, 1).toUpperCase();
	}
}
