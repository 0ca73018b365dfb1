/*
 * Feeds city names to a picker wheel: getItem returns the name of the AreaCityInfo at an index, or
 * null when the index is out of range. The item count is read live from the list, but
 * getMaximumLength returns the size captured in the constructor.
 */
package com.dallalix.cits.adapter;

import com.dallalix.cits.entity.AreaCityInfo;
import com.dallalix.cits.widget.pickerview.WheelAdapter;

import java.util.ArrayList;

/**
 * 
 * 城市名称滚动Ｄｉａｌｏｇ 适配器
 * 
 */
public class AreaCityInfoWheelAdapter implements WheelAdapter {
	/** The default length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private int length;

	private ArrayList<AreaCityInfo> mCityInfos;

	/**
	 * Constructor
	 */
	public AreaCityInfoWheelAdapter(ArrayList<AreaCityInfo> cityInfos) {
		this.mCityInfos = cityInfos;
		length = mCityInfos.size();
	}

	@Override
	public String getItem(int index) {
		String temp = null;
		if (index >= 0 && index < mCityInfos.size()) {
			AreaCityInfo cityInfo = mCityInfos.get(index);
			temp = cityInfo.name;
		}
		return temp;
	}

	@Override
	public int getItemsCount() {
		return mCityInfos.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
