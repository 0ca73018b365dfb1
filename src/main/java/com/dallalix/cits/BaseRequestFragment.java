/*
 * Abstract Android fragment that builds its view through two subclass hooks and sends POST
 * operations through the OperationDispatcher instance, passing itself as the listener. Each
 * request method logs its inputs, may show a blocking progress dialog and queues the operation.
 * The three failure callbacks log, then show or suppress a toast, and close that dialog; success
 * handling is left to subclasses in onResult. The toast and the dialog both use the context saved
 * in onAttach.
 */
package com.dallalix.cits;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseRequestFragment extends Fragment implements
		OperationListener {

	public View view;
	protected Context context;
	public ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The toast and the progress dialog use this context, and it stays null until the fragment
		// is attached.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = onLayoutView(inflater, container, savedInstanceState);
		// initView runs only when the subclass returned a view, so a null layout skips setup and
		// the method returns null.
		if (view != null) {
			initView(view);
		}
		return view;
	}

	protected abstract View onLayoutView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected abstract void initView(View contentView);

	public abstract void initRequestData();

	/**
	 * The failure callbacks cast position to int and use it as an index into this list, so the
	 * list must have an entry at that index or get throws IndexOutOfBoundsException.
	 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	public ArrayList<String> requestUrlList = new ArrayList<String>();

	@Override
	public void onError(long position, Bundle args, IOException e) {
		LogUtil.V(requestTitleList.get((int) position) + "请求出错", e);
		// When ischeck is set, the toast is skipped and the flag is reset, so only the next
		// failure is silent.
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(context, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onError(long position, Bundle args, Exception e) {
		LogUtil.V(requestTitleList.get((int) position) + "请求出错", e);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(context, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void onNotOkay(long position, Bundle args, int statusCode,
			String message) {
		LogUtil.V(requestTitleList.get((int) position) + "请求返回码错误:"
				+ statusCode);
		if (!CitsApplication.ischeck) {
			LogUtil.showShortToast(context, "加载失败");
		} else {
			CitsApplication.ischeck = false;
		}
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public abstract void onResult(long position, Bundle args,
			HandledResult result);

	public void showProgressDialog() {
		try {
			// A dialog that is still showing is closed first, so the field always points to the
			// newest dialog.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// The dialog is indeterminate and not cancelable, so it stays until a failure callback
			// or the next call dismisses it. Any exception thrown while creating it is printed and
			// swallowed.
			progressDialog = ProgressDialog.show(context,
					getString(R.string.request_tip), "请等待...", true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void request(int what, String url, String json_str,
			Class<? extends Handleable> cls) {
		LogUtil.V("请求id:" + what);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		showProgressDialog();
		PostOperation operation = new PostOperation(what, url, cls, this,
				OperationDispatcher.getInstance(CitsApplication.getInstance()));
		// The JSON string goes through setStrParams, not as a named pair as in the cits variant.
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}

	public void request(int what, String url, String json_str,
			Class<? extends Handleable> cls, boolean isShow) {
		LogUtil.V("请求id:" + what);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);
		if (isShow) {
			showProgressDialog();
		}
		PostOperation operation = new PostOperation(what, url, cls, this,
				OperationDispatcher.getInstance(CitsApplication.getInstance()));
		operation.setStrParams(json_str);
		// This variant also adds a fixed token pair with the value aa.
		operation.addBasicNameValuePairs("token", "aa");
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}

	/**
	 * 使用cits值
	 */
	public void request(int what, String url, String token, String json_cits,
			Class<? extends Handleable> cls, boolean isShow) {
		LogUtil.V("请求id:" + what);
		LogUtil.V("请求URL:" + url);
		// the token itself is not written to the log
		LogUtil.V("请求token:" + (token == null ? "null" : "***"));
		LogUtil.V("请求json_cits:" + json_cits);
		if (isShow) {
			showProgressDialog();
		}
		PostOperation operation = new PostOperation(what, url, cls, this,
				OperationDispatcher.getInstance(CitsApplication.getInstance()));
		// The token and cits values are sent as two named pairs, and setStrParams is not called.
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}

}
