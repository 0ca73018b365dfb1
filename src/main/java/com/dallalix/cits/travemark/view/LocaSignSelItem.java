/*
 * Checkable list row that shows one location label. Each constructor inflates view_sign_item
 * through initView, and setContent writes the text and swaps the check drawable.
 */
package com.dallalix.cits.travemark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;

public class LocaSignSelItem extends RelativeLayout{

	private View view = null;
	TextView tv_loc_name;
	TextView device_number;
	TextView device_status;
	ImageView rb;
	private Context ctx;
	
	/**
	 * All three constructors store the context and call initView, so the row works whether it is
	 * created from XML or from code.
	 */
	public LocaSignSelItem(Context context,AttributeSet attrs,int def_style) {
		super(context,attrs,def_style);
		ctx=context;
		initView(context);
	}

	public LocaSignSelItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		ctx=context;
		initView(context);
	}
	public LocaSignSelItem(Context context) {
		super(context);
		ctx=context;
		initView(context);
	}
	/**
	 * 为了找到R.layout布局文件 
	 * 
	 * 由于是代码中加载布局文件，所以有貌似所有的findVewById()都得先调用initView()，才能正常使用 
	 */
	private void initView(Context context) {
		// The view is inflated without a parent, then added. Only rb and tv_loc_name are bound;
		// device_number and device_status stay null.
		view = View.inflate(context, R.layout.view_sign_item, null);
		rb = (ImageView) view.findViewById(R.id.item_locat_check);
		tv_loc_name = (TextView) view.findViewById(R.id.item_locat_type);
		addView(view);
	}

	/**
	 * Sets the label and picks thingcheck or thingnotcheck for the checked state. The background
	 * is set on every call, so a reused row always shows the new state.
	 */
	public void setContent(String item_str,boolean isChecked){
		tv_loc_name.setText(item_str);
		if (isChecked) {
			rb.setBackgroundResource(R.drawable.thingcheck);
		}else {
			rb.setBackgroundResource(R.drawable.thingnotcheck);
		}
	}

}
