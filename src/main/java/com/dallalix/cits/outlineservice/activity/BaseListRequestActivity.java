/*
 * Base activity for list screens that post requests through OperationDispatcher and switch an
 * empty-view area between a loading spinner, a tappable no-data text and a second no-data text.
 * Subclasses must assign listview and call createEmptyView before any request or show method,
 * because those methods use the views it looks up. request builds a PostOperation with this
 * activity as the listener. The dispatcher later calls onResult, which subclasses implement, or
 * one of the failure callbacks, which log the request title from requestTitleList and fall back to
 * the no-data text.
 */
package com.dallalix.cits.outlineservice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.listener.OperationListener;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * List集合的基类
 * 
 */

public abstract class BaseListRequestActivity extends Activity implements
		OperationListener,View.OnClickListener {

	/**
	 * Indexed by request id: the failure callbacks read the title at position id, so each id
	 * passed to request must be a valid index into this list.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData, txt_no_data_list;
	public ListView listview;

	/**
	 * Set to true by the token overload of request and set back to false by the three failure
	 * callbacks here.
	 */
	public boolean isRequesting = false;// 是否正在请求数据

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		// A press that reaches the activity, meaning no child view consumed it, hides the soft
		// keyboard.
		case MotionEvent.ACTION_DOWN:
			CommonUtil.hideSoftKeyboard(BaseListRequestActivity.this);
			break;
		default:

			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * 请求出错回调
	 */
	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// (int) id must index requestTitleList, otherwise get throws here before isRequesting and
		// the views are reset.
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", e);
		isRequesting = false;
		showNodata();
	}
	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求出错", ioe);
		isRequesting = false;
		showNodata();
	}
	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		LogUtil.V(requestTitleList.get((int) id) + "请求码返回失败:" + code);
		isRequesting = false;
		showNodata();
	}

	public abstract void onResult(long id, Bundle extras, HandledResult result);

	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);
		// The spinner is shown before dispatch, so createEmptyView must already have run or the
		// view fields are still null.
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		// The token and the JSON body are sent as two separate form pairs, named requestHeader and
		// requestBody.
		operation.addBasicNameValuePairs("requestHeader", token);
		operation.addBasicNameValuePairs("requestBody", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(operation);
		isRequesting = true;

	}
	 
	public abstract void initRequestData();
	
	/**
	 * 初始化listview的空视图
	 */
	public void createEmptyView() { 
		mLoading = (FrameLayout)findViewById(R.id.loading_layout);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(getApplicationContext()));  
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView)findViewById(R.id.txt_no_data_list);
		// The ListView shows mLoading only while its adapter is empty; the show methods then
		// choose which of the three views inside it is visible.
		listview.setEmptyView(mLoading);
	}
	/**
	 * Hides the spinner and the list no-data text, and shows the tappable no-data text.
	 */
	public void showNodata(){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}
	
	public void showProgressbar(){
		mNoData.setVisibility(View.GONE);	
		txt_no_data_list.setVisibility(View.GONE);	
		mProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Works like showNodata(String) but keeps whatever text txt_no_data_list already holds.
	 */
	public void showNodataDefault(){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		
	}
	
	public void showNodata(String promptcontent){
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);

	}
	
	/**
	 * Sends the JSON string as a raw parameter instead of name/value pairs, and leaves
	 * isRequesting as it was.
	 */
	public void request(int id, String url, String json_str,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		showProgressbar();
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getApplication()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(operation);

	}

}
