/*
 * A FrameLayout base that stores its Activity context and LayoutInflater for subclasses. Its
 * onTouchEvent returns true, so touches that its children leave unhandled stop here instead of
 * propagating to the parent. Each constructor casts the context to Activity.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewGroupHook extends FrameLayout {
	
	public Activity mContext = null;
	
	public LayoutInflater mInflater = null;

	public ViewGroupHook(Context context) {
		super(context);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
	}

	public ViewGroupHook(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
	}

	public ViewGroupHook(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}

}
