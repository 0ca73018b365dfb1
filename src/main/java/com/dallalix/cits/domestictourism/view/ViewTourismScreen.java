/*
 * A three-tab filter bar for all, tourism and freewalker listings. A tap on a tab reports 1, 2 or
 * 3 to the callback set by setGoBack but does not move the highlight; the caller must call
 * setScreenAll, setScreenTourism or setSearchFreewalker for that. Both constructors cast the
 * context to an Activity to reach its inflater and highlight the first tab. setGoBack must be
 * called before any tab can be tapped, since onClick calls the callback without a null check.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.callback.TourismScreenChangeCallBack;

public class ViewTourismScreen extends LinearLayout implements View.OnClickListener {
	private LinearLayout linear_search_all;
	private LinearLayout linear_search_tourism;
	private LinearLayout linear_search_freewalker;
	private TextView txt_search_all;
	private TextView txt_search_tourism;
	private TextView txt_search_freewalker;
	private Activity mContext;

	public ViewTourismScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_tourism_screen,this, true);
		init();
		setScreenAll();
	}

	public ViewTourismScreen(Context context) {
		super(context);
		this.mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_tourism_screen,this, true);
		init();
		setScreenAll();
	}

	/**
	 * Looks up the three tab containers and labels and routes container taps to onClick; the
	 * constructors call it before setScreenAll, which uses these fields.
	 */
	private void init() {
		linear_search_all = (LinearLayout) this.findViewById(R.id.linear_search_all);
		linear_search_tourism = (LinearLayout) this.findViewById(R.id.linear_search_tourism);
		linear_search_freewalker = (LinearLayout) this.findViewById(R.id.linear_search_freewalker);
		txt_search_all = (TextView) this.findViewById(R.id.txt_search_all);
		txt_search_tourism = (TextView) this.findViewById(R.id.txt_search_tourism);
		txt_search_freewalker = (TextView) this.findViewById(R.id.txt_search_freewalker);

		linear_search_all.setOnClickListener(this);
		linear_search_tourism.setOnClickListener(this);
		linear_search_freewalker.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Reports 1 for all, 2 for tourism and 3 for freewalker.
		switch (v.getId()) {
		case R.id.linear_search_all:
			mScreenChangeCallBack.onCurrentStates(1);
			break;
		case R.id.linear_search_tourism:
			mScreenChangeCallBack.onCurrentStates(2);
			break;
		case R.id.linear_search_freewalker:
			mScreenChangeCallBack.onCurrentStates(3);
			break;
		}
	}

	/**
	 * The selected tab gets white text on the focus background, and the other two get the
	 * not-focus text colour on the blue background. The three setters differ only in which tab is
	 * selected, so a colour change has to be made in all three.
	 */
	public void setScreenAll() {
		Resources res = getResources();
		txt_search_all.setTextColor(res.getColor(R.color.white));
		linear_search_all.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));

		txt_search_tourism.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.cits_blue));

		txt_search_freewalker.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.cits_blue));
	}

	public void setScreenTourism() {
		Resources res = getResources();
		txt_search_tourism.setTextColor(res.getColor(R.color.white));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));

		txt_search_all.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_all.setBackgroundColor(res.getColor(R.color.cits_blue));

		txt_search_freewalker.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.cits_blue));
	}

	public void setSearchFreewalker() {
		Resources res = getResources();
		txt_search_freewalker.setTextColor(res.getColor(R.color.white));
		linear_search_freewalker.setBackgroundColor(res.getColor(R.color.tourism_focus_bg));

		txt_search_tourism.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_tourism.setBackgroundColor(res.getColor(R.color.cits_blue));

		txt_search_all.setTextColor(res.getColor(R.color.tourism_not_focus));
		linear_search_all.setBackgroundColor(res.getColor(R.color.cits_blue));
	}

	private TourismScreenChangeCallBack mScreenChangeCallBack;

	/**
	 * Stores the callback that onClick reports to; a later call replaces it.
	 */
	public void setGoBack(TourismScreenChangeCallBack mScreenChangeCallBack) {
		this.mScreenChangeCallBack = mScreenChangeCallBack;
	}
}
