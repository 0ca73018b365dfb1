/*
 * Lists extra information items for one product. onCreate reads the product id and an info type
 * from the intent, sets the title and adapter, then requests the list. Type 2 selects the second
 * URL and title; type 1 and any other value select the first. Both requests send the same JSON
 * body, signed with its MD5 digest, and parse it with the same response handler, and onResult
 * hands a non-null result list to the adapter.
 */
package com.dallalix.cits.freewalker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.freewalker.adapter.FreeWalkerDetailTourInforAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTourInfo;
import com.dallalix.cits.freewalker.handler.FreeWalkerDetailTourInforResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

public class ActivityFreeWalkerGlanceOverExtraInfor extends BaseListRequestActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Request ids double as indices into requestUrlList, matching the order in which
	 * initRequestData adds the two URLs.
	 */
	private static final int REQUEST_TOUR_INFOR = 0;
	private static final int REQUEST_ATTACH_INFOR= 1;
	private String mProduct_id;
	private FreeWalkerDetailTourInforAdapter freeWalkerDetailTourInforAdapter;
	private ArrayList<FreeWalkerRecoTourInfo> freeWalkerRecoTourInfos;
	private int mExtrainfor_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_freewalker_detail_glanceover_extrainfor);
		// Fills URL indices 0 and 1 before requestExtraInfor reads them.
		initRequestData();
		Bundle extras = getIntent().getExtras();
		mProduct_id = extras.getString("product_id");
		mExtrainfor_type = extras.getInt("extrainfor_type");
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		switch(mExtrainfor_type){
		case 1:
			common_top_bar.setTitle(getString(R.string.glance_over_extra_information));
			break;
		case 2:
			common_top_bar.setTitle(getString(R.string.glance_over_other_extra_information));
			break;
		default:
			common_top_bar.setTitle(getString(R.string.glance_over_extra_information));
			break;
		}
		
		listview = (ListView) findViewById(R.id.listview_hotels);
		listview.setOnItemClickListener(this);
		
		//添加适配器
		freeWalkerDetailTourInforAdapter = new FreeWalkerDetailTourInforAdapter(ActivityFreeWalkerGlanceOverExtraInfor.this,mExtrainfor_type);
		listview.setAdapter(freeWalkerDetailTourInforAdapter);
		createEmptyView();
		//展示进度条
		showProgressbar();
		requestExtraInfor(mProduct_id);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_no_data://请求重新加载数据
			// Retrying from the empty view repeats the request with the same product id and info
			// type.
			requestExtraInfor(mProduct_id);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// showNodata runs with this message on every result, before the list is checked.
		showNodata(getString(R.string.freewalker_info));
		freeWalkerRecoTourInfos = (ArrayList<FreeWalkerRecoTourInfo>) result.results;
		// A null list leaves the adapter's current items unchanged.
		if (freeWalkerRecoTourInfos != null) {
			freeWalkerDetailTourInforAdapter.setList(freeWalkerRecoTourInfos);
		}
	}

	private void requestExtraInfor(String product_id) {
		String json_tour_infor = JsonStringWriter.getFreeWalkerDetailTourInforJson(product_id);
		String token_tour_infor = MD5.getInstance().encryption(json_tour_infor);

		// Only the URL and request id differ between types; the body and token above are built
		// once.
		switch(mExtrainfor_type){//不同URL
		case 1:
			request(REQUEST_TOUR_INFOR, requestUrlList.get(REQUEST_TOUR_INFOR),
					token_tour_infor, json_tour_infor,
					FreeWalkerDetailTourInforResponseHandler.class);
			break;
		case 2:
			request(REQUEST_ATTACH_INFOR, requestUrlList.get(REQUEST_ATTACH_INFOR),
					token_tour_infor, json_tour_infor,
					FreeWalkerDetailTourInforResponseHandler.class);
			break;
		default:
			request(REQUEST_TOUR_INFOR, requestUrlList.get(REQUEST_TOUR_INFOR),
					token_tour_infor, json_tour_infor,
					FreeWalkerDetailTourInforResponseHandler.class);
			break;
		}
		
	}

	@Override
	public void initRequestData() {
		// Titles and URLs are appended in matching pairs: the tour URL first, then the attach URL.
		requestTitleList.add("自由行详情浏览产品信息");
		String free_walker_detail_for_tour_url = getResources().getString(R.string.free_walker_detail_for_tour_url);
		requestUrlList.add(free_walker_detail_for_tour_url);
		
		requestTitleList.add("自由行详情其他附加产品信息");
		String free_walker_detail_for_attch_url = getResources().getString(R.string.free_walker_detail_for_attch_url);
		requestUrlList.add(free_walker_detail_for_attch_url);
	}
}
