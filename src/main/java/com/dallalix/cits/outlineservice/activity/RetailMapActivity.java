/*
 * Map screen that shows one store as a marker on an AMap map and opens that store's detail page on
 * a second tap of the marker. initArgs must run before the marker is built, because it reads the
 * store from the intent and converts its Baidu coordinates into the latitude and longitude used
 * here. The activity forwards create, resume, pause, save-state and destroy to the MapView.
 */
package com.dallalix.cits.outlineservice.activity;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.CoordinateUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StatisticsUtil;

/**
 * @ClassName: RetailMapActivity
 * @Description: 地图界面
 */
public class RetailMapActivity extends BaseActivity implements AMap.OnMarkerClickListener{
	private MapView mapView;
	private AMap aMap;
	private RetailSalesInfo retailSalesInfo;
	private double latitude,longitude;
	/**
	 * False until the first marker tap and never reset, so after returning from the detail page a
	 * single tap opens the detail page again.
	 */
	private boolean markerFlag = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_retail_map);
		initArgs();
		initView();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// MapView需随Activity生命周期调用

		if (aMap == null) {
			aMap = mapView.getMap();
		}
		
		aMap.setOnMarkerClickListener(this);
		LatLng latLng = new LatLng(latitude, longitude);
		MarkerOptions markerOption = new MarkerOptions(); 
		markerOption.position(latLng); 
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.pin_green))); 
		// The info window shows the store name and the address on two lines.
		markerOption.title(retailSalesInfo.getStoreName()+"\n"+retailSalesInfo
					.getStoreAdd());
		aMap.addMarker(markerOption); 
		
		// Moves the camera to centre on the store at zoom level 15.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));  
		
	}
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(),
				"XXFWWL", "地图", "XXFWWL",
				"DT");
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	public void initArgs() {
		super.initArgs();
		// Expects a Serializable extra named retailSalesInfo; if the intent has no extras,
		// getExtras returns null and this line throws.
		retailSalesInfo = (RetailSalesInfo) getIntent().getExtras().getSerializable("retailSalesInfo");
		PointF pointF = CommonUtil.getLong_latitute(retailSalesInfo.getMarketing_locate());

		// 百度坐标转换为高德坐标
		longitude = CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lon;
		latitude = CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lat;
		
		LogUtil.V("门市地图定位 longitude:"+longitude+"latitude:"+latitude);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_mian_text)).setText("地图");
		RelativeLayout mBackLayout = (RelativeLayout) findViewById(R.id.title_main_back);
		mBackLayout.setVisibility(View.VISIBLE);
		mBackLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_main_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The first tap shows the info window; every later tap hides it and opens the detail page.
		// Returning true marks the tap as handled, so the map skips its default marker-click
		// behaviour.
		if(markerFlag){
			marker.hideInfoWindow();
			ActivitySkipUtil.skipToRetailSalesDetail(RetailMapActivity.this, retailSalesInfo);
		}else{
			marker.showInfoWindow();
			markerFlag = true;
		}
		return true;
	}

}
