/*
 * Builds an uppercase initials string from text, taking the first letter of the first pinyin
 * reading that pinyin4j gives for each Chinese character.
 */
package com.dallalix.cits.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanYuPinYinUtil {

	/**
	 * 汉字转为拼音首字母(大写)，如"中国"为"ZG"；非汉字原样保留(字母转大写)
	 */
	public static String converterToFirstSpell(String chines) {
		StringBuilder pinyinName = new StringBuilder();
		// Null input gives an empty string, not an exception.
		if (chines == null) {
			return "";
		}
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		char[] nameChar = chines.toCharArray();
		for (int i = 0; i < nameChar.length; i++) {
			// Only characters above 128 go to the pinyin lookup; other characters are just
			// uppercased, so "中a1" becomes "ZA1".
			if (nameChar[i] > 128) {
				try {
					// For a character with several readings, only the first returned reading is
					// used.
					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					// A character with no reading yields null or an empty array and is appended
					// unchanged.
					if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
						pinyinName.append(pinyins[0].charAt(0));
					} else {
						pinyinName.append(nameChar[i]);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName.append(Character.toUpperCase(nameChar[i]));
			}
		}
		return pinyinName.toString();
	}
}
