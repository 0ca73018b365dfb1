/*
 * Lists the user's common travelers for multiple selection and returns the chosen ones to the
 * calling screen. onCreate sets up the top bar and buttons, and it downloads the country list only
 * if it has not been stored yet. onResume reloads the contacts every time the screen becomes
 * visible. Responses arrive in onResult, where the request id picks the branch. Those same ids
 * index requestUrlList, which initRequestData fills. The done button maps the selected rows back
 * to full contact records and sends them back with the caller's position.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.BaseCountryDB;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.operationhandler.CountyListResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.operationhandler.CommonContactsResponseHandler;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.util.ArrayList;

/**
 * 
 * 常旅客列表 多选
 * 
 *
 */
public class ActivityCommonContactsMulti extends BaseCommonContactsMultiActivity {
	/**
	 * Both ids double as indexes into requestUrlList, so initRequestData must add the contact URL
	 * first and the country URL second.
	 */
	private final int REQUEST_COMMON_CONTACTS = 0;
	private final int REQUEST_COUNTRY_LIST=1;
	//国家列表
	private ArrayList<Country> country_list;
	//国家DB
	private BaseCountryDB countryDao;
	private ArrayList<CommonContactInfo> mCommonContactInfos;
	private LinearLayout btn_header_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any request, because both request methods read requestUrlList by index.
		initRequestData(); 
		countryDao = new BaseCountryDB(this);
		CommonTopBar common_top_bar = (CommonTopBar) this.findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(this.getString(R.string.common_passengers));
		common_top_bar.setHeaderRightCompoundDrawables(0,0,0,0);
		common_top_bar.setHeaderRightText(getString(R.string.complete));
		
		btn_header_right = (LinearLayout)findViewById(R.id.btn_header_right);
		btn_header_right.setOnClickListener(this);
		findViewById(R.id.add_contact).setVisibility(View.VISIBLE);
		findViewById(R.id.add_contact).setOnClickListener(this);
		createEmptyView();
		showProgressbar();
		// The flag is set only after a successful database insert, so a failed insert leads to
		// another download the next time this screen is created.
		if(SettingUtil.getInstance(this).getIsDownloadCountryList()==false){
			requestCountryList();
		}
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, for example after adding a contact
		// through add_contact, so new entries appear.
		resetData();
		requestCommonContacts(CitsApplication.getInstance().getUserName(), CitsApplication.getInstance().getLoginID());
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(long id, Bundle opDatas, HandledResult result) {
		if(id == REQUEST_COMMON_CONTACTS){
			showNodata();
			// A null result skips setData.
			mCommonContactInfos = (ArrayList<CommonContactInfo>) result.results;
			if(mCommonContactInfos!=null){
				setData(mCommonContactInfos);
			}
		}else{
			// Any id other than REQUEST_COMMON_CONTACTS is treated as the country-list response.
			country_list = (ArrayList<Country>) result.results;
			countryDao = new BaseCountryDB(this);
			// The insert runs off the main thread, and the download flag is written only when
			// insertInfos returns true.
			new Thread(){
				public void run() {
					boolean isSuccess = countryDao.insertInfos(country_list);
					if(isSuccess){
						SettingUtil.getInstance(ActivityCommonContactsMulti.this).putIsDownloadCountryList(isSuccess);
					}
				};
			}.start();
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Tapping the no-data view retries the contact request.
		if(vId == R.id.txt_no_data){
			requestCommonContacts(CitsApplication.getInstance().getUserName(), CitsApplication.getInstance().getLoginID());
			return;
		}
		switch (vId) {
			case R.id.btn_header_right:
				// If either list is still null, nothing has loaded yet; the user gets a toast and
				// stays on the screen.
				if(cityList == null || mCommonContactInfos == null){
					LogUtil.showShortToast(this, "请选择联系人");
					return;
				}
				ArrayList<CommonContactInfo> chosenCommonContactInfos = new ArrayList<CommonContactInfo>();
				//把cityList中被选择的name的联系人信息给提出来
				ArrayList<CityInfo> tempCityList = new ArrayList<CityInfo>();
				// First the selected rows are collected, then each one is resolved to its contact.
				// If nothing is selected, the list passed on is empty and goBackWithResult shows
				// the toast.
				for (CityInfo tempCityInfo : cityList) {
					if(tempCityInfo.isSelected){
						tempCityList.add(tempCityInfo);
					}
				}
				for (CityInfo tempCityInfo : tempCityList) {
					chosenCommonContactInfos.add(getNecessarayCommonContactInfo(tempCityInfo));
				}
				goBackWithResult(chosenCommonContactInfos);		
				break;
			case R.id.add_contact:	// 添加常用联系人	
				ActivitySkipUtil.skipToAddCommonContact(this);
				break;
		}
	}
	/**
	 * 把数据传回前一个界面
	 * @param mCommonContactInfo 最终确定用户的常用联系人信息
	 */
	public void goBackWithResult(ArrayList<CommonContactInfo> mCommonContactInfo){
		// A null or empty selection keeps the screen open with a toast, and no result is set.
		if(mCommonContactInfo == null ||mCommonContactInfo.size() == 0){
			LogUtil.showShortToast(this, "请选择联系人");
			return;
		}
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable("commonContactInfos",mCommonContactInfo);
		// mPosition is echoed back as "position" so the caller can tell which slot the contacts
		// fill.
		extras.putInt("position",mPosition);
		intent.putExtras(extras);
		setResult(RESULT_OK,intent);
		finish();
		CommonUtil.hideSoftKeyboard(this);
	}
	/**
	 * 根据被选择的对象获取常用联系人源对象中的对应数据
	 * @param cityInfo CityInfo被选择出来的对象
	 * @return 常用联系人源对象中的对应数据
	 */
	private CommonContactInfo getNecessarayCommonContactInfo(CityInfo cityInfo) {
		for (CommonContactInfo mCommonContactInfo : mCommonContactInfos) {
			// A match needs both traveler_name equal to name and id equal to codeName, so two
			// travelers with the same name are told apart by id. The method returns null when no
			// record matches.
			if(mCommonContactInfo.traveler_name.equals(cityInfo.name) && mCommonContactInfo.id.equals(cityInfo.codeName)){
				LogUtil.Log("选择的 ： "+mCommonContactInfo.toString());
				return mCommonContactInfo;
			}
		}
		return null;
	}
	/**
	 * 设置数据
	 * @param commonContactInfos  ArrayList<CommonContactInfo>常用联系人集合
	 */
	private void setData(ArrayList<CommonContactInfo> commonContactInfos){
		mCommonContactInfos = commonContactInfos;
		initCommonContacts(mCommonContactInfos);
	}
	/**
	 * 初始化请求数据
	 */
	@Override
	public void initRequestData(){
		// Titles and URLs are added in pairs, keeping index 0 for contacts and index 1 for
		// countries.
		requestTitleList.add("常用联系人");
		String common_contacts=getString(R.string.common_contacts);
		requestUrlList.add(common_contacts);
		requestTitleList.add("国家列表");
		String country_list_url=getString(R.string.country_list);
		requestUrlList.add(country_list_url);
	}
	/**
	 * 请求国家列表
	 */
	private void requestCountryList(){
		JSONObject object =new JSONObject();
		// The country request body carries only the AuthInfo field.
		object.put("AuthInfo", JsonStringWriter.authInfo2);
		String json_str= object.toJSONString();
		// This id routes the response to the country branch of onResult.
		request(REQUEST_COUNTRY_LIST, requestUrlList.get(REQUEST_COUNTRY_LIST), json_str, CountyListResponseHandler.class);
	}
	/**
	 * 数据请求，设置请求参数，JSON字符串
	 * @param id 
	 * 		 	请求ID号
	 * @param url
	 *    		请求链接参数
	 * @param json_str
	 *  		JSON字符串
	 * @param handlerClass
	 * 			解析类
	 */
	public void request(int id, String url, String json_str,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:"+id);
		LogUtil.V("请求URL:"+url);
		LogUtil.V("请求json_str:"+json_str);
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}
	/**
	 * 请求常用联系人列表
	 */
	private void requestCommonContacts(String mobile, String loginId){
		String json = JsonStringWriter.getCommonContacts(mobile, loginId);
		// The same JSON is turned into both a DES-encoded body and a token, and both are passed to
		// the request overload together.
		String json_cits_common_contacts = CommonUtil.getDesJson(json);
		String token_common_contacts = CommonUtil.getDesToken(json);
		// This id routes the response to the contact branch of onResult.
		request(REQUEST_COMMON_CONTACTS, requestUrlList.get(REQUEST_COMMON_CONTACTS), token_common_contacts, json_cits_common_contacts, CommonContactsResponseHandler.class);
	}
}
