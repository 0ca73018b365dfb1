/*
 * A ListView measured with an AT_MOST height far taller than any screen, so it takes the full
 * height of all its rows instead of scrolling them.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 游记编辑的列表：可加头部和尾部，高度随内容展开显示全部条目
 */
public class YJListView extends ListView {

	public YJListView(Context context) {
		super(context);
	}

	public YJListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YJListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the 30 bits a MeasureSpec holds for size, since the
		// top two bits carry the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
