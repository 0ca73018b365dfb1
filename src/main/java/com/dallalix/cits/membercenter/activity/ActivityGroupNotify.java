/*
 * Lists the member's departure notices and adds detail to the first entry. onCreate sets up the
 * list and adapter, then requests the list for the stored login id as request id 0. On the first
 * list result the items are copied in, and a detail request (id 1) is sent for the first item's
 * team id. That detail result goes to the adapter through setFirstDate. Tapping an item opens its
 * detail screen, and the no-data view reloads the list.
 */
package com.dallalix.cits.membercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.membercenter.adapter.GroupNotifyListAdapter;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.membercenter.operationhandler.GroupNotifyDetailResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.GroupNotifyResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 出团通知
 */
public class ActivityGroupNotify extends BaseListRequestActivity implements
		AdapterView.OnItemClickListener {
	private CommonTitleBar common_top_bar;

	/**
	 * The adapter receives this same instance in onCreate, and onResult fills it in place rather
	 * than replacing it.
	 */
	private ArrayList<GroupNotifyInfo> groupNotifyInfoList;

	private GroupNotifyListAdapter groupNotifyListAdapter;

	/**
	 * 登陆ID
	 */
	private String mLoginId;

	/* 接口请求相关变量 */

	private final int REUQEST_GROUP_NOTIFY_LIST_ID = 0;
	/**
	 * Both ids also index requestTitleList and requestUrlList, so initRequestData must add the
	 * list entry first and the detail entry second.
	 */
	private final int REUQEST_GROUP_NOTIFY_DETAIL_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cits_group_notify);

		initRequestData();

		common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.group_notification));

		listview = (ListView) findViewById(R.id.listview_group_notify);
		groupNotifyListAdapter = new GroupNotifyListAdapter(this);
		listview.setAdapter(groupNotifyListAdapter);
		groupNotifyInfoList = new ArrayList<GroupNotifyInfo>();
		groupNotifyListAdapter.setList(groupNotifyInfoList);
		listview.setOnItemClickListener(this);
		createEmptyView();
		showProgressbar();
		
		// Stored so that the no-data retry in onClick reuses the same id.
		mLoginId = CitsApplication.getInstance().getLoginID();
		requestGroupNotifyList(mLoginId);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// 重新加载
		case R.id.txt_no_data:
			requestGroupNotifyList(mLoginId);
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		switch ((int) id) {
		case REUQEST_GROUP_NOTIFY_LIST_ID:
			// An empty local list marks the first load. Results are appended and the detail fetch
			// for item 0 follows, and setList is called again only in the detail branch.
			if (groupNotifyInfoList.size() == 0) {
				if (result.results == null) {
					showNodataDefault();
					break;
				}
				if (result.results.size() == 0) {
					showNodataDefault();
					break;
				}
				// The cast is unchecked, so result.results is expected to hold GroupNotifyInfo
				// objects.
				groupNotifyInfoList.addAll((Collection<? extends GroupNotifyInfo>) result.results);
				requestGroupNotifyDetail(((GroupNotifyInfo) result.results.get(0)).getTeamId());
			} else {
				showNodataDefault();
				if (result.results == null) {
					showNodataDefault();
					break;
				}
				if (result.results.size() == 0) {
					showNodataDefault();
					break;
				}
				groupNotifyInfoList.clear();
				groupNotifyInfoList.addAll((Collection<? extends GroupNotifyInfo>) result.results);
				groupNotifyListAdapter.setList(groupNotifyInfoList);
			}
			break;
		case REUQEST_GROUP_NOTIFY_DETAIL_ID:
			showNodataDefault();
			GroupNotifyDetailInfo groupNotifyDetailInfo = (GroupNotifyDetailInfo) result.extras
					.getSerializable("groupNotifyDetailInfo");
			if (groupNotifyDetailInfo != null) {
				// The detail for the first listed team goes to setFirstDate. setList is then
				// called again with the same list to refresh the view.
				groupNotifyListAdapter.setFirstDate(groupNotifyDetailInfo);
				groupNotifyListAdapter.setList(groupNotifyInfoList);
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view,
			int position, long positionId) {
		// Takes the list item at the tapped position, cast to GroupNotifyInfo, as the notice to
		// open.
		ActivitySkipUtil.skipToGroupNotifyDetail(this,
				(GroupNotifyInfo) listview.getItemAtPosition(position));
	}

	/**
	 * 初始化请求数据
	 */
	@Override
	public void initRequestData() {
		// 出团通知列表接口
		requestTitleList.add("出团通知列表");
		String group_notify_list_url = getResources().getString(
				R.string.group_notify_list_url);
		requestUrlList.add(group_notify_list_url);
		// 出团通知详情
		requestTitleList.add("出团通知详情");
		String group_notify_detail_url = getString(R.string.group_notify_detail_url);
		requestUrlList.add(group_notify_detail_url);
	}

	/**
	 * 出团通知详情
	 * 
	 * @param teamId
	 */
	private void requestGroupNotifyDetail(String teamId) {
		String json_cits_group_notify_detail = JsonStringWriter.getGroupNotifyDetailJson(teamId);
		String token_group_notify_detail = MD5.getInstance().encryption(json_cits_group_notify_detail);
		
		request(REUQEST_GROUP_NOTIFY_DETAIL_ID, requestUrlList.get(REUQEST_GROUP_NOTIFY_DETAIL_ID),
				token_group_notify_detail, json_cits_group_notify_detail,
				GroupNotifyDetailResponseHandler.class);
	}
	
	/**
	 * 出团通知列表
	 * 
	 * @param loginID
	 */
	private void requestGroupNotifyList(String loginID) {
		// The list request passes the JSON through CommonUtil.getDesJson and getDesToken. The
		// detail request instead sends plain JSON with an MD5-based token.
		String json = JsonStringWriter.getGroupNotifyJson(loginID);
		LogUtil.V("出团通知列表Json:" + json);
		String json_cits_group_notify_list = CommonUtil.getDesJson(json);
		String token_group_notify_list = CommonUtil.getDesToken(json);

		request(REUQEST_GROUP_NOTIFY_LIST_ID, requestUrlList.get(REUQEST_GROUP_NOTIFY_LIST_ID),
				token_group_notify_list, json_cits_group_notify_list,
				GroupNotifyResponseHandler.class);
	}
}
