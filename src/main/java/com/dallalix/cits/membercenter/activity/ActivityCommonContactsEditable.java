/*
 * Shows the logged-in user's common contacts, using BaseCommonContactsEditableActivity, and on
 * first use downloads the country list into a local database. onCreate sets up the top bar and add
 * buttons, shows the progress bar and requests countries unless a stored setting says they are
 * already saved. onResume requests contacts each time the screen comes to the front. onResult
 * tells the two responses apart by id: contacts go through setData to initCommonContacts, and
 * countries are inserted on a background thread, with the setting marked only when the insert
 * reports success.
 */
package com.dallalix.cits.membercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCommonContactsEditableActivity;
import com.dallalix.cits.dao.BaseCountryDB;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.operationhandler.CountyListResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.CommonContactsResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.util.ArrayList;

public class ActivityCommonContactsEditable extends
		BaseCommonContactsEditableActivity {

	/**
	 * Both ids double as indexes into requestUrlList, so initRequestData must add contacts first
	 * and the country list second.
	 */
	private final int REQUEST_COMMON_CONTACTS = 0;
	private final int REQUEST_COUNTRY_LIST = 1;
	private LinearLayout btn_header_right;
	public static final int REUQEST_CODE_UPDATE_COMMON_CONTACT = 1;

	private BaseCountryDB countryDao;
	private ArrayList<Country> country_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before either request, because both call requestUrlList.get(id).
		initRequestData();
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.common_passengers));
		common_top_bar.setHeaderRightCompoundDrawables(0, 0, 0, 0);
		common_top_bar.setHeaderRightText(getString(R.string.add_contact));
		if (canEdit)
			common_top_bar.setRightToGone(View.GONE, View.GONE);
		btn_header_right = (LinearLayout) findViewById(R.id.btn_header_right);
		btn_header_right.setOnClickListener(this);
		// The header-right button is registered but hidden; the visible add_contact view leads to
		// the same add-contact screen through the same onClick case.
		btn_header_right.setVisibility(View.GONE);
		findViewById(R.id.add_contact).setVisibility(View.VISIBLE);
		findViewById(R.id.add_contact).setOnClickListener(this);
		createEmptyView();
		showProgressbar();
		// Because the flag is set only after a successful insert, a failed or interrupted insert
		// causes the list to be requested again the next time onCreate runs.
		if(!SettingUtil.getInstance(this).getIsDownloadCountryList()){
			requestCountryList();
		}
	}

	// 请求国家列表
	private void requestCountryList(){
		JSONObject object = new JSONObject();
		object.put("AuthInfo", JsonStringWriter.authInfo2);
		// The country request sends only this plain JSON, with no token, through the base class's
		// request overload.
		String json_str = object.toJSONString();
		// 请求数据
		request(REQUEST_COUNTRY_LIST, requestUrlList.get(REQUEST_COUNTRY_LIST),
				json_str,
				CountyListResponseHandler.class);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate, inited is left to the base class. Contacts are
		// requested on every resume, including the first.
		if (inited) {
			resetData();
		}
		requestCommonContacts(CitsApplication.getInstance().getUserName(),
				CitsApplication.getInstance().getLoginID());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the no-data text retries the contacts request.
		case R.id.txt_no_data: {
			requestCommonContacts(CitsApplication.getInstance().getUserName(),
					CitsApplication.getInstance().getLoginID());
			break;
		}

		case R.id.btn_header_right:
		case R.id.add_contact: {
			ActivitySkipUtil.skipToAddCommonContact(ActivityCommonContactsEditable.this);
			break;
		}

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		if(id == REQUEST_COMMON_CONTACTS){
			// The no-data state is shown first; a null result then shows the default "no contacts"
			// text instead of the list.
			showNodata();
			mCommonContactInfos = (ArrayList<CommonContactInfo>) result.results;
			if (mCommonContactInfos != null) {
				setData(mCommonContactInfos);
			} else {
				showNodataDefault("无联系人信息");
			}
		}else{
			// Any id other than REQUEST_COMMON_CONTACTS is treated as the country list response.
			country_list = (ArrayList<Country>) result.results;
			countryDao = new BaseCountryDB(this);
			//开启线程插入数据库
			new Thread() {
				public void run() {
					boolean isSuccess = countryDao.insertInfos(country_list);
					//插入成功后，使得Sharedprefence中保存的值，表明已经加载完成
					if(isSuccess)
						SettingUtil.getInstance(ActivityCommonContactsEditable.this).putIsDownloadCountryList(isSuccess);
				}
			}.start();
		}
	}

	private void setData(ArrayList<CommonContactInfo> commonContactInfos) {
		mCommonContactInfos = commonContactInfos;
		initCommonContacts(mCommonContactInfos);
	}

	@Override
	public void initRequestData() {
		requestTitleList.add("常用联系人");
		String common_contacts = getString(R.string.common_contacts);
		requestUrlList.add(common_contacts);
		
		requestTitleList.add("国家列表");
		String country_list_url = getString(R.string.country_list);
		requestUrlList.add(country_list_url);
	}

	// 请求常用联系人
	private void requestCommonContacts(String mobile, String loginId) {

		String json = JsonStringWriter.getCommonContacts(mobile, loginId);

		String json_cits_common_contacts = CommonUtil.getDesJson(json);

		String token_common_contacts = CommonUtil.getDesToken(json);

		request(REQUEST_COMMON_CONTACTS, requestUrlList.get(REQUEST_COMMON_CONTACTS),
				token_common_contacts, json_cits_common_contacts,
				CommonContactsResponseHandler.class);
	}

}
