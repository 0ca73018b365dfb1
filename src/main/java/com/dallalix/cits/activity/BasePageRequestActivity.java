/*
 * Serves as the base for list screens that load data page by page over POST requests and show each
 * request's state in two places: an empty view shown while the list has no rows, and a footer row
 * at the bottom of the list. A subclass assigns listview, fills requestTitleList, calls
 * createEmptyView() and createFooterView(), then starts requests through a request() overload.
 * Each overload sets isRequesting, may show the spinners, and hands a PostOperation to the shared
 * OperationDispatcher. Failures come back here and switch the views to their no-data state,
 * successes go to the subclass's onResult(), and an idle scroll to the last row calls lazyload()
 * until isEnd is set.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.callbacks.LazyloadListener;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BasePageRequestActivity extends Activity implements
		OperationListener, OnClickListener, LazyloadListener,
		OnScrollListener {
	/**
	 * Assigned by the subclass before createEmptyView() and createFooterView(); both accept null
	 * but then attach nothing to a list.
	 */
	public ListView listview;
	private ProgressDialog progressDialog;
	private FrameLayout mLoading;
	private ProgressBar mProgressbar;
	private TextView mNoData;
	/**
	 * Indexed by request id in the failure callbacks, so entry i must hold a title for the request
	 * sent with request_type i, or get() throws IndexOutOfBoundsException.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	/**
	 * Only read here through isLoadOver(); nothing in this class changes it.
	 */
	public boolean mIsLoadOver = true;
	/**
	 * Once true, onScrollStateChanged stops calling lazyload() and may show the end-of-data toast
	 * instead.
	 */
	public boolean isEnd = false;// 没有更多数据
	/**
	 * Set true by every request() overload; only the failure callbacks here set it back to false,
	 * and clearing it after a success is left to onResult().
	 */
	public boolean isRequesting = false;// 正在请求数据

	/**
	 * When true, reaching the bottom of an exhausted list shows no toast.
	 */
	public boolean hasHeader = false;

	/** The footer view for more loading */
	private FrameLayout mFooterView;
	/** The progress bar for more clicking */
	private ProgressBar mFooterLoading;
	private TextView mFooterNoData;
	private TextView txt_no_data_list;

	@Override
	public void onError(long requestId, Bundle extras, Exception e) {
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求出错", e);
		showNodata();
		showFooterNodata();
	}

	@Override
	public void onError(long requestId, Bundle extras, IOException e) {
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求出错", e);
		showNodata();
		showFooterNodata();
	}

	@Override
	public abstract void onResult(long requestId, Bundle extras,
			HandledResult result);

	@Override
	public void onNotOkay(long requestId, Bundle extras, int statusCode,
			String msg) {
		isRequesting = false;
		LogUtil.V(requestTitleList.get((int) requestId) + "请求码返回失败:"
				+ statusCode);
		showNodata();
		showFooterNodata();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling has stopped and the last position is on screen; for example,
		// with getCount() of 20 the check passes once position 19 is visible.
		if (!isEnd() && scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			lazyload();
		} else if (!hasHeader && isEnd()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			LogUtil.showShortToast(BasePageRequestActivity.this, "没有更多数据");
		}
	}

	@Override
	public boolean isEnd() {
		return isEnd;
	}

	@Override
	public boolean isLoadOver() {
		return mIsLoadOver;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public abstract void lazyload();

	/**
	 * 有token和cits参数的
	 * 
	 * @param request_type
	 *            请求id
	 * @param request_url
	 *            URL
	 * @param token
	 * @param json_cits
	 * @param JSONClass
	 */
	public void request(int request_type, String request_url, String token,
			String json_cits, Class<? extends Handleable> JSONClass) {
		this.isRequesting = true;
		LogUtil.V("请求id:" + request_type);
		LogUtil.V("请求URL:" + request_url);
		LogUtil.V("请求json:" + json_cits);
		showProgressbar();
		showFooterProgressbar();
		// This overload and the next one send token and cits as two separate named parameters on
		// the same PostOperation, which reports back to this activity under request_type.
		PostOperation op = new PostOperation(request_type, request_url,
				JSONClass, this,
				OperationDispatcher.getInstance(getApplication()));
		op.addBasicNameValuePairs("token", token);
		op.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(op);
	}

	/**
	 * 有token和cits参数的
	 * 
	 * @param request_type
	 *            请求id
	 * @param request_url
	 *            URL
	 * @param token
	 * @param json_cits
	 * @param JSONClass
	 * @param isShow
	 *            progress是否显示
	 */
	public void request(int request_type, String request_url, String token,
			String json_cits, Class<? extends Handleable> JSONClass,
			boolean isShow) {
		this.isRequesting = true;
		LogUtil.V("请求id:" + request_type);
		LogUtil.V("请求URL:" + request_url);
		LogUtil.V("请求json:" + json_cits);
		// With isShow false, neither the empty-view spinner nor the footer spinner changes, so
		// whatever both views showed before stays on screen.
		if (isShow) {
			showProgressbar();
			showFooterProgressbar();
		}
		PostOperation op = new PostOperation(request_type, request_url,
				JSONClass, this,
				OperationDispatcher.getInstance(getApplication()));
		op.addBasicNameValuePairs("token", token);
		op.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(getApplication()).request(op);
	}

	/**
	 * 直接传一整个json string参数的
	 * 
	 * @param request_type
	 *            请求id
	 * @param request_url
	 *            URL
	 * @param json_str
	 *            请求的参数
	 * @param JSONClass
	 */
	public void request(int request_type, String request_url, String json_str,
			Class<? extends Handleable> JSONClass) {
		LogUtil.V("请求id:" + request_type);
		LogUtil.V("请求URL:" + request_url);
		LogUtil.V("请求json_str:" + json_str);
		this.isRequesting = true;
		showProgressbar();
		showFooterProgressbar();
		PostOperation op = new PostOperation(request_type, request_url,
				JSONClass, this,
				OperationDispatcher.getInstance(getApplication()));
		// The two json_str overloads give the operation one prebuilt string instead of separate
		// token and cits pairs.
		op.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(op);
	}

	/**
	 * 直接传一整个json string参数的
	 * 
	 * @param request_type
	 *            请求id
	 * @param request_url
	 *            URL
	 * @param json_str
	 *            请求的参数
	 * @param JSONClass
	 * @param isShow
	 *            progress是否显示
	 */
	public void request(int request_type, String request_url, String json_str,
			Class<? extends Handleable> JSONClass, boolean isShow) {
		LogUtil.V("请求id:" + request_type);
		LogUtil.V("请求URL:" + request_url);
		LogUtil.V("请求json_str:" + json_str);
		this.isRequesting = true;
		if (isShow) {
			showProgressbar();
			showFooterProgressbar();
		}
		PostOperation op = new PostOperation(request_type, request_url,
				JSONClass, this,
				OperationDispatcher.getInstance(getApplication()));
		op.setStrParams(json_str);
		OperationDispatcher.getInstance(getApplication()).request(op);
	}

	public abstract void initRequestData();

	/**
	 * Reset the list parameters for refreshing data.
	 */
	public abstract void resetList();

	/**
	 * Binds the loading and no-data views from the activity layout, so that layout must contain
	 * loading, probar_loading, txt_no_data and txt_no_data_list. It has to run before any show* or
	 * request() call touches them. The loading frame becomes the list's empty view, which ListView
	 * hides once the adapter has rows.
	 */
	public void createEmptyView() {
		mLoading = (FrameLayout) findViewById(R.id.loading);
		mProgressbar = (ProgressBar) findViewById(R.id.probar_loading);
		mProgressbar.setIndeterminateDrawable(new LoadingDrawable(
				getApplicationContext()));
		mNoData = (TextView) findViewById(R.id.txt_no_data);
		mNoData.setOnClickListener(this);
		txt_no_data_list = (TextView) findViewById(R.id.txt_no_data_list);
		if (listview != null) {
			listview.setEmptyView(mLoading);
		}
	}

	public void removeListFooterView() {
		if (listview != null) {
			listview.removeFooterView(mFooterView);
		}
	}

	/**
	 * Inflates the load-more row with the list as the parent for layout params but does not attach
	 * it; adding it as a footer is left to the caller. The row starts with its spinner visible and
	 * its no-data text hidden, and clicks on that text go to this activity's onClick.
	 */
	public View createFooterView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (listview != null) {
			mFooterView = (FrameLayout) inflater.inflate(
					R.layout.cits_loading_more, listview, false);
		} else {
			mFooterView = (FrameLayout) inflater.inflate(
					R.layout.cits_loading_more, null, false);
		}
		mFooterView.setBackgroundResource(R.drawable.list_item_bg_selector);
		mFooterLoading = (ProgressBar) mFooterView
				.findViewById(R.id.probar_loading_more);
		mFooterLoading.setIndeterminateDrawable(new LoadingDrawable(
				getApplicationContext()));
		mFooterLoading.setVisibility(View.VISIBLE);
		mFooterNoData = (TextView) mFooterView
				.findViewById(R.id.txt_no_data_more);
		mFooterNoData.setOnClickListener(this);
		mFooterNoData.setVisibility(View.GONE);

		return mFooterView;
	}

	public void showFooterNodata() {
		mFooterLoading.setVisibility(View.GONE);
		mFooterNoData.setVisibility(View.VISIBLE);
	}

	public void showFooterNodata(String data) {
		mFooterLoading.setVisibility(View.GONE);
		mFooterNoData.setText(data);
		mFooterNoData.setVisibility(View.VISIBLE);
	}

	public void showFooterProgressbar() {
		mFooterNoData.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.VISIBLE);
	}

	public void dismissFooterProgressbar() {
		mFooterLoading.setVisibility(View.GONE);
	}

	/**
	 * Hides the spinner and the clickable txt_no_data view, then shows txt_no_data_list with
	 * whatever text it already holds.
	 */
	public void showNodata() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
	}

	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	public void showNodataDefault() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
	}

	/**
	 * Also replaces the message text, and the new text stays for later showNodata() calls.
	 */
	public void showNodata(String promptcontent) {
		mProgressbar.setVisibility(View.GONE);

		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

	/**
	 * Hides every spinner and message in both the empty view and the footer, so both create
	 * methods must have run.
	 */
	public void showNothing() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
		mFooterNoData.setVisibility(View.GONE);
		mFooterLoading.setVisibility(View.GONE);
	}

	/**
	 * Unlike showNothing(), this leaves the footer untouched.
	 */
	public void dismissProgress() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * The dialog is built on first use and then reused. ProgressDialog.show() already displays it,
	 * so the isShowing() check only matters on later calls. The last argument makes it
	 * non-cancelable.
	 */
	public void showProgressDialog() {
		try {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this,
						getString(R.string.request_tip), "请等待...", true, false);
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

	}
}
