/*
 * Lets the user pick an airport for an international flight search from a list kept on the
 * application object, and hands the choice back to the calling activity. onCreate reads the
 * boolean extra isStart to set the title and to choose which of the two application airport lists
 * to copy into airport_list. The inner adapter draws rows from that list. onItemClick returns the
 * tapped entry's code and codeName, as air_code and air_name, in a Bundle under the extra airport
 * with RESULT_OK. The caller must start this screen for a result to receive the choice.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.Airport;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票筛选：选择出发机场（isStart 为 true）或到达机场，
 * 结果以 Bundle "airport"（air_code、air_name）返回
 */
public class WorldFlightSubSelect extends Activity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar ;

	@ViewInject(R.id.lv)
	private ListView lv ;

	/**
	 * This list is filled once in onCreate, and both the adapter and the click handler index it,
	 * so row positions and tap positions stay in step.
	 */
	private List<Airport> airport_list = new ArrayList<Airport>() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.world_filght_sub_select);
		ViewUtils.inject(this);
		lv.setOnItemClickListener(this);
		// A missing extra counts as departure, so a caller that passes nothing gets the departure
		// list.
		boolean isStart = getIntent().getBooleanExtra("isStart", true) ;
		List<Airport> list ;
		if(isStart){
			common_top_bar.setTitle("选择出发机场");
			list = CitsApplication.getInstance().getAirport_start() ;
		}else{
			common_top_bar.setTitle("选择到达机场");
			list = CitsApplication.getInstance().getAirport_end() ;
		}
		// A null application list leaves airport_list empty, so the screen shows no rows instead
		// of failing.
		if(list != null){
			airport_list.addAll(list) ;
		}
		lv.setAdapter(new AirportAdapter());
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row's position, which equals the index in airport_list because the
		// adapter shows that list in order.
		Airport airport = airport_list.get(arg2) ;
		Bundle bundle = new Bundle() ;
		bundle.putString("air_code", airport.code) ;
		bundle.putString("air_name", airport.codeName) ;
		Intent it = new Intent() ;
		// The values travel as a nested Bundle, so the caller reads getBundleExtra("airport")
		// first and then air_code and air_name from it.
		it.putExtra("airport", bundle) ;
		setResult(RESULT_OK, it) ;
		finish() ;
	}

	private class AirportAdapter extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView ;
			// A non-null convertView is a recycled row; only new rows are inflated, and the text
			// is set every time so a reused row shows the current airport.
			if(view == null){
				view = View.inflate(WorldFlightSubSelect.this, R.layout.world_flight_sub_select_item, null) ;
			}
			TextView tv = (TextView) view.findViewById(R.id.txt_airport);
			tv.setText(airport_list.get(position).codeName);
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return airport_list.get(position);
		}

		@Override
		public int getCount() {
			return airport_list.size();
		}
	}

}
