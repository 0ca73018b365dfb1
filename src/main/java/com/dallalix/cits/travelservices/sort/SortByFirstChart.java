/*
 * Gives each model a one-letter sortChar from the spelling of its name, then sorts the given list
 * in place with # last and returns that same list. A null list yields a new empty one.
 */
package com.dallalix.cits.travelservices.sort;

import com.dallalix.cits.util.HanYuPinYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 按姓名拼音首字母A-Z排序：先为每项设置sortChar(姓名首字的拼音首字母，非字母为"#")，"#"排最后
 */
public class SortByFirstChart {

	public <T extends BaseModel> ArrayList<T> sort(ArrayList<T> list) {
		if (list == null) {
			return new ArrayList<T>();
		}
		for (T model : list) {
			// touristName takes precedence, and name is used only when touristName is null.
			String name = model.touristName != null ? model.touristName : model.name;
			String first = HanYuPinYinUtil.converterToFirstSpell(name);
			// Only an uppercase A to Z first character is kept; anything else, including an empty
			// spelling, becomes #.
			if (first.length() > 0 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
				model.sortChar = first.substring(0, 1);
			} else {
				model.sortChar = "#";
			}
		}
		// Collections.sort is stable, so items with the same letter keep their input order.
		Collections.sort(list, new Comparator<T>() {
			@Override
			public int compare(T o1, T o2) {
				if (o1.sortChar.equals(o2.sortChar)) {
					return 0;
				}
				if ("#".equals(o1.sortChar)) {
					return 1;
				}
				if ("#".equals(o2.sortChar)) {
					return -1;
				}
				return o1.sortChar.compareTo(o2.sortChar);
			}
		});
		return list;
	}
}
