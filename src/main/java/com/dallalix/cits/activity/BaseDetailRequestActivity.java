/*
 * Base class for detail screens that load one result into a scroll view. A subclass sets its
 * content, assigns route_detail_container, calls createProgress, then initRequest, which delegates
 * to its initRequestData. request hides the detail container behind the loading frame and posts
 * the token and "cits" parameters through OperationDispatcher. Failure callbacks log using
 * requestTitleList indexed by the request id and switch to the no-data text.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseDetailRequestActivity extends Activity implements View.OnClickListener, OperationListener {
	public FrameLayout mLoading;
	/**
	 * Never assigned in this class; a subclass must set it before request or showProgress, both of
	 * which dereference it.
	 */
	public ScrollView route_detail_container;
	public ProgressBar mProgressbar;
	public TextView mNoData;
	/**
	 * Indexed by request id in the failure callbacks, so position i must hold the title for
	 * request id i.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();//请求标题集合
	public ArrayList<String> requestUrlList = new ArrayList<String>();//请求URL集合

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onResult(long, android.os.Bundle, com.dallalix.cits.operation.HandledResult)
	 */
	@Override
	public abstract void onResult(long id, Bundle extras, HandledResult result);

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onError(long, android.os.Bundle, java.lang.Exception)
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// An id outside requestTitleList makes this lookup throw before the no-data view is shown.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		showNodata();
	}

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onError(long, android.os.Bundle, java.io.IOException)
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
	}

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onNotOkay(long, android.os.Bundle, int, java.lang.String)
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		showNodata();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public abstract void onClick(View v);

	/**
	 * 初始化请求相关数据
	 */
	public abstract void initRequestData();

	/**
	 * 界面所有对象初始化完成便可进行初始化请求
	 */
	public void initRequest() {
		initRequestData();
	}

	/**
	 * 创建该界面的请求进度条
	 */
	public void createProgress() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		// The loading drawable gets this activity as its context.
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(this));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
	}

	/**
	 * 请求
	 */
	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);
		// First swaps the container for the loading frame, then shows the spinner and hides the
		// no-data text inside it.
		showProgress(true);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/**
	 * 显示进度，隐藏详情视图
	 * 
	 * @param showpro
	 *            true进度，false隐藏
	 */
	public void showProgress(boolean showpro) {
		// true hides the detail container behind the loading frame, and false does the reverse.
		if (showpro) {
			mLoading.setVisibility(View.VISIBLE);
			route_detail_container.setVisibility(View.GONE);
		} else {
			route_detail_container.setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * 无数据,请求失败
	 */
	public void showNodata() {
		// Does not call showProgress(false), so after a failure the detail container stays hidden.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求
	 */
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}
}
