/*
 * Presents a fixed set of price bands and returns the one the user taps. onCreate binds the six
 * entries from getDataList to a FilterStringAdapter and listens for clicks. The click handler
 * marks the row in the adapter and fetches the entry at the adapter's reported selection. It then
 * finishes with RESULT_OK, putting that CommonKeyValue into the launching intent as "result".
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

/**
 * 
 * 类　　名：FilterRoutePriceActivity<br/>
 * 功能描述：邮轮TAB-邮轮线路-搜索-价格<br/>
 * 
 */

public class FilterRoutePriceActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private FilterStringAdapter filterStringAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_cruise_route_filter_sub);
		CommonTitleBar ct_custom_title = (CommonTitleBar) findViewById(R.id.common_top_bar);
		ct_custom_title.setTitle("选择价格");
		mListView = (ListView) findViewById(R.id.listview);
		filterStringAdapter = new FilterStringAdapter(getApplicationContext());
		filterStringAdapter.setDataList(getDataList());
		mListView.setAdapter(filterStringAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Each row pairs a code with a display label. "不限" has an empty key, and the five bands have
	 * "1" to "5" from lowest to highest. Tapping the third row therefore returns key "2" with
	 * label "2001-5000". The order here fixes both the display order and the key each row returns.
	 */
	private ArrayList<CommonKeyValue> getDataList() {
		ArrayList<CommonKeyValue> dataList = new ArrayList<CommonKeyValue>();
		
		dataList.add(new CommonKeyValue("", "不限"));
		dataList.add(new CommonKeyValue("1", "2千以内"));
		dataList.add(new CommonKeyValue("2", "2001-5000"));
		dataList.add(new CommonKeyValue("3", "5001-9999"));
		dataList.add(new CommonKeyValue("4", "10000-20000"));
		dataList.add(new CommonKeyValue("5", "2万以上"));
		
		return dataList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		filterStringAdapter.setSelectedItem(arg2);

		int currentSelectedItem = filterStringAdapter.getCurrentSelectedItem();
		
		// The entry is looked up through the adapter rather than the clicked view, so it matches
		// the row the adapter holds as selected.
		CommonKeyValue str_item = (CommonKeyValue)filterStringAdapter.getItem(currentSelectedItem);
		// Extras already on the launching intent go back to the caller together with "result".
		Intent intent = getIntent();

		intent.putExtra("result", str_item);

		setResult(Activity.RESULT_OK, intent);

		finish();

	}

}
