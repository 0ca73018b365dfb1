/*
 * Shows the member's electronic coupons in three tabs (usable, used and expired), each a fragment
 * swapped into fl_content by the radio group. onCreate sends one coupon request, and its
 * completion callback stores the three lists in public static fields, then sends intent broadcasts
 * by action name. Fragments are created on first selection and are hidden and shown after that,
 * never replaced; after recreation they are found again by tag. Checking rb_use at the end fires
 * onCheckedChanged when it changes the selection, which adds the first tab.
 */
package com.dallalix.cits.membercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.CouponVo;
import com.dallalix.cits.membercenter.fragment.Enabletouser;
import com.dallalix.cits.membercenter.fragment.Outdate;
import com.dallalix.cits.membercenter.fragment.Usered;
import com.dallalix.cits.membercenter.response.Couponresponse;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.net.network.RequestMaker;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * Activity我的电子优惠券
 */
public class ActivityMyElectronicCoupons extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener {
    // 利用静态变量做数据共享
    public static ArrayList<CouponVo> usered, enabletouse, outofdate;

    private FragmentManager fragmentManager;
    
    
    
    /**
     * Null means the tab has never been added; hideFragments and onCheckedChanged depend on this.
     */
    private Usered used;
    private Outdate outdate;
    private Enabletouser enabletouser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cits_myelectroniccoupons);// 保存在layout文件夹下
        // 设置标题
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.my_electronic_coupons));
        fragmentManager = getSupportFragmentManager();
        // After recreation, the fragment manager has already restored the added fragments, so
        // recovering them by the tags used in add keeps onCheckedChanged from adding a second
        // copy.
        if (savedInstanceState != null) {
            enabletouser = (Enabletouser) fragmentManager.findFragmentByTag("enabletouser");
            used = (Usered) fragmentManager.findFragmentByTag("used");
            outdate = (Outdate) fragmentManager.findFragmentByTag("outdate");
        }
        RadioGroup radio_group_yhq = (RadioGroup) findViewById(R.id.radio_group_yhq);
        radio_group_yhq.setOnCheckedChangeListener(this);
        // The second argument is "10" when SettingUtil.isTabletDevice is true and "09" otherwise.
        Request request = RequestMaker.getInstance().getcoupon(
                CitsApplication.getInstance().getLoginID(),
                SettingUtil.isTabletDevice(this) ? "10" : "09");
        CitsApplication.getInstance().requestNetWork(request,
                CitsApplication.getInstance().getAppInfo().coupon_address,
                new HttpRequestAsyncTask.OnCompleteListener<Couponresponse>() {

                    @Override
                    public void onComplete(Couponresponse result, String resultString) {
                        // A null result leaves the static lists unchanged and sends no broadcasts.
                        if (result != null) {

                            // These assignments must stay above the local Intent declarations
                            // below, because those locals reuse the field names and would shadow
                            // them.
                            enabletouse = result.enabletouse;
                            usered = result.usered;
                            outofdate = result.outofdate;

                            Intent enabletouse = new Intent("com.enabletouse");
                            sendBroadcast(enabletouse);
                            Intent usered = new Intent("com.usered");
                            sendBroadcast(usered);
                            Intent outofdate = new Intent("com.usered");
                            sendBroadcast(outofdate);
                        }

                    }
                });

        ((RadioButton) findViewById(R.id.rb_use)).setChecked(true);

    }

    // 显示fragment
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case begins one transaction and commits it within that case.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            // 可用
            case R.id.rb_use:
                // Hides every existing tab first, so only the chosen tab is visible after the
                // commit.
                hideFragments(fragmentTransaction);
                if (enabletouser == null) {
                    enabletouser = new Enabletouser();
                    // This tag must match the one passed to findFragmentByTag in onCreate.
                    fragmentTransaction.add(R.id.fl_content, enabletouser, "enabletouser");
                } else {
                    fragmentTransaction.show(enabletouser);
                }
                fragmentTransaction.commit();
                break;
            // 已用
            case R.id.rb_used:
                hideFragments(fragmentTransaction);
                if (used == null) {
                    used = new Usered();
                    fragmentTransaction.add(R.id.fl_content, used, "used");
                } else {
                    fragmentTransaction.show(used);
                }

                fragmentTransaction.commit();
                break;
            // 过期
            case R.id.rb_false:
                hideFragments(fragmentTransaction);
                if (outdate == null) {
                    outdate = new Outdate();
                    fragmentTransaction.add(R.id.fl_content, outdate, "outdate");
                } else {
                    fragmentTransaction.show(outdate);
                }
                fragmentTransaction.commit();
                break;
        }
    }

    // 隐藏所有的fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // The null checks skip tabs that have never been created, since hide needs an added
        // fragment.
        if (enabletouser != null) {
            fragmentTransaction.hide(enabletouser);
        }
        if (outdate != null) {
            fragmentTransaction.hide(outdate);
        }
        if (used != null) {
            fragmentTransaction.hide(used);
        }
    }

}
