/*
 * Screen that loads the store cities from the server, sorts them by pinyin and lets the user pick
 * one from a lettered index list, an autocomplete box or a header row that holds the stored
 * default city. onCreate runs initArgs, initView and getData in that order: the views need the
 * adapter made in initArgs, and the request needs the Gson and network helpers. The response
 * reaches onSuccess, which replaces cityList and refreshes both the list adapter and the
 * autocomplete suggestions. The three pick paths end in goBackWithResult, which returns the city
 * name and code to the caller and finishes.
 */
package com.dallalix.cits.outlineservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.outlineservice.adapter.ChooseCityAdapter;
import com.dallalix.cits.outlineservice.bean.ChooseCityBean;
import com.dallalix.cits.outlineservice.util.CharacterParser;
import com.dallalix.cits.outlineservice.util.PinyinComparator;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ChooseCityActivity
 * @Description: 选择城市页面
 */
public class ChooseCityActivity extends BaseActivity {
	private CitsApplication application;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private ChooseCityAdapter adapter;
	private AutoCompleteTextView autotext_places;
	private String deviceId;
	/**
	 * Starts empty, so taps on autocomplete suggestions match nothing until onSuccess replaces
	 * this list with the server list.
	 */
	private List<ChooseCityBean.responseBody> cityList;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private Gson gson;

	private NetWorkUtill netWorkUtill;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though the autocomplete box can
		// take focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.act_choose_city);
		application = (CitsApplication) getApplication();
		initArgs();
		initView();
		getData();
	}

	@Override
	public void initArgs() {
		super.initArgs();
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		netWorkUtill = new NetWorkUtill();
		adapter = new ChooseCityAdapter(this);
		cityList = new ArrayList<ChooseCityBean.responseBody>();
		gson = new Gson();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_mian_text)).setText("城市");
		RelativeLayout mBackLayout = (RelativeLayout) findViewById(R.id.title_main_back);
		mBackLayout.setVisibility(View.VISIBLE);
		mBackLayout.setOnClickListener(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection returns -1 when no city starts with that letter. The
				// header count is added, so with one header a first match at adapter index 4
				// selects list row 5.
				if (position != -1) {
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}

			}
		});
		autotext_places = (AutoCompleteTextView) findViewById(R.id.autotext_places);

		autotext_places.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The chosen name is read from the dropdown row because a filtered suggestion's
				// position does not match its index in cityList. The first city with an equal name
				// is returned; if no name matches, nothing happens.
				TextView tv = (TextView) view.findViewById(R.id.autocomplete_drop_down_text);  
				String cityName = tv.getText().toString(); //获取选择的位置名称
				for(ChooseCityBean.responseBody cityInfo:cityList){
					if(cityName.equals(cityInfo.getCity_name())){
						goBackWithResult(cityName, cityInfo.getCity_code());
						break;
					}
				}
			}
			});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		View header = LayoutInflater.from(this).inflate(R.layout.choose_city_item_header, null);
		TextView item_header_name = (TextView) header.findViewById(R.id.title);
		header.findViewById(R.id.choose_city_item_header_name).setOnClickListener(this);
		String cityName = SettingUtil.getInstance(this).getDefaultCity();
		// An empty stored city shows the failure prompt, and the header click handler checks for
		// that prompt text.
		if(!TextUtils.isEmpty(cityName)){
			item_header_name.setText(cityName);
		}else{
			item_header_name.setText("定位失败，请选择其他城市");
		}
		sortListView.addHeaderView(header);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count the header at 0, so list row 3 maps to adapter item 2.
				String cityName = ((ChooseCityBean.responseBody) adapter.getItem(position-1)).getCity_name();
				String codeName = ((ChooseCityBean.responseBody) adapter.getItem(position-1)).getCity_code();
				goBackWithResult(cityName, codeName);
			}
			
		});
		sortListView.setAdapter(adapter);
	}

	public void getData() {
		// This dialog is dismissed in onSuccess or in onFail.
		progressDialog.show();
		HashMap<String, String> bodyHashMap = new HashMap<String, String>();
		bodyHashMap.put("", "");
		// The body is serialised to JSON and then encrypted. The token is computed from that
		// encrypted body and the api name, so it has to be built after it.
		String requestBody = AppDESUtil.encrypt(gson.toJson(bodyHashMap));
		String token = application.getToken(requestBody, "getAllStoreCity");
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.travel-site.example");
		headerMap.put("apiId","getAllStoreCity");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token", token);
		
		String requestHeader = gson.toJson(headerMap);

		RequestParams params = new RequestParams();
		params.add("requestBody",requestBody);
		params.add("requestHeader",requestHeader);
		
	
		// Action 1 and ChooseCityBean.class tell the helper how to parse the reply. The parsed
		// bean arrives in onSuccess, and failures arrive in onFail.
		netWorkUtill.getArrayNetWorkData(params, "getAllStoreCity", token,
				this, Constant.URL, 1, ChooseCityBean.class);

	}

	@Override
	public void onSuccess(int action, String msgId, String msgBody, Object data) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ChooseCityBean bean = (ChooseCityBean) data;
		cityList = bean.getResponseBody();
		

		// 根据a-z进行排序源数据
		Collections.sort(cityList, pinyinComparator);
		// The list adapter and the autocomplete are both rebuilt from the same sorted list, so
		// suggestions also come in pinyin order.
		adapter.updateListView(cityList);
		addAutoComplete();
	}

	public void addAutoComplete() {
		ArrayList<String> localPlaceList = new ArrayList<String>();
		for (ChooseCityBean.responseBody cityBean: cityList) {
			localPlaceList.add(cityBean.getCity_name());
		}

		// Each suggestion row uses the autocomplete_drop_down_text view, which is the view the
		// autocomplete item click listener reads the name from.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.cits_autocomplete_drop_down, R.id.autocomplete_drop_down_text, localPlaceList);  
		autotext_places.setAdapter(adapter);
	}

	@Override
	public void onFail(int code) {
		// On failure only the dialog is closed; the list keeps its previous contents and no
		// message is shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
	}
	
	public void goBackWithResult(String cityName,String codeName){
			Intent it = new Intent();
	       	Bundle b = new Bundle();
	       	b.putString("cityName", cityName);
	       	b.putString("codeName", codeName);
	       	it.putExtras(b);
	       	// The caller reads the "cityName" and "codeName" extras.
	       	setResult(RESULT_OK,it);
	       	// finish only schedules the close, so the window still exists when the keyboard is
	       	// hidden afterwards.
	       	finish();
	       	CommonUtil.hideSoftKeyboard(ChooseCityActivity.this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_main_back:
			finish();
			break;
		case R.id.choose_city_item_header_name:
			String cityName = SettingUtil.getInstance(ChooseCityActivity.this).getDefaultCity();
			// The stored default city is returned with the located city code unless it is empty or
			// equals the failure prompt text.
			if(!TextUtils.isEmpty(cityName) && !"定位失败，请选择其他城市".equals(cityName)){
				// The code comes from the stored located-city setting, not from cityList.
				String codeName = SettingUtil.getInstance(ChooseCityActivity.this).getCurrenLocatedCity();
		       	goBackWithResult(cityName, codeName);
		       	}else{
		       		//提示用户无法定位，请选择其他城市
		       		showToast("定位失败，请选择其他城市");
		       	}
			break;

		default:
			break;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Sends this page's statistics event each time the screen resumes.
		StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),
				"XXFWWL", "请选择门市所在城市", "XXFWWL",
				"QXZMSSZCS");
	}
}
