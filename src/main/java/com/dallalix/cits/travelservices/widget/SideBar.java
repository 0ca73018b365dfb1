/*
 * Adds no behavior of its own. Its constructors forward to the matching parent ones, so it can be
 * created from code or from a layout, with or without a style.
 */
package com.dallalix.cits.travelservices.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 添加货币界面右侧的字母索引栏，行为同 widget.SideBar
 */
public class SideBar extends com.dallalix.cits.widget.SideBar {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
