/*
 * Shows the retail stores for one city in a list, nearest first, with a drop-down that filters by
 * area and a shake gesture that opens the nearest five. onCreate picks the city, starts the store
 * request and asks for the device location. onResult refills the shared store list, measures each
 * store's distance from the last stored coordinates, builds the area labels and sorts the list.
 * The location callbacks store the located city and coordinates, then re-measure and re-sort. The
 * shake button and the accelerometer only act when the shown city equals the located city.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseListRequestActivity;
import com.dallalix.cits.callbacks.LocationCallback;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.membercenter.adapter.RetailSalesListAdapter;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.membercenter.operationhandler.RetailSalesResponseHandler;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LocationUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.XmlUtil;
import com.dallalix.cits.view.CommonTopBar;
import com.dallalix.cits.widget.PullWindow;
import com.dallalix.cits.widget.PullWindow.OnMyItemClickListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ActivityRetailSales extends BaseListRequestActivity implements OnMyItemClickListener, OnItemClickListener,SensorEventListener,LocationCallback{
	/**
	 * First entry in the drop-down; countStoresInArea and the drop-down click treat it as "nearest
	 * five stores", not as an area name.
	 */
	public static final String TEXTT_NEAREST = "离我最近";
	
	private CommonTopBar common_top_bar;
	@ViewInject(R.id.txt_all) private TextView txt_all;
	@ViewInject(R.id.txt_quyu) private TextView txt_quyu;
	@ViewInject(R.id.linear_all) private LinearLayout linear_all;
	@ViewInject(R.id.linear_quyu) private LinearLayout linear_quyu;
	private String mCityName;
	private PullWindow pullWindow;
	private RetailSalesListAdapter retailSalesListAdapter;
	/**
	 * One list object, created in onCreate and refilled in place by onResult, so the adapter and
	 * this activity keep sharing it; area filters and the nearest-five view use separate copies.
	 */
	private ArrayList<RetailSalesInfo> retailSalesInfoList;
	
	
	/**
	 * 摇一摇相关
	 */
	private SensorManager mSensorManager = null;
	private Vibrator mVibrator = null;
	/**
	 * Set once a qualifying shake starts navigation, so the burst of sensor events from one shake
	 * opens only one screen; onResume and gotoShakeResults clear it.
	 */
	private boolean mShaked=false;
	
	/**
	 * Doubles as the index into requestUrlList, where initRequestData puts the only URL at
	 * position 0.
	 */
	private final int REUQEST_RETAIL_SALES_ID = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.about_cits);
		setContentView(R.layout.cits_retail_sales);
		// Must run before any request, because requestRetailSalesList reads requestUrlList at
		// index 0.
		initRequestData();
		// The annotated views stay null until this injection, so the listener calls below depend
		// on it.
		ViewUtils.inject(this);
		pullWindow = new PullWindow(this);
		pullWindow.setListener(this);
		linear_all.setOnClickListener(this);
		linear_quyu.setOnClickListener(this);
		
		//摇一摇
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mVibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		findViewById(R.id.btn_shake).setOnClickListener(this);
		
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle(getString(R.string.retail_sales_list));
		common_top_bar.setCurrentType(CommonTopBar.RETAIL_SALES_CITY);
		String defaultCity = SettingUtil.getInstance(this).getDefaultCity();
		LogUtil.V("defaultCity:" + defaultCity);
		// The saved default city is used only when the city file is marked downloaded, the city is
		// non-empty and the file lists it; every other path, including read errors, falls back to
		// the default_right_top_text string.
		try {
			boolean isRetailSalesCityDownloaded = SettingUtil.getInstance(this).getBoolean("is_retail_sale_city_downloaded");
			if(isRetailSalesCityDownloaded) {
				if(!StringUtil.isNull(defaultCity)) {
					if(XmlUtil.isCityInXml(defaultCity, FileUtil.readFile(DownloadHelper.getRetailSaleCityStoragepath(CitsApplication.getInstance())))) {
						common_top_bar.setRetailSalesDefaultCity(defaultCity);
						mCityName = defaultCity;
					} else {
						common_top_bar.setRetailSalesDefaultCity(getString(R.string.default_right_top_text));
						mCityName = getString(R.string.default_right_top_text);
					}
				} else {
					common_top_bar.setRetailSalesDefaultCity(getString(R.string.default_right_top_text));
					mCityName = getString(R.string.default_right_top_text);
				}
			} else {
				common_top_bar.setRetailSalesDefaultCity(getString(R.string.default_right_top_text));
				mCityName = getString(R.string.default_right_top_text);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			common_top_bar.setRetailSalesDefaultCity(getString(R.string.default_right_top_text));
			mCityName = getString(R.string.default_right_top_text);
		} catch (IOException e) {
			e.printStackTrace();
			common_top_bar.setRetailSalesDefaultCity(getString(R.string.default_right_top_text));
			mCityName = getString(R.string.default_right_top_text);
		}
		
		listview = (ListView) findViewById(R.id.listview_retail_sales);
		retailSalesListAdapter = new RetailSalesListAdapter(this);
		listview.setAdapter(retailSalesListAdapter);
		retailSalesInfoList = new ArrayList<RetailSalesInfo>();
		retailSalesListAdapter.setList(retailSalesInfoList);
		listview.setOnItemClickListener(this);
		
		createEmptyView();
		
		showProgressbar();
		requestRetailSalesList(mCityName, 4);
		
		// The answer arrives through the onCityLocated callbacks below.
		LocationUtil.getInstance(this).requestLocClick(this);
		
	}
	@Override
	protected void onResume() {
	  super.onResume();
	  //注册加速度传感器监听
	  mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(
	                                        Sensor.TYPE_ACCELEROMETER),
	                                        SensorManager.SENSOR_DELAY_NORMAL);
	  // Re-arms the shake after coming back, for example from the results screen.
	  mShaked=false;
	}
	@Override
	protected void onStop() {
	  mSensorManager.unregisterListener(this);//取消监听服务
	  super.onStop();
	}
	@Override
	protected void onPause() {
	  // Stops sensor events while the screen is not in front; onStop repeats this harmlessly.
	  mSensorManager.unregisterListener(this);
	  super.onPause();
	}
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch(vId) {
		case R.id.txt_no_data:
			requestRetailSalesList(mCityName, 4);
			break;
		case R.id.linear_all:
			clickAll();
			break;
		case R.id.linear_quyu:
			clickQuYu();
			break;
		
		case R.id.btn_shake:
			// When location failed the stored located city is empty, so this matches no city with
			// a name.
			if(mCityName.equals(SettingUtil.getInstance(this).getCurrenLocatedCity())){
				gotoShakeResults();
			}
			break;
			
		default:break;
			
		}
	}

	private void clickAll(){
		linear_all.setBackgroundColor(getResources().getColor(R.color.tourism_focus_bg));
		linear_quyu.setBackgroundColor(getResources().getColor(R.color.cits_blue));
		txt_all.setTextColor(getResources().getColor(R.color.white));
		txt_quyu.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		// Puts back the full list, replacing whichever filtered copy the drop-down left in the
		// adapter.
		retailSalesListAdapter.setList(retailSalesInfoList);
		retailSalesListAdapter.notifyDataSetChanged();
	}
	
	private void clickQuYu(){
		linear_all.setBackgroundColor(getResources().getColor(R.color.cits_blue));
		linear_quyu.setBackgroundColor(getResources().getColor(R.color.tourism_focus_bg));
		txt_all.setTextColor(getResources().getColor(R.color.tourism_not_focus));
		txt_quyu.setTextColor(getResources().getColor(R.color.white));
		pullWindow.showAsDropDown(linear_all,0,0);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		//values[0]:X轴,values[1]：Y轴,values[2]：Z轴
		float[] values = event.values;
		if(sensorType == Sensor.TYPE_ACCELEROMETER){
			// Accelerometer values are in m/s², and gravity alone gives about 9.8, so only a sharp
			// movement passes; for example (3, 19, 9) triggers on the second axis. The vibration
			// comes before the city check, so on a mismatch every qualifying event vibrates
			// without navigating.
			if((Math.abs(values[0]) > 18 || Math.abs(values[1]) > 18 || Math.abs(values[2]) > 18) && (!mShaked)){
				mVibrator.vibrate( 100 );
				LogUtil.V("右上角城市:" + mCityName + "SettingUtil.getInstance(this).getCurrenLocatedCity():" + SettingUtil.getInstance(this).getCurrenLocatedCity());
				if(mCityName.equals(SettingUtil.getInstance(this).getCurrenLocatedCity())) {
					// Unregistered and flagged before navigating; gotoShakeResults may register
					// again if a request is still running.
					mSensorManager.unregisterListener(this);//取消监听服务
					mShaked=true;
					gotoShakeResults();
				}
			}
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			switch (requestCode) {
			case CitsConstants.REQUEST_CODE_DEFAULT_CITY:
				common_top_bar.setRetailSalesDefaultCity(extras.getString("cityName"));
				mCityName = extras.getString("cityName");
				// Clears the old city's stores before the new request, so they are not shown while
				// it runs.
				resetList();
				requestRetailSalesList(mCityName, 4);
				break;
				
				default:break;
		  }
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	private void resetList() {
		// Clears whichever list the adapter holds at this moment: the full list or a filtered
		// copy.
		retailSalesListAdapter.getList().clear();
		retailSalesListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// Clearing the flag lets the shake proceed; gotoShakeResults refuses while it is set.
		isRequesting = false;
		showNodata(); 
		if (!CommonUtil.isNetworkAvailable(this)) {
			LogUtil.showShortToast(this, "当前无网络连接");
		} else {
			ArrayList<RetailSalesInfo> tempRetailSales = (ArrayList<RetailSalesInfo>) result.results;
			String no_data_prompt = getString(R.string.list_no_data_prompt);
			if (tempRetailSales == null || tempRetailSales.size() == 0) {
				showNodata(no_data_prompt);
				LogUtil.showShortToast(this, no_data_prompt);
			} else {
				retailSalesInfoList.clear();
				retailSalesInfoList.addAll(tempRetailSales);
				
				// Distances use the coordinates last stored by onCityLocated(double, double);
				// pointF.y is passed as the latitude and pointF.x as the longitude.
				Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
				while(iterator.hasNext()) {
					RetailSalesInfo tempRetailSalesInfo = iterator.next();
					PointF pointF = CommonUtil.getLong_latitute(tempRetailSalesInfo.getMarketing_locate());
					tempRetailSalesInfo.setDistance_dots(CommonUtil.gps2m(CitsConstants.CURRENT_LOCATE_LATITUDE, CitsConstants.CURRENT_LOCATE_LONGTITUDE, pointF.y, pointF.x));
				}
				
				ArrayList<String> areaList = new ArrayList<String>();
				iterator = retailSalesInfoList.iterator();
				while(iterator.hasNext()) {
					RetailSalesInfo retailSalesInfo = iterator.next();
					// Removing and re-adding keeps each area once and moves a repeat to the end,
					// so areas A, B, A give [B, A].
					if(areaList.remove(retailSalesInfo.getArea_name())) {
						areaList.add(retailSalesInfo.getArea_name());
					} else {
						areaList.add(retailSalesInfo.getArea_name());
					}
				}
				
				ArrayList<String> temp = new ArrayList<String>();
				Iterator<String> iterator1 = areaList.iterator();
				while(iterator1.hasNext()) {
					String name = iterator1.next();				
					
					// Labels look like "East(3)"; onItemClick cuts at "(" to get the area name
					// back.
					temp.add(name + "(" + countStoresInArea(name) + ")");
				}
				
				// The nearest option goes first and has no count attached.
				temp.add(0,TEXTT_NEAREST);
				
				pullWindow.setList(temp);
				// The ascending sort is what makes getTopFiveRetailSale return the nearest stores.
				Collections.sort(retailSalesInfoList, new DistanceComparator());
				retailSalesListAdapter.setList(retailSalesInfoList);
			}
		}
		
	}

	/**
	 * Gives the count shown in a drop-down label: for the nearest option it is min(5, number of
	 * stores), so 7 stores give 5; otherwise it is the number of stores whose area name matches
	 * exactly.
	 */
	private int countStoresInArea(String name){
		int num = 0;
		if(TEXTT_NEAREST.equals(name)){
			ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();
			num = topFiveRetailSalesInfoList.size();
		} else {
			Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
			while(iterator.hasNext()) {
				RetailSalesInfo tempRetailSalesInfo = iterator.next();
				if(name.equals(tempRetailSalesInfo.getArea_name())) {
					num ++;
				}
				
			}
		}
		
		return num;
	}
	@Override
	public void onCityLocated(String cityName) {
		LogUtil.V("cityName:" + cityName);
		if (!StringUtil.isNull(cityName)) {
			LogUtil.showShortToast(this, "定位到:" + StringUtil.getRealCityName(cityName));
			// The shake checks compare the shown city with this normalized name.
			SettingUtil.getInstance(this).putCurrentLocatedCity(StringUtil.getRealCityName(cityName));
		} else {
			LogUtil.showShortToast(this, "定位失败");
			SettingUtil.getInstance(this).putCurrentLocatedCity("");
		}
	}
	
	@Override
	public void onCityLocated(double lat, double lng) {
		// Stored in shared static fields so that a later onResult can measure distances; stores
		// already loaded are re-measured and re-sorted here.
		CitsConstants.CURRENT_LOCATE_LATITUDE = lat;
		CitsConstants.CURRENT_LOCATE_LONGTITUDE = lng;
		for (RetailSalesInfo info : retailSalesInfoList) {
			PointF pointF = CommonUtil.getLong_latitute(info.getMarketing_locate());
			info.setDistance_dots(CommonUtil.gps2m(lat, lng, pointF.y, pointF.x));
		}
		Collections.sort(retailSalesInfoList, new DistanceComparator());
		// Refreshes whatever list the adapter holds, which may be a filtered copy that was not
		// re-sorted.
		retailSalesListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAddressLocated(String geoAddress, double lat, double lng) {
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads through the list view, so the position maps into the adapter's current list,
		// filtered or not.
		ActivitySkipUtil. skipToRetailSalesDetail(this, (RetailSalesInfo)listview.getItemAtPosition(position));
		
	}

	private void gotoShakeResults(){
		// While a fetch is running the list may be empty or out of date, so the listener is
		// registered again and the flag cleared, letting another shake retry.
		if(isRequesting){
			LogUtil.showShortToast(this, "请求中,请稍等");
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(
                        Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			mShaked = false;
		}else {
			ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();
			ActivitySkipUtil.skipToRetailSalesShakeResults(this, topFiveRetailSalesInfoList);
		}
	}
	
	/**
	 * Returns a new list with the first min(5, size) stores, the nearest ones once sorted: 3
	 * stores give all 3, 8 give indices 0 to 4, and none give an empty list.
	 */
	private ArrayList<RetailSalesInfo> getTopFiveRetailSale(){
		LogUtil.Log("start :" + System.currentTimeMillis());
		ArrayList<RetailSalesInfo> tempRetailSalesInfoList = new ArrayList<RetailSalesInfo>();
		if(retailSalesInfoList.size()<5){
			Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
			while(iterator.hasNext()) {
				RetailSalesInfo tempRetailSalesInfo = iterator.next();
				tempRetailSalesInfoList.add(tempRetailSalesInfo);
			}
		} else {
			for(int i = 0; i < 5; i++) {
				tempRetailSalesInfoList.add(retailSalesInfoList.get(i));
			}
		}
		
		LogUtil.Log("end :" + System.currentTimeMillis());
		return tempRetailSalesInfoList;
	}
	@Override
	public void initRequestData() {
		requestTitleList.add("门市列表");
		String retail_sales_list_url= getResources().getString(R.string.retail_sales_list_url);
		requestUrlList.add(retail_sales_list_url);
	}
	
	private void requestRetailSalesList(String cityName, int module) {
		String json_cits_retail_sales = JsonStringWriter.getRetailSalesListJson(cityName,module);
		// The token is the MD5 of the exact JSON body, so both must come from the same string.
		String token_retail_sales = MD5.getInstance().encryption(json_cits_retail_sales);
		request(REUQEST_RETAIL_SALES_ID, requestUrlList.get(REUQEST_RETAIL_SALES_ID), token_retail_sales, json_cits_retail_sales,RetailSalesResponseHandler.class);
	}
	
	@Override
	public void onItemClick(int position, List<String> list) {
		String area_name = list.get(position);
		// For example "East(3)" gives 4 and becomes "East"; the nearest option has no "(" and
		// stays as it is.
		int num = area_name.trim().indexOf("(");
		if(-1 != num){
			area_name = area_name.substring(0, num);
		}
		
		// An area filter builds a new list, leaving the full list intact for clickAll.
		if(!TEXTT_NEAREST.equals(area_name)){
			ArrayList<RetailSalesInfo> tempRetailSalesInfoList = new ArrayList<RetailSalesInfo>();
			Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
			while(iterator.hasNext()) {
				RetailSalesInfo tempRetailSalesInfo = iterator.next();
				if(area_name.equals(tempRetailSalesInfo.getArea_name())) {
					tempRetailSalesInfoList.add(tempRetailSalesInfo);
				}
			}
			retailSalesListAdapter.setList(tempRetailSalesInfoList);
			return;
		}	
		
		ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();
		retailSalesListAdapter.setList(topFiveRetailSalesInfoList);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width of the default display in physical pixels.
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
	class DistanceComparator implements Comparator<RetailSalesInfo> {
		@Override
		public int compare(RetailSalesInfo lhs, RetailSalesInfo rhs) {
			// Orders stores by ascending distance; equal distances compare as 0.
			return lhs.getDistance_dots() > rhs.getDistance_dots() ? 1 : lhs.getDistance_dots() == rhs.getDistance_dots() ? 0 : -1;
		}
	}
	
}
