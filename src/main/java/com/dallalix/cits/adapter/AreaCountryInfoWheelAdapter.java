/*
 * Feeds country names to a picker wheel: getItem returns the AreaCountryInfo name at an index, or
 * null when the index is out of range. getItemsCount reads the list size live, while
 * getMaximumLength returns the size captured in the constructor.
 */
package com.dallalix.cits.adapter;

import com.dallalix.cits.entity.AreaCountryInfo;
import com.dallalix.cits.widget.pickerview.WheelAdapter;

import java.util.ArrayList;

/**
 * 国家名称滚动 Dialog适配器
 * 
 */
public class AreaCountryInfoWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1;
	// items
	private int length;
	private ArrayList<AreaCountryInfo> mCountryInfos;

	/**
	 * Constructor
	 */
	public AreaCountryInfoWheelAdapter(ArrayList<AreaCountryInfo> countryInfos) {
		this.mCountryInfos = countryInfos;
		length = mCountryInfos.size();
	}

	@Override
	public String getItem(int index) {
		String temp = null;
		if (index >= 0 && index < mCountryInfos.size()) {
			AreaCountryInfo countryInfo = mCountryInfos.get(index);
			temp = countryInfo.name;
		}
		return temp;
	}

	@Override
	public int getItemsCount() {
		return mCountryInfos.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
