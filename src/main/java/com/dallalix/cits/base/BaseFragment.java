/*
 * Base fragment whose onCreate prepares a spinner-and-label loading view, a CustomProgressDialog
 * and an alert builder. Subclasses then drive these through startLoading, setLoadingErro and
 * finishLoading, and through showProgressDialog and dismissProgressDialog. It also styles
 * pull-to-refresh lists and scroll views, stops a running refresh, posts a delayed empty message
 * to a Handler, reads the app version name, and reports page start and end to MobclickAgent.
 * Refresh, click and data callbacks are empty stubs; initlvStyle registers this fragment as the
 * list's refresh listener, so subclass overrides receive the pulls.
 */
package com.dallalix.cits.base;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dallalix.cits.R;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.widget.CustomProgressDialog;
import com.dallalix.cits.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, MyReceiveDataListener {
    public String LOG_TAG = "";

    /**
     * Inflated in onCreate with no parent; startLoading, setLoadingErro and finishLoading only
     * change it and its two children.
     */
    private View fragLoadingView;
    private ProgressBar fragLoadignProgress;
    public TextView fragloadingTv;
    public CustomProgressDialog progressDialog;
    public TextView loadingText;

    public AlertDialog.Builder globalDialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here so every helper below can rely on these fields once onCreate has run; calling
        // them earlier hits null fields.
        fragLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.btn_loading_view, null);
        fragLoadignProgress = (ProgressBar) fragLoadingView.findViewById(R.id.loading_view_progress);
        fragloadingTv = (TextView) fragLoadingView.findViewById(R.id.loading_view_text);
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        // The holo-light builder is used from API 13 (HONEYCOMB_MR2) on, and the plain builder
        // below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            globalDialogBuilder = new AlertDialog.Builder(getActivity());

        } else {
            globalDialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        }
    }

    // 加载等待条显示悬浮
    public void showProgressDialog() {

        // Unlike dismissProgressDialog there is no null check, so this relies on onCreate having
        // created the dialog.
        progressDialog.show();

    }

    // 加载等待条隐藏
    public void dismissProgressDialog() {

        if (progressDialog != null)
            progressDialog.dismiss();

    }

    public void startLoading() {
        fragLoadignProgress.setVisibility(View.VISIBLE);
        fragloadingTv.setText("努力加载中...");
    }

    /**
     * Unlike the activity versions, the spinner becomes GONE here rather than INVISIBLE; the view
     * is made visible and taps on it go to onClick.
     */
    public void setLoadingErro(String erro) {
        fragLoadignProgress.setVisibility(View.GONE);
        fragloadingTv.setText(erro);
        fragLoadingView.setVisibility(View.VISIBLE);
        fragLoadingView.setOnClickListener(this);
    }

    public void finishLoading() {
        fragLoadingView.setVisibility(View.GONE);
    }

    public void initView(View v) {

    }

    public void initArgs() {

    }

    public void initlvStyle(PullToRefreshListView mPullRefreshListView) {
        if (mPullRefreshListView != null) {

            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
            // Pulls reach onPullDownToRefresh and onPullUpToRefresh, which subclasses override to
            // load data.
            mPullRefreshListView.setOnRefreshListener(this);
            // 改变listview
            // header or
            // footer
            // 的样式
            mPullRefreshListView.getRefreshableView().setDivider(null);// 底部为空
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);// 图片为空
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开开始刷新");

            mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");

            mPullRefreshListView.getLoadingLayoutProxy(true, true).setTextTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Same styling as initlvStyle but without the divider step, pulling only from the start, and
     * with no refresh listener set.
     */
    public void initSvStyle(PullToRefreshScrollView mPullRefreshListView) {
        if (mPullRefreshListView != null) {

            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置刷新模式
            // 改变listview
            // header or
            // footer
            // 的样式
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);// 图片为空
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开开始刷新");

            mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
            mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多");

            mPullRefreshListView.getLoadingLayoutProxy(true, true).setTextTypeface(Typeface.DEFAULT);
        }
    }

    public void setErro(PullToRefreshListView mPullRefreshListView, String erro) {
        // PULL_FROM_START leaves only pull-down refresh active, so the list stops offering pull-up
        // loading.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void stopRefresh(PullToRefreshListView mPullRefreshListView) {
        // onRefreshComplete runs only while a refresh is in progress, so a repeated call does
        // nothing.
        if (mPullRefreshListView.isRefreshing()) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    // 延时后向handler发送一条空消息
    public void loading(final Handler handler, final int time) {
        // Sleeps on a new thread so the caller is not blocked. For example, loading(h, 2000) sends
        // h an empty Message (what 0) about two seconds later, handled on h's looper thread. If
        // the sleep is interrupted, the trace is printed and the message is sent early.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final Message msg = Message.obtain();

                handler.sendMessage(msg);
            }
        }).start();
    }

    public void showToast(String text) {
        CustomToast toast2 = CustomToast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        toast2.setGravity(Gravity.CENTER, 0, 0);
        toast2.show();
    }

    @Override
    public void onSuccess(int requestId, String rt, String message, Object result) {


    }

    @Override
    public void onFail(int requestId) {

    }

    /**
     * Returns the manifest versionName, or an empty string if the lookup throws, including when
     * getActivity() is null because the fragment is detached.
     */
    public String getAppVersion() {
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {

        }
        return version;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // All fragments share the page name "fragment", so their time is merged under one page;
        // session-level onResume and onPause are called by the activity base instead.
        MobclickAgent.onPageStart("fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment");
    }

}
