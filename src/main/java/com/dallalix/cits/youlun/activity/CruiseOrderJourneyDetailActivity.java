/*
 * Shows a cruise route's day-by-day schedule: it reads a RouteDetailResultBean from the launching
 * intent, titles the page, and feeds that bean's travelInfoLst to a CruiseScheduleListAdapter
 * sized to the screen width minus 40 pixels.
 */
package com.dallalix.cits.youlun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.CruiseScheduleListAdapter;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

/**
 * @ClassName: CruiseOrderJourneyDetailActivity.java
 * @Description: 行程详情Activity
 */
public class CruiseOrderJourneyDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_cruise_order_journey_detail);
		
		// The caller must supply this extra, because travelInfoLst is read from it below without a
		// null check.
		RouteDetailResultBean mRouteDetailResultBean=(RouteDetailResultBean) getIntent().getSerializableExtra("mRouteDetailResultBean");
		CommonTitleBar mCommonTitleBar=(CommonTitleBar)findViewById(R.id.common_top_bar);
		mCommonTitleBar.setTitle("行程详情");
		
		ListView mListView=(ListView)findViewById(R.id.listview_teams);
		CruiseScheduleListAdapter cruiseScheduleListAdapter=new CruiseScheduleListAdapter(getApplicationContext(),getScreenWidth(), mRouteDetailResultBean.travelInfoLst);
		mListView.setAdapter(cruiseScheduleListAdapter);
	}
	/**
	 * 获取屏幕的宽度减去40像素
	 */
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is in raw pixels, not dp, so on a 1080-pixel-wide screen the adapter gets
		// 1040.
		int screenWidth = dm.widthPixels-40;
		return screenWidth;
	}
}
