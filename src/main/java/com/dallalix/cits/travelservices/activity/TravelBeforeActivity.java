/*
 * Shows a paged list of pre-trip briefing sessions fetched from the server, ten entries per page.
 * onCreate registers the request title and URL first, because every request reads requestUrlList
 * at index 0, and then asks for page 1. Later pages are requested by lazyload as the list scrolls.
 * onResult feeds each page into the adapter and updates the end-of-list and footer state. Tapping
 * an item hands its position to the adapter.
 */
package com.dallalix.cits.travelservices.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.adapter.TravelBeforeAdapter;
import com.dallalix.cits.travelservices.bean.TravelBeforeBean;
import com.dallalix.cits.travelservices.operationhandler.TravelBeforeResponseHandler;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 行前说明会
 */
public class TravelBeforeActivity extends BasePageRequestActivity implements OnItemClickListener {

	private TravelBeforeAdapter travelBeforeAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequestData();
		setContentView(R.layout.l_activity_itravel);
		CommonTitleBar common_top_bar = (CommonTitleBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("我的行前说明会");
		
		listview = (ListView) this.findViewById(R.id.listview_tickets);
		// The footer is added as not selectable, so taps on it do not reach onItemClick.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		travelBeforeAdapter =  new TravelBeforeAdapter(getApplicationContext());
		listview.setAdapter(travelBeforeAdapter);
		createEmptyView();
		requestItravelBefore(1);
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onResult(long id, Bundle data, HandledResult result) {
		int requestCode=(int)id;
		switch (requestCode) {
		// Request code 0 is the only one this screen sends, from requestItravelBefore.
		case 0:
			/**
			 * 得到结果集
			 */
			ArrayList<TravelBeforeBean> dataList = (ArrayList<TravelBeforeBean>) result.results;
			if(dataList==null || dataList.size()==0){
				// An empty reply marks the end only when nothing has been loaded yet; in both
				// cases the no-data view is updated and the footer removed.
				if(travelBeforeAdapter.getCount()==0){
					isEnd = true;
					showNodataDefault();
				}else{
					showNodataDefault();
				}
				removeListFooterView();
			}else{
				travelBeforeAdapter.setDataList(dataList);
				travelBeforeAdapter.notifyDataSetChanged();
				showNodataDefault();
				// A page shorter than ten entries is taken as the last one: isEnd stops further
				// loading and the footer is removed.
				if(dataList.size()<10){
					isEnd = true;
					showFooterNodata();
					removeListFooterView();
				}else{
					isEnd = false;
				}
				isRequesting = false;
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void resetList() {
	}

	@Override
	public void lazyload() {
		showFooterProgressbar();
		// The next page number comes from the rows already held. For example, with 20 rows loaded,
		// 20/10+1 asks for page 3. This assumes every earlier page was full.
		requestItravelBefore(travelBeforeAdapter.getCount()/10+1);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("行前说明会列表");
		String l_travel_before = getString(R.string.l_travel_before);
		requestUrlList.add(l_travel_before);
	}
	/**
	 * 请求行前说明会列表
	 */
	private void requestItravelBefore(int pageNow) {
		String json_travel_before = JsonStringWriter.getITravelBeforeList(pageNow);
		request(0, requestUrlList.get(0),json_travel_before, TravelBeforeResponseHandler.class);
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		travelBeforeAdapter.changeItemStatues(position);
	}
}
