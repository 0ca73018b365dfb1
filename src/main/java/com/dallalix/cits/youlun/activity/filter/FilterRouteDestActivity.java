/*
 * Lets the user pick one destination from the destinationList of the bean passed as
 * "mCruiseRouteResultBean", with a "不限" row in front. onCreate builds the display list and binds
 * it to a FilterRouteDestAdapter. A click stores the selection in the adapter, then finishes with
 * RESULT_OK and returns the adapter's selected index as "position".
 */
package com.dallalix.cits.youlun.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.FilterRouteDestAdapter;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;
import com.dallalix.cits.youlun.bean.DestinationBean;

public class FilterRouteDestActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private FilterRouteDestAdapter filterRouteAdapter;
	private CruiseRouteResultBean mCruiseRouteResultBean;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCruiseRouteResultBean = (CruiseRouteResultBean) getIntent()
				.getSerializableExtra("mCruiseRouteResultBean");

		setContentView(R.layout.l_activity_cruise_route_filter_sub);

		CommonTitleBar ct_custom_title = (CommonTitleBar) findViewById(R.id.common_top_bar);

		ct_custom_title.setTitle("选择目的地");

		mListView = (ListView) findViewById(R.id.listview);

		filterRouteAdapter = new FilterRouteDestAdapter(getApplicationContext());
		
		// A copy of the bean's list gets the "不限" entry at index 0, so the bean itself stays
		// unchanged. When destinationList is null, no copy is made and the adapter receives null.
		ArrayList<DestinationBean> dataList = null;
		if(null != mCruiseRouteResultBean.destinationList){
			// Only dest_name is set on this leading entry; its other fields keep DestinationBean's
			// defaults.
			DestinationBean temp=new DestinationBean();
			temp.dest_name="不限";
			dataList = new ArrayList<DestinationBean>(mCruiseRouteResultBean.destinationList);
			dataList.add(0, temp);
		}
		
		filterRouteAdapter.setDataList(dataList);

		mListView.setAdapter(filterRouteAdapter);

		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		filterRouteAdapter.setSelectedItem(arg2);

		Intent intent = getIntent();
		// The index counts the "不限" row: 0 is that row, and position 3 means destinationList entry
		// 2.
		intent.putExtra("position", filterRouteAdapter.getCurrentSelectedItem());
		setResult(Activity.RESULT_OK, intent);
		finish();

	}

}
