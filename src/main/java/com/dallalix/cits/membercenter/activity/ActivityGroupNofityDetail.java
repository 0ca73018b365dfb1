/*
 * Shows the full departure notice for one tour group handed in by the caller. onCreate takes the
 * GroupNotifyInfo from the "groupNotifyInfo" extra, binds the three section views and at once
 * requests the detail for its team id through the inherited request(). onResult fills in the team
 * name and passes the same GroupNotifyDetailInfo to each section. Tapping the no-data view sends
 * the request again.
 */
package com.dallalix.cits.membercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseDetailRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;
import com.dallalix.cits.membercenter.operationhandler.GroupNotifyDetailResponseHandler;
import com.dallalix.cits.membercenter.view.GroupNotifyBaseInfor;
import com.dallalix.cits.membercenter.view.GroupNotifyGroupSchedule;
import com.dallalix.cits.membercenter.view.GroupNotifyTourismContact;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;

/**
 * 出团通知详情
 */
public class ActivityGroupNofityDetail extends BaseDetailRequestActivity {

	private TextView txt_group_notify_teamname;
	/**
	 * 基本信息
	 */
	private GroupNotifyBaseInfor baseInfor;

	/**
	 * 行程安排
	 */
	private GroupNotifyGroupSchedule groupSchedule;
	/**
	 * 联系方式
	 */
	private GroupNotifyTourismContact tourismContact;

	/**
	 * 出团通知信息
	 */
	private GroupNotifyInfo mGroupNotifyInfo;
	
	/**
	 * 团号
	 */
	private String mTeamId;

	/* 接口请求相关变量 */

	private final int REQUEST_GROUP_NOTIFY_DETAIL_ID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequest();
		setContentView(R.layout.cits_group_notify_detail);
		
		// The extras and the "groupNotifyInfo" entry are required here. The team id read here is
		// reused for every retry.
		mGroupNotifyInfo = (GroupNotifyInfo) getIntent().getExtras().getSerializable("groupNotifyInfo");
		mTeamId = mGroupNotifyInfo.getTeamId();
		
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		
		TextView txt_header_title = (TextView) findViewById(R.id.txt_header_title);
		txt_header_title.setText(getString(R.string.group_notification_detail));

		txt_group_notify_teamname = (TextView) findViewById(R.id.txt_group_notify_teamname);
		// Hidden until a detail arrives, and only shown once a team name has been set.
		txt_group_notify_teamname.setVisibility(View.GONE);

		// Assigns the inherited route_detail_container field to this layout's scroll view.
		route_detail_container = (ScrollView) findViewById(R.id.group_notify_detail_container);

		baseInfor = (GroupNotifyBaseInfor) findViewById(R.id.group_notify_base_infor);
		groupSchedule = (GroupNotifyGroupSchedule) findViewById(R.id.group_notify_group_schedule);
		tourismContact = (GroupNotifyTourismContact) findViewById(R.id.group_notify_tourism_contact);
		createProgress();

		showProgress(true);
		showProgressbar();
		requestGroupNotifyDetail(mTeamId);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.txt_no_data:
			requestGroupNotifyDetail(mTeamId);
			break;
		}
	}

	@Override
	public void onResult(long id, Bundle bundle, HandledResult result) {
		showProgress(true);
		showNodata();
		// showProgress(false) runs only when a detail was parsed. On a null result the screen
		// keeps the state set above, and only a toast is added.
		GroupNotifyDetailInfo groupNotifyDetailInfo = (GroupNotifyDetailInfo) result.extras
				.getSerializable("groupNotifyDetailInfo");
		if (groupNotifyDetailInfo != null) {
			txt_group_notify_teamname.setText(groupNotifyDetailInfo
					.getTeamName());
			txt_group_notify_teamname.setVisibility(View.VISIBLE);

			baseInfor.setData(groupNotifyDetailInfo);
			groupSchedule.setData(groupNotifyDetailInfo);
			tourismContact.setData(groupNotifyDetailInfo);
			showProgress(false);
		} else {
			LogUtil.showShortToast(this, "请求出团详情出错");
		}
	}

	/**
	 * 初始化请求数据
	 */
	@Override
	public void initRequestData() {
		// 出团通知详情
		requestTitleList.add("出团通知详情");
		// Index 0 must hold the detail URL, because REQUEST_GROUP_NOTIFY_DETAIL_ID is 0.
		String group_notify_detail_url = getString(R.string.group_notify_detail_url);
		requestUrlList.add(group_notify_detail_url);
	}

	/**
	 * 出团通知详情
	 * 
	 * @param teamId
	 */
	private void requestGroupNotifyDetail(String teamId) {
		// Unlike the list request elsewhere, this JSON is sent as-is. The token is the MD5 class's
		// encryption of that same string.
		String json_cits_group_notify_detail = JsonStringWriter
				.getGroupNotifyDetailJson(teamId);
		String token_group_notify_detail = MD5.getInstance().encryption(
				json_cits_group_notify_detail);

		request(REQUEST_GROUP_NOTIFY_DETAIL_ID, requestUrlList
				.get(REQUEST_GROUP_NOTIFY_DETAIL_ID),
				token_group_notify_detail, json_cits_group_notify_detail,
				GroupNotifyDetailResponseHandler.class);
	}

}
