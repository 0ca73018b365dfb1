/*
 * Shows the visas offered for one country. It reads the country from the launching intent, builds
 * a JSON request from the country id and posts it through OperationDispatcher, then fills a
 * ListView from the parsed reply. The activity is its own OperationListener, so onResult or one of
 * the error callbacks drives a loading overlay: it shows a spinner, a tap-to-retry no-data text,
 * or is hidden once the list appears. Request ids index the parallel requestTitleList and
 * requestUrlList, so initRequestData must fill them before any request is sent.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.visa.adpter.CountryVisaListAdapter;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;
import com.dallalix.cits.visa.domain.VisaInfo;
import com.dallalix.cits.visa.domain.VisaProductInfo;
import com.dallalix.cits.visa.handleable.CountryVisaListResponseHandler;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按国家显示签证列表
 *
 */
public class ActivityCountryVisaList extends Activity implements View.OnClickListener,
        OperationListener {
    /**
     * 根据国家id得到所有签证
     */
    private final int COUNTRY_VISA_LIST_REUQEST_ID = 0;
    /**
     * Hidden until a non-empty result arrives, so rows can only be clicked after adapter has been
     * assigned.
     */
    private ListView listview;
    // 加载进度
    private FrameLayout mLoading;
    private ProgressBar mProgressbar;
    private TextView mNoData;
    private String country_id;
    private String cnames;
    private CountryVisaListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full serialized country object is preferred; without it the id and display name come
        // from two separate string extras.
        CountryInfoByContinet countryInfo = (CountryInfoByContinet) getIntent()
                .getSerializableExtra("country_id");//接受国家信息
        if (countryInfo != null) {
            country_id = countryInfo.country_id;
        } else {
            country_id = getIntent().getStringExtra("country_ids");
            cnames = getIntent().getStringExtra("cnames");
        }
        // Must run before initView, because initView sends the request, and that request reads the
        // URL at index 0 of requestUrlList.
        initRequestData();
        setContentView(R.layout.activity_country_visa_list);
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);//标题
        if (countryInfo != null) {
            // The name is used as the title unchanged if it already contains the word for visa,
            // which avoids a doubled suffix; otherwise that word is appended.
            if (countryInfo.cname.contains("签证")) {
                common_top_bar.setTitle(countryInfo.cname);
            } else {
                common_top_bar.setTitle(countryInfo.cname + "签证");//设置标题为国家名签证
            }
        } else {
            common_top_bar.setTitle(cnames + "签证");
        }
        initView();
        createProgress();
    }

    /**
     * 实例化UI
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        listview.setVisibility(View.GONE);

        View headerView = View.inflate(this, R.layout.visa_list_heander, null);
        listview.addHeaderView(headerView);
        // The footer reuses the header layout, so the list has one extra clickable row at each
        // end.
        listview.addFooterView(View.inflate(this, R.layout.visa_list_heander, null));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 列表有头部视图，位置需减一
                int index = position - 1;
                // Header and footer clicks are dropped here. With 3 visas, the header at position
                // 0 gives index -1 and the footer at position 4 gives index 3, and both return.
                if (index < 0 || index >= adapter.getCount()) {
                    return;
                }
                VisaProductInfo countryInfo = (VisaProductInfo) adapter.getItem(index);
                String visaId = countryInfo.visaId;
                // Rows with no visaId do not open the detail screen.
                if (!TextUtils.isEmpty(visaId)) {
                    Intent intent = new Intent(ActivityCountryVisaList.this, ActivityVisaDetail.class);
                    intent.putExtra("visaId", visaId + "");
                    intent.putExtra("fromCollect", false);
                    startActivity(intent);
                }
            }
        });
        // Binds the overlay views before requestVisaList, because showProgressbar uses mNoData and
        // mProgressbar.
        createProgress();
        requestVisaList();// 请求签证列表
    }

    /**
     * 根据国家id得到所有签证列表
     */
    private void requestVisaList() {
        String json = JsonStringWriter
                .getCountryVisaList(country_id);
        showProgressbar();//显示进度
        // The same id later comes back in the listener callbacks, where it selects the request
        // title used in log messages.
        request(COUNTRY_VISA_LIST_REUQEST_ID,
                requestUrlList.get(COUNTRY_VISA_LIST_REUQEST_ID), json,
                CountryVisaListResponseHandler.class);
    }

    /**
     * 初始化请求地址与标题
     */
    public void initRequestData() {
        // Titles and URLs are added in the same order, so each request id reads the matching entry
        // from both lists.
        requestTitleList.add("按国家id请求签证列表");
        String country_visa_list_url = getString(R.string.country_visa_url);//添加请求链接
        requestUrlList.add(country_visa_list_url);//添加请求链接
    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {

        // The operation result
        VisaInfo visaInfo = (VisaInfo) result.obj;
        // result.obj is cast to VisaInfo, so the handler class passed to request must produce that
        // type.
        if (visaInfo != null) {
            List<VisaProductInfo> visaList = visaInfo.visaProductInfos;
            if (visaList != null && visaList.size() > 0) {
                adapter = new CountryVisaListAdapter(
                        ActivityCountryVisaList.this,
                        visaList);
                listview.setAdapter(adapter);
                listview.setVisibility(View.VISIBLE);
                // Only here is the whole overlay hidden. The empty and error paths leave it
                // visible so the retry text can be tapped.
                showNoting();
            } else {
                showNodata();
            }
        } else {
            showNodata();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The no-data text works as a retry button. It sends the same country request again
            // and switches the overlay back to the spinner.
            case R.id.txt_no_data_he:// 无数据时，再次请求
                requestVisaList();
                break;
        }
    }

    /**
     * 发送http请求
     *
     * @param id            唯一id，指定http请求
     * @param url           接口地址
     * @param json_cits     要发送的json数据
     * @param handlerClass  要将服务器返回的数据组装成实体类对象
     */
    public void request(int id, String url, String json_cits,
                        Class<? extends Handleable> handlerClass) {
        LogUtil.V("请求id:" + id);
        LogUtil.V("请求URL:" + url);
        LogUtil.V("请求json:" + json_cits);
        // The dispatcher instance belongs to the application, not to this activity. The same
        // instance is passed to the operation and also queues it.
        PostOperation operation = new PostOperation(id, url, handlerClass, this,
                OperationDispatcher.getInstance(getApplication()));
        operation.setStrParams(json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);
    }

    @Override
    public void onError(long id, Bundle extras, Exception e) {
        // The long id is narrowed to an int so it can index requestTitleList. Each failure path,
        // whether exception, IO error or non-OK status, ends in the retry state.
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
        showNodata();
    }

    @Override
    public void onError(long id, Bundle extras, IOException ioe) {
        LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
        showNodata();
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int code, String content) {
        LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
        showNodata();
    }

    // 请求标题与请求URL地址
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    /**
     * Kept parallel with requestTitleList and indexed by the same request id.
     */
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    // 初始化加载进度
    public void createProgress() {
        mLoading = (FrameLayout) findViewById(R.id.loading_he);
        mProgressbar = (ProgressBar) findViewById(R.id.probar_loading_he);
        // Replaces the default spinner graphic with the app's own LoadingDrawable.
        mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
        mNoData = (TextView) findViewById(R.id.txt_no_data_he);
        mNoData.setOnClickListener(this);
        // The overlay starts visible, so the screen shows loading until a result or an error
        // arrives.
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有数据
     */
    public void showNodata() {
        // The overlay stays visible, and only its content changes from the spinner to the retry
        // text.
        mProgressbar.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载进度
     */
    public void showProgressbar() {
        mNoData.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载动画与文字
     */
    public void showNoting() {
        // Hides the overlay container, and with it both the spinner and the no-data text.
        mLoading.setVisibility(View.GONE);
    }

}
