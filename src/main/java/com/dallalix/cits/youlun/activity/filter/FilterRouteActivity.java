/*
 * Shows the cruise area list carried in the launching intent's "mCruiseRouteResultBean" extra as a
 * single-choice list and returns the picked index to the caller. onCreate reads the bean, binds
 * its cruiseAreaList to a FilterRouteAdapter and registers the activity as click listener. A click
 * records the selection in the adapter, writes it as the "position" extra and finishes with
 * RESULT_OK.
 */
package com.dallalix.cits.youlun.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.FilterRouteAdapter;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;

/**
 * 
 * 类　　名：FilterRouteActivity<br/>
 * 功能描述：邮轮-线路Activity-区域<br/>
 * 
 */

public class FilterRouteActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private FilterRouteAdapter filterRouteAdapter;
	private CruiseRouteResultBean mCruiseRouteResultBean;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bean has to be read before the adapter is filled, since its cruiseAreaList is the
		// only data source here. No entry is added to it, so returned positions match that list
		// directly.
		mCruiseRouteResultBean = (CruiseRouteResultBean) getIntent()
				.getSerializableExtra("mCruiseRouteResultBean");

		setContentView(R.layout.l_activity_cruise_route_filter_sub);

		CommonTitleBar ct_custom_title = (CommonTitleBar) findViewById(R.id.common_top_bar);

		ct_custom_title.setTitle("线路搜索");

		mListView = (ListView) findViewById(R.id.listview);

		filterRouteAdapter = new FilterRouteAdapter(getApplicationContext());

		filterRouteAdapter.setDataList(mCruiseRouteResultBean.cruiseAreaList);

		mListView.setAdapter(filterRouteAdapter);

		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		filterRouteAdapter.setSelectedItem(arg2);

		// The launching intent is reused as the result, so its original extras, including the
		// bean, go back to the caller alongside "position".
		Intent intent = getIntent();
		intent.putExtra("position", filterRouteAdapter.getCurrentSelectedItem());
		setResult(Activity.RESULT_OK, intent);
		finish();

	}

}
