/*
 * A RadioButton that claims every touch event without passing it on, so taps never change its
 * checked state, though code can still set it.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RadioButton;

/**
 * RadioButton是按钮可点击能改变状态，讲radiobutton改成不可点击
 */

public class UnClickRadioBtn extends RadioButton {

	public UnClickRadioBtn(Context context) {
		super(context);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {//让RadionButton失去点击事件
		return true;
	}
}
