/*
 * Offers a fixed list of trip-length choices and hands the chosen one back to the caller. onCreate
 * binds the five entries built by getDataList to a FilterStringAdapter. A click marks the row
 * selected in the adapter and reads the entry back from the adapter at the index it reports. It
 * then finishes with RESULT_OK, carrying that entry as the "result" extra.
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

import java.util.ArrayList;

public class FilterRouteDateActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private FilterStringAdapter filterStringAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_cruise_route_filter_sub);
		CommonTitleBar ct_custom_title = (CommonTitleBar) findViewById(R.id.common_top_bar);
		ct_custom_title.setTitle("选择行程天数");
		mListView = (ListView) findViewById(R.id.listview);
		filterStringAdapter = new FilterStringAdapter(getApplicationContext());
		filterStringAdapter.setDataList(getDataList());
		mListView.setAdapter(filterStringAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Keys are the codes sent back and labels are what the list shows. The "不限" entry has an empty
	 * key and the other four use "1" to "4" in list order, so tapping row 2 returns key "2" with
	 * label "6-8天".
	 */
	private ArrayList<CommonKeyValue> getDataList() {
		ArrayList<CommonKeyValue> dataList = new ArrayList<CommonKeyValue>();
		dataList.add(new CommonKeyValue("", "不限"));
		dataList.add(new CommonKeyValue("1", "5天以内"));
		dataList.add(new CommonKeyValue("2", "6-8天"));
		dataList.add(new CommonKeyValue("3", "9-10天"));
		dataList.add(new CommonKeyValue("4", "10天以上"));
		return dataList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		filterStringAdapter.setSelectedItem(arg2);
		int currentSelectedItem = filterStringAdapter.getCurrentSelectedItem();
		CommonKeyValue str_item = (CommonKeyValue) filterStringAdapter
				.getItem(currentSelectedItem);
		// The whole key/value entry is returned rather than an index, so the caller needs no copy
		// of this list to interpret the choice.
		Intent intent = getIntent();
		intent.putExtra("result", str_item);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
