/*
 * Shows the retail stores passed in through the intent both as a list and as map markers, and adds
 * a marker for the user's located address. initArgs copies each store into four parallel lists
 * (name, address, longitude, latitude). onCreate walks those lists to place one marker per store
 * and tags each marker with its list index. onMarkerClick uses that tag to find the store's flag
 * and its RetailSalesInfo. A store marker needs two taps: the first shows its info window and
 * later taps open the detail page. A list row opens the detail page directly, and the MapView
 * lifecycle is forwarded from the activity's own callbacks.
 */
package com.dallalix.cits.outlineservice.activity;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.RetailSalesListAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.callbacks.LocationCallback;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LocationUtil;
import com.dallalix.cits.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 描述：周边服务网络
 */

public class SurroundingStoreActivity extends BaseActivity implements AMap.OnMarkerClickListener, LocationCallback,
        AdapterView.OnItemClickListener {
    private MapView mapView;
    private AMap aMap;

    /**
     * Options for the located-address marker, rebuilt on each onAddressLocated call.
     */
    private MarkerOptions markerOptionNow;
    private ArrayList<MarkerOptions> markerOptionlist;
    /**
     * Latest located-address marker, tagged -1 so onMarkerClick can tell it apart from the stores.
     */
    private Marker markerNow;

    private ListView listView;
    private RetailSalesListAdapter adapter;

    /**
     * The four lists are filled together in initArgs, so index i in each refers to the same store
     * as mRetailSalesInfoList.get(i).
     */
    private ArrayList<String> storeNameList = new ArrayList<String>();
    private ArrayList<String> storeAddList = new ArrayList<String>();
    private ArrayList<Double> lonList = new ArrayList<Double>();
    private ArrayList<Double> latList = new ArrayList<Double>();
    private Marker markerOptions1, markerOptions2, markerOptions3, markerOptions4, markerOptions5;
    /**
     * markerFlag1 to markerFlag5 belong to the store markers tagged 0 to 4, and markerNowFlag
     * belongs to the located-address marker.
     */
    private boolean markerFlag1 = false, markerFlag2 = false, markerFlag3 = false, markerFlag4 = false, markerFlag5 = false, markerNowFlag = false;
    // Store indices from 5 onward whose marker has shown its info window.
    private HashSet<Integer> markerFlagMore = new HashSet<Integer>();

    //销售点列表
    private ArrayList<RetailSalesInfo> mRetailSalesInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_surrounding_store);
        // Starts a location request that reports back through this activity's LocationCallback
        // methods, including onAddressLocated.
        LocationUtil.getInstance(this).requestLocClick(this);

        // initArgs must run before initView, because initView hands mRetailSalesInfoList to the
        // adapter.
        initArgs();
        initView();

        // The MapView must receive onCreate before getMap is used to add markers.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        markerOptionlist = new ArrayList<MarkerOptions>();
        LatLonPoint mEndPoint = null;
        // storeNameList drives the loop; the coordinate and address lists have the same length
        // because they are filled in the same pass.
        for (int i = 0; i < storeNameList.size(); i++) {
            if (i == 0) {
                mEndPoint = new LatLonPoint(latList.get(0), lonList.get(0));//第一个门店
            }
            LatLng latLng = new LatLng(latList.get(i), lonList.get(i));
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_default)));
            // The info window shows the store name and its address on two lines.
            options.title(storeNameList.get(i) + "\n" + storeAddList.get(i));
            markerOptionlist.add(options);
            Marker marker = aMap.addMarker(options);
            // This index is what onMarkerClick reads back to choose the flag and the store entry.
            marker.setObject(i);
        }

        aMap.setOnMarkerClickListener(this);
        // With no stores mEndPoint stays null, so the camera is left where it is; otherwise it
        // centres on the first store at zoom level 10.
        if (mEndPoint != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(mEndPoint), 10));
        }

    }

    @Override
    public void initArgs() {
        super.initArgs();
        adapter = new RetailSalesListAdapter(this);
        // Without this extra the list stays null, the parallel lists stay empty and no store
        // markers are added.
        if (getIntent().hasExtra("retailSalesInfoList")) {
            mRetailSalesInfoList = (ArrayList<RetailSalesInfo>) getIntent().getSerializableExtra("retailSalesInfoList");
        }
        if (mRetailSalesInfoList != null) {
            for (RetailSalesInfo tempRetailSalesInfo : mRetailSalesInfoList) {
                storeNameList.add(tempRetailSalesInfo.getStoreName());
                storeAddList.add(tempRetailSalesInfo.getStoreAdd());
                // The returned point's x is taken as the longitude and its y as the latitude.
                PointF mainPointF = CommonUtil.getLong_latitute(tempRetailSalesInfo.getMarketing_locate());
                double lon2 = mainPointF.x;
                lonList.add(lon2);
                double lat2 = mainPointF.y;
                latList.add(lat2);
            }
        }


    }

    @Override
    public void initView() {
        // 标题栏
        TextView titleTV = (TextView) findViewById(R.id.title_mian_text);
        titleTV.setText("周边服务网络");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.title_main_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.act_surrounding_map);

        listView = (ListView) findViewById(R.id.act_surrounding_listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        adapter.setList(mRetailSalesInfoList);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MapView lifecycle calls here and in onPause, onSaveInstanceState and onDestroy
        // mirror the activity's own.
        mapView.onResume();
        //  统计
        StatisticsUtil.sendStatisticsInfo((CitsApplication) getApplication(), "XXFWWL",
                "周边服务网络", "XXFWWL", "ZBFWWL");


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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_main_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker mark) {
        // The tag is the Integer set in onCreate (store index) or in onAddressLocated (-1).
        int index = (int) mark.getObject();
        // The located-address marker only toggles its info window and opens no page.
        if (index == -1) {
            if (markerNowFlag) {
                mark.hideInfoWindow();
                markerNowFlag = false;
            } else {
                mark.showInfoWindow();
                markerNowFlag = true;
            }

        } else if (index == 0) {
            // The first tap on a store shows its info window. Every later tap hides it and opens
            // the detail page, because the flag is never reset. Indices 0 to 4 use their own flags,
            // and any further store markers share markerFlagMore.
            if (markerFlag1) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(0));
            } else {
                mark.showInfoWindow();
                markerFlag1 = true;
            }

        } else if (index == 1) {
            if (markerFlag2) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(1));
            } else {
                mark.showInfoWindow();
                markerFlag2 = true;
            }
        } else if (index == 2) {
            if (markerFlag3) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(2));
            } else {
                mark.showInfoWindow();
                markerFlag3 = true;
            }
        } else if (index == 3) {
            if (markerFlag4) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(3));
            } else {
                mark.showInfoWindow();
                markerFlag4 = true;
            }
        } else if (index == 4) {
            if (markerFlag5) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(4));
            } else {
                mark.showInfoWindow();
                markerFlag5 = true;
            }
        } else {
            // mRetailSalesInfoList is in the same order as the markers, so the tag indexes it
            // directly.
            if (markerFlagMore.contains(index)) {
                mark.hideInfoWindow();
                ActivitySkipUtil.skipToRetailSalesDetail(
                        SurroundingStoreActivity.this, mRetailSalesInfoList.get(index));
            } else {
                mark.showInfoWindow();
                markerFlagMore.add(index);
            }
        }
        // Returning true tells AMap the tap was handled, so it does not run its own default marker
        // behaviour.
        return true;
    }

    @Override
    public void onCityLocated(String cityName) {

    }

    @Override
    public void onCityLocated(double mLatitude, double mLongitude) {

    }

    @Override
    public void onAddressLocated(String address, double mLatitude, double mLongitude) {
        // Each call adds another marker, and markerNow then points to the newest one.
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        markerOptionNow = new MarkerOptions();
        markerOptionNow.position(latLng);
        markerOptionNow.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.nav_turn_via_1)));
        markerOptionNow.title(address);
        markerNow = aMap.addMarker(markerOptionNow);
        markerNow.setObject(-1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding RetailSalesInfo items.
        RetailSalesInfo retailSalesInfo =
                (RetailSalesInfo) listView.getItemAtPosition(position);
        ActivitySkipUtil.skipToRetailSalesDetail(
                SurroundingStoreActivity.this, retailSalesInfo);
    }

    /**
     * Turns a search-service LatLonPoint into the map's LatLng, keeping latitude before longitude.
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

}
