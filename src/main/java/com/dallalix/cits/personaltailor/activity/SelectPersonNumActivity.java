/*
 * Shows a fixed list of party-size options and hands the tapped one back to the caller. onCreate
 * fills a FilterStringAdapter from getDataList. onItemClick marks the row, reads it back from the
 * adapter, puts it in the "result" extra and finishes with RESULT_OK, which PersonalTailorActivity
 * reads as a CommonKeyValue.
 */
package com.dallalix.cits.personaltailor.activity;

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

/**
 * 选择人数页面
 */
public class SelectPersonNumActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView mListView;
	private FilterStringAdapter filterStringAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the cruise filter layout, which supplies the common_top_bar and listview ids used
		// below.
		setContentView(R.layout.l_activity_cruise_route_filter_sub);
		
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		commonTitleBar.setTitle("选择人数");

		mListView = (ListView) findViewById(R.id.listview);

		filterStringAdapter = new FilterStringAdapter(this.getApplicationContext());
		filterStringAdapter.setDataList(getDataList());
		mListView.setAdapter(filterStringAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * Keys 1 to 10 equal the head count, while keys 11 to 13 stand for ranges, so "11" means
	 * "10-20人". The key is what gets submitted as travel_number.
	 */
	private ArrayList<CommonKeyValue> getDataList() {
		ArrayList<CommonKeyValue> list = new ArrayList<CommonKeyValue>();
		
		list.add(new CommonKeyValue("1", "1人"));
		list.add(new CommonKeyValue("2", "2人"));
		list.add(new CommonKeyValue("3", "3人"));
		list.add(new CommonKeyValue("4", "4人"));
		list.add(new CommonKeyValue("5", "5人"));
		list.add(new CommonKeyValue("6", "6人"));
		list.add(new CommonKeyValue("7", "7人"));
		list.add(new CommonKeyValue("8", "8人"));
		list.add(new CommonKeyValue("9", "9人"));
		list.add(new CommonKeyValue("10", "10人"));
		list.add(new CommonKeyValue("11", "10-20人"));
		list.add(new CommonKeyValue("12", "20-50人"));
		list.add(new CommonKeyValue("13", "50人以上"));
		
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row first, then reads the selection back from the adapter and fetches that
		// item.
		filterStringAdapter.setSelectedItem(position);

		int selectedItem = filterStringAdapter.getCurrentSelectedItem();

		CommonKeyValue str_item = (CommonKeyValue) filterStringAdapter.getItem(selectedItem);

		// Reuses the launching intent as the result, so any extras it already held go back to the
		// caller along with "result".
		Intent mIntent = getIntent();
		mIntent.putExtra("result", str_item);
		setResult(RESULT_OK, mIntent);
		finish();
	}

}
