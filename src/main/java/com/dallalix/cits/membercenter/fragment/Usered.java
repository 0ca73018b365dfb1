/*
 * Fragment that lists the coupons in the static ActivityMyElectronicCoupons.usered. It registers
 * one receiver per instance in onLayoutView and unregisters it in onDestroy. On each broadcast the
 * receiver points the adapter at the current static list and redraws it. USER_REFRESH has the same
 * value as Outdate.OUTDATE_REFRESH, so a single broadcast refreshes both lists.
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

public class Usered extends BaseFragment {
	public ListView listview;
	public Couponadapter adapter;
	public static final String USER_REFRESH="com.usered";
	public mybroadcast mybroad;
	
	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		IntentFilter filter=new IntentFilter(USER_REFRESH);
		// The null check keeps registration to once per instance, matching the single unregister
		// in onDestroy.
		if(mybroad==null){
			mybroad=new mybroadcast();
			getActivity().registerReceiver(mybroad, filter);
		}
		return inflater.inflate(R.layout.cits_coupon, null);
	}

	@Override
	protected void initView(View view) {
		listview=(ListView) view.findViewById(R.id.listview_coupons);
		adapter=new Couponadapter(getActivity());
		adapter.setItemList(ActivityMyElectronicCoupons.usered);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onclickEvent(View v) {
		
	}
	public void onDestroy(){
		super.onDestroy();
		getActivity().unregisterReceiver(mybroad);
	}
	class mybroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The static field is read again on each broadcast, so a list assigned after initView
			// is picked up.
			adapter.setItemList(ActivityMyElectronicCoupons.usered);
			adapter.notifyDataSetChanged();
		}
		
	}

}
