/*
 * Lists the filter options that the caller passes in the "conditions" extra, with "全部" inserted as
 * the first row. The tapped string goes back to the caller as the "condition" result. The
 * "requestCode" extra only picks the title bar text.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.adapter.FlightConditionAdapter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 
 * 机票筛选列表条件选择共用
 * 
 */
public class ActivityFlightTicketScreenConditionList extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * These three values are read from the "requestCode" extra. Any other value leaves the
	 * layout's own title unchanged.
	 */
	public static final int REQUEST_CODE_PLANETYPE = 1; // 机型

	public static final int REQUEST_CODE_COACHTYPE = 2; // 舱位

	public static final int REQUEST_CODE_AIRLINE = 3; // 航空公司

	private ListView listview_screen_condition_choose;// 筛选条件选择列表

	/** 筛选条件列表 */
	private ArrayList<String> conditions;

	private FlightConditionAdapter conditionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_airline_choose);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		Bundle bundle = getIntent().getExtras();
		conditions = bundle.getStringArrayList("conditions");
		int requestCode = getIntent().getExtras().getInt("requestCode");

		switch (requestCode) {
		case REQUEST_CODE_PLANETYPE:
			// 机型选择列表
			common_top_bar.setTitle("机型选择");
			break;
		case REQUEST_CODE_COACHTYPE:
			// 舱位
			common_top_bar.setTitle("舱位选择");
			break;

		case REQUEST_CODE_AIRLINE:
			// 航空公司
			common_top_bar.setTitle("航空公司");
			break;
		default:
			break;
		}

		// With no list, only a toast is shown. The list view is then never bound, so no row can be
		// tapped and no result is set.
		if (conditions == null) {
			LogUtil.showShortToast(this, "此条件无类别");
		} else {
			// 加入全部参数，作为默认选择参数
			conditions.add(0, "全部");

			listview_screen_condition_choose = (ListView) findViewById(R.id.airline_choose_listview);
			listview_screen_condition_choose.setOnItemClickListener(this);
			conditionAdapter = new FlightConditionAdapter(this);
			listview_screen_condition_choose.setAdapter(conditionAdapter);
			conditionAdapter.setList(conditions);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The cast needs the adapter's getItem to return the String entries from the list passed
		// to setList.
		String condition = (String) listview_screen_condition_choose
				.getAdapter().getItem(arg2);
		bundle.putString("condition", condition);
		intent.putExtras(bundle);
		// Returns RESULT_OK with the picked text under "condition" and closes this screen.
		setResult(RESULT_OK, intent);
		finish();

	}
}
