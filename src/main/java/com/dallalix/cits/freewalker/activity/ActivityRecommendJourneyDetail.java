/*
 * Shows the details of one recommended itinerary: it takes the FreeWalkerDetailInfo passed in by
 * the caller, sets the title, and gives the data to the FreeWalkerRecoSchedule view to render.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.view.FreeWalkerRecoSchedule;
import com.dallalix.cits.widget.CommonTitleBar;

public class ActivityRecommendJourneyDetail extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must put a FreeWalkerDetailInfo under this key; any other type makes the cast
		// throw, and a missing extra passes null on to setData.
		FreeWalkerDetailInfo freeWalkerDetailInfo = (FreeWalkerDetailInfo)getIntent().getSerializableExtra("freeWalkerDetailInfo");
		setContentView(R.layout.cits_recommend_journey_detail);
		
		CommonTitleBar common_title_bar = (CommonTitleBar)findViewById(R.id.common_title_bar);
		common_title_bar.setTitle("行程详情");
		
		FreeWalkerRecoSchedule free_walker_reco_schedule = (FreeWalkerRecoSchedule) findViewById(R.id.free_walker_reco_schedule);
		free_walker_reco_schedule.setData(freeWalkerDetailInfo);
	}
}
