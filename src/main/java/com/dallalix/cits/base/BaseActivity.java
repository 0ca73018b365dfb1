/*
 * Base activity that hides the title bar, applies a holo theme on newer API levels, and offers
 * helpers for three loading displays. The first is a loading view found by id: call
 * initActLoading, then actStartLoading, setActErro or actLoadingSuccess. The second is a
 * pull-to-refresh list whose empty view doubles as a loading or error view: call initlvStyle, then
 * setlvErro. The third is a non-cancelable progress dialog built by initArgs. Each helper relies
 * on fields set by its init method, so the init call must come first. Lifecycle hooks report page
 * time to MobclickAgent and pause or resume JPushInterface, and empty callback stubs let
 * subclasses override only what they need.
 */
package com.dallalix.cits.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dallalix.cits.R;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener, MyReceiveDataListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    public String LOG_TAG = "";
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView loadingText;
    public LinearLayout loadingLayout;
    public AlertDialog.Builder globalDialogBuilder;
    public ProgressBar actLoadingProgressBar;
    public TextView actLoadingTextView;
    public View actLoadingView;
    /**
     * Cleared by actLoadingSuccess; nothing in this class sets it to true.
     */
    public boolean isLoading;

    /**
     * Every subclass uses this one name, so MobclickAgent records all of them as the same page.
     */
    private String mPageName = "Analytics";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs first,
        // ahead of super.onCreate and any subclass setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // True only above API 13 (HONEYCOMB_MR2), so API 13 keeps the default theme even though
        // initArgs uses the holo-light builder there.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            setTheme(R.style.HoloTheme);
        }
    }

    /**
     * The id must name a view containing loading_view_progress and loading_view_text, and this
     * must run before the other act* helpers, or they hit null fields.
     */
    public void initActLoading(int id) {
        actLoadingView = findViewById(id);
        actLoadingProgressBar = (ProgressBar) actLoadingView
                .findViewById(R.id.loading_view_progress);
        actLoadingTextView = (TextView) actLoadingView
                .findViewById(R.id.loading_view_text);
    }

    /**
     * INVISIBLE keeps the spinner's space so the text does not shift, and registering this
     * activity as listener routes taps on the error view to onClick.
     */
    public void setActErro(String text) {
        actLoadingView.setVisibility(View.VISIBLE);
        actLoadingProgressBar.setVisibility(View.INVISIBLE);
        actLoadingTextView.setText(text);
        actLoadingView.setOnClickListener(this);
    }

    /**
     * Only restores the spinner and label; the view's visibility and isLoading are left unchanged.
     */
    public void actStartLoading() {
        actLoadingProgressBar.setVisibility(View.VISIBLE);
        actLoadingTextView.setText("加载中..");

    }

    public void actLoadingSuccess() {
        isLoading = false;
        actLoadingView.setVisibility(View.GONE);

    }

    public void showToast(String text) {
        CustomToast customToast = CustomToast.makeText(BaseActivity.this,
                text, Toast.LENGTH_SHORT);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }

    /**
     * A null list is ignored. getLoadingLayoutProxy(start, end) selects the header, the footer or
     * both, so the footer alone loses its drawable and each end gets its own labels. The inflated
     * loading_view becomes the empty view, shown while the adapter is empty, and no refresh
     * listener is registered here.
     */
    public void initlvStyle(PullToRefreshListView mPullRefreshListView) {
        if (mPullRefreshListView != null) {

            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
            // 改变listview
            // header or
            // footer
            // 的样式
            mPullRefreshListView.getRefreshableView().setDivider(null);// 底部为空
            mPullRefreshListView.getLoadingLayoutProxy(false, true)
                    .setLoadingDrawable(null);// 图片为空
            mPullRefreshListView.getLoadingLayoutProxy(true, false)
                    .setPullLabel("下拉刷新");
            mPullRefreshListView.getLoadingLayoutProxy(true, false)
                    .setReleaseLabel("松开开始刷新");

            mPullRefreshListView.getLoadingLayoutProxy(false, true)
                    .setPullLabel("上拉加载更多");
            mPullRefreshListView.getLoadingLayoutProxy(false, true)
                    .setReleaseLabel("松开加载更多");

            mPullRefreshListView.getLoadingLayoutProxy(true, true)
                    .setTextTypeface(Typeface.DEFAULT);

            // 初始化loadingView
            loadingLayout = (LinearLayout) LayoutInflater.from(BaseActivity.this).inflate(R.layout.loading_view, null, false);

            progressBar = (ProgressBar) loadingLayout.findViewById(R.id.loading_view_progress);
            loadingText = (TextView) loadingLayout.findViewById(R.id.loading_view_text);
            mPullRefreshListView.setEmptyView(loadingLayout);
        }
    }

    /**
     * Needs initlvStyle first. A null message keeps the current label, but the spinner is hidden
     * either way.
     */
    public void setlvErro(String erro) {
        progressBar.setVisibility(View.GONE);
        if (erro != null)
            loadingText.setText(erro);
    }

    // 初始化全局变量、基本样式

    public void initArgs() {

        View layoutView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.loading_view, null);

        // Below API 13 plain constructors are used; from 13 on, the builder gets holo-light and
        // the dialog the BaseFragment_Dialog style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            globalDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
            progressDialog = new Dialog(BaseActivity.this);
        } else {
            globalDialogBuilder = new AlertDialog.Builder(BaseActivity.this,
                    AlertDialog.THEME_HOLO_LIGHT);
            progressDialog = new Dialog(BaseActivity.this,
                    R.style.BaseFragment_Dialog);

        }

        progressDialog.setContentView(layoutView);
        // The back key cannot close it, so callers must dismiss it themselves.
        progressDialog.setCancelable(false);
    }

    public void initView() {

    }

    @Override
    public void onSuccess(int requestId, String rt, String message, Object result) {

    }

    @Override
    public void onFail(int requestId) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长

        // Passes the application context rather than the activity.
        JPushInterface.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(getApplicationContext());
    }
}
