package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operationhandler.ShareHandler;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicket;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.weibo.ShareSharing;
import com.dallalix.cits.widget.CommonTitleBar;

/**
 * 跳转网页<br>
 * 
 * 从网页跳转到app
 * 
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity implements View.OnClickListener {
	/**
	 * Page URL: the "imgname" extra with loginId, key and r query parameters appended. onClick
	 * depends on the "?loginId=" marker to recover the bare address.
	 */
	private String imgname;
	/**
	 * Title from the "adTitle" extra, shown in the title bar and put in front of the share text.
	 */
	private String adTitle;
	private WebView web;
	/**
	 * Most recently created WebActivity, read by the static finishSelf; it is null once that
	 * activity is destroyed.
	 */
	private static Activity instance;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any routing can run, so finishSelf can reach this activity.
		instance = this;
		setContentView(R.layout.webview);
		imgname = this.getIntent().getStringExtra("imgname");// 获取动态图的地址
		// key is the MD5 of the device ID and r is the current time, so a page address P becomes
		// P?loginId=<id>&key=<md5>&r=<time>.
		imgname = imgname + "?loginId="
				+ StringUtil.transferNullToBlank(CitsApplication.getInstance().getLoginID()) + "&key="
				+ MD5.getInstance().encryption(CitsApplication.getDeviceId(CitsApplication.getInstance()))
				+ "&r=" + CommonUtil.getCurrentTime();
		adTitle = this.getIntent().getStringExtra("adTitle");// 获取动态图显示标题
		
        CommonTitleBar common_top_bar = (CommonTitleBar) findViewById(R.id.common_top_bar);				
        common_top_bar.setTitle(adTitle);
        
		web = (WebView) findViewById(R.id.webview);
		web.setWebViewClient(new webViewClient());
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Enables JavaScript for the loaded page; the SuppressLint on the class silences the lint
		// warning for this call.
		web.getSettings().setJavaScriptEnabled(true);
		LogUtil.V("请求url ： " + imgname);
		web.loadUrl(imgname);

		// 分享
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
	}

	/**
	 * Handles the case where the activity itself was started from a browser link. An ACTION_VIEW
	 * intent whose data carries a known module opens the matching detail screen and finishes this
	 * one. Any other intent, or a missing or unknown module, leaves the web page showing. This
	 * runs on every resume, not only the first.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/***************** 从网页跳转到app **************/
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();

		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();

			if (uri != null) {
				String module = uri.getQueryParameter("module");
				String id = uri.getQueryParameter("id");
				LogUtil.V("-------------------------" + module);

				if (module != null) {
					if (module.equals("teamtravel")) {
						String type = uri.getQueryParameter("type");
						// A type of "domestic" gives product type 1; "outbound", any other value
						// or a missing type gives 0.
						int product_type = 0;
						if ("domestic".equals(type)) {
							product_type = 1;
						}
						if ("outbound".equals(type)) {
							product_type = 0;
						}
						// //////////////////参团游详情//////////////////////
						ActivitySkipUtil.skipToTourismRouteDetail(this, id, product_type, false);
						// finishSelf is static and closes whichever activity instance points to,
						// which here is this one.
						this.finishSelf();
					} else if (module.equals("selftravel")) {
						String type = uri.getQueryParameter("type");
						int product_type = 0;
						if ("domestic".equals(type)) {
							product_type = 1;
						}
						if ("outbound".equals(type)) {
							product_type = 0;
						}
						// ///////////////////自由行详情///////////////////////
						ActivitySkipUtil.skipToFreeWalkerDetail(this, id, "", product_type, false);
						this.finishSelf();
					} else if (module.equals("tickets")) {
						// /////////////////门票详情/////////////////////
						ActivitySkipUtil.skipToTourismTicketDetail(this, id, CommonUtil.getCurrentDate(), ActivityTourismTicket.CITYCHENGED, false);
						this.finishSelf();
					} else if (module.equals("products")) {
						// //////////////////////文化游详情////////////////////////
						ActivitySkipUtil.skipToTourismProductDetail(this, id, CommonUtil.getCurrentDate(), false);
						this.finishSelf();
					} else if (module.equals("hotel")) {
						// //////////////////////////酒店详情/////////////////////
						String cityId = uri.getQueryParameter("cityId");
						String startData = uri.getQueryParameter("startData");
						String endDate = uri.getQueryParameter("endDate");
						ActivitySkipUtil.skipToHotelDetail(this, id, cityId, startData, endDate, false);
						this.finishSelf();
					}
				}
			}
		}
	}

	/**
	 * Clears instance only if it still refers to this activity, so destroying an older copy does
	 * not unhook a newer one.
	 */
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Does nothing when no activity is registered or the registered one is already finishing, so a
	 * second call has no effect.
	 */
	public static void finishSelf() {
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
	}

	/**
	 * class webViewClient begin
	 * */
	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Uri uri = Uri.parse(url);
			String module, id;

			int product_type = 0;
			if (uri != null && url.toLowerCase().indexOf("cits://") == 0) { // 确保是自定义的scheme,否则继续用这个view加载该url

				module = uri.getQueryParameter("module");
				id = uri.getQueryParameter("id");
				LogUtil.I("module:" + module);
				LogUtil.I("url:" + url);
				if (module != null) {
					if (module.equals("teamtravel")) {
						String type = uri.getQueryParameter("type");
						if ("domestic".equals(type)) {
							product_type = 1;
						}
						if ("outbound".equals(type)) {
							product_type = 0;
						}
						// //////////////////参团游详情//////////////////////
						ActivitySkipUtil.skipToTourismRouteDetail(WebActivity.this, id, product_type, false);
						WebActivity.finishSelf();
					} else if (module.equals("selftravel")) {
						String type = uri.getQueryParameter("type");
						if ("domestic".equals(type)) {
							product_type = 1;
						}
						if ("outbound".equals(type)) {
							product_type = 0;
						}
						// ///////////////////自由行详情///////////////////////
						ActivitySkipUtil.skipToFreeWalkerDetail(WebActivity.this, id, "", product_type, false);
						WebActivity.finishSelf();
					} else if (module.equals("tickets")) {
						// /////////////////门票详情/////////////////////
						ActivitySkipUtil.skipToTourismTicketDetail(WebActivity.this, id, CommonUtil.getCurrentDate(), ActivityTourismTicket.CITYCHENGED, false);
						WebActivity.finishSelf();
					} else if (module.equals("products")) {
						// //////////////////////文化游详情////////////////////////
						ActivitySkipUtil.skipToTourismProductDetail(WebActivity.this, id, CommonUtil.getCurrentDate(), false);
						WebActivity.finishSelf();
					} else if (module.equals("hotel")) {
						// //////////////////////////酒店详情/////////////////////
						String cityId = uri.getQueryParameter("cityId");
						String startData = uri.getQueryParameter("startData");
						String endDate = uri.getQueryParameter("endDate");
						ActivitySkipUtil.skipToHotelDetail(WebActivity.this, id, cityId, startData, endDate, false);
						WebActivity.finishSelf();
					}
				}
			} else {
				view.loadUrl(url);
			}
			return true;// 表示这个系统不再处理这个url
		} // end of shouldOverrideUrlLoading()

	}

	/**
	 * class webViewClient end
	 * */
	@Override
	public void onClick(View v) {
		// Sharing cuts everything from the last "?loginId=" onward, so the shared link is the page
		// address without login, key or time. The share text is adTitle followed directly by that
		// address.
		switch (v.getId()) {
		case R.id.iv_share:// 分享

			String shareUrl = imgname.substring(0, imgname.lastIndexOf("?loginId="));
			ShareSharing.getPopupWindow(this, getWindow().getDecorView(), new ShareHandler(getApplicationContext()), adTitle + shareUrl, shareUrl);
			break;
		}

	}
}
