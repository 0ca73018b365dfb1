/*
 * Fragment that lists the coupons in the static ActivityMyElectronicCoupons.outofdate. A receiver
 * registered in onLayoutView and unregistered in onDestroy re-points the adapter at the current
 * static list each time a matching broadcast arrives. OUTDATE_REFRESH holds the same action string
 * as Usered.USER_REFRESH, so one broadcast with that action refreshes both fragments.
 */
package com.dallalix.cits.membercenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.fragment.BaseFragment;
import com.dallalix.cits.membercenter.activity.ActivityMyElectronicCoupons;
import com.dallalix.cits.membercenter.adapter.Couponadapter;

public class Outdate extends BaseFragment{
	public ListView listview;
	public Couponadapter adapter;
	public static final String OUTDATE_REFRESH="com.usered";
	public mybroadcast broad;
	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The filter is built on every call but is used only the first time, when the receiver is
		// still null.
		IntentFilter filter=new IntentFilter(OUTDATE_REFRESH);
		if(broad==null){
			broad=new mybroadcast();
			getActivity().registerReceiver(broad, filter);
		}
		return inflater.inflate(R.layout.cits_coupon, null);
	}

	@Override
	protected void initView(View view) {
		listview = (ListView) view.findViewById(R.id.listview_coupons);
		adapter = new Couponadapter(getActivity());
		// The adapter holds the list the static field refers to now; after that field is
		// reassigned, only a broadcast makes this list show the new data.
		adapter.setItemList(ActivityMyElectronicCoupons.outofdate);
		listview.setAdapter(adapter);
	}

	/**
	 * No view here has a click handler, so there is nothing to dispatch.
	 */
	@Override
	protected void onclickEvent(View v) {

	}
//	当Activity isfinish时，Broadcast也会取消
	public void onDestroy(){
		super.onDestroy();
		getActivity().unregisterReceiver(broad);
	}
	class mybroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			adapter.setItemList(ActivityMyElectronicCoupons.outofdate);
			adapter.notifyDataSetChanged();
		}
		
	}
}
