/*
 * Adds no behaviour to XListView: each of its three constructors passes its arguments straight to
 * the matching superclass constructor, so all pull and scroll handling comes from XListView.
 */
package com.dallalix.cits.membercenter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dallalix.cits.widget.xlistview.XListView;

/**
 * 消息列表：可下拉刷新、上拉加载更多，列表项为可左滑删除的SlideView(滑动由SlideView自己处理)
 */
public class XListViewWithSlideDeleteForComMsg extends XListView {

	public XListViewWithSlideDeleteForComMsg(Context context) {
		super(context);
	}

	public XListViewWithSlideDeleteForComMsg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListViewWithSlideDeleteForComMsg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
