/*
 * Overrides only measurement: the height limit handed to GridView is replaced with a huge AT_MOST
 * bound, so the grid measures all its rows.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部条目的GridView：高度随内容展开，用于嵌在ScrollView中
 */
public class GridViewShowAll extends GridView {

	public GridViewShowAll(Context context) {
		super(context);
	}

	public GridViewShowAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewShowAll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Integer.MAX_VALUE >> 2 keeps the size clear of the two mode bits a MeasureSpec stores at the
	 * top. AT_MOST lets the grid take its full content height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使所有条目都显示出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
