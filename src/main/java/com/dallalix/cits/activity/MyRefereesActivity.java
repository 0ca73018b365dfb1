/*
 * Opens a referrer page in a WebView with JavaScript and zoom enabled. initView completes the URL
 * with the stored loginId, an MD5 of the app device id as key, and the current time as r. Links
 * clicked inside the page stay in the same WebView.
 */
package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.view.CommonTopBar;

public class MyRefereesActivity extends BasessActivity {
	private SettingUtil settingUtil;
	private WebView webView;
	private CitsApplication application;
	
	private String url="http://b2b.tour-agency.example/onlineWeb/switchdo.do?prefix=/online&page=/submitVerificationCode.do&actionType=init&deviceId=";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_scanwebresult);
		// application is set here and read in initView to get the device id.
		application = (CitsApplication) getApplication();
	}
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		settingUtil=SettingUtil.getInstance(getApplicationContext());
		CommonTopBar	common_top_bar=(CommonTopBar)findViewById(R.id.commontopbar_scan);
		common_top_bar.setTitle("我的推荐人");
		common_top_bar.setRightToGone(View.GONE, View.GONE);
		// The base value ends with an empty deviceId parameter, so the final query carries a blank
		// deviceId followed by loginId, key and r.
		url=url+"&loginId="+StringUtil.transferNullToBlank(settingUtil.getString("loginId"))+"&key="+MD5.getInstance().encryption(application.getAppDeviceId())+"&r="+CommonUtil.getCurrentTime();
		
		webView = (WebView) findViewById(R.id.web_scan_result);
		webView.setWebViewClient(new webViewClient());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		//调用统计工具类发送信息
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "WDTJR", "我的推荐人", "WDTJR", "WDTJR");
	}
}
