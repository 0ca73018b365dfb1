/*
 * Groups city names under the first pinyin letter they share; it is serializable so it can travel
 * in an Intent or Bundle.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市首字母的实体类
 *
 */
public class FirstPinyinCityInfo implements Serializable {
	public String firstPinyin;
	public ArrayList<String> cityList;

	@Override
	public String toString() {
		return "FirstPinyinCityInfo [firstPinyin=" + firstPinyin + ", cityList=" + cityList + "]";
	}

}
