/*
 * Lets the user choose a promotion and electronic coupons for an order, and activate a new coupon
 * code. During layout setup it reads teamId, productType and totalNum from the launching Intent,
 * clears the cached static lists, and sends two independent requests to the coupon address: one
 * for promotion groups and one for the logged-in user's coupons. Each response gets an opt-out row
 * appended and is handed to its list adapter, with this activity passed as the Couponrefresh
 * callback. The adapters call back into refresh, which updates the public static totals and the
 * amounts, gift section and gift radio button on screen.
 */
package com.dallalix.cits.domestictourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.adapter.Cxhdadapter;
import com.dallalix.cits.domestictourism.adapter.Dzyhjadapter;
import com.dallalix.cits.domestictourism.callbacks.Couponrefresh;
import com.dallalix.cits.domestictourism.entity.MarketCouponVO;
import com.dallalix.cits.domestictourism.entity.TravelCouponPojo;
import com.dallalix.cits.domestictourism.response.Activitycouponresponse;
import com.dallalix.cits.domestictourism.response.MarketCouponVoResponse;
import com.dallalix.cits.domestictourism.response.TravelCouponResponse;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ListViewShowAll;
import com.dallalix.cits.widget.LoadingDrawable;

import java.util.ArrayList;

public class ActivityUserCoupon extends BaseActivity implements Couponrefresh{
    /**
     * Copied from the Intent extras and reused in the first request pair and in the coupon reload
     * after a successful activation.
     */
    private String teamid,productType,totalNum;
    public Cxhdadapter cxhdadapter;
    public Dzyhjadapter dzyhjadapter;
    private ListViewShowAll cxhd;
    private ListViewShowAll dzyhj;
    public TextView cxhd_title,already;
    public EditText coupon_code;
    public LinearLayout showorhide_layout,layout;
    /**
     * Running amounts shared with the adapters through static access: refresh lowers youhui by
     * each price, floored at 0, and adds coupon prices into alreadyh; dyh is shown as the
     * pre-price text.
     */
    public static double youhui,alreadyh,dyh,lastyouhui;
    public static String  detailname;
    /**
     * Filled from the coupon response plus one appended opt-out row; null until that response
     * arrives.
     */
    public static ArrayList<TravelCouponPojo> travelcoupons;
    /**
     * One inner list per promotion group; the last group is always the appended opt-out entry once
     * loaded.
     */
    public static ArrayList<ArrayList<MarketCouponVO>> MarketCouponVos;
    public static double min,totalPrice ;
    public static boolean showorhide;
    public TextView pre_price;
    public ProgressBar mProgressbar;
    /**
     * Values for refresh's typeflag: ACTIVITY_HD for a promotion choice, anything else is treated
     * as a coupon choice.
     */
    public static final int ACTIVITY_HD = 0;
    public static final int COUPONS = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_usecoupon);
        Intent intent=getIntent();
        teamid=intent.getStringExtra("teamId");
        productType=intent.getStringExtra("productType");
        totalNum=intent.getStringExtra("totalNum");
        showorhide_layout=(LinearLayout)findViewById(R.id.showorhide);
        mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
        mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
        coupon_code=(EditText)findViewById(R.id.coupon_code);
        pre_price=(TextView)findViewById(R.id.pre_price);
        already=(TextView)findViewById(R.id.already);
        layout=(LinearLayout)findViewById(R.id.zenping);
        cxhd_title=(TextView)findViewById(R.id.cxhd_title);
        RadioGroup radioGroup =(RadioGroup) this.findViewById(R.id.radio_group);
        // Clearing these before the requests go out keeps refresh and the adapters from seeing a
        // previous screen's lists while the new responses are pending.
        MarketCouponVos=null;
        travelcoupons=null;
        detailname=null;
        lastyouhui=0;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // cxhd lists promotion groups and dzyhj lists electronic coupons.
        cxhd=(ListViewShowAll)findViewById(R.id.cxhd);
        dzyhj=(ListViewShowAll) findViewById(R.id.dzyhj);

        //获取优惠数据
        final ProgressBar progressBar=(ProgressBar) findViewById(R.id.probar_loadingone);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
        cxhd.setCacheColorHint(Color.TRANSPARENT);

        // The promotion and coupon requests run independently, so either list may be filled first.
        // A tablet sends "10", any other device "09". totalPrice is a static sent as its Double
        // text, e.g. 1280.0 becomes "1280.0".
        Request request= RequestMaker.getInstance().getcuxiao(teamid, totalPrice+"", totalNum, productType,SettingUtil.isTabletDevice(this)?"10":"09");
        CitsApplication.getInstance().requestNetWork(request, CitsApplication.getInstance().getAppInfo().coupon_address, new HttpRequestAsyncTask.OnCompleteListener<MarketCouponVoResponse>() {
            @Override
            public void onComplete(MarketCouponVoResponse result, String resultString) {
                progressBar.setVisibility(View.GONE);
                // The promotion list is only built when a response exists and errcode is 0;
                // otherwise only the progress bar disappears.
                if (result!=null){
                    if(0==result.errcode){
                        MarketCouponVos=result.marketCouponVOs;
                        if(MarketCouponVos!=null){
                            cxhd_title.setVisibility(View.VISIBLE);
                            // Appends a one-entry group as the final row, with flag 0,
                            // isautoexcute "1" and facevalue "0", so the user can opt out of
                            // promotions.
                            ArrayList<MarketCouponVO> arry = new ArrayList<MarketCouponVO>();
                            MarketCouponVO marketCouponVO = new MarketCouponVO();
                            marketCouponVO.flag = 0;
                            marketCouponVO.marketname = "不参加促销活动";
                            marketCouponVO.isautoexcute = "1";
                            marketCouponVO.facevalue = "0";
                            arry.add(marketCouponVO);
                            MarketCouponVos.add(arry);
                            // Passing the activity as the third argument wires row selections back
                            // into refresh.
                            cxhdadapter = new Cxhdadapter(ActivityUserCoupon.this, MarketCouponVos,ActivityUserCoupon.this);
                            cxhd.setAdapter(cxhdadapter);
                        }
                    }
                }
            }
        });

        Request travelRequest= RequestMaker.getInstance().getdzyhj(teamid, totalPrice+"", totalNum, productType,CitsApplication.getInstance().getLoginID(),SettingUtil.isTabletDevice(this)?"10":"09");
        CitsApplication.getInstance().requestNetWork(travelRequest, CitsApplication.getInstance().getAppInfo().coupon_address, new HttpRequestAsyncTask.OnCompleteListener<TravelCouponResponse>() {
            @Override
            public void onComplete(TravelCouponResponse result, String resultString) {
                // Unlike the promotion call, this response is not checked for errcode; any
                // non-null result with a non-null list is shown.
                mProgressbar.setVisibility(View.GONE);
                if (result != null) {
                    travelcoupons = result.travelcoupons;
                    if (travelcoupons != null) {
                        // Appends an opt-out coupon row with flag 0 and moneymin 0 after the
                        // server's coupons.
                        TravelCouponPojo travelCouponPojo = new TravelCouponPojo();
                        travelCouponPojo.flag = 0;
                        travelCouponPojo.codeno = "不使用电子优惠劵";
                        travelCouponPojo.moneymin = 0;
                        travelcoupons.add(travelCouponPojo);
                        dzyhjadapter = new Dzyhjadapter(ActivityUserCoupon.this, travelcoupons,ActivityUserCoupon.this);
                        dzyhj.setAdapter(dzyhjadapter);
                    }
                }
            }
        });
        //激活
        Button activity=(Button)findViewById(R.id.activity);
        // Sends the login ID and the typed code. Only msginfo "8" counts as success and reloads
        // the coupon list. Every other known code shows a message instead.
        activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally without a request.
                if(StringUtil.isNull(coupon_code.getText().toString())){
                    showToast("请先输入优惠券码!");
                }else{
                    Request request=RequestMaker.getInstance().activitycoupon(CitsApplication.getInstance().getLoginID(),coupon_code.getText().toString());
                    CitsApplication.getInstance().requestNetWork(request, CitsApplication.getInstance().getAppInfo().coupon_address, new HttpRequestAsyncTask.OnCompleteListener<Activitycouponresponse>() {
                        @Override
                        public void onComplete(Activitycouponresponse result, String resultString) {
                            if (result!=null&&"8".equals(result.msginfo)){
                                // Reuses the initial coupon request with the same parameters, then
                                // rebuilds the adapter so the newly activated coupon appears. The
                                // old list is replaced, not merged.
                                mProgressbar.setVisibility(View.VISIBLE);
                                mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
                                Request travelRequest= RequestMaker.getInstance().getdzyhj(teamid, totalPrice+"", totalNum, productType,CitsApplication.getInstance().getLoginID(),SettingUtil.isTabletDevice(ActivityUserCoupon.this)?"10":"09");
                                CitsApplication.getInstance().requestNetWork(travelRequest, CitsApplication.getInstance().getAppInfo().coupon_address, new HttpRequestAsyncTask.OnCompleteListener<TravelCouponResponse>() {
                                    @Override
                                    public void onComplete(TravelCouponResponse result, String resultString) {
                                        mProgressbar.setVisibility(View.GONE);
                                        if (result != null) {
                                            travelcoupons = result.travelcoupons;
                                            if (travelcoupons != null) {
                                            TravelCouponPojo travelCouponPojo = new TravelCouponPojo();
                                            travelCouponPojo.flag = 0;
                                            travelCouponPojo.codeno = "不使用电子优惠劵";
                                            travelCouponPojo.moneymin = 0;
                                            travelcoupons.add(travelCouponPojo);
                                            dzyhjadapter = new Dzyhjadapter(ActivityUserCoupon.this, travelcoupons,ActivityUserCoupon.this);
                                            dzyhj.setAdapter(dzyhjadapter);
                                            }
                                        }
                                    }
                                });
                            }else{
                                // A null response shows nothing. Codes "0" to "7" each map to
                                // their own message. Any other value is ignored.
                                if(result!=null){
                                if(result.msginfo.equals("0")){
                                    showToast("输入错误的优惠卷码");
                                }else if(result.msginfo.equals("1")){
                                    showToast("优惠券码已取消");
                                }else if(result.msginfo.equals("2")){
                                    showToast("优惠卷码已使用");
                                }else if(result.msginfo.equals("3")){
                                    showToast("优惠卷码已过期");
                                }else if(result.msginfo.equals("4")){
                                    showToast("优惠活动失效");
                                }else if(result.msginfo.equals("6")){
                                    showToast("输入错误的领取码");
                                }else if(result.msginfo.equals("7")){
                                    showToast("领取码激活失败");
                                }else if(result.msginfo.equals("5")){
                                    Toast.makeText(ActivityUserCoupon.this,"优惠券已激活",Toast.LENGTH_LONG).show();
                                }else if(result.msginfo.equals("8")){
                                    Toast.makeText(ActivityUserCoupon.this,"激活成功",Toast.LENGTH_LONG).show();
                                }
                            }
                            }
                        }
                    });

                }
            }
        });

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        RelativeLayout common_header_container=(RelativeLayout)findViewById(R.id.common_header_container);
        // Back and OK both return RESULT_OK without an Intent, so the selections made here exist
        // only in the public static fields.
        common_header_container.findViewById(R.id.btn_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();

            }
        });
        TextView ok=(TextView)common_header_container.findViewById(R.id.ok);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View view) {

    }
    @Override
    protected void onResume() {
        // The statics outlive the activity, so every resume clears the totals and both adapters'
        // selected positions (-1 means nothing is selected); the cached lists are cleared at create.
        youhui=0;
        detailname=null;
        lastyouhui=0;
        alreadyh=0;
        showorhide=false;
        alreadyh=0;
        dyh=0;
        min=0;
        lastyouhui=0;
        // Resetting checkposition to -1 means refresh must not be called with a gift name until a
        // promotion row is selected again, since that index is used directly.
        Cxhdadapter.checkposition=-1;
        Dzyhjadapter.checkposition=-1;
        // The promotion price kept by Cxhdadapter is zeroed along with the totals.
        Cxhdadapter.cxhdprice=0;
        super.onResume();
    }
    @Override
    @SuppressLint("NewApi")
    public void refresh(String price,int typeflag,String gitname){
        // The showorhide static decides whether the showorhide section is hidden (true) or shown
        // (false) on every callback.
        if(showorhide){
            showorhide_layout.setVisibility(View.GONE);
        }else{
            showorhide_layout.setVisibility(View.VISIBLE);
        }
        // A non-empty gift name requires MarketCouponVos to be loaded and
        // Cxhdadapter.checkposition to point at a valid group. The group is scanned for an entry
        // whose activetype is "4", and the gift layout is shown on the first match. An empty name
        // always hides it.
        if(!TextUtils.isEmpty(gitname)){
            for (int i=0;i<MarketCouponVos.get(Cxhdadapter.checkposition).size();i++) {
                if("4".equals(MarketCouponVos.get(Cxhdadapter.checkposition).get(i).activetype)){
                    layout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }else{
            layout.setVisibility(View.GONE);
        }
        // Takes price off youhui and floors the result at zero; a null price counts as 0. Example:
        // youhui 100 and price "30" gives 70, while price "150" gives 0 rather than -50.
        youhui=youhui- Double.parseDouble(price==null?"0":price)>0?youhui- Double.parseDouble(price==null?"0":price):0;
        // A promotion choice resets every coupon's flag to 0 and redraws the coupon list, so
        // changing the promotion drops any coupon selection. This loop needs travelcoupons to be
        // non-null.
        if(typeflag==ACTIVITY_HD){
            // An empty promotion price shows 0 already used; otherwise the current alreadyh and
            // dyh are displayed.
            if (TextUtils.isEmpty(price)) {
                already.setText("0");
            }else{
                already.setText(alreadyh+"");
                pre_price.setText(dyh+"元");
            }
            for (TravelCouponPojo travelCouponPojo:travelcoupons) {
                travelCouponPojo.flag=0;
            }
            if(dzyhjadapter!=null){
                dzyhjadapter.notifyDataSetChanged();
            }
        }else{
            // Coupon choices add up. Example: alreadyh 20 plus price "15" shows 35.0. Nothing here
            // subtracts, so a deselect has to arrive as a price that undoes the earlier addition.
            alreadyh+= Double.parseDouble(price==null?"0":price);
            already.setText(alreadyh+"");
        }
         // The gift radio button is enabled and labelled with gitname only while youhui is at
         // least min. Otherwise it is disabled and greyed. min is reset to 0 on each resume, so
         // with no other setter the button starts enabled.
         if(youhui>=min){
             RadioButton radioButton =(RadioButton)findViewById(R.id.radiobuttonone);
             radioButton.setText(gitname);
             radioButton.setEnabled(true);
             radioButton.setBackgroundColor(getResources().getColor(R.color.white));
          }else{
             RadioButton radioButton =(RadioButton)findViewById(R.id.radiobuttonone);
             radioButton.setEnabled(false);
             radioButton.setBackgroundColor(getResources().getColor(R.color.gray_input_bg));
         }

    }
}
