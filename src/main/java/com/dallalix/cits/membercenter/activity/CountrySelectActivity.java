/*
 * Shows a country picker with an alphabet side index and returns the chosen Country to the caller.
 * On create it either reads the stored list from BaseCountryDB and the pick history from
 * CommonCountryDB on a background thread, or, if SettingUtil says no list was stored yet, posts a
 * request through OperationDispatcher. That request's parsed result arrives in onResult, is saved
 * locally, and sets the downloaded flag. Both paths end with a message to handler on the main
 * thread, which prepends history to country_list and passes it to setData to sort by pinyin, build
 * the letter index and bind the adapter.
 */
package com.dallalix.cits.membercenter.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.dao.BaseCountryDB;
import com.dallalix.cits.dao.CommonCountryDB;
import com.dallalix.cits.membercenter.entity.Country;
import com.dallalix.cits.membercenter.operationhandler.CountyListResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.HanYuPinYinUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.visa.adpter.CountryAdapter;
import com.dallalix.cits.widget.AlphabetListView;
import com.dallalix.cits.widget.AlphabetView;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CountrySelectActivity extends FragmentActivity implements OperationListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.common_top_bar)
	private CommonTitleBar common_top_bar;
	@ViewInject(R.id.listview)
	private AlphabetListView listview;
	public static final int REQUEST_CODE_CURRENTDATE = 1;
	/**
	 * Full A–Z set shown by AlphabetView until setData replaces it with only the initials present
	 * in the data.
	 */
	public static String [] alphabetList = {"A", "B", "C", "D", "E", "F", "G",
		"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R","S",
		"T", "U", "V", "W", "X", "Y", "Z"};
	//数据 国家列表
	private ArrayList<Country> country_list;
	/**
	 * Countries picked earlier, read from CommonCountryDB; written on background threads and read
	 * on the main thread inside handler.
	 */
	private ArrayList<Country> histroy_list;
	
	/**
	 * Parallel lists indexed by request id: id 0 is the country list title and URL, and the error
	 * callbacks look up the title by casting requestId.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/**
	 * Maps each initial letter to the row where its section starts; created once and reused across
	 * setData calls.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private CountryAdapter adapter;
	private BaseCountryDB countryDao;
	private CommonCountryDB historyCountryDao; 
	
	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData;
	private TextView txt_no_data_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any request, because requestCountryList reads requestUrlList.get(0).
		initRequestData();
		setContentView(R.layout.country_select);
		ViewUtils.inject(this);
		// Needs the injected listview, so it has to follow ViewUtils.inject.
		createEmptyView();
		listview.mListView.setOnItemClickListener(this);
		AlphabetView.initList(alphabetList);
		common_top_bar.setTitle("选择国家");
		
		countryDao = new BaseCountryDB(this);
		historyCountryDao = new CommonCountryDB(this);
		
		final boolean isDown = SettingUtil.getInstance(this).getIsDownloadCountryList();
		// With no stored list, onResult fills country_list later, so the database read below is
		// skipped.
		if(!isDown){
			requestCountryList();
			return;
		}
		// If findAll throws, no message is sent and the list keeps showing the loading view.
		new Thread(){
			public void run(){
				country_list = countryDao.getAll();
				try {
					histroy_list = (ArrayList<Country>) historyCountryDao.findAll();
					handler.sendEmptyMessage(0);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * Prepends history in place: with history [B] and list [A, C], the field becomes [B, A, C].
	 * The copy to temp is needed because handler passes the field itself as the parameter, so
	 * clearing without the copy would lose the rows.
	 */
	private void getNewList(List<Country> country_list){
		if(histroy_list == null || histroy_list.isEmpty())
			return ;
		List<Country> temp = new ArrayList<Country>();
		temp.addAll(country_list);
		this.country_list.clear();
		this.country_list.addAll(histroy_list);
		this.country_list.addAll(temp);
	}
	@Override
	protected void onDestroy() {
		// The index overlay is attached through the window manager, so it is removed here, as in
		// the other screens that host AlphabetListView.
		listview.windowManager.removeView(listview.overlay);
		super.onDestroy();
	}

	@Override
	public void onResult(long requestId, Bundle paras, HandledResult result) {
		// A null result leaves the screen unchanged.
		country_list = (ArrayList<Country>) result.results;
		if(country_list != null){
			// The downloaded flag is stored only after a successful insert, so the next launch
			// reads from the database; a failed insert sends the request again.
			final boolean isSuccess = countryDao.insertInfos(country_list);
			if(isSuccess){
				SettingUtil.getInstance(CountrySelectActivity.this).putIsDownloadCountryList(isSuccess);
				
				// Only history is read here, because country_list already holds the downloaded
				// rows.
				new Thread(){
					public void run(){
						try {
							histroy_list = (ArrayList<Country>) historyCountryDao.findAll();
							handler.sendEmptyMessage(0);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}else{
				requestCountryList();
			}
		}
	}
	/**
	 * Called by request before every post, so the no-data texts never overlap the spinner.
	 */
	public void showProgressbar(){
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
				if (country_list!=null) {
					getNewList(country_list);
					setData(country_list);
				}
		};
	};
	public void createEmptyView(){
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) this.findViewById(R.id.probar_loading);
		mNoData = (TextView) this.findViewById(R.id.txt_no_data);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		/** 设置夸张进度条 */
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
		// The loading frame stays visible while the list has no rows.
		listview.mListView.setEmptyView(mLoading);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		try {
			if(country_list!=null){
				Intent it = new Intent();
				// arg2 indexes country_list, the same object setData sorted and gave to the
				// adapter, so positions match the displayed rows.
				Country country = country_list.get(arg2);
				// A country is saved only if its country_id is not already in history, with type
				// "1" marking it as a history entry, so picking it again adds no new row.
				if(!historyCountryDao.isExist(country.getCountry_id())){
					country.setType("1");//历史数据
					historyCountryDao.insertToDB(country);
				}
				it.putExtra("country", country);
				this.setResult(RESULT_OK, it);
				finish();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void initRequestData()
	{
		requestTitleList.add("国家列表");
		final String country_list_url = getString(R.string.country_list);
		requestUrlList.add(country_list_url);
	}
	private void  requestCountryList(){
		JSONObject object = new JSONObject();
		// The body carries only the AuthInfo; CountyListResponseHandler parses the reply.
		object.put("AuthInfo", JsonStringWriter.authInfo2);
		String json_str = object.toJSONString();
		request(0, requestUrlList.get(0), json_str, CountyListResponseHandler.class);
	}
	public void setData(List<Country> infoList){
		
		// Sorts in place by full pinyin, so rows that share an initial sit together, which the
		// section loop below relies on.
		Collections.sort(infoList, new FirstPinyinCityInfoComparator());
		if (alphaIndexer == null){
			alphaIndexer = new HashMap<String, Integer>();
		}
		List<String> listAlpha = new ArrayList<String>();
		for (int i=0; i<infoList.size(); i++) {
			Country country = infoList.get(i);
			// A new section starts whenever a row's first-spell initial differs from the previous
			// row's; for example, initials A, A, B give A→0 and B→2.
			String currentAlpha = HanYuPinYinUtil.converterToFirstSpell(country.getName()).substring(0, 1);
			Country prev = null;
			if (i-1>=0) {
				prev = infoList.get(i-1);
			}
			String previewStr = "";
			if (prev!=null) {
				previewStr = HanYuPinYinUtil.converterToFirstSpell(prev.getName()).substring(0, 1); 
			}

			if (!previewStr.equals(currentAlpha)) {
				alphaIndexer.put(currentAlpha, i);
				listAlpha.add(currentAlpha);
			}
		}
		// Keeps the side bar letters in alphabetical order for AlphabetView.
		Collections.sort(listAlpha);
		String [] strs = new String[listAlpha.size()];
		for (int i=0; i<listAlpha.size(); i++) {
			String str = listAlpha.get(i);
			strs[i] = str;
		}
		AlphabetView.initList(strs);
		
		adapter= new CountryAdapter(getApplicationContext(), infoList);
		listview.setAlphabetIndex(alphaIndexer);
		listview.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onError(long requestId, Bundle paras, Exception e) {
		// requestId is cast to an index into requestTitleList, which only has an entry for id 0.
		LogUtil.V(requestTitleList.get((int)requestId) + "请求出错", e);
	}
	@Override
	public void onError(long requestId, Bundle paras, IOException e) {
		LogUtil.V(requestTitleList.get((int)requestId) + "请求出错", e);
	}
	@Override
	public void onNotOkay(long requestId, Bundle paras, int code,
			String content) {
		LogUtil.V(requestTitleList.get((int)requestId) + "请求码返回失败:"+code);
	}
	/**
	 * Removes later duplicates in place using equals, scanning j from the end so a removal does
	 * not shift entries still to be checked; for example, [A, B, A, C, B] becomes [A, B, C].
	 */
	public static List removeDuplicate(List list) {
		for ( int i = 0 ; i < list.size() - 1 ; i ++ ) {
			for ( int j = list.size() - 1 ; j > i; j -- ) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		 }
		return list;
	}
	/**
	 * Shows the spinner, then posts json_str to Url. The result comes back to this activity's
	 * onResult, onError or onNotOkay with the same requestId.
	 */
	public void request(int requestId,String Url,String json_str,Class<? extends Handleable> clazz){
		LogUtil.V("请求id:"+requestId);
		LogUtil.V("请求URL:"+Url);
		LogUtil.V("请求json_str:"+json_str);
		showProgressbar();
		PostOperation op = new PostOperation(requestId,Url, clazz,this,OperationDispatcher.getInstance(getApplication()));
		op.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(op);
	}
	class FirstPinyinCityInfoComparator implements Comparator<Country> {
	
		/**
		 * 按国家名称的拼音排序
		 */
		@Override
		public int compare(Country o1, Country o2) {
			// Names with equal pinyin keep their input order, because Collections.sort is stable.
			String str1 = CommonUtil.getPingYin(o1.getName());
			String str2 = CommonUtil.getPingYin(o2.getName());

			return str1.compareTo(str2);
		}
	}
}
