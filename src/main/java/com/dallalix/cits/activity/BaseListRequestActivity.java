/*
 * Base class for list screens that fetch data over the network and show loading or empty states. A
 * subclass assigns listview, calls createEmptyView, and then issues either request variant. One
 * sends "token" and "cits" parameters, the other a raw JSON string; both go through
 * OperationDispatcher with this activity as listener. isRequesting is set after the token variant
 * dispatches and cleared by every failure callback. Two texts cover the empty cases: mNoData,
 * which is clickable, for failures, and txt_no_data_list for a message.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseListRequestActivity extends Activity implements OperationListener, View.OnClickListener {
	public ArrayList<String> requestTitleList = new ArrayList<String>();//请求标题集合
	public ArrayList<String> requestUrlList = new ArrayList<String>();//请求URL集合
	/**
	 * Set true only by the token/cits request variant; the three failure callbacks here reset it.
	 */
	public boolean isRequesting = false;//正在请求
	private TextView mNoData;//无数据显示
	private TextView txt_no_data_list;//无数据显示
	/**
	 * Must be assigned by the subclass before createEmptyView, which installs the loading frame as
	 * its empty view.
	 */
	public ListView listview;//列表
	private ProgressBar mProgressbar;//请求进度条
	private FrameLayout mLoading;//加载帧布局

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
		// The request id is cast to int and used as an index into requestTitleList, so it must be
		// in range.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		isRequesting = false;
		showNodata();
	}

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onError(long, android.os.Bundle, java.io.IOException)
	 */
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		isRequesting = false;
		showNodata();
	}

	/* (non-Javadoc)
	 * @see com.dallalix.cits.operation.OperationListener#onNotOkay(long, android.os.Bundle, int, java.lang.String)
	 */
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		isRequesting = false;
		showNodata();
	}

	/**
	 * 请求
	 */
	public void request(int id, String url, String token, String json_cits, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json:" + json_cits);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
		// Set only after the request has been handed to the dispatcher.
		isRequesting = true;
	}

	/**
	 * 请创建无数据界面
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		// The loading frame is shown whenever the list's adapter has no items.
		listview.setEmptyView(mLoading);
	}

	/**
	 * 无数据
	 */
	public void showNodata() {
		// Shows the failure text and hides both the spinner and the message text.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 请求
	 */
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 无数据
	 */
	public void showNodataDefault() {
		// Shows the message text with whatever text it already holds, unlike the overload that
		// sets new text.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
	}

	/**
	 * 无数据
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		// The text is replaced, so later showNodataDefault calls display this text too.
		txt_no_data_list.setText(promptcontent);
	}

	/**
	 * 请求,json串
	 */
	public void request(int id, String url, String json_str, Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher.getInstance(getApplication()));
		// The whole JSON string goes out as the request body through setStrParams, with no token
		// or cits pairs, and isRequesting is left unchanged.
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(operation);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public abstract void onClick(View v);

	/* (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed land here; a press hides the soft keyboard before
		// normal handling continues.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(this);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The subclass fills requestTitleList and requestUrlList here so that each request id indexes
	 * its own entries.
	 */
	public abstract void initRequestData();
}
