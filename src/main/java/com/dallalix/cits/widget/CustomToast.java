/*
 * Toast whose view is inflated from its own layout, with the text placed in that layout's text
 * view. makeText mirrors the platform method, so call sites only change the class name.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;

/**
 * 自定义样式的Toast
 */
public class CustomToast extends Toast {

	public CustomToast(Context context) {
		super(context);
	}

	/**
	 * 用自定义布局创建Toast，用法同Toast.makeText
	 * 
	 * @param duration
	 *            Toast.LENGTH_SHORT(0)或Toast.LENGTH_LONG(1)
	 */
	public static CustomToast makeText(Context context, CharSequence text,
			int duration) {
		CustomToast toast = new CustomToast(context);
		// No parent is passed. The layout must contain custom_toast_text, otherwise tv is null and
		// setText throws.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		TextView tv = (TextView) view.findViewById(R.id.custom_toast_text);
		tv.setText(text);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}

}
