/*
 * Shows a city's offline service outlets in a list sorted by distance from the last located
 * position, with an area filter pop-up and a shake gesture that opens the nearest five. onCreate
 * requests the list for the stored located city, or starts location first and lets onCityLocated
 * store the city and request it. A response reaches onSuccess (or onResult): each outlet gets a
 * stored distance, the pop-up gets one entry per area with its count, and the full list is sorted
 * by DistanceComparator. retailSalesInfoList holds the full sorted list; area picks, "all" and the
 * shake results page are all drawn from it. The shared CitsConstants coordinates, written by
 * onCityLocated(lat, lng), drive every distance.
 */
package com.dallalix.cits.outlineservice.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.RetailSalesListAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.bean.StoreByCity;
import com.dallalix.cits.callbacks.LocationCallback;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.entity.RetailSalesInfo;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.CoordinateUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LocationUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.view.CommonTopBar;
import com.dallalix.cits.widget.PullWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 功能:线下服务网络
 * 
 * 
 */
public class ActivityRetailSales extends BaseListRequestActivity implements
        PullWindow.OnMyItemClickListener, AdapterView.OnItemClickListener, SensorEventListener,
        LocationCallback,MyReceiveDataListener {
    /**
     * Full, distance-sorted list for the current city; the adapter may be showing it or a filtered
     * copy built from it.
     */
    private ArrayList<RetailSalesInfo> retailSalesInfoList;
    private RetailSalesListAdapter retailSalesListAdapter;
    
    @ViewInject(R.id.iv_all)
    private ImageView iv_all;
    
    @ViewInject(R.id.txt_all)
    private TextView txt_all;
    
    @ViewInject(R.id.txt_quyu)
    private TextView txt_quyu;
    
    @ViewInject(R.id.iv_quyu)
    private ImageView iv_quyu;
    
    @ViewInject(R.id.ll_select)
    private LinearLayout bottomLayout;
    
    @ViewInject(R.id.linear_all)
    private LinearLayout linear_all;
    
    @ViewInject(R.id.linear_quyu)
    private LinearLayout linear_quyu;

    /**
     * True after an area is picked in the pop-up, false after "all"; the pop-up's dismiss listener
     * reads it to decide which tab to highlight again.
     */
    private boolean isSelectArea;
    
    /** 标题栏 */
    private CommonTopBar common_top_bar;

    /** 区域选择弹出窗口 */
    private PullWindow pullWindow;
    
    /**
     * Always inserted as the first pop-up entry; picking it shows the nearest five outlets instead
     * of one area.
     */
    public static final String TEXTT_NEAREST = "离我最近";
    
    /** 切换城市标识 */
    private String mCityCode;
    
    private String mCityName;
    
    private final int REUQEST_RETAIL_SALES_ID = 0;
    
    private CitsApplication application;
    
    private NetWorkUtill netWorkUtill;
    
    private Gson gson;

    /**
     * Call order matters: requestWindowFeature must come before any content is set,
     * initRequestData before injection, ViewUtils.inject before initView (which uses the injected
     * layouts) and initArgs before initView (which sets the listener on pullWindow).
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.about_cits);
        setContentView(R.layout.cits_retail_sales);
        application=(CitsApplication) getApplication();
        initRequestData();
        ViewUtils.inject(this);
        initArgs();
        initView();
        // 显示进度条
        createEmptyView();
        showProgressbar();
        // The stored located city doubles as the city code sent to the server.
        mCityCode = SettingUtil.getInstance(this).getCurrenLocatedCity();
        // With a stored located city the list is requested at once. Otherwise location is
        // started, and onCityLocated stores the city and requests its list.
        if (!TextUtils.isEmpty(mCityCode)){
            requestRetailSalesList(mCityCode);
        }
        else {
            LocationUtil.getInstance(this).requestLocClick(this);
        }
    }

    /**
     * Creates the pop-up, the JSON encoder and the network helper that requestRetailSalesList and
     * the click handlers rely on.
     */
    public void initArgs() {
        pullWindow = new PullWindow(this);
        gson = new Gson();
        netWorkUtill=new NetWorkUtill();
    }

    /**
     * Wires click listeners, gets the sensor and vibrator services used by the shake logic, sets
     * up the top bar with the default city, and gives the adapter the (still empty) full list.
     */
    public void initView() {
        pullWindow.setListener(this);
        linear_all.setOnClickListener(this);
        linear_quyu.setOnClickListener(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.findViewById(R.id.btn_shake).setOnClickListener(this);   
        common_top_bar = (CommonTopBar) this.findViewById(R.id.common_top_bar);
        common_top_bar.setTitle("线下服务网络");
        common_top_bar.setCurrentType(CommonTopBar.RETAIL_SALES_CITY);
        common_top_bar.setRetailSalesDefaultCity(SettingUtil.getInstance(this)
                .getDefaultCity());
        listview = (ListView) this.findViewById(R.id.listview_retail_sales);
        retailSalesListAdapter = new RetailSalesListAdapter(this);
        listview.setAdapter(retailSalesListAdapter);
        retailSalesInfoList = new ArrayList<RetailSalesInfo>();
        retailSalesListAdapter.setList(retailSalesInfoList);
        listview.setOnItemClickListener(this);
    }

    /**
     * Registers the accelerometer at normal delay and clears mShaked, so shaking works again after
     * returning from the results screen, where the listener was dropped in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 统计分析
        StatisticsUtil.sendStatisticsInfo((CitsApplication) this
                .getApplication(), "XXFWWL", "线下服务网络", "XXFWWL", "XXFWWL");
        // 为加速度传感器注册监听器
        mSensorManager.registerListener(this, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        mShaked = false;
    }
    
    @Override
    protected void onStop() {
        // 取消注册
        mSensorManager.unregisterListener(this);
        super.onStop();
    }
    
    /**
     * Listener is removed both here and in onStop; unregistering an already removed listener is
     * harmless in SensorManager.
     */
    @Override
    protected void onPause() {
        // 取消注册
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        switch (vId) {
        // Tapping the no-data text retries the request for the current city code.
        case R.id.txt_no_data:
            requestRetailSalesList(mCityCode);
            break;
        case R.id.btn_shake:
            // 摇一摇跳转到摇一摇结果列表界面
            gotoShakeResults();
            break;
        case R.id.linear_all:
            clickAll();
            break;
        case R.id.linear_quyu:
            clickQuYu();
            break;
        default:
            break;
        }
    }

    /**
     * Returns to the unfiltered view: highlights the "all" tab, clears the area flag and points
     * the adapter back at the full list.
     */
    @SuppressLint("NewApi")
    private void clickAll() {
        if (pullWindow != null) {
            // Integer.MAX_VALUE is a position no list row can have, so no pop-up entry is left
            // marked as clicked.
            pullWindow.positionClicked = Integer.MAX_VALUE;
        }
        isSelectArea = false;
        txt_all.setTextColor(getResources().getColor(R.color.msg_tab_color));
        iv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridl));
        txt_quyu.setTextColor(getResources().getColor(R.color.white));
        iv_quyu.setBackgroundDrawable(getResources().getDrawable(R.drawable.quyu));
        retailSalesListAdapter.setList(retailSalesInfoList);
        retailSalesListAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the area tab, dims the activity window to 70% opacity and opens the area pop-up;
     * the dismiss listener restores full opacity.
     */
    @SuppressLint("NewApi")
    private void clickQuYu() {
        txt_all.setTextColor(getResources().getColor(R.color.white));
        iv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid));
        iv_quyu.setBackgroundDrawable(getResources().getDrawable(R.drawable.quyul));
        txt_quyu.setTextColor(getResources().getColor(R.color.msg_tab_color));
        pullWindow.setAnimationStyle(R.style.AnimationPopup);
        WindowManager.LayoutParams params = ActivityRetailSales.this.getWindow()
                .getAttributes();
        params.alpha = 0.7f;
        ActivityRetailSales.this.getWindow().setAttributes(params);
        // If the pop-up closes without an area being chosen, the "all" tab highlight is put back,
        // since the area tab was highlighted on opening.
        pullWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ActivityRetailSales.this.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                ActivityRetailSales.this.getWindow().setAttributes(params);
                if (!isSelectArea) {
                    txt_all.setTextColor(getResources().getColor(R.color.msg_tab_color));
                    iv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.gridl));
                    txt_quyu.setTextColor(getResources().getColor(R.color.white));
                    iv_quyu.setBackgroundDrawable(getResources().getDrawable(R.drawable.quyu));
                }
            }
        });
        // The negative vertical offset is the pixel value dip2px gives for 344, so the pop-up is
        // shifted upward from the area tab instead of dropping below it.
        pullWindow.showAsDropDown(linear_quyu, 0,
                -DensityUtil.dip2px(this, 344));
    }
    
    // 传感器
    private SensorManager mSensorManager = null;
    // 震动
    private Vibrator mVibrator = null;
    
    /**
     * Set on the first detected shake so later sensor events are ignored until onResume or a busy
     * retry clears it.
     */
    private boolean mShaked = false;
    
    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    /**
     * A shake is any single axis reading above 15 m/s² in magnitude, well above the roughly 9.8 of
     * gravity at rest; e.g. values (3, 16.2, 9) trigger, (10, 10, 10) do not.
     */
    @Override
    public void onSensorChanged(SensorEvent e) {
        int sensorType = e.sensor.getType();
        float[] values = e.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // 任一轴加速度超过阈值即视为摇晃
            if (!mShaked) {
                if (Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15
                        || Math.abs(values[2]) > 15) {
                    mVibrator.vibrate(100);
                    LogUtil.V("右上角城市:" + mCityCode + "SettingUtil.getInstance(this).getCurrenLocatedCity():"
                             + SettingUtil.getInstance(this).getCurrenLocatedCity());
                    // Stops further events before navigating, so one shake opens the results
                    // screen once.
                    mSensorManager.unregisterListener(this);
                    mShaked = true;
                    gotoShakeResults();
                }
            }
        }
    }
    
    /**
     * Only a successful city pick is handled; data.getExtras() is read only when resultCode is
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The chosen city's code becomes mCityCode for the new request and later retries, and
            // its name is shown in the top bar.
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case CitsConstants.REQUEST_CODE_DEFAULT_CITY: // 切换选择城市
                    mCityCode = extras.getString("codeName");
                    mCityName = extras.getString("cityName");
                    // 显示切换后的城市名称
                    common_top_bar.setRetailSalesDefaultCity(mCityName);
                    // 重新加载数据前清空列表数据
                    resetList();
                    // 请求城市数据
                    requestRetailSalesList(mCityCode);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置List
     */
    private void resetList() {
        // Clears the full list and whatever list the adapter currently shows before the new city's request.
        retailSalesInfoList.clear();
        retailSalesListAdapter.getList().clear();
        retailSalesListAdapter.notifyDataSetChanged();
    }
    
    /**
     * Records that no request is pending and checks connectivity; with no network the arrived
     * result is not applied and only a toast is shown.
     */
    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
 
        isRequesting = false;
        showNodata();
        if (!CommonUtil.isNetworkAvailable(this)) {
            LogUtil.showShortToast(this, "当前无网络连接");
        } else {
            // An empty or null result keeps the previous list and shows the no-data prompt;
            // otherwise the full list is replaced.
            ArrayList<RetailSalesInfo> tempRetailSales = (ArrayList<RetailSalesInfo>) result.results;
            String no_data_prompt = this.getString(R.string.list_no_data_prompt);
            if (tempRetailSales == null || tempRetailSales.size() == 0) {
                showNodata(no_data_prompt);
                LogUtil.showShortToast(this, no_data_prompt);
            } else {
                retailSalesInfoList.clear();
                retailSalesInfoList.addAll(tempRetailSales);
                Iterator<RetailSalesInfo> iterator = retailSalesInfoList
                .iterator();
                while (iterator.hasNext()) {
                    RetailSalesInfo tempRetailSalesInfo = iterator.next();
                    // The stored distance converts the coordinates with baiduToGaode first, as
                    // DistanceComparator does.
                    PointF pointF = CommonUtil.getLong_latitute(tempRetailSalesInfo
                            .getMarketing_locate());
                    tempRetailSalesInfo.setDistance_dots(CommonUtil.gps2m(
                            CitsConstants.CURRENT_LOCATE_LATITUDE,
                            CitsConstants.CURRENT_LOCATE_LONGTITUDE,
                            CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lat,
                            CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lon));
                }
                // Builds each distinct area name once: an earlier occurrence is removed and the
                // name appended, so order follows each area's last appearance; e.g. areas A, B, A
                // give [A], then [A, B], then [B, A].
                ArrayList<String> areaList = new ArrayList<String>();
                iterator = retailSalesInfoList.iterator();
                while (iterator.hasNext()) {
                    RetailSalesInfo retailSalesInfo = iterator.next();
                    boolean flag = areaList.remove(retailSalesInfo
                            .getArea_name()); // remove
                    if (flag) {
                        areaList.add(retailSalesInfo.getArea_name());
                    } else {
                        areaList.add(retailSalesInfo.getArea_name());
                    }
                }
                // Each pop-up label is the area name with its count in parentheses, e.g. "A(2)";
                // onItemClick strips that suffix back off.
                ArrayList<String> temp = new ArrayList<String>();
                Iterator<String> iterator1 = areaList.iterator();
                while (iterator1.hasNext()) {
                    String name = iterator1.next();
                    temp.add(name + "(" + countStoresInArea(name) + ")");
                }
                // The nearest entry is added after counting, so countStoresInArea is only called
                // here with real area names.
                temp.add(0, TEXTT_NEAREST);
                pullWindow.setList(temp);
                // The sort happens after counting and labelling, which do not depend on order; the
                // nearest five and the shake results rely on this ascending distance order.
                Collections.sort(retailSalesInfoList,
                        new DistanceComparator());
                retailSalesListAdapter.setList(retailSalesInfoList);
            }
        }
    }
    
    /**
     * Counts outlets in the full list whose area name equals name exactly; for the nearest entry
     * it returns the size of the top-five list (at most 5).
     */
    private int countStoresInArea(String name) {

        int num = 0;
        if (TEXTT_NEAREST.equals(name)) {
            ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();
            num = topFiveRetailSalesInfoList.size();
        } else {
            Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
            while (iterator.hasNext()) {
                RetailSalesInfo tempRetailSalesInfo = iterator.next();
                if (name.equals(tempRetailSalesInfo.getArea_name())) {
                    num++;
                }
            }
        }
        return num;
    }
    
    /**
     * A non-empty city name is normalised with getRealCityName, stored as the current located city
     * and requested; this is how onCreate's no-city path gets its data.
     */
    @Override
    public void onCityLocated(String cityName) {
        LogUtil.V("cityName:" + cityName);
        if (!StringUtil.isNull(cityName)) {
            LogUtil.showShortToast(this, "定位到:" + SettingUtil.getInstance(this).getDefaultCity());
            SettingUtil.getInstance(this).putCurrentLocatedCity(StringUtil.getRealCityName(cityName));
            mCityCode = StringUtil.getRealCityName(cityName);
            requestRetailSalesList(mCityCode);
        }
        else{
            LogUtil.showShortToast(this, "定位失败");
            // Storing an empty city means the next onCreate finds no located city and starts
            // location again.
            SettingUtil.getInstance(this).putCurrentLocatedCity("");
        }
    }

    /**
     * These shared coordinates are the origin for every distance computed in the response handlers
     * and in DistanceComparator.
     */
    @Override
    public void onCityLocated(double lat, double lng) {
        CitsConstants.CURRENT_LOCATE_LATITUDE = lat;
        CitsConstants.CURRENT_LOCATE_LONGTITUDE = lng;
    }
    
    /**
     * Reads the row from the list view, so the detail page gets the outlet from whatever list the
     * adapter is showing, filtered or not.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ActivitySkipUtil.skipToRetailSalesDetail(this,
                (RetailSalesInfo) listview.getItemAtPosition(position));
    }

    /**
     * 摇一摇跳转到摇一摇结果列表界面
     */
    private void gotoShakeResults() {
        // While a request is pending the shake is not consumed: the listener is registered again
        // and mShaked cleared so the user can shake once more.
        if (isRequesting) {
            LogUtil.showShortToast(this, "请求中,请稍等");
            mSensorManager.registerListener(this, mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            mShaked = false;
        } else {
            ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();
            ActivitySkipUtil.skipToRetailSalesShakeResults(this,
                    topFiveRetailSalesInfoList);
        }
    }

    /**
     * 返回列表中前5个门市
     * 
     * @return
     */
    private ArrayList<RetailSalesInfo> getTopFiveRetailSale() {

        LogUtil.Log("start :" + System.currentTimeMillis());
        // Copies the first five outlets, or all of them when fewer than five exist; after a
        // response the list is distance-sorted, so these are the nearest. Before any response the
        // copy is empty.
        ArrayList<RetailSalesInfo> tempRetailSalesInfoList = new ArrayList<RetailSalesInfo>();
        if (retailSalesInfoList.size() < 5) {
            Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
            while (iterator.hasNext()) {
                RetailSalesInfo tempRetailSalesInfo = iterator.next();
                tempRetailSalesInfoList.add(tempRetailSalesInfo);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                tempRetailSalesInfoList.add(retailSalesInfoList.get(i));
            }
        }

        LogUtil.Log("end :" + System.currentTimeMillis());
        return tempRetailSalesInfoList;
    }

    @Override
    public void onAddressLocated(String geoAddress, double lat, double lng) {
    }

    /**比较距离大小*/
    class DistanceComparator implements Comparator<RetailSalesInfo> {
        /**
         * Recomputes both distances from the current coordinates on each comparison using the same
         * baiduToGaode conversion as the stored distance_dots, giving ascending order.
         */
        @Override
        public int compare(RetailSalesInfo lhs, RetailSalesInfo rhs) {
            PointF pointL = CommonUtil.getLong_latitute(lhs
                    .getMarketing_locate());
            PointF pointR = CommonUtil.getLong_latitute(rhs
                    .getMarketing_locate());
            double distanceL = CommonUtil
                    .gps2m(CitsConstants.CURRENT_LOCATE_LATITUDE,
                            CitsConstants.CURRENT_LOCATE_LONGTITUDE,
                            CoordinateUtil
                                    .baiduToGaode(pointL.x, pointL.y).lat,
                            CoordinateUtil
                                    .baiduToGaode(pointL.x, pointL.y).lon);  //实现坐标转化
            double distanceR = CommonUtil
                    .gps2m(CitsConstants.CURRENT_LOCATE_LATITUDE,
                            CitsConstants.CURRENT_LOCATE_LONGTITUDE,
                            CoordinateUtil
                                    .baiduToGaode(pointR.x, pointR.y).lat,
                            CoordinateUtil
                                    .baiduToGaode(pointR.x, pointR.y).lon);
            // E.g. distances 1200 and 300 return 1, placing the 300-metre outlet first; equal
            // distances return 0.
            return (distanceL > distanceR ? 1 : (distanceL == distanceR ? 0
                    : -1));
        }
    }
    
    /**
     * Registers the list's title and URL with the request lists kept by the base activity; called
     * from onCreate before views are injected.
     */
    @Override
    public void initRequestData() {
        requestTitleList.add("门市列表");
        String retail_sales_list_url = getResources().getString(
                R.string.retail_sales_list_url);
        requestUrlList.add(retail_sales_list_url);
        
    }
    
    /**
     * Same processing as onResult, with the outlet list taken from the StoreByCity response body
     * that requestRetailSalesList asked for.
     */
    @Override
    public void onSuccess(int action, String msgId, String msgBody, Object data) {
        isRequesting = false;

        showNodata();
        if (!CommonUtil.isNetworkAvailable(this)) {
            LogUtil.showShortToast(this, "当前无网络连接");
        } else {
            StoreByCity info = (StoreByCity) data;
            ArrayList<RetailSalesInfo> tempRetailSales = (ArrayList) info.getResponseBody();
            String no_data_prompt = this.getString(R.string.list_no_data_prompt);
            if (tempRetailSales == null || tempRetailSales.size() == 0) {
                showNodata(no_data_prompt);
                LogUtil.showShortToast(this, no_data_prompt);
            } else {
                retailSalesInfoList.clear();
                retailSalesInfoList.addAll(tempRetailSales);
                Iterator<RetailSalesInfo> iterator = retailSalesInfoList
                        .iterator();
                while (iterator.hasNext()) {
                    RetailSalesInfo tempRetailSalesInfo = iterator.next();
                    PointF pointF = CommonUtil.getLong_latitute(tempRetailSalesInfo
                            .getMarketing_locate());
                    tempRetailSalesInfo.setDistance_dots(CommonUtil.gps2m(
                            CitsConstants.CURRENT_LOCATE_LATITUDE,
                            CitsConstants.CURRENT_LOCATE_LONGTITUDE,
                            CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lat,
                            CoordinateUtil.baiduToGaode(pointF.x, pointF.y).lon));
                }
                ArrayList<String> areaList = new ArrayList<String>();
                iterator = retailSalesInfoList.iterator();
                while (iterator.hasNext()) {
                    RetailSalesInfo retailSalesInfo = iterator.next();
                    boolean flag = areaList.remove(retailSalesInfo
                            .getArea_name()); // remove
                    if (flag) {
                        areaList.add(retailSalesInfo.getArea_name());
                    } else {
                        areaList.add(retailSalesInfo.getArea_name());
                    }
                }
                ArrayList<String> temp = new ArrayList<String>();
                Iterator<String> iterator1 = areaList.iterator();
                while (iterator1.hasNext()) {
                    String name = iterator1.next();
                    temp.add(name + "(" + countStoresInArea(name) + ")");
                }
                temp.add(0, TEXTT_NEAREST);
                pullWindow.setList(temp);
                Collections.sort(retailSalesInfoList,
                        new DistanceComparator());
                retailSalesListAdapter.setList(retailSalesInfoList);
            }

        }

    }
    
    /**
     * On failure only the pending flag and the no-data view are updated; the current list stays as
     * it was.
     */
    @Override
    public void onFail(int code) {
        isRequesting = false;
        showNodata();
    }
    
    /**
     * The body is the JSON object {"cityCode": cityCode}, encrypted with AppDESUtil before it is
     * sent.
     */
    private void requestRetailSalesList(String cityCode) {
        HashMap<String, String> bodyHashMap = new HashMap<String, String>();
        bodyHashMap.put("cityCode", cityCode);
        String requestBody = gson.toJson(bodyHashMap);
        requestBody = AppDESUtil.encrypt(requestBody);    //加密
        // The token is derived from the encrypted body and the API id, so it must be computed
        // after encryption and is sent both in the header and to the network call.
        String token = application.getToken(requestBody,"getStoresByCity");
        HashMap<String, String> headerMap=new HashMap<String, String>();
        headerMap.put("user", "app-native");
        headerMap.put("site", "www.travelsite.example");
        headerMap.put("apiId", "getStoresByCity");
        headerMap.put("deviceId",application.getAppDeviceId());
        headerMap.put("token", token);
        // Header and body travel as two JSON string form parameters; the response is parsed as
        // StoreByCity and delivered to this activity's onSuccess or onFail.
        String requestHeader = gson.toJson(headerMap);
        RequestParams params=new RequestParams();
        params.add("requestBody", requestBody);
        params.add("requestHeader", requestHeader);
        netWorkUtill.getArrayNetWorkData(params, "getStoresByCity", token, this, Constant.URL, 1,StoreByCity.class);
    }

    /**
     * Handles a pop-up pick: the "(count)" suffix is cut off, e.g. "A(2)" becomes "A", before
     * matching outlets by area name.
     */
    @Override
    public void onItemClick(int position, List<String> list) {
        String area_name = list.get(position);
        // The parenthesis is searched in the trimmed text; labels without one are used whole,
        // which is how the nearest entry keeps its plain name.
        int num = area_name.trim().indexOf("(");
        if (-1 != num) {
            area_name = area_name.substring(0, num);
        }
        isSelectArea = true;
        txt_all.setTextColor(getResources().getColor(R.color.white));
        iv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid));
        iv_quyu.setBackgroundDrawable( getResources().getDrawable(R.drawable.quyul));
        txt_quyu.setTextColor(getResources().getColor(R.color.msg_tab_color));
        // An area pick shows a new filtered copy in list order, so its rows stay distance-sorted;
        // the nearest entry shows the top five instead.
        if (!TEXTT_NEAREST.equals(area_name)) {
            ArrayList<RetailSalesInfo> tempRetailSalesInfoList = new ArrayList<RetailSalesInfo>();
            Iterator<RetailSalesInfo> iterator = retailSalesInfoList.iterator();
            while (iterator.hasNext()) {
                RetailSalesInfo tempRetailSalesInfo = iterator.next();
                if (area_name.equals(tempRetailSalesInfo.getArea_name())) {
                    tempRetailSalesInfoList.add(tempRetailSalesInfo);
                }
            }
            retailSalesListAdapter.setList(tempRetailSalesInfoList);
        } else {
            ArrayList<RetailSalesInfo> topFiveRetailSalesInfoList = getTopFiveRetailSale();// 返回列表中前五个门市
            retailSalesListAdapter.setList(topFiveRetailSalesInfoList);
        }
    }
    
    /**
     * Returns the default display's width in pixels from fresh display metrics.
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

}
