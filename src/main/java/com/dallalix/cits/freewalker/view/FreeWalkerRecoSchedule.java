/*
 * Shows a product's recommended trip schedule in a list: the constructor inflates the layout and
 * binds a FreeWalkerScheduleListAdapter once, and setData later feeds that adapter the product's
 * trip list.
 */
package com.dallalix.cits.freewalker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerScheduleListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerTravelInfo;
import com.dallalix.cits.widget.ViewGroupHook;

import java.util.ArrayList;

public class FreeWalkerRecoSchedule extends ViewGroupHook {
	public ListView listview_teams;
	private ArrayList<FreeWalkerTravelInfo> tripList;
	private FreeWalkerScheduleListAdapter freeWalkerScheduleListAdapter;

	public FreeWalkerRecoSchedule(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mInflater and mContext are inherited from ViewGroupHook.
		mInflater.inflate(R.layout.cits_freewalker_reco_schedule, this, true);
		this.listview_teams = (ListView) findViewById(R.id.listview_teams);

		freeWalkerScheduleListAdapter = new FreeWalkerScheduleListAdapter(
				mContext);
		listview_teams.setAdapter(freeWalkerScheduleListAdapter);
	}

	/**
	 * A null info or null trip list leaves the adapter untouched, so any previously shown schedule
	 * stays visible.
	 */
	public void setData(FreeWalkerDetailInfo info) {
		if (info != null) {
			tripList = info.getTripList();
			if (tripList != null) {
				freeWalkerScheduleListAdapter.setList(tripList);
			}
		}
	}
}
