/*
 * One picker that serves two lists, chosen by the "type" extra. Type 0 lists the airlines held by
 * the application object; any other type lists the transfer airport codes held there. The two
 * inner adapters read this activity's lists directly. Transfer codes are shown as names looked up
 * through AirPortDao. A tap returns the code and name with a custom result code and closes the
 * screen.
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
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.AirPortDao;
import com.dallalix.cits.flight.entity.AirlinePriceVo;
import com.dallalix.cits.flight.entity.BaseAirportInfo;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class WorldFlightSubSelect2 extends Activity implements AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar ;
	
	@ViewInject(R.id.lv)
	private ListView lv ;
	
	private AirLineAdapter airlineAdapter ;
	private TurnCityAdapter turnCityAdapter ;
	
	/**
	 * The value -1 is replaced in onCreate, and getIntExtra falls back to 0, so a missing extra
	 * opens the airline list.
	 */
	private int type = -1 ;
	
	private List<AirlinePriceVo> airlline_list ;
	private List<String> turn_airport_codes ;
	private AirPortDao airportDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.world_filght_sub_select);
		ViewUtils.inject(this);
		lv.setOnItemClickListener(this);
		type = getIntent().getIntExtra("type", 0) ;
		if(type == 0){
			common_top_bar.setTitle("选择航空公司");
			airlline_list = CitsApplication.getInstance().getAirline_list() ;
			// For a null or empty list no adapter is set. The list stays blank and onItemClick
			// cannot fire.
			if(airlline_list != null && !airlline_list.isEmpty()){
				airlineAdapter = new AirLineAdapter() ;
				lv.setAdapter(airlineAdapter);
			}
		}else{
			// The DAO is created only on this branch. getAirportName relies on it and is reached
			// only from transfer-mode code: the else branch of onItemClick and TurnCityAdapter.
			airportDB = new AirPortDao(this) ;
			common_top_bar.setTitle("选择中转机场");
			turn_airport_codes = new ArrayList<String>() ;
			// addAll copies the shared codes into a list owned by this screen. Row positions then
			// index this copy for both display and onItemClick.
			turn_airport_codes.addAll(CitsApplication.getInstance().getList_turn_code()) ;
			if(turn_airport_codes != null && !turn_airport_codes.isEmpty()){
				turnCityAdapter = new TurnCityAdapter() ;
				lv.setAdapter(turnCityAdapter);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent it = new Intent() ;
		if(type == 0){
			// arg2 is the row position, which indexes the same list the adapter shows, so the
			// returned entry matches the tapped row.
			AirlinePriceVo airline = airlline_list.get(arg2) ;
			it.putExtra("airline_code", airline.getAirline()) ;
			it.putExtra("airline_name", airline.getAirlineName()) ;
			// The result codes 45689 and 45690 are not RESULT_OK. WorldFlightSelect accepts them
			// because it checks only for non-null data.
			setResult(45689, it) ;
			finish() ;
		}else{
			String turn_airport_code = turn_airport_codes.get(arg2) ;
			it.putExtra("turn_airport_code", turn_airport_code) ;
			// The name is looked up again here. It comes back as an empty string when the code is
			// not found in the database.
			it.putExtra("turn_airport", getAirportName(turn_airport_code)) ;
			setResult(45690, it) ;
			finish() ;
		}
	}
	
	private class AirLineAdapter extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored. The row shows only
			// the airline name, while the code is read on tap.
			View view = View.inflate(WorldFlightSubSelect2.this, R.layout.world_flight_sub_select_item, null) ;
			TextView tv = (TextView) view.findViewById(R.id.txt_airport);
			AirlinePriceVo airline = airlline_list.get(position) ;
			tv.setText(airline.getAirlineName());
			
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return airlline_list.get(position);
		}

		@Override
		public int getCount() {
			return airlline_list.size();
		}}
	
	private class TurnCityAdapter extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(WorldFlightSubSelect2.this, R.layout.world_flight_sub_select_item, null) ;
			TextView tv = (TextView) view.findViewById(R.id.txt_airport);
			// Each row shown runs one database lookup. A code the database lacks shows as an empty
			// row.
			String turnCity = getAirportName(turn_airport_codes.get(position)) ;
			tv.setText(turnCity);
			
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return turn_airport_codes.get(position);
		}

		@Override
		public int getCount() {
			return turn_airport_codes.size();
		}}
	
	// 按机场代码查询机场名称，查不到时返回空串
	private String getAirportName(String airportCode){
		String airport_name = "";
		BaseAirportInfo airportInfo;
		// A DbException is printed and also yields the empty string. Callers therefore cannot tell
		// a failed lookup from an unknown code.
		try {
			airportInfo = airportDB.find(airportCode);
			if(airportInfo != null){
				airport_name = airportInfo.name ;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return airport_name ;
	}

}
