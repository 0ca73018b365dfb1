/*
 * Cruise home screen. It registers two URLs (the cruise list as id 0 and the destination data as
 * id 1), requests both, and shows the cruises in a grid. The destination response is kept as a raw
 * JSON string. Each edit of the search box filters that string on a background thread and shows
 * the matches in a dropdown popup. Picking a suggestion stores it in mCruiseDestBean. The search
 * button then opens the route list with that destination, or with the typed keywords if none is
 * stored. Tapping a grid item opens the route list for that cruise.
 */
package com.dallalix.cits.youlun.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.CruiseListGridAdapter;
import com.dallalix.cits.youlun.adapter.PopuSearchAdapter;
import com.dallalix.cits.youlun.bean.CruiseDestBean;
import com.dallalix.cits.youlun.bean.CruiseListBean;
import com.dallalix.cits.youlun.operationhandler.CruiseListDestHandler;
import com.dallalix.cits.youlun.operationhandler.CruiseListHandler;

import java.util.ArrayList;

/**
 * 游轮主页面
 */
public class CruiseActivity extends BasePageRequestActivity
				implements AdapterView.OnItemClickListener{
	
	
	private ListView pListView;
	private PopuSearchAdapter popuSearchAdapter;
	private PopupWindow popu;
	private String destStr;
	
	private String lastSearchStr="";
	
	
	/**游轮列表**/
	private GridView mGridView;
	private EditText et_search;
	private CruiseListGridAdapter cruiseListGridAdapter;
	
	
	
	/****
	 * 请求0：請求邮轮列表
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the requests below, because they read requestUrlList.get(0) and get(1).
		initRequestData();
		setContentView(R.layout.l_activity_cruise);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getResources().getString(R.string.l_str_cruise_title));
		listview = (ListView) findViewById(R.id.listview_tickets);
		mGridView=(GridView)findViewById(R.id.gridView); 
		/**
		 * 创建空页面
		 */
		createEmptyView();
		createFooterView();
		
		// Ids 0 and 1 match the order in which initRequestData added the URLs.
		requestCruiseList();
		requestDestList();
		
		// onResult case 0 writes into this adapter.
		cruiseListGridAdapter=new CruiseListGridAdapter(getApplicationContext());
		mGridView.setAdapter(cruiseListGridAdapter);
		
		mGridView.setOnItemClickListener(this);
		findViewById(R.id.btn_tourism_search).setOnClickListener(this);
		/***搜索框监听****/
		et_search = ((EditText)findViewById(R.id.edittext_search));
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Text equal to lastSearchStr is ignored, so the setText in onItemClick does not
				// reopen the popup. Any other change clears the chosen destination and filters
				// again.
				if(!lastSearchStr.equals(et_search.getText().toString().trim())){
					mCruiseDestBean=null;
					getDestList(et_search.getText().toString().trim());
				}
			}
		});
		
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		// Retry reloads only the cruise list, not the destination data.
		case R.id.txt_no_data://点击重试
			showProgressbar();
			requestCruiseList();
			break;
		case R.id.btn_tourism_search: // 搜索
			if(popu!=null){
				popu.dismiss();
			}
			// The keywords are not trimmed here, unlike in the filtering done by getDestList.
			String key_words = et_search.getText().toString();
			if(StringUtil.isNull(key_words)){
				Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_LONG).show();
			}else{
				// If the first suggestion's name equals the typed text exactly, it is used as the
				// chosen destination even though it was never tapped.
				if(popuSearchAdapter!=null){
					Object obj =  popuSearchAdapter.getItem(0);
					if(obj!=null){
						CruiseDestBean mCruiseDestBean=(CruiseDestBean) obj;
						if(mCruiseDestBean.name.equals(key_words)){
							this.mCruiseDestBean=mCruiseDestBean;
						}
					}
				}
				// With a destination, the keywords are passed as an empty string; without one, the
				// destination is null and the raw text is passed.
				if(mCruiseDestBean!=null){
					ActivitySkipUtil.skipToCruiseRouteList(this,mCruiseDestBean,"");
				}else{
					ActivitySkipUtil.skipToCruiseRouteList(this,null,key_words);
				}
			}
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showPopu(ArrayList<CruiseDestBean> dataList){
		// Null or empty results close the popup instead of showing an empty list.
		if(dataList==null||dataList.size()==0){
			if(popu!=null){
				popu.dismiss();
			}
			return;
		}
		CommonUtil.hideSoftKeyboard(CruiseActivity.this);
		// Built once, on the first non-empty result. The list is 2/5 of the screen height and the
		// popup 2/3, with the popup as wide as the search box. On a 1920 px screen that gives a
		// 768 px list inside a 1280 px popup.
		if (pListView == null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, //宽度
					getScreenHeight()*2/5);//高度
			pListView = new ListView(getApplicationContext());
			pListView.setLayoutParams(params);
			pListView.setDivider(getResources().getDrawable(R.color.transparent));
			pListView.setDividerHeight(DensityUtil.dip2px(getApplicationContext(), 1.0F));
			pListView.setBackgroundResource(R.color.bg_color);
			popuSearchAdapter = new PopuSearchAdapter(getApplicationContext());
			popuSearchAdapter.setDataList(dataList);
			pListView.setAdapter(popuSearchAdapter);
			pListView.setOnItemClickListener(this);
			popu = new PopupWindow(pListView, et_search.getWidth(), getScreenHeight()*2/3, false);
			
			popu.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			popu.setOutsideTouchable(true);
			popu.setFocusable(true);
			popu.showAsDropDown(et_search);
		}else{
			// Shows the popup again if it was dismissed, then swaps in the new matches.
			if(!popu.isShowing())
				popu.showAsDropDown(et_search);
			popuSearchAdapter.setDataList(dataList);
			popuSearchAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// The id is the request index passed to request.
		switch ((int)id) {
			case 0:
				showNothing();
				ArrayList<CruiseListBean> youlunList = (ArrayList<CruiseListBean>) result.results;
				cruiseListGridAdapter.setDataList(youlunList);
				cruiseListGridAdapter.notifyDataSetChanged();
				break;
			case 1:
				// Kept as a raw string and parsed again on every keystroke in getDestList; until
				// this arrives, suggestions come back empty.
				destStr = (String) result.obj;
				break;
		}
	}
	@Override
	public void initRequestData() {
		
		// The order of the adds sets the ids: the list is 0 and the destinations are 1.
		String l_cruise_list_url=getString(R.string.l_cruise_list);
		requestTitleList.add("豪华邮轮列表");
		requestUrlList.add(l_cruise_list_url);
		
		String l_cruise_route_dest=getString(R.string.l_cruise_route_dest);
		requestTitleList.add("中文目的地列表");
		requestUrlList.add(l_cruise_route_dest);
	}
	
	@Override
	public void lazyload() {
	}
	
	@Override
	public void resetList() {
	}
	
	/**
	 * The chosen destination. It is set by a suggestion tap or an exact first match, and cleared
	 * by any edit that differs from lastSearchStr.
	 */
	private CruiseDestBean mCruiseDestBean;
	
	/**
	 * 按关键字过滤目的地列表，并显示下拉提示
	 * @param keyWords
	 */
	private void getDestList(String keyWords) {
		// Blank keywords start no task, so any open popup stays as it is.
		if (!StringUtil.isNull(keyWords)) {
			new AsyncTask<Void, Void, ArrayList<CruiseDestBean>>(){
				@Override
				protected ArrayList<CruiseDestBean> doInBackground(Void... params) {
					ArrayList<CruiseDestBean> destList = new ArrayList<CruiseDestBean>();
					// A null destStr (the data has not arrived yet) yields an empty list, which
					// closes the popup.
					if (destStr != null) {
						JSONObject json = JSON.parseObject(destStr);
						JSONArray ja = json.getJSONArray("destList");
						if (ja != null) {
							int size = ja.size();
							for (int i = 0; i < size; i++) {
								JSONObject sjb = ja.getJSONObject(i);
								// Entries lacking "b" or "c" are skipped. Matching is a
								// case-sensitive substring test against either field, using the
								// trimmed keywords; for example, " 日本 " matches the name "日本冲绳".
								String name = sjb.getString("b");
								String py_name = sjb.getString("c");
								String dest_id=sjb.getString("a");
								if (name != null && py_name != null) {
									if(name.contains(keyWords.trim())||py_name.contains(keyWords.trim()))
									destList.add(new CruiseDestBean(name, py_name,dest_id));
								}
							}
						}
					}
					return destList;
				}
				@Override
				protected void onPostExecute(ArrayList<CruiseDestBean> result) {
					super.onPostExecute(result);
					// onPostExecute runs on the UI thread, which is where the popup must be
					// touched.
					showPopu(result);
				}
			}.execute();
		}
	}
	
	private void requestCruiseList() {
		String json_cruise_list = JsonStringWriter.getCruiseList();
		request(0, requestUrlList.get(0), json_cruise_list, CruiseListHandler.class);
	}
	
	private void requestDestList() {
		String json_cruise_dest = JsonStringWriter.getCruiseDest();
		request(1, requestUrlList.get(1), json_cruise_dest, CruiseListDestHandler.class,true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// One listener serves both the grid and the popup list, so the source view picks the
		// branch.
		if (arg0 == mGridView) {
			CruiseListBean mCruiseListBean=(CruiseListBean) cruiseListGridAdapter.getItem(arg2);
			ActivitySkipUtil.skipToCruiseRouteList(CruiseActivity.this,mCruiseListBean);
		}else if(arg0==pListView){
			mCruiseDestBean = (CruiseDestBean) pListView.getAdapter().getItem(arg2);
			// lastSearchStr must be set before setText, so the text watcher sees a match and skips
			// filtering.
			lastSearchStr=mCruiseDestBean.name;
			et_search.setText(mCruiseDestBean.name);
			popu.dismiss();
		}
	}
	/**
	 * Height in pixels of the default display.
	 */
	private int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

}
