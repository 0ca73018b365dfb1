/*
 * Abstract action bar for a detail screen that sends a "collect" (favorite) request through
 * OperationDispatcher. initData fills the parallel requestTitleList and requestUrlList, indexed by
 * request id, and wires three buttons to the onClick that subclasses implement. requestCollect
 * sends the user to login when not logged in; otherwise it builds JSON, encodes it with
 * CommonUtil, and posts it through request(), which shows a progress dialog. The OperationListener
 * callbacks dismiss that dialog and show a toast, and onResult also reports the outcome to
 * OnCollectRequestCallBack.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.operationhandler.TourismCollectResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

public abstract class BaseDetailOperBar extends LinearLayout implements
		View.OnClickListener, OperationListener {

	/**
	 * Static, so all instances share it and each constructor overwrites it.
	 */
	public static Handler mHandler;
	/** 上下文对象 */
	public Activity mContext;
	/** 等待框 */
	public ProgressDialog progressDialog;
	/** LayoutInflater实例 */
	public LayoutInflater mInflater;
	public String imagePath;
	/** 收藏请求 */
	public final int REQUEST_COLLECT = 0;
	/** 请求的Title值集合 */
	public ArrayList<String> requestTitleList = new ArrayList<String>();
	/** 请求的Url值集合 */
	public ArrayList<String> requestUrlList = new ArrayList<String>();
	/** 收藏按钮是否已被点击过 */
	public boolean isCollected = false;
	
	// 回调接口
	private OnCollectRequestCallBack mOnCollectRequestCallBack;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public BaseDetailOperBar(Context context, AttributeSet attrs, Handler handler) {
		super(context, attrs);
		mHandler = handler;
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public void onError(long id, Bundle extras, Exception e) {
		// The callback id indexes requestTitleList, so initRequestData must already have run; id 0
		// maps to the collect title.
		LogUtil.V(requestTitleList.get((int) id) + "请求失败", e);
		LogUtil.showShortToast(mContext, requestTitleList.get((int) id) + "请求失败");
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onError(long id, Bundle extras, IOException ioe) {
		LogUtil.V(requestTitleList.get((int) id) + "请求失败", ioe);
		LogUtil.showShortToast(mContext, requestTitleList.get((int) id) + "请求失败");
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onNotOkay(long id, Bundle extras, int code, String content) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		LogUtil.showShortToast(mContext, requestTitleList.get((int) id)
				+ "请求返回码错误:" + code);
	}

	// 收藏专用方法
	@Override
	public void onResult(long id, Bundle extras, HandledResult result) {
		// There is no null check, so this relies on request() having shown the dialog first; the
		// callback must also be set before a result arrives.
		progressDialog.dismiss();
		String isStatusSuccess = result.extras.getString("isStatusSuccess");
		LogUtil.V("isStatusSuccess:" + isStatusSuccess);
		// Both "true" and "repeat" report collected as true; any other value, including null,
		// reports false.
		if ("true".equals(isStatusSuccess)) {
			LogUtil.showShortToast(mContext, "收藏添加成功");
			mOnCollectRequestCallBack.onCollectRequestOver(true);
		} else if ("repeat".equals(isStatusSuccess)) {
			LogUtil.showShortToast(mContext, "已经收藏");
			mOnCollectRequestCallBack.onCollectRequestOver(true);
		} else {
			LogUtil.showShortToast(mContext, "收藏添加失败");
			mOnCollectRequestCallBack.onCollectRequestOver(false);
		}
	}

	@Override
	public abstract void onClick(View arg0);

	/**
	 * 设置请求回调接口
	 * @param mOnCollectRequestListener
	 */
	public void setOnCollectRequestCallBack(OnCollectRequestCallBack mOnCollectRequestListener) {
		this.mOnCollectRequestCallBack = mOnCollectRequestListener;
	}
	
	/**
	 * 设置添加过收藏请求
	 */
	public void setIsCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	
	/**
	 * 是否添加过收藏
	 * @return
	 */
	public boolean isCollected(){
		return isCollected;
	}
	
	public void showProgressDialog() {
		// Indeterminate and not cancelable, so only the listener callbacks close it; each call
		// replaces the previous reference.
		progressDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.request_tip), "请等待...", true, false);
	}

	/**
	 * 添加收藏
	 * 
	 * @param product_type
	 *            产品类型
	 * @param tourist_id
	 *            用户ID
	 * @param product_id
	 *            产品ID
	 * @param product_name
	 *            旅游产品名称
	 * @param link
	 *            链接地址
	 */
	public void requestCollect(String product_type, String tourist_id,
			String product_id, String product_name, String link) {
		// 未登录，跳转至登录界面
		if (!CitsApplication.getInstance().isLogin()) {
			// REQUEST_COLLECT (0) is also the request code for the login result that the hosting
			// Activity receives.
			ActivitySkipUtil.skipToLoginForResult(mContext, REQUEST_COLLECT);
		} else { // 已登录，提交请求
			String json_collect = JsonStringWriter.getCollectionsJson(
					product_type, tourist_id, product_id, product_name, link);

			LogUtil.V("收藏请求加密前的Json:" + json_collect);

			// The encoded payload and the token are both built from the same plaintext JSON.
			String json_cits_collect = CommonUtil.getDesJson(json_collect);
			String token_collect = CommonUtil.getDesToken(json_collect);

			// REQUEST_COLLECT serves both as the request id and as the index into requestUrlList,
			// so initRequestData must have added the URL at index 0.
			request(REQUEST_COLLECT, requestUrlList.get(REQUEST_COLLECT),
					token_collect, json_cits_collect,
					TourismCollectResponseHandler.class);
		}
	}

	/**
	 * post方式请求 <请在各个操作类中直接调用>
	 * 
	 * @param id
	 *            请求的id
	 * @param url
	 *            请求地址
	 * @param token
	 *            加密字符串
	 * @param json_cits
	 *            加密后的json数据
	 * @param handlerClass
	 *            返回码处理类
	 */
	public void request(int id, String url, String token, String json_cits,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求token:" + token);
		LogUtil.V("请求json:" + json_cits);

		showProgressDialog();
		// The id given here comes back in the listener callbacks, where it selects the title for
		// error toasts.
		PostOperation operationOnePost = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher
						.getInstance(mContext.getApplication()));
		operationOnePost.addBasicNameValuePairs("token", token);
		operationOnePost.addBasicNameValuePairs("cits", json_cits);
		OperationDispatcher.getInstance(mContext.getApplication()).request(
				operationOnePost);
	}

	/**
	 * 初始化数据以及控件
	 */
	public void initData() {
		// Calling initData again would append duplicate entries, but index 0 stays the same.
		initRequestData();
		// The inflated layout must contain these three ids, or findViewById returns null and this
		// line throws.
		findViewById(R.id.btn_collections).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	/**
	 * 初始化请求数据
	 */
	public void initRequestData() {
		/*************** 1.收藏请求部分 **********************/
		requestTitleList.add("收藏旅游票务");
		String tourism_member_favorites = mContext.getResources().getString(
				R.string.tourism_member_favorites);
		requestUrlList.add(tourism_member_favorites);
	}
	
	public interface OnCollectRequestCallBack {
		// 收藏请求结束后回调的方法，用于更新界面显示的信息
		void onCollectRequestOver(boolean isCollected);
	}
}
