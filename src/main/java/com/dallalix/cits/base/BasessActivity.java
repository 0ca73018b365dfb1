/*
 * Base activity that also drives setup. onCreate hides the title, applies the holo theme above API
 * 13, then calls the abstract setContentLayout and initView in that order. Its loading-view,
 * pull-to-refresh, toast and progress-dialog helpers share fields as in BaseActivity, and each
 * needs its init method called first. Lifecycle hooks report page time to MobclickAgent under one
 * fixed page name.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dallalix.cits.R;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

public abstract class BasessActivity extends FragmentActivity implements View.OnClickListener, MyReceiveDataListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public String LOG_TAG = "";
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView loadingText;
    public LinearLayout loadingLayout;
    public AlertDialog.Builder globalDialogBuilder;
    public ProgressBar actLoadingProgressBar;
    public TextView actLoadingTextView;
    public View actLoadingView;
    public boolean isLoading;

    private String mPageName = "Analytics";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Features must be requested before a content view exists, and setContentLayout runs later
        // in this method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            setTheme(R.style.HoloTheme);
        }

        // Subclasses must set the content view in setContentLayout, because initView runs right
        // after and needs that layout in place.
        setContentLayout();
        initView();

    }

    /**
     * Called once from onCreate, after theming and before initView.
     */
    public abstract void setContentLayout();

    public abstract void initView();


    /**
     * The view must contain loading_view_progress and loading_view_text, and this must precede
     * setActErro, actStartLoading and actLoadingSuccess.
     */
    public void initActLoading(int id) {
        actLoadingView = findViewById(id);
        actLoadingProgressBar = (ProgressBar) actLoadingView.findViewById(R.id.loading_view_progress);
        actLoadingTextView = (TextView) actLoadingView.findViewById(R.id.loading_view_text);
    }

    /**
     * INVISIBLE keeps the spinner's space; the click listener sends taps on the error view to
     * onClick.
     */
    public void setActErro(String text) {
        actLoadingView.setVisibility(View.VISIBLE);
        actLoadingProgressBar.setVisibility(View.INVISIBLE);
        actLoadingTextView.setText(text);
        actLoadingView.setOnClickListener(this);
    }

    /**
     * Restores the spinner and label only, without changing visibility or isLoading.
     */
    public void actStartLoading() {
        actLoadingProgressBar.setVisibility(View.VISIBLE);
        actLoadingTextView.setText("加载中..");

    }

    /**
     * Resets the flag and hides the view with GONE, freeing its layout space.
     */
    public void actLoadingSuccess() {
        isLoading = false;
        actLoadingView.setVisibility(View.GONE);

    }

    public void showToast(String text) {
        // Uses the application context, where BaseActivity passes the activity itself.
        CustomToast customToast = CustomToast.makeText(getApplicationContext(),
                text, Toast.LENGTH_SHORT);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
    }

    /**
     * A null list is ignored. The footer (proxy false, true) loses its drawable, header and footer
     * get separate labels, both get the default typeface, and loading_view becomes the empty view
     * that setlvErro later edits.
     */
    public void initlvStyle(PullToRefreshListView mPullRefreshListView) {
        if (mPullRefreshListView != null) {

            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
            // 改变listview
            // footer
            // 的样式
            mPullRefreshListView.getRefreshableView().setDivider(null);// 底部为空
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);// 图片为空
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开开始刷新");

            mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");

            mPullRefreshListView.getLoadingLayoutProxy(true, true).setTextTypeface(Typeface.DEFAULT);

            // 初始化loadingView
            loadingLayout = (LinearLayout) LayoutInflater.from(BasessActivity.this).inflate(R.layout.loading_view, null, false);

            progressBar = (ProgressBar) loadingLayout.findViewById(R.id.loading_view_progress);
            loadingText = (TextView) loadingLayout.findViewById(R.id.loading_view_text);
            mPullRefreshListView.setEmptyView(loadingLayout);
        }
    }

    /**
     * Requires initlvStyle first; a null message keeps the existing label, but the spinner still
     * hides.
     */
    public void setlvErro(String erro) {
        progressBar.setVisibility(View.GONE);
        if (erro != null)
            loadingText.setText(erro);
    }

    // 初始化全局变量、基本样式

    public void initArgs() {

        View layoutView = LayoutInflater.from(BasessActivity.this).inflate(R.layout.loading_view, null);
        // API 13 and above get the holo-light builder and the BaseFragment_Dialog style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            globalDialogBuilder = new AlertDialog.Builder(BasessActivity.this);
            progressDialog = new Dialog(BasessActivity.this);
        } else {
            globalDialogBuilder = new AlertDialog.Builder(BasessActivity.this,
                    AlertDialog.THEME_HOLO_LIGHT);
            progressDialog = new Dialog(BasessActivity.this,
                    R.style.BaseFragment_Dialog);

        }

        progressDialog.setContentView(layoutView);
        // Not cancelable, so only code can dismiss it.
        progressDialog.setCancelable(false);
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
        // One fixed name for every subclass, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }


}
