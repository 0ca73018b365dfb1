/*
 * Abstract activity base that sends POST requests through OperationDispatcher and switches a
 * loading spinner, a tap-to-retry "no data" text and a prompt text. Subclasses fill
 * requestTitleList and requestUrlList in initRequestData, and the request id used later indexes
 * those lists. The failure callbacks use that id to look up the title for logging. They also clear
 * isRequesting, show the retry text and close any progress dialog. The views are looked up by
 * createEmptyView, which showProgressbar runs on first use; the other show methods assume it has
 * already run.
 */
package com.dallalix.cits.youlun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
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

public abstract  class BaseCruiseActivity extends Activity
implements View.OnClickListener,OperationListener{
	
	/** 请求title **/
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	/** 请求url **/
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	/**
	 * Set by both request overloads and cleared only by the three failure callbacks here; clearing
	 * it on success is left to onResult implementations.
	 */
	public boolean isRequesting = false;
	
	/**初始化各项请求的地址和 信息  **/
	public abstract void initRequestData();

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		isRequesting = false;
		// The id is cast to int and used as an index into requestTitleList, so every request id
		// must match an entry added in initRequestData, or get throws IndexOutOfBoundsException.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		// Needs the views from createEmptyView; if they were never looked up, the fields are null.
		showNodata();
		dismissProgressDialog();
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		showNodata();
		dismissProgressDialog();
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		isRequesting = false;
		// Only the status code is logged; the response content is dropped.
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		showNodata();
		dismissProgressDialog();
	}

	@Override
	public abstract void onResult(long id, Bundle extras, HandledResult result);

	/**
	 * 请求数据（默认请求方式为Post）
	 *
	 * @param request_id 		请求标识
	 * @param request_url 		请求url
	 * @param json_str 			json请求体
	 * @param handlerClass 		Handler类型
	 */
	public void request(int request_id,String request_url, String json_str,
			Class<? extends Handleable> handlerClass) {
		// showProgressbar looks up the empty-view widgets itself if they have not been found yet.
		isRequesting = true;
		showProgressbar();
		// This activity is passed as the listener, so the id comes back through onResult or one of
		// the failure callbacks.
		PostOperation o = new PostOperation(request_id, request_url, handlerClass, BaseCruiseActivity.this,
				OperationDispatcher.getInstance(getApplication()));
		// The JSON string is passed as the raw request body.
		o.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(o);
	}
	
	/**
	 * Same as the four-argument request, except the spinner is shown only when isShow is true;
	 * isRequesting is set either way.
	 */
	public void request(int request_id,String request_url, String json_str,
			Class<? extends Handleable> handlerClass,boolean isShow) {
		isRequesting = true;
		if(isShow){
			showProgressbar();
		}
		PostOperation o = new PostOperation(request_id, request_url, handlerClass, BaseCruiseActivity.this,
				OperationDispatcher.getInstance(getApplication()));
		o.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(o);
	}
	
	protected ProgressDialog progressDialog;
	private TextView mNoData, txt_no_data_list;
	private ProgressBar mProgressbar;

	/**
	 * 创建点击后加载的progressbar
	 */
	public void createEmptyView() {
		// Needs a content view that holds probar_loading, txt_no_data and txt_no_data_list, so
		// call it after setContentView.
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading); // 加载droid样式
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		// A tap on the no-data text goes to the subclass's onClick, which subclasses use as a
		// retry.
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
	}

	public void showNodata() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	public void showProgressbar() {
		// mNoData is used as the marker for whether createEmptyView has run.
		if (mNoData == null) {
			createEmptyView();
		}
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * Hides all three views, with the same effect as showNothing and dismissProgress.
	 */
	public void showNodataDefault() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * Shows the given prompt in place of the tap-to-retry text.
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

	public void showNothing() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}
	
	public void dismissProgress(){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	public void showProgressDialog() {
		try {
			// Indeterminate and not cancelable. Any exception from show is swallowed, which leaves
			// progressDialog as it was.
			progressDialog = ProgressDialog.show(this,
					getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
		}
	}

	public void dismissProgressDialog() {
		// The null check is needed because progressDialog exists only after a successful
		// showProgressDialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgressDialog(String content) {
		try {
			progressDialog = ProgressDialog.show(this, content,
					"请等待...", true, false);
		} catch (Exception e) {
		}
	}
}
