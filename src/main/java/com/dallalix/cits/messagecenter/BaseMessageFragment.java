/*
 * Abstract base for message-list fragments. Subclasses receive request outcomes through the
 * OperationListener callbacks and slide events. This class builds and dispatches PostOperation
 * requests and switches the shared empty-view widgets between loading, no-data and prompt states.
 * A subclass must assign rootView and listview and then call createEmptyView before calling
 * request or any show method, because those methods use the widgets found there. Both request
 * overloads send the JSON string to the application's OperationDispatcher, and only the overload
 * with isShow can skip the progress indicator.
 */
package com.dallalix.cits.messagecenter;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.view.XListViewWithSlideDeleteForComMsg;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.LoadingDrawable;
import com.dallalix.cits.widget.SlideView;

import java.io.IOException;

public abstract class BaseMessageFragment extends Fragment implements
		OperationListener, View.OnClickListener, SlideView.OnSlideListener {
	/**
	 * 通过request方法发送了一个request。 可能会回传结果和返回异常。
	 * 
	 * @param extra
	 *            请求附加数
	 * @param requestResult
	 *            如果返回是正确的。 返回一个用户自定义类型的结果。
	 */
	@Override
	public abstract void onResult(long id, Bundle extra,
			HandledResult requestResult);

	/**
	 * 通过request方法发送了一个request。 返回应用服务器处理异常处理异常。 如：返回用户名密码不正确。
	 * 
	 * @param id
	 *            通过request方法返回的id 与 参数并不相同。
	 * @param extra
	 *            request方法传入的参数
	 * @param resultCode
	 *            应用服务器的返回码
	 * @param message
	 *            返回码的说明
	 */
	@Override
	public abstract void onNotOkay(long id, Bundle extra, int resultCode,
			String message);

	/**
	 * 通过request方法发送了一个request。 返回http异常。 http异常分为网络异常与服务器异常。 可以通过异常类型进行后续操作。
	 * 
	 * @param id
	 *            通过request方法返回的id 与 参数并不相同。
	 * @param extra
	 *            request方法传入的参数
	 * @param exception
	 *            http异常
	 */
	@Override
	public abstract void onError(long id, Bundle extra, Exception exception);

	/**
	 * 通过request方法发送了一个request。 返回http异常。 http异常分为网络异常与服务器异常。 可以通过异常类型进行后续操作。
	 * 
	 * @param id
	 *            通过request方法返回的id 与 参数并不相同。
	 * @param extra
	 *            request方法传入的参数
	 * @param exception
	 *            http异常
	 */
	@Override
	public abstract void onError(long id, Bundle extra, IOException exception);

	// 滑出删除
	@Override
	public abstract void onSlide(View view, int status);

	/**
	 * 发送请求
	 * 
	 * @param id
	 *            请求id
	 * @param url
	 *            URL地址
	 * @param json_str
	 *            请求的json类，转成Json格式字符串
	 * @param handlerClass
	 *            请hHandable类的实例对象
	 */
	public void request(int id, String url, String json_str,
			Class<? extends Handleable> handlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);

		// The widgets are switched before dispatch, so createEmptyView must already have run;
		// otherwise the null mNoData throws NullPointerException here.
		showProgressbar();

		// This fragment is the listener, so the outcome comes back through onResult, onNotOkay or
		// onError with this id. The same dispatcher from the application is given to the operation
		// and is then used to queue it.
		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getMessageApplication()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(getMessageApplication()).request(
				operation);
	}

	/**
	 * 发送请求
	 * 
	 * @param id
	 *            请求id
	 * @param url
	 *            URL地址
	 * @param json_str
	 *            请求的json类，转成Json格式字符串
	 * @param handlerClass
	 *            请hHandable类的实例对象
	 */
	public void request(int id, String url, String json_str,
			Class<? extends Handleable> handlerClass, boolean isShow) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		LogUtil.V("请求json_str:" + json_str);

		// With false the empty-view widgets keep whatever state they already had.
		if (isShow) {
			showProgressbar();
		}

		PostOperation operation = new PostOperation(id, url, handlerClass,
				this, OperationDispatcher.getInstance(getMessageApplication()));
		operation.setStrParams(json_str);
		OperationDispatcher.getInstance(getMessageApplication()).request(
				operation);
	}

	/**
	 * 初始化emptyview
	 */
	public void createEmptyView() {
		// 加载提示布局
		mLoading = (FrameLayout) rootView.findViewById(R.id.loading);
		// Like the loading frame on the line above, every widget is looked up under rootView, so
		// rootView must be assigned before this runs.
		mProgressbar = (ProgressBar) rootView.findViewById(R.id.probar_loading);
		// The indeterminate animation is a LoadingDrawable built from the Application rather than
		// the activity.
		mProgressbar
				.setIndeterminateDrawable(new LoadingDrawable(
						getMessageApplication()));
		mNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
		// Clicks on the no-data text go to onClick, which does nothing unless a subclass overrides
		// it.
		mNoData.setOnClickListener(this);

		txt_no_data_list = (TextView) rootView
				.findViewById(R.id.txt_no_data_list);
		// The list shows the loading frame only while its adapter is empty. The show methods below
		// switch which child of that frame is visible.
		listview.setEmptyView(mLoading);
	}

	/**
	 * 显示无数据
	 */
	public void showNodata() {
		// Of the three widgets, only mNoData stays visible.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 显示进度
	 */
	public void showProgressbar() {
		mNoData.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 显示无数
	 */
	public void showNodataDefault() {
		// Hides all three widgets, which has the same effect as showNothing and dismissProgress.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 显示无数据提示语
	 * 
	 * @param promptcontent
	 */
	public void showNodata(String promptcontent) {
		// Shows the caller's text in txt_no_data_list instead of the fixed mNoData view.
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.VISIBLE);
		txt_no_data_list.setText(promptcontent);
	}

	/**
	 * 显示空，既没loading 也没显示无数据
	 */
	public void showNothing() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * 影藏进度
	 */
	public void dismissProgress() {
		mProgressbar.setVisibility(View.GONE);
		mNoData.setVisibility(View.GONE);
		txt_no_data_list.setVisibility(View.GONE);
	}

	/**
	 * This method is empty, so taps on mNoData only have an effect in a subclass that overrides
	 * it.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * @return 该方法会统一通过调用getActivity().getApplication()来返回App.
	 */
	public Application getMessageApplication() {
		// getActivity() returns null once the fragment is detached, so request or createEmptyView
		// called then would throw.
		return getActivity().getApplication();
	}

	/**
	 * The subclass assigns this view, and createEmptyView looks up its widgets under it.
	 */
	public View rootView;

	/**
	 * The subclass assigns this list, and createEmptyView gives it the loading frame as its empty
	 * view.
	 */
	public XListViewWithSlideDeleteForComMsg listview;

	/**
	 * 请求的Progressbar
	 */
	private ProgressBar mProgressbar;

	/**
	 * 无数据提示
	 */
	private TextView mNoData;

	/**
	 * loading
	 */
	private FrameLayout mLoading;

	/**
	 * Holds the prompt shown by showNodata(String); every other show method hides it.
	 */
	private TextView txt_no_data_list;
}
