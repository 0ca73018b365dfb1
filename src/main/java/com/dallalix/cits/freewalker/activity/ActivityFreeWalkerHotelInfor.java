/*
 * Shows hotel entries for one free-walker product and start date as a list, fetched from the
 * server through the inherited request and list-state helpers. onCreate registers the single
 * request URL and title at index 0, reads the product id and start date from the intent, wires the
 * list view to its adapter, then sends the first request. The reply reaches onResult, which hands
 * the parsed list to the adapter. Tapping the no-data text sends the same request again with the
 * stored id and date.
 */
package com.dallalix.cits.freewalker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.adapter.FreeWalkerDetailHotelInforAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailHotelInforResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class ActivityFreeWalkerHotelInfor extends BaseListRequestActivity implements OnItemClickListener{
	/**
	 * Used both as the request id and as the index into requestUrlList, so it must match the
	 * position where initRequestData added the hotel URL, which is the first and only entry.
	 */
	private static final int REQUEST_HOTEL_INFOR = 0;

	private FreeWalkerDetailHotelInforAdapter freeWalkerDetailHotelInforAdapter;
	
	private ArrayList<FreeWalkerRecoHotelInfo> freeWalkerRecoHotelInfo;
	
	private String mProduct_id;
	private String mStart_date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_detail_hotelinfor);
		// Must run before requestHotelInfor, since the request reads index 0 of requestUrlList and
		// that entry is only added here.
		initRequestData();
		
		// The launching intent must carry extras; without any, extras is null and the next line
		// throws.
		Bundle extras = getIntent().getExtras();
		mProduct_id = extras.getString("product_id");
		mStart_date = extras.getString("start_date");
			
		CommonTitleBar common_top_bar = (CommonTitleBar)findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.hotel_information));
		
		listview = (ListView) findViewById(R.id.listview_hotels);
		listview.setOnItemClickListener(this);
		freeWalkerDetailHotelInforAdapter = new FreeWalkerDetailHotelInforAdapter(this);
		listview.setAdapter(freeWalkerDetailHotelInforAdapter);
		
		createEmptyView();
		
		showProgressbar();
		requestHotelInfor(mProduct_id,mStart_date);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.txt_no_data:
			requestHotelInfor(mProduct_id,mStart_date);
			break;
		default:
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {	
		// The prompt text is set on every result, before the list is looked at.
		showNodata(getString(R.string.freewalker_info));
		// Unchecked cast of whatever the response handler stored; a null result leaves the
		// adapter's current list unchanged.
		freeWalkerRecoHotelInfo = (ArrayList<FreeWalkerRecoHotelInfo>)result.results;
		if(freeWalkerRecoHotelInfo!=null){
			freeWalkerDetailHotelInforAdapter.setList(freeWalkerRecoHotelInfo);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	private void requestHotelInfor(String product_id, String start_date) {
		String json_hotel_infor = JsonStringWriter.getFreeWalkerDetailTrafficInforJson(product_id,start_date);
		// The token is the MD5 of the exact JSON string sent as the body, so both must come from
		// the same string.
		String token_hotel_infor = MD5.getInstance().encryption(json_hotel_infor);
		request(REQUEST_HOTEL_INFOR, requestUrlList.get(REQUEST_HOTEL_INFOR), token_hotel_infor, json_hotel_infor,FreeWalkerDetailHotelInforResponseHandler.class);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("自由行详情酒店信息");
		String free_walker_detail_for_hotel_url = getResources().getString(R.string.free_walker_detail_for_hotel_url);
		requestUrlList.add(free_walker_detail_for_hotel_url);
	}

	
}
