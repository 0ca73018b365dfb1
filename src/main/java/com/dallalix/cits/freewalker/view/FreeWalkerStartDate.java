/*
 * Shows a travel product's departure dates as either a list or a calendar, lets the user pick
 * adult and child counts, and forwards the choice to the order screen. setData filters the date
 * list from FreeWalkerDetailInfo, dropping full or already started dates, and keeps a short list
 * of at most three for the collapsed list view. It then hands the filtered dates to the calendar
 * widget and fills the selected-date panel through changePageShow. The expand_status label toggles
 * the collapsed and expanded state of whichever mode is showing; its enabled state follows
 * is_expand_clickable_list and is_expand_clickable_calendar. The two NumSetDevice counters report
 * to deviceNumChanged, which refuses an increase once the total reaches the selected date's
 * remaining seats.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerOrder;
import com.dallalix.cits.freewalker.adapter.FreeWalkerDetailStartDateListAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.widget.DeviceNumChangedListener;
import com.dallalix.cits.freewalker.widget.NumSetDevice;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.ViewGroupHook;
import com.dallalix.cits.widget.WidgetFreeWalkerStartDateCalendar;

import java.util.ArrayList;

/**
 * 自由行：出行信息视图：
 */
public class FreeWalkerStartDate extends ViewGroupHook implements View.OnClickListener,
        DeviceNumChangedListener {

    /**
     * Title view whose measured height is exposed through getTitleHeight.
     */
    private TextView txt_group_infor_title;

    private ListView listview_teams;

    /**
     * Adapter whose backing list showListMore swaps between topThreeStartDateInfos and the full
     * startDateInfos.
     */
    private FreeWalkerDetailStartDateListAdapter startDateListAdapter;

    /**
     * Label under the list or calendar that acts as the expand/collapse toggle; it is greyed out
     * and disabled when nothing more can be shown.
     */
    private TextView expand_status;


    private Button btn_showbylist;

    private Button btn_showbycalendar;

    private WidgetFreeWalkerStartDateCalendar widget_freewalker_startdate_calendar;

    /**
     * Departure dates left after setData removes full and started ones; the removals act on the
     * very list returned by getDateList.
     */
    private ArrayList<FreeWalkerDetailStartDateInfo> startDateInfos;

    /**
     * Entries shown in collapsed list mode: the first three dates when there are more than three,
     * otherwise all of them.
     */
    private ArrayList<FreeWalkerDetailStartDateInfo> topThreeStartDateInfos;

    /**
     * Currently selected departure date; it drives the info panel, the seat cap in
     * deviceNumChanged and the extras sent with the order.
     */
    private FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo;

    private TextView tv_start;

    private TextView tv_end;

    private NumSetDevice nsd_left;

    private NumSetDevice nsd_right;

    private TextView price_order;

    private TextView price_child;

    /**
     * Activity used to start the order screen; the one-argument setData leaves it null.
     */
    private Activity mActivity;

    /**
     * Stored only at the end of a setData call with a non-empty date list, so until then btn_order
     * skips the minimum-group check.
     */
    private FreeWalkerDetailInfo freeWalkerDetailInfo;

    /**
     * Adult count preset by setData and pushed into the counter by changePageShow; it is
     * overwritten from the counter when ordering.
     */
    private int mAdult_num;

    private int mChild_num;

    /**
     * Whether expand_status may be enabled in list mode; setCurrentShowMode applies the flag of
     * the mode it switches to.
     */
    public boolean is_expand_clickable_list = true;

    public boolean is_expand_clickable_calendar = true;

    /**
     * Remembered across mode switches, so returning to list mode restores the previous collapsed
     * or expanded state.
     */
    private boolean is_list_expaned = false;

    private boolean is_calendar_expaned = false;

    /**
     * Starts as list mode even though the constructor passes -1 to setCurrentShowMode, which
     * leaves this field unchanged.
     */
    private int mCurrentShowMode = CURRENT_SHOW_MODE_LIST;

    public final static int CURRENT_SHOW_MODE_LIST = 1;

    public final static int CURRENT_SHOW_MODE_CALENDAR = 2;


    /**
     * Inflates the layout into this view group, binds the child views and registers this view as
     * click listener for the toggle, both mode buttons and the order button.
     */
    public FreeWalkerStartDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater.inflate(R.layout.cits_freewalker_startdate, this, true);
        txt_group_infor_title = (TextView) findViewById(R.id.txt_group_infor_title);

        listview_teams = (ListView) findViewById(R.id.listview_teams);
        startDateListAdapter = new FreeWalkerDetailStartDateListAdapter(mContext);
        listview_teams.setAdapter(startDateListAdapter);

        expand_status = (TextView) findViewById(R.id.expand_status);
        expand_status.setOnClickListener(this);

        btn_showbylist = (Button) findViewById(R.id.btn_showbylist);
        btn_showbylist.setOnClickListener(this);
        btn_showbycalendar = (Button) findViewById(R.id.btn_showbycalendar);
        btn_showbycalendar.setOnClickListener(this);

        widget_freewalker_startdate_calendar = (WidgetFreeWalkerStartDateCalendar) findViewById(R.id.widget_freewalker_startdate_calendar);
        widget_freewalker_startdate_calendar.setInstance(this);

        // -1 matches neither mode, so only the default branch runs: the calendar becomes visible
        // while the buttons, the list and mCurrentShowMode stay as they are.
        setCurrentShowMode(-1);

        tv_start = (TextView) findViewById(R.id.start_time);
        tv_end = (TextView) findViewById(R.id.end_time);

        nsd_left = (NumSetDevice) findViewById(R.id.nsd_left);
        nsd_right = (NumSetDevice) findViewById(R.id.nsd_right);

        price_order = (TextView) findViewById(R.id.price_order);
        price_child = (TextView) findViewById(R.id.price_child);
        findViewById(R.id.btn_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.expand_status:
                // 点击了“点击查看更多时间”按钮了：
                switch (mCurrentShowMode) {
                case CURRENT_SHOW_MODE_LIST:
                    // The ternary just negates the flag, so each tap flips the active mode between
                    // collapsed and expanded.
                    showListMore(!is_list_expaned ? true : false);
                    break;
                case CURRENT_SHOW_MODE_CALENDAR:
                    showCalendarMore(!is_calendar_expaned ? true : false);
                    break;
                default:
                    break;
                }
                break;

            case R.id.btn_order:
                // Only a logged-in user can order; otherwise the login screen is opened for a
                // result with request code 0.
                if (CitsApplication.getInstance().isLogin()) {
                    // 点击了“预订”按钮了：
                    // 获取选择的数量
                    mAdult_num = nsd_left.getCurrentShowNum();
                    mChild_num = nsd_right.getCurrentShowNum();

                    // 判断选择的人数【是否超过系统最大报名人数】：
                    int sum_Number = mAdult_num + mChild_num;

                    // 获取选择的当前日期的数量：
                    int currentNum = nsd_left.getCurrentShowNum()
                            + nsd_right.getCurrentShowNum();
                    // A zero total is rejected first; 0 adults and 2 children passes this check
                    // but then fails the adult check below.
                    if (currentNum == 0) {
                        LogUtil.showShortToast(mContext, "请添加报名人数!");
                        break;
                    }

                    // 成人人数不能为0
                    if (nsd_left.getCurrentShowNum() == 0) {
                        LogUtil.showShortToast(mContext, "成人人数不能为0!");
                        break;
                    }

                    // 【报名人数】不能大于【可报名人数(剩余位置)】
                    if (freeWalkerDetailStartDateInfo != null) {
                        if (freeWalkerDetailStartDateInfo.getSurflow() != null) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // surflow. Example: surflow "5" with 3 adults and 3 children gives 6 >
                            // 5, so the toast shows and no order starts.
                            int surflow = Integer.parseInt(freeWalkerDetailStartDateInfo
                                    .getSurflow());
                            if (sum_Number > surflow) {
                                LogUtil.showShortToast(mContext, "报名人数不能大于可报名人数");
                                break;
                            }
                        }
                    }
                    // 	【报名人数】不能小于 【最少成团人数】
                    if (freeWalkerDetailInfo != null
                            && freeWalkerDetailInfo.getMin_trip_num() != null) {
                        // Example: min_trip_num "2" with 1 adult and no child gives 1 < 2, so the
                        // toast reads "至少报名人数:2".
                        int min_Number = Integer.parseInt(freeWalkerDetailInfo.getMin_trip_num());
                        if (sum_Number < min_Number) {
                            LogUtil.showShortToast(mContext, "至少报名人数:" + min_Number);
                            break;
                        }
                    }

                    // The order screen receives the product, the selected date and both counts
                    // under these bundle keys.
                    Intent intent = new Intent(mActivity, ActivityFreeWalkerOrder.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("freeWalkerDetailInfo", freeWalkerDetailInfo);
                    bundle.putSerializable("freeWalkerDetailStartDateInfo",
                            freeWalkerDetailStartDateInfo);
                    bundle.putInt("adult_num", mAdult_num);
                    bundle.putInt("child_num", mChild_num);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    // The current screen is closed after the order activity has been started.
                    mContext.finish();
                    
                    // 结束：自由行报名界面
                    ActivityFreeWalkerOrder.finishSelf();
                } else {
                    ActivitySkipUtil.skipToLoginForResult(mContext, 0);
                }
                break;

            // Mode buttons switch the display; the button of the active mode is disabled by
            // setSwitchBtnsStatus.
            case R.id.btn_showbylist:
                setCurrentShowMode(CURRENT_SHOW_MODE_LIST);
                break;
            case R.id.btn_showbycalendar:
                setCurrentShowMode(CURRENT_SHOW_MODE_CALENDAR);
                break;

            default:
                break;
        }
    }

    /**
     * 设置：可切换按钮的状态
     * 
     * @param btnListStatus : btnShowByList的状态
     * @param btnCalendarStatus : btnShowByCalendar的状态
     */
    private void setSwitchBtnsStatus(boolean btnListStatus, boolean btnCalendarStatus) {
        // 设置：列表显示
        btn_showbylist.setEnabled(btnListStatus);
        // The enabled button, the one for the other mode, gets blue text; the disabled button for
        // the active mode gets white text. List mode passes (false, true).
        if (btnListStatus) {
            btn_showbylist.setTextColor(mContext.getResources().getColor(R.color.cits_blue));
        } else {
            btn_showbylist.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // 设置：日历显示
        btn_showbycalendar.setEnabled(btnCalendarStatus);
        if (btnCalendarStatus) {
            btn_showbycalendar.setTextColor(mContext.getResources().getColor(R.color.cits_blue));
        } else {
            btn_showbycalendar.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置：【当前】日期的【显示模式】
     * 
     * @param showMode : showMode
     */
    private void setCurrentShowMode(int showMode) {

        // Each mode shows its own widget, hides the other, and reapplies the saved expand state,
        // which sets the label text. BottomBarOnClickable runs last, so a non-expandable mode
        // overwrites that text with the grey "all loaded" state.
        switch (showMode) {
            case CURRENT_SHOW_MODE_LIST:
                // 显示视图：
                widget_freewalker_startdate_calendar.setVisibility(View.GONE);
                listview_teams.setVisibility(View.VISIBLE);

                // 设置按钮的状态：
                setSwitchBtnsStatus(false, true);

                showListMore(is_list_expaned);

                mCurrentShowMode = CURRENT_SHOW_MODE_LIST;

                BottomBarOnClickable(is_expand_clickable_list);
                break;
            case CURRENT_SHOW_MODE_CALENDAR:
                // 显示视图：
                widget_freewalker_startdate_calendar.setVisibility(View.VISIBLE);
                listview_teams.setVisibility(View.GONE);

                // 设置按钮的状态：
                setSwitchBtnsStatus(true, false);

                showCalendarMore(is_calendar_expaned);

                mCurrentShowMode = CURRENT_SHOW_MODE_CALENDAR;

                BottomBarOnClickable(is_expand_clickable_calendar);
                break;
            // Any other value only makes the calendar visible and touches no other state.
            default:
                widget_freewalker_startdate_calendar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * View.getHeight returns 0 until the title has been laid out.
     */
    public int getTitleHeight() {
        return txt_group_infor_title.getHeight();
    }

    /**
     * 显示列表全部的数据
     * 
     * @param is_expand 是否展开
     */
    private void showListMore(boolean is_expand) {
        // With three or fewer dates both lists hold the same entries, so expanding changes only
        // the label.
        if (is_expand) {
            startDateListAdapter.setList(startDateInfos);
            expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
            expand_status.setText(R.string.already_loaded_all);
        } else {
            startDateListAdapter.setList(topThreeStartDateInfos);
            expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
            expand_status.setText(R.string.click_tosee_more);
        }

        // Recorded after the swap so setCurrentShowMode can restore this state on the next switch
        // to list mode.
        is_list_expaned = is_expand;
    }

    /**
     * 显示日历全部的数据
     * 
     * @param is_expand 是否展开
     */
    private void showCalendarMore(boolean is_expand) {

        // Delegates to the calendar widget's showMore with the same flag; only the label text
        // differs between the branches.
        if (is_expand) {
            widget_freewalker_startdate_calendar.showMore(is_expand);
            expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
            expand_status.setText(R.string.already_loaded_all);
        } else {
            widget_freewalker_startdate_calendar.showMore(is_expand);
            expand_status.setTextColor(getResources().getColor(R.color.blue_00a2e3));
            expand_status.setText(R.string.click_tosee_more);
        }

        is_calendar_expaned = is_expand;
    }

    // 子项高度之和加上分割线高度
    public int calculateHeight() {
        // Sums the heights of the rows the ListView currently has attached, then adds one divider
        // per gap between adapter items. Example: 3 rows of 100 px and a 2 px divider give 300 + 2
        // × 2 = 304.
        int listviewHeight = 0;

        int listviewChildrenCount = listview_teams.getChildCount();
        for (int i = 0; i < listviewChildrenCount; i++) {
            listviewHeight += listview_teams.getChildAt(i).getHeight();
        }
        listviewHeight += listview_teams.getDividerHeight() * (listview_teams.getCount() - 1);
        return listviewHeight;
    }

    /**
     * 设置相应的数据
     * 
     * @param freeWalkerDetailInfo
     */
    public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo) {
        // Uses zero counts and no activity, so changePageShow leaves the counters as they are.
        setData(freeWalkerDetailInfo, 0, 0, null);
    }

    /**
     * 设置相应的数据
     * 
     * @param freeWalkerDetailInfo
     */
    public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo, int mAdult_num, int mChild_num,
            Activity mActivity) {
        // Counts and activity are stored before the null check, so they update even when the
        // detail is null.
        this.mAdult_num = mAdult_num;
        this.mChild_num = mChild_num;
        this.mActivity = mActivity;
        if (freeWalkerDetailInfo != null) {
            startDateListAdapter.setFreeWalkerDetailInfo(freeWalkerDetailInfo);
            this.startDateInfos = freeWalkerDetailInfo.getDateList();
            topThreeStartDateInfos = new ArrayList<FreeWalkerDetailStartDateInfo>();
            ArrayList<FreeWalkerDetailStartDateInfo> startDateInfosToDelete = new ArrayList<FreeWalkerDetailStartDateInfo>();
            // With no dates the label is disabled for both modes, and neither freeWalkerDetailInfo
            // nor the info panel is updated.
            if (CommonUtil.isListEmpty(startDateInfos)) {
                // 没有出发日期：屏蔽底部的展开按钮
                expand_status.setTextColor(getResources().getColor(R.color.gray_cccccc));
                expand_status.setText(R.string.already_loaded_all_real);
                expand_status.setEnabled(false);
                is_expand_clickable_list = false;
                is_expand_clickable_calendar = false;
            } else {
                LogUtil.V("is_expand_clickable:" + is_expand_clickable_list);
                LogUtil.V("is_expand_clickable_calendar:" + is_expand_clickable_calendar);
                // The first pass picks the preset date and collects entries to drop: those with
                // surflow 0, or where compareDates(today, start) yields 1. Removal happens in a
                // second loop because removing inside this for-each would throw
                // ConcurrentModificationException.
                for (FreeWalkerDetailStartDateInfo tempStartDateInfo : startDateInfos) {
                    // 组装数据：需要选择的出发日期
                    if (tempStartDateInfo.getStart_date().equals(
                            freeWalkerDetailInfo.getStart_date())) {
                        freeWalkerDetailStartDateInfo = tempStartDateInfo;
                    }
                    // 过滤已经结束的出发日期
                    int compareResult = CommonUtil.compareDates(CommonUtil.getCurrentDate(),
                            tempStartDateInfo.getStart_date());
                    // surflow==0 或 compareDates 结果为 1 时删除
                    if (Integer.parseInt(tempStartDateInfo.getSurflow()) == 0
                            || 1 == compareResult) {
                        // 删除：属于已经结束的出发日期（已经出游或者是在出游期间，surlow == 0)
                        startDateInfosToDelete.add(tempStartDateInfo);
                    }
                }
                //把已经结束的出发日期删除
                for (FreeWalkerDetailStartDateInfo tempStartDatelInfo : startDateInfosToDelete) {
                    // List.remove(Object) removes the first entry equal to the collected one.
                    startDateInfos.remove(tempStartDatelInfo);
                    // A preset date that is over or full is no longer chosen.
                    if (freeWalkerDetailStartDateInfo != null && tempStartDatelInfo.getStart_date()
                            .equals(freeWalkerDetailStartDateInfo.getStart_date())) {
                        freeWalkerDetailStartDateInfo = null;
                    }
                }

                // Example: 5 remaining dates put indices 0–2 into topThreeStartDateInfos, and
                // showListMore(false) shows them; indices 3–4 appear after expanding.
                if (startDateInfos.size() > 3) {
                    // 在List模式中显示数量的如果多于3条的话，只显示3条，其余的点击后面的更多进行查看
                    for (int i = 0; i < 3; i++) {
                        FreeWalkerDetailStartDateInfo tempStartDateInfo = startDateInfos.get(i);
                        // 最少成团人数为0时按1处理
                        String str_min_trip_num = tempStartDateInfo.getMin_trip_num();
                        // Setting "1" changes the shared entry, so the calendar and changePageShow
                        // also see the adjusted minimum. Entries from index 3 on keep their
                        // min_trip_num as given.
                        if (!StringUtil.isNull(str_min_trip_num)) {
                            if (Integer.parseInt(str_min_trip_num) == 0) {
                                tempStartDateInfo.setMin_trip_num("1");
                            }
                        }
                        topThreeStartDateInfos.add(tempStartDateInfo);
                    }
                    // 默认只显示topThreeStartDateInfos:
                    showListMore(false);

                    // 在列表视图中【更多部分】查找需要选择的出发日期
                    for (int i = 3; i < startDateInfos.size(); i++) {
                        FreeWalkerDetailStartDateInfo tempStartDateInfo = startDateInfos.get(i);
                        // 组装数据：需要选择的出发日期
                        if (tempStartDateInfo.getStart_date().equals(
                                freeWalkerDetailInfo.getStart_date())) {
                            freeWalkerDetailStartDateInfo = tempStartDateInfo;
                        }
                    }
                } else {
                    // With three or fewer dates all of them go into the short list, and only the
                    // list-mode flag is cleared, so calendar mode may still expand.
                    for (FreeWalkerDetailStartDateInfo tempStartDateInfo : startDateInfos) {
                        // 组装数据：需要选择的出发日期
                        if (tempStartDateInfo.getStart_date().equals(
                                freeWalkerDetailInfo.getStart_date())) {
                            freeWalkerDetailStartDateInfo = tempStartDateInfo;
                        }

                        // 最少成团人数为0时按1处理
                        String str_min_trip_num = tempStartDateInfo.getMin_trip_num();
                        if (!StringUtil.isNull(str_min_trip_num)) {
                            if (Integer.parseInt(str_min_trip_num) == 0) {
                                tempStartDateInfo.setMin_trip_num("1");
                            }
                        }
                        topThreeStartDateInfos.add(tempStartDateInfo);
                    }
                    // 把底部的“点击查看更多日期”屏蔽
                    expand_status.setTextColor(getResources().getColor(R.color.gray_cccccc));
                    expand_status.setText(R.string.already_loaded_all_real);
                    expand_status.setEnabled(false);
                    is_expand_clickable_list = false;
                    startDateListAdapter.setList(topThreeStartDateInfos);
                }

                // 设置日历模式中的数据：
                widget_freewalker_startdate_calendar.setData(freeWalkerDetailInfo, startDateInfos);

                // Falls back to the first remaining date. When every date was filtered out, the
                // panel keeps whatever it showed before.
                if (freeWalkerDetailStartDateInfo == null) {
                    if (!startDateInfos.isEmpty()) {
                        changePageShow(startDateInfos.get(0)); // 如果未带出发日期，使用第一条日期
                    }
                } else {
                    changePageShow(freeWalkerDetailStartDateInfo); // 带出发日期时，使用带出发日期
                }

                // Stored last, so the minimum-group check in onClick uses this detail only after a
                // successful setData.
                this.freeWalkerDetailInfo = freeWalkerDetailInfo;
            }
        }
    }

    /**
     * Presets the selected date before delegating. setData replaces it if a date matches
     * freeWalkerDetailInfo.getStart_date and clears it if that date was dropped.
     */
    public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo,
            FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo, int mAdult_num,
            int mChild_num, Activity mActivity) {
        this.freeWalkerDetailStartDateInfo = freeWalkerDetailStartDateInfo;
        setData(freeWalkerDetailInfo, mAdult_num, mChild_num, mActivity);
    }

    /**
     * 改变页面显示【1】出发日期 【2】截至时间 【3】人的数量 【4】多少钱
     */
    public void changePageShow(FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo) {
        // A null date is ignored and the panel keeps its previous content.
        if (freeWalkerDetailStartDateInfo != null) {
            this.freeWalkerDetailStartDateInfo = freeWalkerDetailStartDateInfo;
            tv_start.setText(Html.fromHtml("出发日期："
                    + "<font color='red'>"
                    + freeWalkerDetailStartDateInfo.getStart_date()
                    + "</font>"));

            tv_end.setText(Html.fromHtml("报名截止日期："
                    + "<font color='red'>"
                    + freeWalkerDetailStartDateInfo.getSignEnd_date()
                    + "</font>"));

            // 设置预订人数等的操作：
            nsd_left.setTicketType("成人");
            // This view becomes the listener of both counters, so every increase is checked by
            // deviceNumChanged.
            nsd_left.setDeviceNumChangedListener(this);
            // The adult minimum comes from min_trip_num; a missing value is treated like 0, which
            // counts as 1.
            nsd_left.setLeastNum(StringUtil.isNull(freeWalkerDetailStartDateInfo.getMin_trip_num())
                    ? 1 : Integer.parseInt((freeWalkerDetailStartDateInfo
                    .getMin_trip_num())));

            nsd_right.setTicketType("儿童");
            nsd_right.setDeviceNumChangedListener(this);
            nsd_right.setLeastNum(0);

            // Counters are preset only when either stored count is non-zero; with 0 and 0 they
            // keep their current values.
            if (mAdult_num != 0 || mChild_num != 0) {
                nsd_left.initNum(mAdult_num);
                nsd_right.initNum(mChild_num);
            }

            // 设置价格：
            price_order.setText(Html.fromHtml("手机预订价："
                    + "￥<font color='red'>"
                    + freeWalkerDetailStartDateInfo.getAdult_base_price()
                    + "</font>元"));
            // Prices are inserted as given into HTML with a red font tag, for both adults and
            // children.
            price_child.setText(Html.fromHtml("儿童价："
                    + "￥<font color='red'>"
                    + freeWalkerDetailStartDateInfo.getChild_base_price()
                    + "</font>元"));
        }
    }

    /**
     * Enabling only re-enables the label and leaves its text and colour to the preceding
     * showListMore or showCalendarMore call; disabling also sets the grey "all loaded" text.
     */
    public void BottomBarOnClickable(boolean isClickable) {
        if (isClickable) {
            expand_status.setEnabled(true);
        } else {
            expand_status.setTextColor(getResources().getColor(R.color.gray_cccccc));
            expand_status.setText(R.string.already_loaded_all_real);
            expand_status.setEnabled(false);
        }
    }

    @Override
    public boolean deviceNumChanged(boolean isAdd) {
        boolean canChangedNum = true;
        
        // Seat cap taken from surflow of the selected date. Example: surflow 4 with 3 adults and 1
        // child; an increase gives 4 >= 4, so it is refused and the dialog shows. Decreases are
        // always allowed.
        int maxNum = Integer.parseInt(freeWalkerDetailStartDateInfo.getSurflow());
        int leftNum = nsd_left.getCurrentShowNum();
        int rightNum = nsd_right.getCurrentShowNum();
        if (isAdd && leftNum + rightNum >= maxNum) {
            canChangedNum = false;
            MyUtil.showDialog(mContext, "产品数量不足，暂时无法预订；请预订其他日期的产品，或联系客服人员！");
        }
        
        return canChangedNum;
    }

}
