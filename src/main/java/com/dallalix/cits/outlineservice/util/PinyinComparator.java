/*
 * Orders city entries by their first-letter string: "@" sorts before every other value, "#" sorts
 * after every other value, and the rest use plain String comparison.
 */
package com.dallalix.cits.outlineservice.util;

import com.dallalix.cits.outlineservice.bean.ChooseCityBean;

import java.util.Comparator;

/**
 * 描述：汉字转拼音之间的比较
 */

public class PinyinComparator implements Comparator<ChooseCityBean.responseBody> {


    @Override
    public int compare(ChooseCityBean.responseBody o1, ChooseCityBean.responseBody o2) {
        if (o1.getFirst_letter().equals(o2.getFirst_letter())) {
            return 0;
        } else if (o1.getFirst_letter().equals("@")
                || o2.getFirst_letter().equals("#")) {
            // For example, o1 "@" against o2 "B" gives -1, and o1 "B" against o2 "#" also gives
            // -1.
            return -1;
        } else if (o1.getFirst_letter().equals("#")
                || o2.getFirst_letter().equals("@")) {
            return 1;
        } else {
            // For example, "A" against "C" gives a negative result, so "A" comes first.
            return o1.getFirst_letter().compareTo(o2.getFirst_letter());
        }
    }
}
