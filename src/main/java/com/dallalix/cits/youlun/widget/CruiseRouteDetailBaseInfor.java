/*
 * A header widget for the cruise route detail page, showing the route name, pictures, first
 * departure date, price and route facts. The constructor inflates the layout, sizes the picture
 * carousel from the base class's pics_height, caches the text views and strikes through the
 * original price. setData fills the views from a RouteDetailResultBean and keeps that bean for the
 * date row's click handler. setActivity must be called before the date row is tapped, because the
 * date-picker jump uses that Activity. setCruiseType maps a type code to a label.
 */
package com.dallalix.cits.youlun.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.BaseDetailBaseInfor;
import com.dallalix.cits.widget.ScrollableViewGroup;
import com.dallalix.cits.youlun.bean.RouteDetailBean;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;
import com.dallalix.cits.youlun.bean.RouteThemePicVO;

import java.util.ArrayList;

/**
 * 邮轮路线详情基本信息页面封装
 */
public class CruiseRouteDetailBaseInfor extends BaseDetailBaseInfor implements View.OnClickListener {
    private TextView txt_route_info_teamname;
    private TextView make_price;
    private TextView circuit_number;
    private TextView txt_cruise_type;
    private TextView txt_original_price;
    private TextView txt_start_place;
    private TextView txt_rname;
    private TextView txt_linername;
    private TextView txt_jny_days;
    private TextView txt_cropname;

    /**
     * Null until setData receives a bean; onClick checks it before using it.
     */
    private RouteDetailResultBean mRouteDetailResultBean;
    private TextView txt_features_description;

    private TextView tv_depart_year_month;// 出发的年月
    private TextView tv_depart_day;// 出发日

    /**
     * Set only by setActivity, and the date-picker jump in onClick needs it.
     */
    private Activity activity;
    private LinearLayout route_detail_baseinfor_headercontainer;

    /**
     * mInflater, pics_height and the picture fields come from BaseDetailBaseInfor. initPicsParams
     * must run before pics_height is used below.
     */
    public CruiseRouteDetailBaseInfor(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater.inflate(R.layout.l_widget_cruise_route_detail_baseinfor,
                this, true);
        initPicsParams();

        findViewById(R.id.ll_time).setOnClickListener(this);

        make_price = (TextView) findViewById(R.id.make_price);

        circuit_number = (TextView) findViewById(R.id.circuit_number);

        txt_cruise_type = (TextView) findViewById(R.id.cruise_type);

        tv_depart_year_month = (TextView) findViewById(R.id.tv_depart_year_month);

        tv_depart_day = (TextView) findViewById(R.id.tv_depart_day);

        route_detail_baseinfor_headercontainer = (LinearLayout) findViewById(R.id.route_detail_baseinfor_headercontainer);
        txt_route_info_teamname = (TextView) findViewById(R.id.txt_route_info_teamname);

        pics_container = (LinearLayout) findViewById(R.id.pics_container);
        // The cast needs pics_container's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams params_pics_container = (RelativeLayout.LayoutParams) pics_container
                .getLayoutParams();
        params_pics_container.height = pics_height;
        params_pics_container.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pics_container.setLayoutParams(params_pics_container);

        txt_original_price = (TextView) findViewById(R.id.original_price);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
        // switched back on in the next step.
        txt_original_price.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        txt_original_price.getPaint().setAntiAlias(true);
        pics_scroll = (ScrollableViewGroup) findViewById(R.id.pics_scroll);
        // Passing this means the base class handles the carousel's page changes.
        pics_scroll.setOnCurrentViewChangedListener(this);
        pics_scroll.setIsImagesContainer(true);
        pics_radio_group = (RadioGroup) findViewById(R.id.pics_radio_group);
        // The ids bound here do not match the field names; each view shows whatever setData writes
        // into that field.
        txt_start_place = (TextView) findViewById(R.id.txt_route_info_adultprice);
        txt_rname = (TextView) findViewById(R.id.txt_route_info_childprice);
        txt_linername = (TextView) findViewById(R.id.txt_route_info_depaplace);
        txt_jny_days = (TextView) findViewById(R.id.txt_route_info_phone_bookingprice);
        txt_cropname = (TextView) findViewById(R.id.txt_route_info_jnydays);
        txt_features_description = (TextView) findViewById(R.id.txt_features_description);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.ll_time:// 时间选择
                // mRouteDetailResultBean is null until setData gets a non-null bean.
                if (mRouteDetailResultBean == null || mRouteDetailResultBean.priceinfoList == null
                        || mRouteDetailResultBean.priceinfoList.size() == 0) {
                    // Shown when there is no bean or the price plan list is null or empty.
                    LogUtil.showShortToast(mContext, "抱歉，该线路产品暂无出团计划");
                } else {

                    // Uses the Activity from setActivity, which is null if setActivity was never
                    // called.
                    ActivitySkipUtil
                            .skipToCruiseRouteChooseStartDateNew(activity, mRouteDetailResultBean);
                }
                break;

            default:
                break;
        }

    }

    public void setData(RouteDetailResultBean mRouteDetailResultBean) {
        this.mRouteDetailResultBean = mRouteDetailResultBean;
        // A null bean is stored but leaves every view unchanged.
        if (mRouteDetailResultBean != null) {
            RouteDetailBean cruiseDetialRouteInfoVO = mRouteDetailResultBean.cruiseDetialRouteInfoVO;
            ArrayList<String> start_dates = mRouteDetailResultBean.start_dates;
            if (start_dates != null && start_dates.size() >= 1) {
                // Only the first date is shown. For a value shaped "YYYY-MM-DD", the text before
                // the last '-' becomes "YYYY年MM" plus "月", and "DD" becomes the day. A date with
                // no '-' makes substring throw.
                String startDate = start_dates.get(0);
                String year_month = startDate.substring(0,
                        startDate.lastIndexOf("-")).replace("-", "年");

                tv_depart_year_month.setText(year_month + "月");
                tv_depart_day
                        .setText(startDate.substring(startDate
                                .lastIndexOf("-") + 1));
            }
            // From here on cruiseDetialRouteInfoVO must be non-null.
            txt_route_info_teamname
                    .setText(cruiseDetialRouteInfoVO.route_name);

            ArrayList<RouteThemePicVO> routeThemePicVOList = mRouteDetailResultBean.routeThemePicVOList;
            if (routeThemePicVOList != null) {
                // Joins the picture paths with commas, and setImagePath splits them on the same
                // separator; an empty list passes an empty string.
                StringBuilder pic_path = new StringBuilder();
                for (int i = 0; i < routeThemePicVOList.size(); i++) {
                    if (i > 0)
                        pic_path.append(",");
                    pic_path.append(routeThemePicVOList.get(i).pic_path);
                }
                setImagePath(pic_path.toString(), ",");
            }

            txt_start_place
                    .setText(cruiseDetialRouteInfoVO.start_place);
            txt_jny_days
                    .setText(cruiseDetialRouteInfoVO.jny_days + "天");

            txt_rname
                    .setText(cruiseDetialRouteInfoVO.rname);
            txt_cropname
                    .setText(cruiseDetialRouteInfoVO.cropname);
            txt_linername
                    .setText(cruiseDetialRouteInfoVO.linername);
            txt_features_description
                    .setText(cruiseDetialRouteInfoVO.route_memo);

            // A price that StringUtil.isNull reports as empty is shown as ￥0 instead of a blank.
            if (StringUtil.isNull(cruiseDetialRouteInfoVO.price))
                make_price.setText("￥0");
            else
                make_price.setText("￥" + cruiseDetialRouteInfoVO.price);

            circuit_number.setText("线路编号："
                    + cruiseDetialRouteInfoVO.route_id);

        }
    }

    // 线路类型
    public void setCruiseType(String type) {
        // Calling equals on the literal means a null type does not throw; null and any unknown
        // code fall to the last label.
        if ("package".equals(type)) {
            txt_cruise_type.setText("打包邮轮");
        } else if ("ticket".equals(type)) {
            txt_cruise_type.setText("船票邮轮");
        } else {
            txt_cruise_type.setText("两游假邮轮");
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getTeamnameHeight() {
        // Returns 0 until the header has been laid out.
        return route_detail_baseinfor_headercontainer.getHeight();
    }

}
