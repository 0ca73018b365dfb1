/*
 * Shows a route's travel entries in a ListView: the constructor attaches a single
 * GroupScheduleAdapter, and setData hands the route's travel list to that adapter.
 */
package com.dallalix.cits.domestictourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.adapter.GroupScheduleAdapter;
import com.dallalix.cits.domestictourism.entity.RouteInfoDetail;
import com.dallalix.cits.domestictourism.entity.TravelInfo;
import com.dallalix.cits.widget.ViewGroupHook;

import java.util.ArrayList;

public class RouteInfoGroupSchedule extends ViewGroupHook {

	public ListView listview_teams;
	private GroupScheduleAdapter groupScheduleAdapter;
	private ArrayList<TravelInfo> travelInfos;

	public RouteInfoGroupSchedule(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater.inflate(R.layout.cits_tourism_route_info_groupschedule, this,
				true);
		
		listview_teams = (ListView) findViewById(R.id.listview_teams);
		groupScheduleAdapter = new GroupScheduleAdapter(mContext);
		listview_teams.setAdapter(groupScheduleAdapter);
	}

	/**
	 * A null detail object or a null travel list leaves the adapter holding whatever list it had
	 * before.
	 */
	public void setData(RouteInfoDetail routeInfoDetail) {
		if (routeInfoDetail != null) {
			travelInfos = routeInfoDetail.getTravelInfos();
			if (travelInfos != null) {
				groupScheduleAdapter.setList(travelInfos);
			}
		}

	}

}
