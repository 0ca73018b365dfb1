package com.dallalix.cits.travelservices.widget;

/**
 * 货币按首字母排序，同 widget.PinyinComparator
 */
public class PinyinComparator extends com.dallalix.cits.widget.PinyinComparator {
}
