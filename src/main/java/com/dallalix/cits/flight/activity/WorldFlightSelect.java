/*
 * Filter screen for international flights. Four rows each open a sub-picker for a result:
 * departure airport, arrival airport, airline, and transfer airport. onActivityResult stores the
 * returned code, which is sent back later, and shows the returned name. The OK button returns the
 * four codes with RESULT_OK. Any code never picked stays "all".
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

public class WorldFlightSelect extends Activity implements View.OnClickListener{
	
	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar ;
	
	@ViewInject(R.id.rl_start)
	private RelativeLayout rl_start ;
	
	@ViewInject(R.id.rl_end)
	private RelativeLayout rl_end ;

	@ViewInject(R.id.rl_air_company)
	private RelativeLayout rl_air_company ;
	
	@ViewInject(R.id.rl_air_turn)
	private RelativeLayout rl_air_turn ;
	
	@ViewInject(R.id.txt_start_airport)
	private TextView txt_strat_airport;
	
	@ViewInject(R.id.txt_end_airport)
	private TextView txt_end_airport ;
	
	@ViewInject(R.id.txt_airline)
	private TextView txt_airline ;
	
	@ViewInject(R.id.txt_zz)
	private TextView txt_zz ;
	
	
	
	@ViewInject(R.id.bt_ok)
	private Button bt_ok ;
	
	/**
	 * The names are only shown on screen; only the codes go back to the caller. A code left at
	 * "all" means nothing was picked for that filter.
	 */
	private String air_start_name ;
	private String air_start_code = "all";
	private String air_end_name  ;
	private String air_end_code = "all";
	private String airline_code = "all";
	private String airlineName ;
	private String turn_airport ;
	private String air_turn = "all";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.world_filght_select);
		ViewUtils.inject(this);
		common_top_bar.setTitle("筛选");
		rl_start.setOnClickListener(this);
		rl_end.setOnClickListener(this);
		rl_air_company.setOnClickListener(this);
		rl_air_turn.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the extras air_start_code, air_end_code, airline_code and air_turn, each either
		// a picked code or "all".
		case R.id.bt_ok:
			Intent it_res = new Intent();
			it_res.putExtra("air_start_code",air_start_code) ;
			it_res.putExtra("air_end_code", air_end_code) ;
			it_res.putExtra("airline_code", airline_code) ;
			it_res.putExtra("air_turn", air_turn) ;
			setResult(RESULT_OK, it_res) ;
			finish() ;
			break;
			
		case R.id.rl_start:
			// isStart tells WorldFlightSubSelect which end of the route is being picked. Request
			// codes 234 and 235 must match the branches in onActivityResult.
			Intent it = new Intent(this, WorldFlightSubSelect.class) ;
			it.putExtra("isStart", true) ;
			startActivityForResult(it, 234) ;
			break ;
			
		case R.id.rl_end:
			Intent it_end = new Intent(this, WorldFlightSubSelect.class) ;
			it_end.putExtra("isStart", false) ;
			startActivityForResult(it_end, 235) ;
			break ;
			
		case R.id.rl_air_company:
			// WorldFlightSubSelect2 shows the airline list for type 0 and the transfer airport
			// list for any other type. Request codes 236 and 237 map to the two branches below.
			Intent it_airline = new Intent(this, WorldFlightSubSelect2.class) ;
			it_airline.putExtra("type", 0) ;
			startActivityForResult(it_airline, 236) ;
			break ;
			
		case R.id.rl_air_turn:
			Intent it_turn = new Intent(this, WorldFlightSubSelect2.class) ;
			it_turn.putExtra("type", 1) ;
			startActivityForResult(it_turn, 237) ;
			break ;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// resultCode is never checked, because WorldFlightSubSelect2 answers with the custom codes
		// 45689 and 45690 instead of RESULT_OK. So a pick is applied only when data is present.
		// Leaving a picker without a result gives null data and keeps the earlier choice.
		if(data != null){
			if(requestCode == 234){
				// The airport pickers must return a bundle under "airport" holding air_code and
				// air_name.
				Bundle bundle = data.getBundleExtra("airport");
					air_start_code = bundle.getString("air_code");
					air_start_name = bundle.getString("air_name");
					txt_strat_airport.setText(air_start_name);
			}else if (requestCode == 235) {
					Bundle bundle = data.getBundleExtra("airport");
					air_end_code = bundle.getString("air_code");
					air_end_name = bundle.getString("air_name");
					txt_end_airport.setText(air_end_name);
			}else if (requestCode == 236) {
					// These extra keys match the ones WorldFlightSubSelect2 sets in onItemClick.
					airline_code = data.getStringExtra("airline_code");
					airlineName = data.getStringExtra("airline_name");
					txt_airline.setText(airlineName);
			}else if (requestCode == 237) {
					air_turn = data.getStringExtra("turn_airport_code");
					turn_airport = data.getStringExtra("turn_airport");
					txt_zz.setText(turn_airport);
			}
			// The superclass is called only when data is non-null.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
