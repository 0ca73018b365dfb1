/*
 * onCreate does all the work. It titles the bar "消息", routes followed links back into the same
 * WebView, and enables JavaScript before loading, so pages that need scripts run from the first
 * load.
 */
package com.dallalix.cits.messagecenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.R;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 网页消息：extra "ComMsg" 的 durl 在WebView中打开
 */
public class ActivityMesssageDetailUrl extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_url);
		CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);
		common_top_bar.setTitle("消息");

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url into the same view and returning true keeps followed links in
				// this WebView rather than letting the system open another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		ComMsg msg = (ComMsg) getIntent().getSerializableExtra("ComMsg");
		// With no extra or a null durl, nothing is loaded and the page stays blank.
		if (msg != null && msg.durl != null) {
			webView.loadUrl(msg.durl);
		}
	}
}
