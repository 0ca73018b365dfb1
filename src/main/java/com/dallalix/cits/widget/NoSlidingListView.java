/*
 * Overrides measurement only: the incoming height limit is swapped for a huge AT_MOST bound, so
 * the list's measured height covers every item.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滑动的ListView：高度随内容展开，嵌在另一个列表或ScrollView中显示全部条目
 */
public class NoSlidingListView extends ListView {

	public NoSlidingListView(Context context) {
		super(context);
	}

	public NoSlidingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSlidingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 keeps the size clear of the two mode bits a MeasureSpec stores at
		// the top.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
