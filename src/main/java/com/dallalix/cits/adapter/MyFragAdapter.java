/*
 * Pager adapter that returns the fragment at each index from a fixed list, with the page title
 * taken from the matching index of the titles array.
 */
package com.dallalix.cits.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器：第i页为fragments.get(i)，标题为titles[i]
 */
public class MyFragAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private String[] titles;

	public MyFragAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// The same instances are returned each time; FragmentPagerAdapter calls this only when the
		// fragment is not already in the manager.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least as many entries as fragments, or this throws for the last
		// pages.
		return titles[position];
	}
}
