package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.R;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 签证信息
 * 
 */
public class ActivityTourismInfo extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String visa_req = this.getIntent().getStringExtra("visa_req");
		String title = this.getIntent().getStringExtra("type");
		setContentView(R.layout.tourism_visa_info);

		// 初始化顶部菜单栏
		CommonTitleBar titleView = (CommonTitleBar) this.findViewById(R.id.common_title_bar);
		titleView.setTitle(title);
		WebView web = (WebView) findViewById(R.id.tv_content);
		// With a WebViewClient set, link navigation stays inside this WebView instead of going to
		// an external browser.
		web.setWebViewClient(new WebViewClient());
		WebSettings webseting=web.getSettings();
		webseting.setJavaScriptEnabled(true);
		// visa_req is shown as HTML with JavaScript on, or loaded as a page when it is a URL (the
		// terms link sends file:///android_asset/notice.html). A null encoding means the data is
		// not base64.
		if (visa_req != null && visa_req.matches("^(file|https?)://.*")) {
			web.loadUrl(visa_req);
		} else {
			web.loadData(visa_req, "text/html; charset=UTF-8", null);
		}
	}
}
