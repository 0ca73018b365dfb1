/*
 * Abstract base activity that fixes the startup order for its subclasses. onCreate caches the
 * resources and the application object and applies the window mode. It then calls
 * setContentLayout, dealLogicBeforeInitView, initView and dealLogicAfterInitView, in that order.
 * Clicks on views that use this activity as their listener are forwarded to onClickEvent. Network
 * calls go through getNetWorkDate, which checks connectivity before handing the request to the
 * application.
 */
package com.dallalix.cits.net.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.net.network.HttpRequestAsyncTask;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.util.CommonUtil;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	public static String SERIA = "base_seria";
	
	public static String BUNDLE = "base_bundle";
	protected Resources resources;

	protected CitsApplication citsApplication;

	/**
	 * 是否允许全屏
	 */
	public boolean isAllowFullScreen;

	public boolean hasMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resources = this.getResources();
		// The cast assumes the manifest's application class is CitsApplication; any other class
		// makes this throw ClassCastException.
		citsApplication = (CitsApplication) getApplicationContext();

		// isAllowFullScreen is read here, so a subclass must set it before super.onCreate runs,
		// for example in a field initializer.
		if (isAllowFullScreen) {
			setFullScreen(true);
		} else {
			setFullScreen(false);
		}

		// Android requires requestWindowFeature to run before any content is set, so the window
		// mode must be applied before setContentLayout.
		setContentLayout();

		dealLogicBeforeInitView();

		initView();

		dealLogicAfterInitView();
	}

	/**
	 * Returns the default display's width in pixels, taken from its current metrics.
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	public abstract void dealLogicAfterInitView();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public abstract void onClickEvent(View v);

	public abstract void setContentLayout();

	/**
	 * Both modes remove the title bar, and true also hides the status bar; call it only before a
	 * content view exists.
	 */
	public void setFullScreen(boolean b) {
		if (b) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * With no usable network the listener is never called, and the user only sees a short toast.
	 */
	public void getNetWorkDate(Request request,
			HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		if (CommonUtil.isNetDeviceAvailable(citsApplication)) {
			citsApplication.requestNetWork(request, onCompleteListener);
		} else {
			showToast("网络不可用");
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

}
