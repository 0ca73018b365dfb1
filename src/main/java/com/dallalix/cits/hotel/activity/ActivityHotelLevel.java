/*
 * Lets the user pick a hotel star level from six rows. It marks the level passed in as
 * "hotelLevel" with a check icon. A tap returns RESULT_OK with a code and a label, then closes.
 * Codes are "x" for no limit and "1" to "5" for star ratings, and the caller sends one of these
 * back as hotelLevel.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

/**<pre>
 * 功能	酒店星级筛选页面
 */
public class ActivityHotelLevel extends Activity implements View.OnClickListener {

	/**
	 * Holds the preselected code from the caller, one of "x", "1" to "5", or null.
	 */
	private String hotelLevel;
	private ImageView iv_00, iv_01, iv_02, iv_03, iv_04, iv_05;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_hotel_choose);
		hotelLevel = getIntent().getStringExtra("hotelLevel");
		inintview();
	}

	private void inintview() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_level));
		findViewById(R.id.ll_00).setOnClickListener(this);
		findViewById(R.id.ll_01).setOnClickListener(this);
		findViewById(R.id.ll_02).setOnClickListener(this);
		findViewById(R.id.ll_03).setOnClickListener(this);
		findViewById(R.id.ll_04).setOnClickListener(this);
		findViewById(R.id.ll_05).setOnClickListener(this);
		iv_00 = (ImageView) findViewById(R.id.iv_00);
		iv_01 = (ImageView) findViewById(R.id.iv_01);
		iv_02 = (ImageView) findViewById(R.id.iv_02);
		iv_03 = (ImageView) findViewById(R.id.iv_03);
		iv_04 = (ImageView) findViewById(R.id.iv_04);
		iv_05 = (ImageView) findViewById(R.id.iv_05);
		// The icons must be looked up before this call, because changeIcon writes to them.
		changeIcon();
	}
	
	/**
	 * 更改图标显示
	 */
	private void changeIcon() {
		// Null or empty keeps the icon visibility set by the layout. Any other code not listed,
		// such as "6", hides all six icons and shows none.
		if (hotelLevel != null && !"".equals(hotelLevel)) {
			hideAllIcon();
			if (hotelLevel.equals("x")) {
				iv_00.setVisibility(View.VISIBLE);
			} else if (hotelLevel.equals("1")) {
				iv_01.setVisibility(View.VISIBLE);
			} else if (hotelLevel.equals("2")) {
				iv_02.setVisibility(View.VISIBLE);
			} else if (hotelLevel.equals("3")) {
				iv_03.setVisibility(View.VISIBLE);
			} else if (hotelLevel.equals("4")) {
				iv_04.setVisibility(View.VISIBLE);
			} else if (hotelLevel.equals("5")) {
				iv_05.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the six rows register this listener, so exactly one case fills the bundle.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Clears the old mark so that only the tapped row shows its icon.
		hideAllIcon();
		switch (v.getId()) {
		case R.id.ll_00:
			iv_00.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "x");
			bundle.putString("itemname", "不限");
			break;
		case R.id.ll_01:
			iv_01.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "1");
			bundle.putString("itemname", "一星级");
			break;
		case R.id.ll_02:
			iv_02.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "2");
			bundle.putString("itemname", "二星级");
			break;
		case R.id.ll_03:
			iv_03.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "3");
			bundle.putString("itemname", "三星级/经济型");
			break;
		case R.id.ll_04:
			iv_04.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "4");
			bundle.putString("itemname", "四星级/高档型");
			break;
		case R.id.ll_05:
			iv_05.setVisibility(View.VISIBLE);
			bundle.putString("itemid", "5");
			bundle.putString("itemname", "五星级/豪华型");
			break;
		}
		// The caller reads "itemid" and "itemname" from this intent in its activity result.
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 隐藏所有图标
	 */
	private void hideAllIcon() {
		// INVISIBLE rather than GONE keeps each icon's space, so the rows keep their layout when
		// marks change.
		iv_00.setVisibility(View.INVISIBLE);
		iv_01.setVisibility(View.INVISIBLE);
		iv_02.setVisibility(View.INVISIBLE);
		iv_03.setVisibility(View.INVISIBLE);
		iv_04.setVisibility(View.INVISIBLE);
		iv_05.setVisibility(View.INVISIBLE);
	}
}
