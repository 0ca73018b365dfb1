/*
 * Arranges city buttons in rows of four and opens a route search for the city that is tapped.
 * sethotcits creates one TextView per city, gives it the city's list index as its view id and a
 * background parsed from font_color, groups the views into horizontal rows kept in lls, and then
 * adds those rows to ll. With six or more rows the expand label becomes clickable and only the
 * first two rows are shown until it is tapped; with fewer rows the label is disabled. start_place,
 * mVisa_city, mProduct_type and mType are read when a city is tapped, so set them before the user
 * can tap.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.TeamCityList;
import com.dallalix.cits.util.ActivitySkipUtil;

import java.util.ArrayList;
import java.util.List;

public class WidgetHotCits extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Screen width in pixels, used to size each city cell to a quarter of the usable row.
	 */
	private int width;
	private LinearLayout ll;
	private List<LinearLayout> lls;
	private LinearLayout layout;
	private String cityid;
	private TextView expand_status;
	private boolean isExpaned = false;
	/**
	 * Reset each time a new row starts, so after the loop it holds the measured width of the last
	 * row only.
	 */
	private int totalWidth;
	private String city_name;
	private ArrayList<TeamCityList> mCits;
	private String start_place;
	private String mVisa_city = "";
	private int mProduct_type;
	private String mType;

	public String getStart_place() {
		return start_place;
	}

	public void setStart_place(String start_place) {
		this.start_place = start_place;
	}

	public WidgetHotCits(Context context) {
		super(context);

		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.activity_hot_city, this, true);
		width = mContext.getWindowManager().getDefaultDisplay().getWidth();

		expand_status = (TextView) findViewById(R.id.expand_status);
		ll = (LinearLayout) findViewById(R.id.ll);
		lls = new ArrayList<LinearLayout>();
		layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Dp2Px(30)));// 每行30dp
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.expand_status:

			if (isExpaned) {
				showMore(false);
			} else {
				showMore(true);
			}
			break;
		}
		// A city's view id equals its index in mCits, so a match here means that city was tapped;
		// its dest_id is passed with the fixed arguments 1 and 3.
		for (int i = 0; i < mCits.size(); i++) {
			if (vId == i) {
				cityid = mCits.get(i).dest_id;
				ActivitySkipUtil.skipToTourismSearchRouteList(mContext, 1,
						3, "", "", "", 0, start_place, cityid, mVisa_city,
						mProduct_type, mType);
			}
		}
	}

	public void setVisaCity(String visa_city) {
		mVisa_city = visa_city;

	}

	/**
	 * Collapsing hides rows from index 2 onward, which leaves at most eight cities visible.
	 * isExpaned records the state that the expand label toggles in onClick.
	 */
	private void showMore(boolean isExpand) {

		if (isExpand) {
			expand_status.setText(R.string.already_loaded_all);
			int num = lls.size();
			for (int i = 0; i < num; i++) {
				lls.get(i).setVisibility(View.VISIBLE);
			}
		} else {
			int num = lls.size();
			for (int i = 2; i < num; i++) {
				lls.get(i).setVisibility(View.GONE);
			}

			expand_status.setText("全部");
		}
		isExpaned = isExpand;
	}

	public void sethotcits(final ArrayList<TeamCityList> cits, int product_type,
			String type) {
		mCits = cits;
		mProduct_type = product_type;
		mType = type;
		for (int i = 0; i < cits.size(); i++) {
			city_name = cits.get(i).dest_name;
			TextView tv = new TextView(mContext);
			LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Cell width is a quarter of the screen width after subtracting 24dp. For example, a
			// 1080px screen at density 3 gives (1080-72)/4 = 252px.
			tvparams.width = (width - Dp2Px(24)) / 4;
			tvparams.height = Dp2Px(30);
			tvparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
			tvparams.rightMargin = Dp2Px(3);
			tvparams.bottomMargin = Dp2Px(3);
			tvparams.topMargin = Dp2Px(3);
			tvparams.leftMargin = Dp2Px(3);
			tv.setGravity(Gravity.CENTER);

			// Color.parseColor throws IllegalArgumentException when font_color is not a colour
			// string it can parse.
			tv.setBackgroundColor(Color.parseColor(cits.get(i).font_color));
			tv.setTextColor(getResources().getColor(
					android.R.color.white));
			tv.setLayoutParams(tvparams);
			tv.setTextSize(16);
			// This id is used to identify the tapped city in onClick.
			tv.setId(i);
			tv.setOnClickListener(this);
			tv.setText(city_name);
			tv.setSingleLine(true);

			tv.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			totalWidth = totalWidth + tv.getMeasuredWidth();
			// Indices 0, 4, 8 and so on each open a new row that is added to lls. For example, 10
			// cities produce rows of 4, 4 and 2.
			if (!(i % 4 == 0)) {
				tv.setLayoutParams(tvparams);
				layout.addView(tv);
			} else {
				totalWidth = 0;
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvparams.width = (width - Dp2Px(24)) / 4;
				tvparams.height = Dp2Px(30);
				tvparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
				tvparams.rightMargin = Dp2Px(3);
				tvparams.bottomMargin = Dp2Px(3);
				tvparams.topMargin = Dp2Px(3);
				tvparams.leftMargin = Dp2Px(3);
				tv.setGravity(Gravity.CENTER);
				tv.setSingleLine(true);
				
				layout.setLayoutParams(params);
				tv.setSingleLine(true);
				tv.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				layout.addView(tv);

				totalWidth = totalWidth + tv.getMeasuredWidth();

				lls.add(layout);
			}
		}
		// 判断是否达到最大宽度,根据结果权重赋值
		if (totalWidth < (width)) {
			// Sets the weights in the last row to zero when its measured width is less than the
			// screen width.
			clearLastRowWeights();
		}
		for (int i = 0; i < lls.size(); i++) {
			ll.addView(lls.get(i));
		}
		// Six rows need at least 21 cities; below that number everything is already visible.
		if (lls.size() < 6) {
			expand_status.setText("已加载全部");
			expand_status.setEnabled(false);
		} else {
			expand_status.setOnClickListener(this);
			showMore(false);
		}

	}

	/**
	 * 将最后一行LinearLayout中子项的权重置为0
	 */
	public void clearLastRowWeights() {
		// The catch also covers an empty lls, where get(-1) throws.
		try {
			LinearLayout ll = lls.get(lls.size() - 1);
			LinearLayout.LayoutParams params;
			View view;
			final int count = ll.getChildCount();
			for (int i = 0; i < count; i++) {
				view = ll.getChildAt(i);
				params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.weight = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int Dp2Px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 30dp at density 2.75 is 82.5, and adding 0.5 before
		// truncating gives 83.
		return (int) (dp * scale + 0.5f);
	}

	public int Px2Dp(float px) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
}
