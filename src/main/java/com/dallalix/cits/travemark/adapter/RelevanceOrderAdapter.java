/*
 * Serves one fragment per page, taken from the given list by position.
 */
package com.dallalix.cits.travemark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面适配器，每页一个Fragment
 */
public class RelevanceOrderAdapter extends FragmentPagerAdapter {
	private List<Fragment> fList;
	private int count;

	public RelevanceOrderAdapter(FragmentManager fm, List<Fragment> fList) {
		super(fm);
		this.fList = fList;
		// The count is fixed here, so fragments added to the list later are never shown.
		this.count = fList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fList.get(position);
	}

	@Override
	public int getCount() {
		return count;
	}
}
