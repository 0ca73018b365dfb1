/*
 * A GridView that measures every row and takes its full content height, so a picture grid inside a
 * list row never scrolls.
 */
package com.dallalix.cits.travemark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容展开全部高度的GridView(用于嵌在列表行中)
 */
public class PicGridView extends GridView {

	public PicGridView(Context context) {
		super(context);
	}

	public PicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is the largest that fits in a MeasureSpec, so AT_MOST puts no real limit on the
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
