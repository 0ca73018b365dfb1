/*
 * Shows a paged list of travel essays and lets the user like them. onCreate fills the request
 * title and URL lists, wires the list view, footer and adapter, then requests page 1. Server
 * replies come back through onResult keyed by request id: id 0 fills the adapter and id 1 reports
 * a like. A like started from an item button records its row in whichZan so the reply can raise
 * that row's count. Tapping a row opens the detail screen for a result, and onActivityResult
 * applies a like made there to the same row.
 */
package com.dallalix.cits.itravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.itravel.adapter.ITravelListAdapter;
import com.dallalix.cits.itravel.bean.ITravelItemBean;
import com.dallalix.cits.itravel.operationhandler.ItravelListHandler;
import com.dallalix.cits.itravel.operationhandler.ItravelZanHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.ProgressUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 爱旅行列表Activity
 */
public class ITravelActivity extends BasePageRequestActivity implements AdapterView.OnItemClickListener {
	private ITravelListAdapter iTravelListAdapter;
	
	/**
	 * Request code for the detail screen; onActivityResult only acts on results carrying this code
	 * together with RESULT_OK.
	 */
	private static final int REQUEST_CODE_ZAN = 0x1101;
	
	/**
	 * Row position of the item whose like button was last pressed, read when the like reply
	 * (request id 1) arrives; a second press before that reply overwrites it.
	 */
	private int whichZan = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any request, because requestITravelList and addFavor read their URLs
		// from requestUrlList at index 0 and 1.
		initRequestData();
		setContentView(R.layout.l_activity_itravel);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getResources().getString(R.string.l_str_itravel_title));
		listview = (ListView) findViewById(R.id.listview_tickets);
		// The footer is not selectable (false), so item clicks only reach data rows.
		listview.addFooterView(createFooterView(), null, false);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		iTravelListAdapter = new ITravelListAdapter(getApplicationContext());
		listview.setAdapter(iTravelListAdapter);
		iTravelListAdapter.setOnItemButtonClickListener(new ITravelListAdapter.OnItemButtonClickListener() {
			
			@Override
			public void onItemButtonClicked(int position) {
				whichZan = position;
				ITravelItemBean mITravelItemBean = (ITravelItemBean) iTravelListAdapter.getItem(position);
				addFavor(1,mITravelItemBean.essayId);
			}
		});
		createEmptyView();
		// 初始加载的数据
		requestITravelList(1);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_no_data:
			showProgressbar();
			requestITravelList(1);
			break;
		}
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		int requestId = (int) id;
		switch (requestId) {
		// 爱旅行列表
		case 0:
			@SuppressWarnings("unchecked")
			ArrayList<ITravelItemBean> dataList = (ArrayList<ITravelItemBean>) result.results;
			if (dataList == null || dataList.size() == 0) {
				// An empty page with nothing shown yet means there is no data at all, so the
				// no-data view appears and paging stops; an empty page after earlier data only
				// hides the status views.
				if (iTravelListAdapter == null || iTravelListAdapter.getCount() == 0) {
					isEnd = true;
					showNodata();
				} else {
					showNothing();
				}
				removeListFooterView();
				break;
			}
			iTravelListAdapter.setDataList(dataList);
			iTravelListAdapter.notifyDataSetChanged();
			showNothing();
			// Pages hold up to 10 items and a shorter page is taken as the last, e.g. a page of 7
			// items ends paging and drops the loading footer.
			if (dataList.size() < 10) {
				isEnd = true;
				showFooterNodata();
				removeListFooterView();
			} else {
				isEnd = false;
			}
			isRequesting = false;
			break;
		// 点赞
		case 1:
			String isSuccess = (String) result.obj;
			if ("0".equals(isSuccess)) {
				LogUtil.showLongToast(getApplicationContext(), "点赞成功");
				// Adds one to the like count of the row saved in whichZan.
				iTravelListAdapter.zanAddSelf(1,whichZan);
			} else {
				LogUtil.showLongToast(getApplicationContext(), "您已经赞过了");
			}
			ProgressUtil.dismissProgressDialog();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ZAN:
				// The detail screen sends intZan and the bean whose whichZan was set to its row in
				// onItemClick, so the count update lands on the tapped row.
				int intZan = data.getIntExtra("intZan", 1);
				ITravelItemBean mITravelItemBean = (ITravelItemBean) data
						.getSerializableExtra("mITravelItemBean");
				iTravelListAdapter.zanAddSelf(intZan,mITravelItemBean.whichZan);
				break;
			default:
				break;
			}

		}
	}
	
	@Override
	public void lazyload() {
		showFooterProgressbar();
		// The page number follows from the rows already loaded at 10 per page, e.g. 20 rows gives
		// page 3.
		requestITravelList(iTravelListAdapter.getCount() / 10 + 1);
	}
	
	@Override
	public void resetList() {
	}
	/** 初始化请求相关数据 */
	@Override
	public void initRequestData() {
		requestTitleList.add("爱旅行列表");
		String l_itravel_list_url = getString(R.string.l_itravel_list);
		requestUrlList.add(l_itravel_list_url);
		
		requestTitleList.add("赞");
		String l_itravel_detail_favour_add = getString(R.string.l_itravel_detail_favour_add);
		requestUrlList.add(l_itravel_detail_favour_add);
	}	
	/** 爱旅行列表的请求动作 */
	private void requestITravelList(int pageNow) {
		String json_itravel_list = JsonStringWriter.getITravelList(pageNow);
		// The request token is the MD5 of the JSON body itself.
		String token_itravel_list = MD5.getInstance().encryption(json_itravel_list);
		request(0, requestUrlList.get(0), token_itravel_list, json_itravel_list,ItravelListHandler.class);
	}
	private void addFavor(int likesNum,String essayId) {
		ProgressUtil.showProgressDialog("点赞中...", this);
		// The like body carries the MD5 of the device id rather than a user id, so likes are tied
		// to the device.
		String json_favor_add = JsonStringWriter.iTravelAddFavor(MD5.getInstance().encryption(
				CitsApplication.getDeviceId(CitsApplication.getInstance())),essayId);
		request(1, requestUrlList.get(1),json_favor_add,ItravelZanHandler.class, false);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ITravelItemBean mITravelItemBean = (ITravelItemBean) iTravelListAdapter.getItem(position);
		// Stores the row position on the bean so the detail screen can hand it back with a like
		// result.
		mITravelItemBean.whichZan = position;
		LogUtil.Log("mITravelItemBean : "+mITravelItemBean.essayId);
		ActivitySkipUtil.skipToITravelDetail(this,mITravelItemBean,REQUEST_CODE_ZAN);

	}
}
