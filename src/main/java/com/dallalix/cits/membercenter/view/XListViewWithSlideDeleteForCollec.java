/*
 * A ListView subclass whose three constructors forward unchanged to ListView. The two setters only
 * record booleans in fields and touch no view state, so calling them does not change scrolling or
 * layout.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 我的收藏列表：列表项为可左滑删除的SlideView(滑动由SlideView自己处理)
 */
public class XListViewWithSlideDeleteForCollec extends ListView {

	/**
	 * Both flags start as true until a setter is called.
	 */
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;

	public XListViewWithSlideDeleteForCollec(Context context) {
		super(context);
	}

	public XListViewWithSlideDeleteForCollec(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListViewWithSlideDeleteForCollec(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 是否可下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * 是否可上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}
}
