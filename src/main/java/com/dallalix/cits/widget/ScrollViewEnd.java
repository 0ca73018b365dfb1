/*
 * ScrollView that, on each scroll change, compares the visible bottom edge with the height of its
 * first child and calls the listener when the bottom is reached.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调OnScrollListener.onScrollEnd的ScrollView
 */
public class ScrollViewEnd extends ScrollView {

	private OnScrollListener onScrollListener;

	public ScrollViewEnd(Context context) {
		super(context);
	}

	public ScrollViewEnd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewEnd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Checked on every scroll change, so the listener can fire several times while the view
		// stays at the bottom. For example, with height 800 and content 2000, it fires once t
		// reaches 1200.
		if (onScrollListener != null && getChildCount() > 0) {
			View child = getChildAt(0);
			// 内容底部已进入可见区域
			if (t + getHeight() >= child.getMeasuredHeight()) {
				onScrollListener.onScrollEnd();
			}
		}
	}

	/**
	 * 滚动到底部的监听
	 */
	public interface OnScrollListener {
		void onScrollEnd();
	}
}
