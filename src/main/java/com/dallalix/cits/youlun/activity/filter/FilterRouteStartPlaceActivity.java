/*
 * Shows the departure places from the startPlaceList of the "mCruiseRouteResultBean" extra, headed
 * by a "不限" row, and reports which row the user picked. onCreate copies the list, turns each name
 * into a CommonKeyValue through getDateList and binds the result to a FilterStringAdapter. A click
 * records the row in the adapter. It then finishes with RESULT_OK, returning the adapter's
 * selected index as the "position" extra of the launching intent.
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
import com.dallalix.cits.youlun.adapter.FilterStringAdapter;
import com.dallalix.cits.youlun.bean.CommonKeyValue;
import com.dallalix.cits.youlun.bean.CruiseRouteResultBean;

import java.util.ArrayList;

/**
 * 
 * 类　　名：FilterRouteStartPlaceActivity<br/>
 * 功能描述：邮轮TAB-邮轮线路-搜索
 * <br/>
 * 
 */

public class FilterRouteStartPlaceActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private FilterStringAdapter filterStringAdapter;
	private CruiseRouteResultBean mCruiseRouteResultBean;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// The bean is required: its startPlaceList field is read right after the layout is set
			// up.
			mCruiseRouteResultBean = (CruiseRouteResultBean) getIntent()
					.getSerializableExtra("mCruiseRouteResultBean");

		setContentView(R.layout.l_activity_cruise_route_filter_sub);

		CommonTitleBar ct_custom_title = (CommonTitleBar) findViewById(R.id.common_top_bar);

		ct_custom_title.setTitle("选择出发地");

		mListView = (ListView) findViewById(R.id.listview);

		filterStringAdapter = new FilterStringAdapter(getApplicationContext());

		// "不限" is inserted at index 0 of a copy of the bean's list. Returned positions are therefore
		// shifted by one against the server entries, and position 0 is "不限".
		ArrayList<String> startPlaceList = mCruiseRouteResultBean.startPlaceList;
		if(null != startPlaceList){
			startPlaceList = new ArrayList<String>(startPlaceList);
			startPlaceList.add(0, "不限");
		}
		
		filterStringAdapter.setDataList(getDateList(startPlaceList));

		mListView.setAdapter(filterStringAdapter);

		mListView.setOnItemClickListener(this);
	}

	/**
	 * Wraps each place name as a CommonKeyValue whose key and label are the same string, so a
	 * selected entry's key is the displayed name itself. A null list yields an empty list rather
	 * than null, so the adapter always receives a list here.
	 */
	private ArrayList<CommonKeyValue> getDateList(
			ArrayList<String> startPlaceList) {
		ArrayList<CommonKeyValue> arrayList = new ArrayList<CommonKeyValue>();
		
		if (startPlaceList != null) {
			for (int i = 0; i  < startPlaceList.size(); i++) {
				arrayList.add(new CommonKeyValue(startPlaceList.get(i), startPlaceList.get(i)));
			}
		}
		
		return arrayList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		filterStringAdapter.setSelectedItem(arg2);

		Intent intent = getIntent();

		// Only the index is returned, not the place name. With "不限" at 0, index 1 refers to
		// startPlaceList entry 0.
		intent.putExtra("position", filterStringAdapter.getCurrentSelectedItem());

		setResult(Activity.RESULT_OK, intent);

		finish();

	}

}
