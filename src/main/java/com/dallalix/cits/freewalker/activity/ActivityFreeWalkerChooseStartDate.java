/*
 * Shows the start-date picker for a free-travel product. onCreate reads the product detail and
 * start-date info from the intent and passes them, with the adult and child counts, to the
 * FreeWalkerStartDate view. A receiver registered for "action_change_date" then hands each
 * start-date info it receives to that view until onDestroy unregisters it.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.view.FreeWalkerStartDate;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 选择日期
 * 
 * 
 */
public class ActivityFreeWalkerChooseStartDate extends Activity {

	private FreeWalkerStartDate startDate;

	private FreeWalkerDetailInfo mFreeWalkerDetailInfo;
	private FreeWalkerDetailStartDateInfo mFreeWalkerDetailStartDateInfo;

	/**
	 * Passed to the date view by both setData overloads; this class never assigns them, so they
	 * keep the int default of 0.
	 */
	private int R_adult_num;
	private int R_child_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_choose_startdate);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);

		common_top_bar.setTitle(getString(R.string.selet_date));

		Bundle bundle = getIntent().getExtras();

		mFreeWalkerDetailInfo = (FreeWalkerDetailInfo) bundle
				.getSerializable("freeWalkerDetailInfo");
		mFreeWalkerDetailStartDateInfo = (FreeWalkerDetailStartDateInfo) bundle
				.getSerializable("freeWalkerDetailStartDateInfo");

		// The view must be found before setData, which forwards to it.
		startDate = (FreeWalkerStartDate) findViewById(R.id.free_walker_start_date);

		setData(mFreeWalkerDetailInfo, mFreeWalkerDetailStartDateInfo);


		// 注册一个广播
		IntentFilter mFilter = new IntentFilter("action_change_date");
		// Registered here and unregistered in onDestroy, so updates reach the view only while the
		// activity exists.
		registerReceiver(receiver, mFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

	}

	public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo){
		startDate.setData(freeWalkerDetailInfo, R_adult_num, R_child_num,this);
	}

	public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo,
			FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo) {
		startDate.setData(freeWalkerDetailInfo, freeWalkerDetailStartDateInfo,
				R_adult_num, R_child_num,this);

		
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The sender must use the extra key "FreeWalkerDetailStartDateInfo", which differs
			// from the key onCreate reads.
			FreeWalkerDetailStartDateInfo fdsd = (FreeWalkerDetailStartDateInfo) (intent
					.getSerializableExtra("FreeWalkerDetailStartDateInfo"));
			startDate.changePageShow(fdsd);
		}

	};
}
