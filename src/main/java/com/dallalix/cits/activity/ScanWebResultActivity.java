/*
 * Shows a scan result in a Cordova web view. A TAG_SCAN extra starting with "http" is loaded
 * directly, while one starting with "/" is treated as a path inside the bundled H5 app. For a
 * path, the local index page loads first; later, through handler's delayed messages, the page's
 * loadURL.go is called with that path, and then scan_rl replaces the progress bar. Any other value
 * loads nothing.
 */
package com.dallalix.cits.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dallalix.cits.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONObject;

public class ScanWebResultActivity extends CordovaActivity
{
	// 跳转到webapp页面使用
	private SystemWebView webView;
	public static final int LOADED = 1;
	public static final int LOADJS = 2;
	private RelativeLayout scan_rl;
	private ProgressBar scan_pb;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_scan);
		webView = (SystemWebView) findViewById(R.id.scan_webview);
		scan_rl = (RelativeLayout) findViewById(R.id.scan_rl);
		scan_pb = (ProgressBar) findViewById(R.id.scan_pb);
		if (getIntent() != null)
		{
			if (getIntent().hasExtra("TAG_SCAN"))
			{
				String webUrl = getIntent().getStringExtra("TAG_SCAN");
				if (webUrl.startsWith("http"))
				{
					webView.loadUrl(webUrl);
				} else if (webUrl.startsWith("/"))
				{
					androidToH5(webUrl);
				}
			}
		}
	}

	/**
	 * 加载本地H5首页，延时后通过js跳转到指定路径
	 * 
	 * @param args
	 */
	@JavascriptInterface
	private void androidToH5(final String args)
	{
		
		webView.loadUrl("file:///android_asset/www/index.htm");
		// Waits 5 s after starting the index page before sending LOADED, then queues LOADJS 3 s
		// later, so the content is revealed about 8 s after this call.
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				Message msg = new Message();
				msg.what = LOADED;
				Bundle data = new Bundle();
				data.putString("args", args);
				msg.setData(data);
				handler.sendMessage(msg);
				handler.sendEmptyMessageDelayed(LOADJS, 3000);
			}
		}, 5000);
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case LOADJS:
				scan_rl.setVisibility(View.VISIBLE);
				scan_pb.setVisibility(View.GONE);
				break;
			case LOADED:
				Bundle data = msg.getData();
				if (data != null)
				{
					String args = data.getString("args");
					// 转义参数，避免拼接进js时被注入
					webView.loadUrl("javascript:loadURL.go(" + JSONObject.quote(args) + ")");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy()
	{
		// Drops the delayed runnable and any queued messages so none of them reach the web view
		// after teardown.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initAdView()
	{
		// Turns off the inherited ad flag for this screen.
		isShowAd = false;
	}
}
