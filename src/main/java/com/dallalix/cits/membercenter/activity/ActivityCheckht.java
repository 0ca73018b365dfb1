/*
 * Shows a contract page in a WebView, using the hooks of BaseActivity: the layout is set, the
 * WebView is found, it is configured with JavaScript and zoom enabled, and finally the "url" extra
 * is loaded. initView uses webview, so it relies on dealLogicBeforeInitView having run first.
 */
package com.dallalix.cits.membercenter.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.R;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 查看合同：在网页中打开 extra "url" 给出的合同地址
 */
public class ActivityCheckht extends BaseActivity {

	private WebView webview;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_checkht);
	}

	@Override
	public void dealLogicBeforeInitView() {
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void initView() {
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("查看合同");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// 在本页面内打开链接
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	public void dealLogicAfterInitView() {
		String url = getIntent().getStringExtra("url");
		// A null or empty "url" extra shows a toast instead of loading anything.
		if (url != null && url.length() > 0) {
			webview.loadUrl(url);
		} else {
			showToast("合同地址为空");
		}
	}

	@Override
	public void onClickEvent(View view) {
	}
}
