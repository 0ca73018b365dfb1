/*
 * Fragment that lists the coupons held in the static ActivityMyElectronicCoupons.enabletouse, with
 * a header row that opens AddCoupon. onLayoutView registers a receiver for ENABLE_REFRESH and
 * onDestroy unregisters it. Each broadcast points the adapter at whatever list the static field
 * holds at that moment. When AddCoupon returns result code 200, the fragment fetches coupons
 * again, overwrites all three static lists and redraws its own list.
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

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.fragment.BaseFragment;
import com.dallalix.cits.membercenter.activity.ActivityMyElectronicCoupons;
import com.dallalix.cits.membercenter.activity.AddCoupon;
import com.dallalix.cits.membercenter.adapter.Couponadapter;
import com.dallalix.cits.membercenter.response.Couponresponse;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.util.SettingUtil;

public class Enabletouser extends BaseFragment {
	public ListView enablelistview;
	public Couponadapter adapter;
	/**
	 * Action string the receiver listens for; it differs from the action used by the used and
	 * expired coupon fragments.
	 */
	public static final String ENABLE_REFRESH = "com.enabletouse";
	public mybroadcast mybroad;

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null check registers the receiver once per fragment instance even if the view is
		// inflated again, so the single unregister in onDestroy matches it.
		if (mybroad == null) {
			IntentFilter intentFilter = new IntentFilter(ENABLE_REFRESH);
			mybroad = new mybroadcast();
			getActivity().registerReceiver(mybroad, intentFilter);
		}
		return inflater.inflate(R.layout.cits_coupon, null);
	}
 
	@Override
	protected void initView(View view) {
		View headView = View.inflate(getActivity(), R.layout.header_add_yhq,
				null);
		headView.findViewById(R.id.top_chose).setOnClickListener(this);
		enablelistview = (ListView) view.findViewById(R.id.listview_coupons);
		enablelistview.addHeaderView(headView);
		adapter = new Couponadapter(getActivity());
		// The adapter gets the list object the static field refers to now. If the field is later
		// assigned a new list, setItemList must be called again, which is why onReceive and
		// onComplete both call it.
		adapter.setItemList(ActivityMyElectronicCoupons.enabletouse);
		enablelistview.setAdapter(adapter);
	}

	@Override
	protected void onclickEvent(View v) {
		switch (v.getId()) {
		case R.id.top_chose:
			Intent mIntent = new Intent(getActivity(), AddCoupon.class);
			// Request code 100 is sent, but onActivityResult looks only at the result code.
			startActivityForResult(mIntent, 100);
			break;

		default:
			break;
		}
	}

	/* 当Activityisfinish，Broadcast也会取消 */
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mybroad);
	}

	class mybroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			adapter.setItemList(ActivityMyElectronicCoupons.enabletouse);
			adapter.notifyDataSetChanged();
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 triggers a refetch; any other result leaves the lists as they are.
		if (resultCode == 200) {
			Request req = RequestMaker.getInstance().getcoupon(
					CitsApplication.getInstance().getLoginID(),
					SettingUtil.isTabletDevice(getActivity()) ? "10" : "09");
			CitsApplication
					.getInstance()
					.requestNetWork(
							req,
							CitsApplication.getInstance().getAppInfo().coupon_address,
							new HttpRequestAsyncTask.OnCompleteListener<Couponresponse>() {

								@Override
								public void onComplete(Couponresponse result,
										String resultString) {
									// On a null response the three static lists and the adapter
									// stay unchanged.
									if (result != null) {
										// The used and expired lists are replaced here as well,
										// but this method refreshes only this fragment's adapter.
										ActivityMyElectronicCoupons.enabletouse = result.enabletouse;
										ActivityMyElectronicCoupons.usered = result.usered;
										ActivityMyElectronicCoupons.outofdate = result.outofdate;
										adapter.setItemList(ActivityMyElectronicCoupons.enabletouse);
										adapter.notifyDataSetChanged();
									}

								}
							});
		}
	}
}
