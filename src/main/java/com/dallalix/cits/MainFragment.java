/*
 * Builds the home screen: an auto-scrolling banner pager with dot indicators, a bottom ad pager, a
 * recommended-routes list and a set of buttons that open other screens. initView registers four
 * request URLs by index, rebuilds banner views from ad data saved in settings, then sends the
 * version check (first time only), banner, bottom-ad and recommendation requests. onResult
 * switches on those same indexes to rebuild the pagers, save banner data to settings and fill the
 * list. The images, dots and adList lists are read together by the scroll runnable, the page
 * listener and the banner adapter, so a given index must mean the same ad in each. A Handler
 * reposts the scroll runnable every 2 seconds from onResume until onStop, and dragging the banner
 * pauses it.
 */
package com.dallalix.cits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.activity.ShakeActivity;
import com.dallalix.cits.activity.WebActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.activity.ActivityDomesticTourism;
import com.dallalix.cits.domestictourism.activity.ActivityHotTuiJian;
import com.dallalix.cits.domestictourism.adapter.TuiJianAdapter;
import com.dallalix.cits.domestictourism.operationhandler.TuiJianResponseHandler;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.entity.AD;
import com.dallalix.cits.entity.AdvertisingInfo;
import com.dallalix.cits.entity.ServionVersionInfo;
import com.dallalix.cits.entity.TuiJian;
import com.dallalix.cits.flight.activity.ActivityDomesticFlightTicket;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operationhandler.AdvertisingHandler;
import com.dallalix.cits.operationhandler.CheckVersionHandler;
import com.dallalix.cits.tourismproducts.activity.ActivityTourismProducts;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicket;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.visa.activity.ActivityVisa;
import com.dallalix.cits.widget.CustomViewPager;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseRequestFragment implements View.OnClickListener {
    private ListView           mListView;
    private HomeActivity       parentActivity;
    private TuiJianAdapter     tuijianAdapter;
    private DisplayMetrics     dm;
    private FrameLayout        fl_logo;
    private CustomViewPager    img_logo;
    private LinearLayout       ll_dots;
    private ViewPager          img_bottom;
    private ArrayList<View>    dots;
    private MyPagerAdapter     adapter;
    private BottomPagerAdapter bottomAdapter;
    private ArrayList<NetWorkImageView> images;
    private ArrayList<NetWorkImageView> bottomImages;
    /**
     * Reference width for the banner size calculation; it is an int while space is a float, so the
     * ratio in initView is computed in float arithmetic and does not truncate to zero.
     */
    private int virtueWith = 640;
    private float img_logo_width;
    private float img_logo_height;
    private float space = 8;
    private List<AD> adList;
    private List<AD> bottomAdList;
    private LinearLayout.LayoutParams margin;
    /**
     * Index of the dot last drawn as the current page; the page listener restores that dot's
     * drawable before moving the marker.
     */
    private int oldPosition = 0;
    //记录当前的位置
    private int currentItem = 0;
    /**
     * Main-thread Handler that runs the banner auto-scroll; onResume, onStop and the banner touch
     * listener post and remove the same runnable on it.
     */
    private Handler  handler  = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last one, e.g. with 3 images the pages go 0, 1, 2,
            // 0.
            if (currentItem == images.size() - 1) {
                currentItem = 0;
            } else {
                currentItem++;
            }
            // Changing the page fires onPageSelected, which moves the dot marker and also writes
            // back currentItem.
            img_logo.setCurrentItem(currentItem);
            //延时发送handler的执行时间（延时2秒发送）
            handler.postDelayed(this, 2000);
        }
    };

    private int    screenWidth;
    private String advertising;

    @Override
    protected View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the hosting activity is a HomeActivity; any other host fails this cast with a
        // ClassCastException.
        parentActivity = (HomeActivity) getActivity();
        View contentView = inflater.inflate(R.layout.main, null);
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        // Must run first: every later request reads its URL from requestUrlList by index 0 to 3,
        // and this call fills that list in order.
        initRequestData();
        //热门推荐
        contentView.findViewById(R.id.tv_remen).setOnClickListener(this);
        //摇一摇
        contentView.findViewById(R.id.tv_off_line).setOnClickListener(this);
        contentView.findViewById(R.id.l_tv_itravel).setOnClickListener(this);
        contentView.findViewById(R.id.l_tv_travel_services).setOnClickListener(this);
        //国内机票
        contentView.findViewById(R.id.btn_flight_ticket).setOnClickListener(this);
        //国内旅游
        contentView.findViewById(R.id.btn_domestic_tourism).setOnClickListener(this);
        //签证
        contentView.findViewById(R.id.btn_flight_qianzheng).setOnClickListener(this);
        //景点门票
        contentView.findViewById(R.id.btn_tourism_ticket).setOnClickListener(this);
        //旅游产品
        contentView.findViewById(R.id.btn_tourism_products).setOnClickListener(this);
        //出境旅游
        contentView.findViewById(R.id.btn_outland_tourism).setOnClickListener(this);
        //酒店预订
        contentView.findViewById(R.id.btn_main_hotel).setOnClickListener(this);
        fl_logo = (FrameLayout) contentView.findViewById(R.id.fl_logos);
        ll_dots = (LinearLayout) contentView.findViewById(R.id.ll_dots);
        img_logo = (CustomViewPager) contentView.findViewById(R.id.img_logo); // 图片滚动
        // Stops the timed scroll while the user drags the banner and schedules it again 2 seconds
        // after the finger lifts.
        img_logo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 停止图片滚动
                    handler.removeCallbacks(runnable);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 开始图片滚动
                    handler.postDelayed(runnable, 2000);
                }
                // Returning false lets the pager still receive the touch, so manual swiping keeps
                // working.
                return false;
            }
        }); // 图片滚动
        img_bottom = (ViewPager) contentView.findViewById(R.id.img_vp); // 图片滚动
        img_bottom.setOnClickListener(this);
        // Dot indicators are 10dp squares with an 8dp left margin; the same params object is
        // reused for every dot.
        int width = DensityUtil.dip2px(parentActivity, 10);
        margin = new LinearLayout.LayoutParams(width, width);
        int margin_iv = DensityUtil.dip2px(parentActivity, 8);
        margin.setMargins(margin_iv, 0, 0, 0);
        images = new ArrayList<NetWorkImageView>();
        dots = new ArrayList<View>();
        adList = new ArrayList<AD>();
        // Default state before any ad data: one placeholder image and one dot, so the pager and
        // the dot list are never empty at first.
        NetWorkImageView imageView = new NetWorkImageView(parentActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.drawable.logo_cits);
        images.add(imageView);
        NetWorkImageView imagedots = new NetWorkImageView(parentActivity);
        imagedots.setBackgroundResource(R.drawable.radio_unchecked_x);
        imagedots.setLayoutParams(margin);
        dots.add(imagedots);
        ll_dots.addView(imagedots);
        // The saved "size" is the ad count written by onResult case 1; when present, the
        // placeholder is replaced by views rebuilt from the saved per-index keys.
        String size = SettingUtil.getInstance(parentActivity).getString("size");
        if (!StringUtil.isNull(size)) {
            images.clear();
            dots.clear();
            ll_dots.removeAllViews();
            adList = new ArrayList<AD>();
            // Integer.valueOf throws NumberFormatException if the saved value is not a number.
            int intSize = Integer.valueOf(size);
            for (int i = 0; i < intSize; i++) {
                AD ad = new AD();
                String imagename = SettingUtil.getInstance(parentActivity).getString("imgname_" + i);
                String imageurl = SettingUtil.getInstance(parentActivity).getString("imgurl_" + i);
                String adtitle = SettingUtil.getInstance(parentActivity).getString("adTitle_" + i);
                // Entries without an image URL are skipped, so images, dots and adList grow
                // together and stay aligned even when some saved indexes are empty.
                if (!StringUtil.isNull(imageurl)) {
                    ad.imgname = imagename;
                    ad.imgurl = imageurl;
                    ad.adTitle = adtitle;
                    adList.add(ad);
                    NetWorkImageView imageViews = new NetWorkImageView(parentActivity);
                    imageViews.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViews.loadBitmap(ad.imgurl, BitmapUtil.getDetailPicRandom(), true);
                    // The first dot gets the radio_unchecked_x drawable and the rest
                    // radio_checked_x; onPageSelected uses the same scheme, marking the current
                    // page with the unchecked drawable.
                    if (i == 0) {
                        ImageView imagedots1 = new ImageView(parentActivity);
                        imagedots1.setBackgroundResource(R.drawable.radio_unchecked_x);
                        imagedots1.setLayoutParams(margin);
                        dots.add(imagedots1);
                        ll_dots.addView(imagedots1);
                    } else {
                        ImageView imagedots1 = new ImageView(parentActivity);
                        imagedots1.setBackgroundResource(R.drawable.radio_checked_x);
                        imagedots1.setLayoutParams(margin);
                        dots.add(imagedots1);
                        ll_dots.addView(imagedots1);
                    }
                    images.add(imageViews);
                }
            }
        }
        // Attaches a new adapter over the freshly built images list and rebinds the page listener.
        updateAdapter();
        // Screen metrics are read only once per fragment instance and also copied into
        // MyUtil.WIDTH and MyUtil.HEIGHT for other code to read.
        if (dm == null) {
            dm = new DisplayMetrics();
            parentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            MyUtil.WIDTH = screenWidth;
            MyUtil.HEIGHT = dm.heightPixels;

        }
        // Banner width is the screen width less two margins on the 640 reference, e.g. 1080 * (640
        // - 8 - 8) / 640 = 1053.
        img_logo_width = (int) (screenWidth * ((virtueWith - space - space) / virtueWith));
        // Height is a fixed fraction of that width, e.g. 1053 * 0.42993632 is about 452.7, stored
        // as 452 on the next lines; the container width itself is set to the full screen width.
        img_logo_height = img_logo_width * 0.42993632f;
        RelativeLayout.LayoutParams params_img_logo = (RelativeLayout.LayoutParams) fl_logo.getLayoutParams();
        params_img_logo.width = screenWidth;
        params_img_logo.height = (int) img_logo_height;
        // The version check runs only while CitsConstants.isFirst is true; clearing the flag stops
        // later instances of this fragment from repeating it.
        if (CitsConstants.isFirst) {
            requestUpdatedVersion();
            CitsConstants.isFirst = false;
        }
        // Request ids here match the indexes handled in onResult: 0 version, 1 banner, 2 bottom
        // ads, 3 recommendations.
        requestAdvertising();
        checkTourismDestPlaces();
        requestAdvertising();
        requestBottomAdvertising();
        mListView = (ListView) contentView.findViewById(R.id.listview);
        // Keeping the list unfocusable stops it from taking focus inside the scrolling page;
        // et_focus is given focus further down instead.
        mListView.setFocusable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the shared CitsApplication.tourismRouteInfos list, which is
                // the same list given to the adapter, so position matches the clicked row.
                String route_id = CitsApplication.tourismRouteInfos.get(position).route_id;
                if (StringUtil.isNull(route_id)) {
                    return;
                }
                // Chooses the detail screen by route type: empty, "0" or "1" opens the route
                // detail, "CJ" or "DM" the free-walker detail, and "package", "ticket" or "team"
                // the cruise detail; any other type does nothing.
                String proType = CitsApplication.tourismRouteInfos.get(position).route_type;
                String routeId = CitsApplication.tourismRouteInfos.get(position).route_id;
                if (StringUtil.isNull(proType)) {
                    ActivitySkipUtil.skipToTourismRouteDetail(parentActivity, route_id, 0, false);
                } else {
                    if ("0".equals(proType) || "1".equals(proType)) {
                        ActivitySkipUtil.skipToTourismRouteDetail(parentActivity, route_id, 0, false);
                    } else if ("CJ".equals(proType) || "DM".equals(proType)) {
                        ActivitySkipUtil.skipToFreeWalkerDetail(parentActivity, route_id, "", 0, false);
                    } else if ("package".equals(proType) || "ticket".equals(proType) || "team".equals(proType)) {
                        CruiseRouteBean mCruiseRouteBean = new CruiseRouteBean();
                        mCruiseRouteBean.routeId = routeId;
                        mCruiseRouteBean.routeType = proType;
                        ActivitySkipUtil.skipToCruiseRouteDetail(parentActivity, mCruiseRouteBean, false);
                    }
                }

            }
        });

        tuijianAdapter = new TuiJianAdapter(parentActivity);
        mListView.setAdapter(tuijianAdapter);
        // Reuses recommendations already held by the application and only asks the server when
        // that list is null or empty.
        if (CitsApplication.tourismRouteInfos != null && CitsApplication.tourismRouteInfos.size() > 0) {
            tuijianAdapter.setItemList(CitsApplication.tourismRouteInfos);
            mListView.setAdapter(tuijianAdapter);
            // The list sits inside other scrolling content, so its height is set from its children
            // to show every row.
            CommonUtil.setListViewHeightBasedOnChildren(mListView);
        } else {
            getMainTuiJian();
        }
        contentView.findViewById(R.id.et_focus).requestFocus();
        //邮轮
        contentView.findViewById(R.id.btn_main_youlun).setOnClickListener(this);
        TextView tv_personal = (TextView) contentView.findViewById(R.id.tv_personal);
        tv_personal.setOnClickListener(this);
        // The personal-tailor view's height is a quarter of the width from DensityUtil.getWidth,
        // e.g. 1080 gives 270.
        tv_personal.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.getWidth(parentActivity), DensityUtil
                .getWidth(parentActivity)/4));
    }

    /**
     * Sends request 3 with a JSON body holding AuthInfo and a FineListSearch object with siteInfo
     * and platform fields; TuiJianResponseHandler parses the reply, which reaches onResult case 3.
     */
    private void getMainTuiJian() {
        JSONObject object = new JSONObject();
        JSONObject object_sub = new JSONObject();
        object_sub.put("siteInfo", "www.cits.cn");
        object_sub.put("platform", "ws");
        object.put("AuthInfo", JsonStringWriter.authInfo2);
        object.put("FineListSearch", object_sub);
        String json_str = object.toJSONString();
        request(3, requestUrlList.get(3), json_str, TuiJianResponseHandler.class,
                false);

    }

    @Override
    public void onClick(View v) {
        // Most buttons set CitsConstants.JUMP_LOGO before leaving: 1 for flight tickets and 0 for
        // the tourism, cruise, ticket and product screens; visa, hotel and the hot-recommendation
        // screens leave it unchanged.
        switch (v.getId()) {
            case R.id.btn_outland_tourism:
                CitsConstants.JUMP_LOGO = 0;
                skipToTourism(parentActivity, 0, "");
                break;
            case R.id.tv_remen:
                Intent it = new Intent(parentActivity, ActivityHotTuiJian.class);
                startActivity(it);
                break;
            case R.id.btn_domestic_tourism:
                CitsConstants.JUMP_LOGO = 0;
                skipToTourism(parentActivity, 1, "");
                break;
            case R.id.btn_flight_ticket:
                CitsConstants.JUMP_LOGO = 1;
                skipToFlightTicket(parentActivity);
                break;
            case R.id.btn_main_youlun:
                CitsConstants.JUMP_LOGO = 0;
                ActivitySkipUtil.skipToCruise(parentActivity);
                break;
            case R.id.btn_flight_qianzheng:
                Intent intent = new Intent(parentActivity, ActivityVisa.class);
                startActivity(intent);
                break;
            case R.id.btn_main_hotel:
                ActivitySkipUtil.skipActivityHotelSearch(parentActivity);
                break;
            case R.id.btn_tourism_ticket:
                CitsConstants.JUMP_LOGO = 0;
                skipToTourismTicket(parentActivity);
                break;
            case R.id.btn_tourism_products:
                CitsConstants.JUMP_LOGO = 0;
                skipToTourismProducts(parentActivity);
                break;
            case R.id.l_tv_travel_services:
                // The shared et_focus field is made unfocusable before these screens open.
                view.findViewById(R.id.et_focus).setFocusable(false);
                ActivitySkipUtil.skipToTravelServices(parentActivity);
                break;
            case R.id.l_tv_itravel:

                view.findViewById(R.id.et_focus).setFocusable(false);
                ActivitySkipUtil.skipToITravelList(parentActivity);
                break;
            case R.id.tv_off_line:
                view.findViewById(R.id.et_focus).setFocusable(false);
                skipToShake(parentActivity);
                break;
            case R.id.tv_personal:
                view.findViewById(R.id.et_focus).setFocusable(false);
                ActivitySkipUtil.skipToPersonalTailor(parentActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {
        // Any progress dialog is closed first, whatever the request id.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The id is the index passed to request(), which is also the position of the request's URL
        // in requestUrlList.
        int request_id = (int) id;
        switch (request_id) {
            case 0: // 检查新版本
                ServionVersionInfo servionVersionInfo = (ServionVersionInfo) result.obj;
                if (servionVersionInfo != null) {
                    // Only a reply with status "true" and a non-empty version string goes on to
                    // the version comparison.
                    if ("true".equals(servionVersionInfo.status) && !StringUtil.isNull(servionVersionInfo.ver)) {
                        String systemVersionName = CommonUtil.getSystemVersionName(parentActivity);
                        String servion = servionVersionInfo.ver;
                        if (isCanUpdate(systemVersionName, servion)) {// 需要更新版本
                            CitsConstants.IS_UPDATE_VERSION = true;
                            // The update dialog needs a download URL; without one the update flag
                            // is still set but no dialog opens.
                            if (!StringUtil.isNull(servionVersionInfo.url)) {
                                CitsConstants.SERVERVERSION = servionVersionInfo.ver;
                                CitsConstants.SERVERURL = servionVersionInfo.url;
                                CommonUtil.showUpdateDialog(parentActivity, null);
                            }
                        }
                    }
                }
                break;
            case 1:
                AdvertisingInfo advertisingInfo = (AdvertisingInfo) result.obj;
                if (advertisingInfo != null) {
                    adList = advertisingInfo.adInfoVO;
                    String date = advertisingInfo.serialId;
                    // An empty or null ad list keeps the current banner views and leaves the saved
                    // data unchanged.
                    if (adList != null && adList.size() > 0) {
                        advertising = SettingUtil.getInstance(parentActivity).getString("advertising");
                        // The count is saved before the serial check, so it is rewritten even when
                        // nothing else changes.
                        SettingUtil.getInstance(parentActivity).putString("size", adList.size() + "");
                        // If the saved serial id equals the new one, the banner built from
                        // settings in initView is already current, so the rebuild is skipped.
                        if (!StringUtil.isNull(advertising)) {
                            if (advertising.equals(date)) {
                                break;
                            }
                        }
                        images.clear();
                        dots.clear();
                        ll_dots.removeAllViews();
                        // Each ad's URL, name and title are saved under index-suffixed keys so
                        // initView can rebuild the same banner on the next launch.
                        for (int i = 0; i < adList.size(); i++) {
                            SettingUtil.getInstance(parentActivity).putString("imgurl_" + i, adList.get(i).imgurl);
                            SettingUtil.getInstance(parentActivity).putString("imgname_" + i, adList.get(i).imgname);
                            SettingUtil.getInstance(parentActivity).putString("adTitle_" + i, adList.get(i).adTitle);
                            NetWorkImageView imageView = new NetWorkImageView(parentActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.loadBitmap(adList.get(i).imgurl, BitmapUtil.getDetailPicRandom(), true);
                            images.add(imageView);
                            // Same dot drawables as in initView: the first dot gets the
                            // current-page drawable.
                            if (i == 0) {
                                NetWorkImageView imagedots1 = new NetWorkImageView(parentActivity);
                                imagedots1.setBackgroundResource(R.drawable.radio_unchecked_x);
                                imagedots1.setLayoutParams(margin);
                                dots.add(imagedots1);
                                ll_dots.addView(imagedots1);
                            } else {
                                NetWorkImageView imagedots1 = new NetWorkImageView(parentActivity);
                                imagedots1.setBackgroundResource(R.drawable.radio_checked_x);
                                imagedots1.setLayoutParams(margin);
                                dots.add(imagedots1);
                                ll_dots.addView(imagedots1);
                            }
                        }
                        updateAdapter();
                        // The serial id is saved only after a full rebuild, so the next reply with
                        // the same id is skipped.
                        SettingUtil.getInstance(parentActivity).putString("advertising", date);
                    }
                }
                break;
            case 2:
                AdvertisingInfo bottomAdvertisingInfo = (AdvertisingInfo) result.obj;
                if (bottomAdvertisingInfo != null) {
                    bottomAdList = bottomAdvertisingInfo.adInfoVO;
                    // bottomImages stays null until a reply carries a list; the adapter then
                    // reports a count of 0.
                    if (bottomAdList != null) {
                        bottomImages = new ArrayList<NetWorkImageView>();
                        for (int i = 0; i < bottomAdList.size(); i++) {
                            NetWorkImageView imageView = new NetWorkImageView(parentActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.loadBitmap(bottomAdList.get(i).imgurl, BitmapUtil.getDetailPicRandom(), true);
                            bottomImages.add(imageView);
                        }
                    }
                }
                updateBottomAdapter();
                // The placeholder is hidden and the bottom pager shown only when at least one
                // bottom image was built.
                if (bottomImages != null && bottomImages.size() > 0) {
                    view.findViewById(R.id.iv_show).setVisibility(View.GONE);
                    img_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // Resets the shared list so a reply without results leaves an empty list, not the
                // previous rows.
                CitsApplication.tourismRouteInfos = new ArrayList<TuiJian>();
                if (result.results != null) {
                    CitsApplication.tourismRouteInfos = (ArrayList<TuiJian>) result.results;
                    tuijianAdapter.setItemList(CitsApplication.tourismRouteInfos);
                    tuijianAdapter.notifyDataSetChanged();
                    CommonUtil.setListViewHeightBasedOnChildren(mListView);
                }
                // Runs whether or not results arrived.
                view.findViewById(R.id.et_focus).setFocusable(false);
                break;
        }
    }

    // 判断服务器版本是否比当前版本新
    private boolean isCanUpdate(String systemVersionName, String servion) {
        // Compares dotted versions part by part as integers, e.g. local "1.2" against server
        // "1.10" checks 1 = 1, then 10 > 2, and returns true.
        boolean flag = false;
        String[] systemVer = (systemVersionName + ".0.0.0").split("\\.");
        String[] serverVer = (servion + ".0.0.0").split("\\.");
        // The loop walks the local parts and only compares positions the server version also has.
        for (int i = 0; i < systemVer.length; i++) {
            if (serverVer.length > i) {
                Integer systemCode = Integer.parseInt(systemVer[i]);
                Integer serverCode = Integer.parseInt(serverVer[i]);
                if (serverCode > systemCode) {
                    flag = true;
                    break;
                }
                // An older server part ends the comparison with false, so later parts cannot raise
                // it.
                if (serverCode < systemCode) {
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Clears a cached destination list once its saved date is more than 14 days from today; a
     * cache with no saved date is left as it is.
     */
    private void checkTourismDestPlaces() {
        String currentDate = CommonUtil.getCurrentDate();
        // 检查国内目的地缓存数据是否超过2周
        String domesticDestPlacesCacheDate = SettingUtil.getInstance(parentActivity).getString(
                "tourism_destplaces_domestic_cache_time");
        if (!StringUtil.isNull(domesticDestPlacesCacheDate)) {
            long days = CommonUtil.getDatesBetweenTwoDays(currentDate, domesticDestPlacesCacheDate);
            if (days > 14) {
                CommonUtil.removeDomesticDestPlacesCache(parentActivity);
            }
        }
        // 检查国外目的地缓存数据是否超过2周
        String outboundcDestPlacesCacheDate = SettingUtil.getInstance(parentActivity).getString(
                "tourism_destplaces_outbound_cache_time");
        if (!StringUtil.isNull(outboundcDestPlacesCacheDate)) {
            long days = CommonUtil.getDatesBetweenTwoDays(currentDate, outboundcDestPlacesCacheDate);
            if (days > 14) {
                CommonUtil.removeOutboundDestPlacesCache(parentActivity);
            }
        }
    }

    /**
     * Titles and URLs are added in pairs in request-id order, so requestTitleList and
     * requestUrlList share indexes 0 to 3.
     */
    @Override
    public void initRequestData() {
        requestTitleList.add("\u68c0\u67e5\u7248\u672c");
        // 检查新版本
        String updated_version_url = getString(R.string.updated_version_url);
        requestUrlList.add(updated_version_url);
        requestTitleList.add("\u8bf7\u6c42\u5e7f\u544a");
        // 请求广告
        String cits_advertising_url = getString(R.string.cits_advertising_url);
        requestUrlList.add(cits_advertising_url);

        requestTitleList.add("\u8bf7\u6c42\u7206\u6b3e\u4e13\u533a");
        // 爆款专区
        String cits_advertising_bottom_url = getString(R.string.cits_advertising_url);
        requestUrlList.add(cits_advertising_bottom_url);
        requestTitleList.add("\u8bf7\u6c42\u70ed\u95e8\u63a8\u8350");
        // 热门推荐
        String tourism_routes_url = getResources().getString(R.string.tourism_routes_url2);
        requestUrlList.add(tourism_routes_url);
    }

    // 请求更新版本
    private void requestUpdatedVersion() {
        // Sets CitsApplication.ischeck before the version request is sent.
        CitsApplication.ischeck = true;
        // The default JSON is passed through CommonUtil.getDesJson for the body and
        // CommonUtil.getDesToken for the token, and both go to request 0.
        String json = JsonStringWriter.getDefaultJson();
        String json_cits = CommonUtil.getDesJson(json);
        String token_json = CommonUtil.getDesToken(json);
        request(0, requestUrlList.get(0), token_json, json_cits,
                CheckVersionHandler.class, false);
    }

    // 请求广告
    private void requestAdvertising() {
        // The token sent with the banner request is the MD5 helper's encryption of the same JSON
        // body.
        String json_cits_advertising = JsonStringWriter.getRequestAdvertising();
        // MD5加密
        String token_advertising = MD5.getInstance().encryption(json_cits_advertising);
        request(1, requestUrlList.get(1), token_advertising,
                json_cits_advertising, AdvertisingHandler.class, false);
    }

    // 请求爆款广告
    private void requestBottomAdvertising() {
        // Builds the bottom-ad request the same way as the banner request but with its own body,
        // sent as request 2.
        String json_cits_advertising = JsonStringWriter.getRequestBottomAdvertising();
        // MD5加密
        String token_advertising = MD5.getInstance().encryption(json_cits_advertising);
        request(2, requestUrlList.get(2), token_advertising,
                json_cits_advertising, AdvertisingHandler.class, false);
    }

    /**
     * Rebuilds the banner adapter over the current images list; it must be called after images and
     * dots are refilled so both hold the same number of entries.
     */
    public void updateAdapter() {
        adapter = new MyPagerAdapter();
        img_logo.setAdapter(adapter);
        img_logo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The new page gets the current-page drawable and the old one gets the other
                // drawable; currentItem follows so the timer continues from the page the user
                // chose.
                dots.get(position).setBackgroundResource(R.drawable.radio_unchecked_x);
                dots.get(oldPosition).setBackgroundResource(R.drawable.radio_checked_x);
                oldPosition = position;
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * A new adapter replaces the old one so the pager reads the latest bottomImages list.
     */
    public void updateBottomAdapter() {
        bottomAdapter = new BottomPagerAdapter();
        img_bottom.setAdapter(bottomAdapter);
    }

    /**
     * Shows the prebuilt banner views in place, one per page, without inflating new ones.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance from the container, so it can be added again when the
            // page comes back.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View adView = images.get(position);
            adView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // With only the placeholder image, adList is empty and a tap does nothing.
                    if (adList != null && adList.size() > 0) {
                        String imgname = adList.get(position).imgname;
                        String adTitle = adList.get(position).adTitle;
                        String shareUrl = adList.get(position).addition4;
                        // Names that AllSkipUtil.isCanSkip accepts open a screen through
                        // AllSkipUtil; any other non-null name opens WebActivity with the name,
                        // title and addition4 value as extras.
                        if (AllSkipUtil.isCanSkip(imgname)) {
                            AllSkipUtil mAllSkipUtil = AllSkipUtil.getInstance(parentActivity);
                            mAllSkipUtil.skipToLocalActivity(imgname);
                        } else if (imgname != null) {
                            Intent intent = new Intent(parentActivity, WebActivity.class);
                            intent.putExtra("imgname", imgname);
                            intent.putExtra("adTitle", adTitle);
                            intent.putExtra("shareUrl", shareUrl);
                            startActivity(intent);
                        }
                    }
                }
            });
            container.addView(adView);
            return adView;
        }
    }

    /**
     * Same page logic as the banner adapter, reading the bottom ad lists.
     */
    private class BottomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 while bottomImages is still null, before any bottom-ad reply.
            return bottomImages == null ? 0 : bottomImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(bottomImages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View adView = bottomImages.get(position);
            adView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (bottomAdList != null && bottomAdList.size() > 0) {
                        String imgname = bottomAdList.get(position).imgname;
                        String adTitle = bottomAdList.get(position).adTitle;
                        String shareUrl = bottomAdList.get(position).addition4;
                        if (AllSkipUtil.isCanSkip(imgname)) {
                            AllSkipUtil.getInstance(parentActivity).skipToLocalActivity(imgname);
                        } else if (imgname != null) {
                            Intent intent = new Intent(parentActivity, WebActivity.class);
                            intent.putExtra("imgname", imgname);
                            intent.putExtra("adTitle", adTitle);
                            intent.putExtra("shareUrl", shareUrl);
                            startActivity(intent);
                        }
                    }
                }
            });
            container.addView(adView);
            return adView;
        }
    }

    @Override
    public void onResume() {
        // Removes any pending run first so resuming never leaves two runs posted at once.
        handler.removeCallbacks(runnable);
        // 延时2秒，自动滚动
        handler.postDelayed(runnable, 2000);
        super.onResume();
    }

    @Override
    public void onPause() {
        // et_focus is made unfocusable each time the fragment pauses.
        super.onPause();
        view.findViewById(R.id.et_focus).setFocusable(false);
    }

    @Override
    public void onStop() {
        // Stops auto-scrolling while the fragment is not visible; onResume schedules it again.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    /**
     * Opens the tourism screen with a "tourismtype" extra (0 from the outbound button, 1 from the
     * domestic button) and a "startCity" extra.
     */
    private void skipToTourism(Activity context, int tourismType, String mStartCity) {
        Intent intent_tourism = new Intent(context, ActivityDomesticTourism.class);
        Bundle extras_tourism = new Bundle();
        extras_tourism.putInt("tourismtype", tourismType);
        extras_tourism.putString("startCity", mStartCity);
        intent_tourism.putExtras(extras_tourism);
        context.startActivity(intent_tourism);
    }

    private void skipToFlightTicket(Activity context) {
        Intent intent_domestic_flight_ticket = new Intent(context, ActivityDomesticFlightTicket.class);
        context.startActivity(intent_domestic_flight_ticket);
    }

    private void skipToTourismTicket(Activity context) {
        Intent intent_tourism_ticket = new Intent(context, ActivityTourismTicket.class);
        context.startActivity(intent_tourism_ticket);
    }

    private void skipToTourismProducts(Activity context) {
        Intent intent_tourism_ticket = new Intent(context, ActivityTourismProducts.class);
        context.startActivity(intent_tourism_ticket);
    }


    private void skipToShake(Activity context) {

        Intent intent_shake = new Intent(context, ShakeActivity.class);
        context.startActivity(intent_shake);
    }
}
