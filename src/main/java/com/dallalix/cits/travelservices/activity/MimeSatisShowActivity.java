/*
 * Shows a satisfaction survey already submitted for one order, read-only. Two requests run in a
 * chain. The first fetches the order's tourist list, and when it arrives the second fetches the
 * submitted answers and participants. Only then does setView fill the header, the participant grid
 * and one question view per question. The request ids 0 and 1 double as indices into the URL list
 * that initRequestData builds. Any error, non-OK response or empty question list shows a toast and
 * closes the page.
 */
package com.dallalix.cits.travelservices.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BasePageRequestActivity;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.travelservices.adapter.MimeSatisTouristAdapter;
import com.dallalix.cits.travelservices.bean.MimeSatisDetailBean;
import com.dallalix.cits.travelservices.bean.MimeSatisHeader;
import com.dallalix.cits.travelservices.bean.MimeSatisListResultBean;
import com.dallalix.cits.travelservices.bean.MimeSatisTour;
import com.dallalix.cits.travelservices.bean.QuestionGroupBean;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisDetailResponseHandler;
import com.dallalix.cits.travelservices.operationhandler.MimeSatisResponseHandler;
import com.dallalix.cits.travelservices.widget.MimeSatisDetailItem;
import com.dallalix.cits.travelservices.widget.MimeSatisDetailItemNew;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能描述：查看满意度评价信息
 */
public class MimeSatisShowActivity extends BasePageRequestActivity {
    private MimeSatisListResultBean mMimeSatisListResultBean;

    /**
     * Read from the intent; its channel and orderId key both requests, and its other fields fill
     * the header text.
     */
    private MimeSatisHeader mMimeSatisHeader;

    private TextView tv_login_man;
    private TextView tv_order_num;
    private TextView tv_num;
    private TextView tv_group_num;
    private TextView tv_group_name;
    private TextView tv_route_name;
    private GridView mGridView;
    private LinearLayout ll_question_container;
    private MimeSatisDetailBean mMimeSatisDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化请求地址
        initRequestData();

        // By this point initRequestData has already run, so requestUrlList holds both URLs before
        // the first request is sent.
        mMimeSatisHeader = (MimeSatisHeader) getIntent().getSerializableExtra("mMimeSatisHeader");
        setContentView(R.layout.l_activity_mime_satis_detail);

        CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_top_bar));
        titleBar.setTitle("查看满意度");

        // listview comes from the base class; the footer added here is removed in onResult once
        // the answers are displayed.
        listview = (ListView) findViewById(R.id.listview_tickets);
        // 添加footer
        listview.addFooterView(createFooterView(), null, false);
        createEmptyView();

        ll_question_container = (LinearLayout) findViewById(R.id.ll_question_container);

        tv_login_man = (TextView) findViewById(R.id.tv_login_man);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_group_num = (TextView) findViewById(R.id.tv_group_num);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_route_name = (TextView) findViewById(R.id.tv_route_name);

        // Grid for the tourists who took part, filled by setView from the partTake ids.
        mGridView = (GridView) findViewById(R.id.listview_tourist);

        // 请求数据
        requestTravelQuestion(mMimeSatisHeader.channel, mMimeSatisHeader.orderId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onError(long requestId, Bundle params, Exception e) {
        // There is no retry; any transport failure closes the page.
        Toast.makeText(getApplicationContext(), "获取满意度调查结果失败~", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onError(long requestId, Bundle params, IOException e) {
        Toast.makeText(getApplicationContext(), "获取满意度调查结果失败~", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onNotOkay(long requestId, Bundle params, int responseCode, String responseContent) {
        Toast.makeText(getApplicationContext(), "获取满意度调查结果失败~", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onResult(long requestId, Bundle params, HandledResult result) {
        // Request ids are the indices used in initRequestData: 0 is the question list, 1 is the
        // submitted answers.
        int tempRequestId = (int) requestId;
        switch (tempRequestId) {
        case 0:
            mMimeSatisListResultBean = (MimeSatisListResultBean) result.obj;
            // The second request goes out only after the first succeeds, so
            // mMimeSatisListResultBean is already set when setView looks up tours by id.
            requestTravelQuestionQuery(mMimeSatisHeader.channel, mMimeSatisHeader.orderId);
            break;

        case 1:
            mMimeSatisDetailBean = (MimeSatisDetailBean) result.obj;
            // A null bean or an empty question list counts as a failure, just like a network
            // error.
            if (mMimeSatisDetailBean != null && mMimeSatisDetailBean.questions != null
                    && mMimeSatisDetailBean.questions.size() != 0) {
                setView();
                removeListFooterView();
                showNothing();

                findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                // The commit area is hidden because this screen only displays answers that were
                // already submitted.
                findViewById(R.id.ll_commit).setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), "获取满意度调查结果失败~", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void lazyload() {
    }

    @Override
    public void resetList() {
    }

    /**
     * Reads the header, the list bean and the detail bean. It must only run after both responses
     * have arrived.
     */
    private void setView() {
        if (mMimeSatisHeader != null) {
            tv_login_man.setText(CitsApplication.getInstance().getUserName());
            tv_order_num.setText(mMimeSatisHeader.orderId);
            tv_num.setText(mMimeSatisHeader.orderNum);
            tv_group_num.setText(mMimeSatisHeader.teamNo);
            tv_group_name.setText(mMimeSatisHeader.teamName);
            tv_route_name.setText(mMimeSatisHeader.routeName);
        }

        if (mMimeSatisDetailBean != null && mMimeSatisDetailBean.questions != null) {
            String partTake = mMimeSatisDetailBean.partTake;

            // When partTake is empty, the participant grid is left without an adapter.
            if (!StringUtil.isNull(partTake)) {
                ArrayList<MimeSatisTour> tours = mMimeSatisListResultBean.tours;
                ArrayList<MimeSatisTour> selectTourists = new ArrayList<MimeSatisTour>();
                // partTake is a comma-separated id list. For example, "12,15" yields two lookups,
                // and ids missing from tours are skipped.
                String[] tourists = partTake.split(",");
                for (int i = 0; i < tourists.length; i++) {
                    // A probe tour holding only touristId is built. contains and indexOf then find
                    // the full entry, so the match is whatever MimeSatisTour.equals compares.
                    MimeSatisTour temp = new MimeSatisTour();
                    temp.touristId = tourists[i];
                    if (tours.contains(temp)) {
                        selectTourists.add(tours.get(tours.indexOf(temp)));
                    }
                }
                MimeSatisTouristAdapter mAdapter = new MimeSatisTouristAdapter(
                        getApplicationContext(), selectTourists);
                mAdapter.setMode(1);
                mGridView.setAdapter(mAdapter);
            }

            if (mMimeSatisDetailBean != null && mMimeSatisDetailBean.questions != null) {

                // Cleared first so that calling setView again does not stack a second copy of
                // every question.
                ll_question_container.removeAllViews();

                for (int i = 0; i < mMimeSatisDetailBean.questions.size(); i++) {

                    // A fresh divider is inflated per question because one view instance can only
                    // be added to a single parent.
                    QuestionGroupBean questionGroupBean = mMimeSatisDetailBean.questions.get(i);

                    // 每个问题后面跟一条分隔线
                    View divider = View.inflate(this, R.layout.myd_divider, null);

                    // Questions with isgroup == 1 use MimeSatisDetailItem and all others use
                    // MimeSatisDetailItemNew. Both receive the question together with the full
                    // myAnswers set.
                    if (questionGroupBean.isgroup == 1) {// 分组
                        MimeSatisDetailItem mimeSatisDetailItem = new MimeSatisDetailItem(
                                getApplicationContext());
                        mimeSatisDetailItem.addSubItem(mMimeSatisDetailBean.questions.get(i),
                                mMimeSatisDetailBean.myAnswers);
                        ll_question_container.addView(mimeSatisDetailItem);

                        ll_question_container.addView(divider);
                    } else {
                        MimeSatisDetailItemNew mimeSatisDetailItemNew = new MimeSatisDetailItemNew(
                                getApplicationContext());
                        mimeSatisDetailItemNew.addSubItem(mMimeSatisDetailBean.questions.get(i),
                                mMimeSatisDetailBean.myAnswers);
                        ll_question_container.addView(mimeSatisDetailItemNew);

                        ll_question_container.addView(divider);
                    }
                }

            }
        }
    }

    /**
     * The add order fixes the indices: index 0 must be the question list and index 1 the answer
     * query, matching the request ids in onResult.
     */
    @Override
    public void initRequestData() {
        String mTitle;
        String tempUrl;

        // 获取问卷调查
        mTitle = "获取问卷调查";
        tempUrl = getString(R.string.l_travel_question_list);
        requestTitleList.add(mTitle);
        requestUrlList.add(tempUrl);

        // 获取已经提交的问卷内容
        mTitle = "获取已经提交的问卷内容";
        tempUrl = getString(R.string.l_travel_question_query);
        requestTitleList.add(mTitle);
        requestUrlList.add(tempUrl);
    }

    /* ------------------------------------获取问卷调查-------------------------------- */

    private void requestTravelQuestion(String channel, String orderId) {
        String tdsj_username = CitsApplication.getInstance().getLoginID();
        // 组包
        String bodyJson = JsonStringWriter.getTravelQuestion(tdsj_username, channel, orderId);
        // The authorization value is the MD5 of the exact body string sent, so the body must not
        // change after this line.
        String authorization = MD5.getInstance().encryption(bodyJson);
        // Id 0 and URL index 0 pair with MimeSatisResponseHandler, whose result.obj onResult casts
        // to MimeSatisListResultBean.
        request(0, requestUrlList.get(0), authorization, bodyJson, MimeSatisResponseHandler.class);
    }

    /* ------------------------------------获取已经提交的问卷内容-------------------------------- */

    private void requestTravelQuestionQuery(String channel, String orderId) {
        String tdsj_username = CitsApplication.getInstance().getLoginID();
        // 组包
        String bodyJson = JsonStringWriter.getTravelQuestion(tdsj_username, channel, orderId);
        // Uses the same body as the first request; only the URL index, request id and response
        // handler differ.
        String authorization = MD5.getInstance().encryption(bodyJson);
        request(1, requestUrlList.get(1), authorization, bodyJson,
                MimeSatisDetailResponseHandler.class);
    }
}
