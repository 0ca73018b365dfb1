/*
 * Serves pages from the fragment list by position, with the page count supplied by the caller.
 */
package com.dallalix.cits.travemark.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面适配器，每页一个Fragment
 */
public class ResultAdapter extends FragmentPagerAdapter {
	private List<Fragment> fList;
	private int count;

	public ResultAdapter(FragmentManager fm, List<Fragment> fList, int count) {
		super(fm);
		this.fList = fList;
		// The count is not checked against the list size; a larger count makes getItem fail on the
		// extra pages.
		this.count = count;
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
