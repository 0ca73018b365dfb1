/*
 * Shows a web page from the intent's extras. It sets up the top bar title and back image, keeps
 * every followed link inside the same WebView, and enables zoom, wide-viewport layout and
 * JavaScript. Leaving through the top bar's left image goes through back(). That method may start
 * MainActivity first, depending on the flag read in initView.
 */
package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.R;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.view.CommonTopBar;

/**
 * 网页界面：extra "url" 为要打开的地址，"adTitle" 为标题；
 * "is_mainact_start" 为 "yes"(主界面未启动)时返回先打开主界面
 */
public class WebViewActivity extends BasessActivity {
	private WebView webView;
	private String isToMain;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_webview);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		// Only the exact string "yes" makes back() open the main screen; null or any other value
		// just closes.
		isToMain = getIntent().getStringExtra("is_mainact_start");
		String title = getIntent().getStringExtra("adTitle");
		CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.commontopbar_webview);
		// A missing title becomes an empty string rather than being passed to setTitle as null.
		common_top_bar.setTitle(title == null ? "" : title);
		common_top_bar.setRightToGone(View.GONE, View.GONE);
		common_top_bar.setOnClickLeftImageListener(new CommonTopBar.OnClickLeftImageListener() {
			@Override
			public void onClickLeftImage() {
				back();
			}
		});

		webView = (WebView) findViewById(R.id.webview_webviewact);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Wide viewport together with overview mode lays the page out at its own width and then
		// zooms out to fit the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra("url");
		// Without a url extra nothing is loaded and the page stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	private void back() {
		if ("yes".equals(isToMain)) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

}
