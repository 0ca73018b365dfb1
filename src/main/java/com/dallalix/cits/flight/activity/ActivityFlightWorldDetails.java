/*
 * Shows the details of an international flight choice with one leg or two. Both legs come from the
 * "quotationUnitInfo" bundle. For a single trip the second leg's view is hidden; for a connecting
 * trip both views are filled. The order button opens ActivityFlightWorldTicketOder with the same
 * data when the user is logged in, and otherwise starts login.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.FlightSearchVo;
import com.dallalix.cits.flight.entity.QueryUUID;
import com.dallalix.cits.flight.entity.QuotationUnit;
import com.dallalix.cits.flight.view.ViewWorldFlightDetail;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 机票详情
 *
 */
public class ActivityFlightWorldDetails extends Activity implements
		View.OnClickListener {
	/**
	 * The annotated views are null until ViewUtils.inject runs in onCreate, so nothing may touch
	 * them before that call.
	 */
	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar;
	
	@ViewInject(R.id.view_first_cheng)
	ViewWorldFlightDetail view_first_cheng ;

	@ViewInject(R.id.view_second_cheng)
	ViewWorldFlightDetail view_second_cheng;
	
	@ViewInject(R.id.bt_order)
	Button bt_order ;
	
	private boolean isSingle ;
	
	private Bundle bundle ;
	
	private QuotationUnit unit1, unit2;
	private FlightSearchVo flightSearchVo;
	 private QueryUUID uuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cits_flight_ticket_world_detail);
		ViewUtils.inject(this);
		common_top_bar.setTitle("机票详情");
		bt_order.setOnClickListener(this);
		// The bundle must hold the keys isSingle, unit1, unit2, flightSearchVo and uuid. A missing
		// isSingle reads as false, which takes the connecting path and expects unit2.
		bundle = getIntent().getBundleExtra("quotationUnitInfo");
		isSingle = bundle.getBoolean("isSingle");
		unit1 = (QuotationUnit) bundle.getSerializable("unit1");
		unit2 = (QuotationUnit) bundle.getSerializable("unit2");
		flightSearchVo = (FlightSearchVo) bundle.getSerializable("flightSearchVo");
		uuid = (QueryUUID)bundle.getSerializable("uuid");
		
		if(isSingle == true){
			//单程
			view_second_cheng.setVisibility(View.GONE);
			view_first_cheng.setData(unit1);
		}else{
			//联程
			view_second_cheng.setVisibility(View.VISIBLE);
			view_first_cheng.setData(unit1);
			// In the connecting case only the first leg's view has setPriceGone called on it. The
			// second leg's view is filled normally.
			view_first_cheng.setPriceGone();
			view_second_cheng.setData(unit2);
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_order:
			if (CitsApplication.getInstance().isLogin()) {
				Intent it = new Intent(this, ActivityFlightWorldTicketOder.class);
				// This local bundle hides the field of the same name. It is rebuilt with the same
				// keys that onCreate read, so the order page receives the same layout of data.
				Bundle bundle = new Bundle();  
		        if(isSingle == true){  
		            bundle.putSerializable("unit1", unit1);  
		        }else{  
		            bundle.putSerializable("unit1", unit1);  
		            bundle.putSerializable("unit2", unit2);  
		        }  
		        bundle.putBoolean("isSingle", isSingle);  
		        bundle.putSerializable("flightSearchVo", flightSearchVo) ;
		        bundle.putSerializable("uuid", uuid) ;
		        it.putExtra("quotationUnitInfo",bundle) ;
				startActivity(it);
			} else {
				// Login starts with request code 0. No result handling is done here, so the order
				// page opens only on a tap made while logged in.
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}
			break;
		default:
			break;
		}
	}

}
