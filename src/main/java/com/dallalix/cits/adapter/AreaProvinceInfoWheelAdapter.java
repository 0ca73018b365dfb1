/*
 * Feeds domestic province names to a picker wheel: getItem returns the AreaProvinceInfo name at an
 * index, or null when the index is out of range. getItemsCount tracks the list live, while
 * getMaximumLength returns the size captured in the constructor.
 */
package com.dallalix.cits.adapter;

import com.dallalix.cits.entity.AreaProvinceInfo;
import com.dallalix.cits.widget.pickerview.WheelAdapter;

import java.util.ArrayList;

/**
 * 
 * 国内省份名称滚动Ｄｉａｌｏｇ 适配器
 * 
 */
public class AreaProvinceInfoWheelAdapter implements WheelAdapter {
	/** The default length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private int length;

	private ArrayList<AreaProvinceInfo> mProvinceInfos;

	/**
	 * Constructor
	 */
	public AreaProvinceInfoWheelAdapter(ArrayList<AreaProvinceInfo> provinceInfos) {
		this.mProvinceInfos = provinceInfos;
		length = mProvinceInfos.size();
	}

	@Override
	public String getItem(int index) {
		String temp = null;
		if (index >= 0 && index < mProvinceInfos.size()) {
			AreaProvinceInfo provinceInfo = mProvinceInfos.get(index);
			temp = provinceInfo.name;
		}
		return temp;
	}

	@Override
	public int getItemsCount() {
		return mProvinceInfos.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
