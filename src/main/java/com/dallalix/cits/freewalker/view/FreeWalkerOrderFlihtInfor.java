/*
 * Order-page block that lists the traffic lines of one recommended traffic entry. The constructor
 * casts its context to an Activity, inflates the layout into itself and creates the adapter.
 * setdata then attaches that adapter to the list and passes it the entry's traffic line list.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerRecoChooseTrafficLineListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;
import com.dallalix.cits.widget.ListViewShowAll;

import java.util.ArrayList;

public class FreeWalkerOrderFlihtInfor extends LinearLayout {
	
	private Activity mContext;
	private FreeWalkerRecoChooseTrafficLineListAdapter adapter;
	private ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList;
	private ListViewShowAll listview;
	
	public FreeWalkerOrderFlihtInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_freewalker_order_flight, this, true);
		inintview();
	}
	
	private void inintview() {
		listview = (ListViewShowAll) findViewById(R.id.lv_traffic_infor);
		adapter = new FreeWalkerRecoChooseTrafficLineListAdapter(mContext);
		
	}
	
	private void setview(FreeWalkerRecoTrafficInfo recoTrafficInfo) {
		
		// The adapter is attached again on every setdata call, before the new line list is handed
		// to it.
		listview.setAdapter(adapter);
		trafficLineList = recoTrafficInfo.getTrafficLineList();
		adapter.setList(trafficLineList);
	}
	
	public void setdata(FreeWalkerRecoTrafficInfo recoTrafficInfo) {
		
		setview(recoTrafficInfo);
	}
	
}
