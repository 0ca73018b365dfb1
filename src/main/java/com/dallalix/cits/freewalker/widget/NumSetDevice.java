/*
 * Compound horizontal widget that builds its own children in code: a type label, a minus button, a
 * count and a plus button. It keeps an integer count and shows it in the middle. Plus asks the
 * optional DeviceNumChangedListener first and adds one only when the listener agrees or is absent.
 * Minus does not ask the listener; it stops at leastNum and shows showStr as a toast when one is
 * set. Callers set it up with setLeastNum, initNum and the text setters, and read the count with
 * getCurrentShowNum.
 */
package com.dallalix.cits.freewalker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 选人数(数量)控件：类型 [-] 数量 [+]
 */
public class NumSetDevice extends LinearLayout implements View.OnClickListener {

	private TextView txt_type;// 类型，如"成人"、"儿童"
	private Button btn_minus;
	private TextView txt_num;
	private Button btn_add;

	private int currentNum = 0;// 当前数量
	private int leastNum = 0;// 最少数量
	private String showStr;// 少于最少数量时的提示
	private DeviceNumChangedListener mListener;

	public NumSetDevice(Context context) {
		super(context);
		init(context);
	}

	public NumSetDevice(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Converts 36dp to pixels for this screen; the value sizes both square buttons and the
		// count width, and a quarter of it, 9dp, pads the label.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				context.getResources().getDisplayMetrics());

		txt_type = new TextView(context);
		txt_type.setTextSize(16);
		txt_type.setPadding(0, 0, size / 4, 0);
		addView(txt_type, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		btn_minus = new Button(context);
		btn_minus.setText("-");
		btn_minus.setOnClickListener(this);
		addView(btn_minus, new LayoutParams(size, size));

		txt_num = new TextView(context);
		txt_num.setTextSize(16);
		txt_num.setTextColor(Color.BLACK);
		txt_num.setGravity(Gravity.CENTER);
		addView(txt_num, new LayoutParams(size, LayoutParams.WRAP_CONTENT));

		btn_add = new Button(context);
		btn_add.setText("+");
		btn_add.setOnClickListener(this);
		addView(btn_add, new LayoutParams(size, size));

		// Shows the starting count of 0 so the middle label is never blank.
		showNum();
	}

	@Override
	public void onClick(View v) {
		if (v == btn_add) {
			// 增加前询问监听者是否还能增加
			if (mListener != null && !mListener.deviceNumChanged(true)) {
				return;
			}
			// No upper bound is kept here; any limit must come from the listener.
			currentNum++;
			showNum();
		} else if (v == btn_minus) {
			// Example: with leastNum 1 and currentNum 1, minus shows the toast and leaves the
			// count at 1.
			if (currentNum <= leastNum) {
				// A null or empty message skips the toast but still blocks the decrement.
				if (showStr != null && showStr.length() > 0) {
					Toast.makeText(getContext(), showStr, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			currentNum--;
			showNum();
		}
	}

	private void showNum() {
		txt_num.setText(String.valueOf(currentNum));
	}

	/**
	 * 设置类型文字
	 */
	public void setTicketType(String type) {
		txt_type.setText(type);
	}

	/**
	 * 不显示类型文字
	 */
	public void setTypeGone() {
		txt_type.setVisibility(View.GONE);
	}

	/**
	 * 设置少于最少数量时的提示
	 */
	public void setShowStr(String str) {
		showStr = str;
	}

	/**
	 * 设置最少数量，当前数量少于它时改为它
	 */
	public void setLeastNum(int num) {
		leastNum = num;
		// This only raises the count: with leastNum 2, a count of 0 becomes 2, but a count of 3
		// stays 3.
		if (currentNum < leastNum) {
			currentNum = leastNum;
			showNum();
		}
	}

	/**
	 * 设置当前数量
	 */
	public void initNum(int num) {
		// Sets the count directly, without checking leastNum or asking the listener, so a value
		// below the minimum can be shown.
		currentNum = num;
		showNum();
	}

	public int getCurrentShowNum() {
		return currentNum;
	}

	public void setDeviceNumChangedListener(DeviceNumChangedListener listener) {
		mListener = listener;
	}

}
