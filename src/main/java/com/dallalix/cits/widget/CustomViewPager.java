/*
 * Subclasses ViewPager without overriding any behavior, so it acts exactly like a ViewPager with
 * its two usual constructors.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页广告图片滚动用的ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
