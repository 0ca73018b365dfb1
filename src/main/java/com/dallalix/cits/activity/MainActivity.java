/*
 * Hosts the app's Cordova web page and adds native work around it. onCreate starts a version
 * check, marks the activity as started in settings, decodes a previously downloaded splash ad
 * image from external storage, requests current ad data, then loads the local index page. The ad
 * reply in onSuccess decides whether to download a new image and records its file name and end
 * date, which the next onCreate uses to find the file. Other screens reach the page through the
 * static AFactory.mainActivity reference, calling doResult to pass a route string into the page's
 * loadURL.go function.
 */
package com.dallalix.cits.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.aigestudio.downloader.bizs.DLManager;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.bean.AdBean;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.entity.AdInfo;
import com.dallalix.cits.entity.ServionVersionInfo;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.util.StringUtill;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.cordova.CordovaActivity;
import org.apache.http.Header;

/**
 * H5主页
 * 内部含有webview
 *
 */
public class MainActivity extends CordovaActivity implements View.OnClickListener,MyReceiveDataListener {

	/**
	 * Decoded from the file named by the "ad_home.png" setting; it stays null when that file is
	 * absent or decoding fails, and null turns the ad off in onCreate.
	 */
	private Bitmap bitmap;//启动页广告

	private PopupWindow popupWindow;
	private CitsApplication application;

	public boolean isActive;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		AFactory.mainActivity = this;
		application = (CitsApplication) getApplication();

		// Runs asynchronously; its reply may show an update dialog at any later point.
		checkisUpdated();

		// Cleared again in onDestroy, so this setting tells whether the activity is currently
		// alive.
		SettingUtil.getInstance(getApplicationContext()).putBoolean("is_mainact_start", true);

		//获取广告后的处理
		String adPath = Environment.getExternalStorageDirectory() + "/CITS/ad/"+SettingUtil.getInstance(getApplicationContext()).getString("ad_home.png");
		//截取广告图片
		File adFile = new File(adPath);
		// The isFile check skips the decode when the path names a directory or nothing.
		if (adFile.exists() && adFile.isFile()) {
			try {
				bitmap = BitmapFactory.decodeFile(adPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// initView only sends the ad request; the reply arrives later through onSuccess and
		// affects the image found on the next launch, not this one.
		initView();
		if (bitmap!=null) {
			adImageView.setImageBitmap(bitmap);
		}else {
			isShowAd = false;
		}
		loadUrl("file:///android_asset/www/index.htm");
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		getAdResult();
	}

	@Override
	public void initAdView() {
		isShowAd = true;
		View adView = getLayoutInflater().inflate(R.layout.view_ad_main, null);
		rlAd = (RelativeLayout) adView.findViewById(R.id.rl_ad_home);
		adImageView = (ImageView) adView.findViewById(R.id.img_ad_home);
		imgSkip = (ImageView) adView.findViewById(R.id.img_skip_ad_home);
		imgSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		isActive = true;
		// Removing the extra after reading it keeps later resumes of the same intent from sending
		// the route again.
		if (getIntent().hasExtra("is_jpush_msg")) {
			String jpushMsg=getIntent().getStringExtra("is_jpush_msg");
			getIntent().removeExtra("is_jpush_msg");
			doResult(jpushMsg,true);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		isActive = false;
	}

	/**
	 * js的方法
	 *
	 */
	public void doResult(final String args,boolean isDelayed) {
		// When delayed, the call is posted to a Handler bound to the calling thread's looper and
		// runs after 3000 ms; otherwise the page is called at once.
		if (isDelayed) {
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					loadUrl("javascript:loadURL.go('"+escapeJs(args)+"')");
				}
			}, 3000);
		}else {
			loadUrl("javascript:loadURL.go('"+escapeJs(args)+"')");
		}
	}

	/**
	 * 转义JS单引号字符串中的单引号；反斜杠已由ToH5JsonUtil写好，不再转义
	 */
	private String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Without this, a value such as it's would end the single-quoted JavaScript string early;
		// "it's" becomes "it\'s". Null input returns null, which the caller concatenates as the
		// text null.
		return value.replace("'", "\\'");
	}

	/**
	 * 显示H5默认图片
	 */
	public void showH5Image(){
		loadUrl("javascript:loadURL.showImage()");
	}/**
	 * 隐藏H5默认图片
	 */
	public void hideH5Image(){
		loadUrl("javascript:loadURL.hideImage()");
	}


	/**
	 * 清除历史记录
	 */
	public void clean(){
		// Clearing history and cache before reloading the index page means back navigation cannot
		// return to pages from before the call.
		appView.clearHistory();
		appView.clearCache(true);
		loadUrl("file:///android_asset/www/index.htm");
	}



	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SettingUtil.getInstance(getApplicationContext()).putBoolean("is_mainact_start", false);
		AFactory.mainActivity = null;
	}


	/**
	 * 获取系统当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	private String getCurrentTime(){
		//取得系统日期:
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// This slash format matches the form onSuccess builds from the ad end date, so Date.parse
		// reads both strings the same way.
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());//获取当前时间
		String curTime = formatter.format(curDate);
		return curTime;
	}


	/**
	 *
	 *获取广告信息
	 */
	public void getAdResult(){
		Gson gson = new Gson();
		// 请求报文 body
		HashMap<String, String> bodyHashMap = new HashMap<String, String>();

		bodyHashMap.put("channel", "mobile");
		bodyHashMap.put("position", "splashbig");

		// The JSON body is DES-encrypted, and the token is computed from that encrypted text, so
		// the body must not change after this line.
		String requestBody = AppDESUtil.encrypt(gson.toJson(bodyHashMap));

		Log.i("通知消息body", requestBody);

		String token = application.getToken(requestBody, "getAD");

		// 请求报文 header
		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.tour-agency.example");
		headerMap.put("apiId", "getAD");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token", token);
		String requestHeader = gson.toJson(headerMap);

		RequestParams params = new RequestParams();
		params.add("requestBody", requestBody);
		params.add("requestHeader",requestHeader);
		NetWorkUtill netWorkUtill = new NetWorkUtill();
		// 105 is the action code that onSuccess switches on; the reply is parsed into AdBean.
		netWorkUtill.getArrayNetWorkData(params, "getAD", token, this, Constant.URL, 105, AdBean.class);
	}


	/**
	 *
	 * 回调
	 *
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onSuccess(int action, String msgId, String msgBody, Object data) {
		switch (action) {
			case 105:
				// If msgId is not "1" there is no break, so control falls into default and the
				// stored ad name and date are cleared.
				if("1".equals(msgId)) {
					AdBean adBean = (AdBean) data;
					if (adBean.getResponseBody() != null && adBean.getResponseBody().size() > 0) {
						String adUrl = "http://file.tour-agency.example/" + adBean.getResponseBody().get(0).getAd_pic();
						String AD_PATH = Environment.getExternalStorageDirectory() + "/CITS/ad";
						String AdName = SettingUtil.getInstance(getApplicationContext()).getString("ad_home.png");
						String AdCurName = getImgName(adBean.getResponseBody().get(0).getAd_pic());
						String AdCurValidDate = adBean.getResponseBody().get(0).getValid_end_date();
						// Downloads only on Wi-Fi. A download starts when no ad name is stored,
						// when the new name differs from the stored one, or when the names match
						// but the ad's end date, with dashes turned into slashes, parses earlier
						// than getCurrentTime.
						if (CommonUtil.isWifi(getApplicationContext())) {
							if (StringUtill.isEmpty(AdName)) {
								DLManager.getInstance(this).dlStart(adUrl, AD_PATH, null);
							} else {
								if (!AdCurName.equals(AdName))
									DLManager.getInstance(this).dlStart(adUrl, AD_PATH, null);
								else {
									if (AdCurName.equals(AdName) && Date.parse(AdCurValidDate.replace("-", "/")) < Date.parse(getCurrentTime())) {
										DLManager.getInstance(this).dlStart(adUrl, AD_PATH, null);
									}
								}
							}
						}
						// The name and date are saved whatever the network, so the next onCreate
						// looks for the new file name even if no download started.
						SettingUtil.getInstance(getApplicationContext()).putString("ad_date", adBean.getResponseBody().get(0).getValid_end_date());
						SettingUtil.getInstance(getApplicationContext()).putString("ad_home.png", getImgName(adBean.getResponseBody().get(0).getAd_pic()));
					}else{
						// An empty ad list clears both settings.
						SettingUtil.getInstance(getApplicationContext()).putString("ad_date", "");
						SettingUtil.getInstance(getApplicationContext()).putString("ad_home.png", "");
					}
					break;
				}
			default:
				SettingUtil.getInstance(getApplicationContext()).putString("ad_date", "");
				SettingUtil.getInstance(getApplicationContext()).putString("ad_home.png", "");
				break;
		}
	}

	@Override
	public void onFail(int code) {

	}

	/**
	 * 获取图片拼接，图片服务器某一层寻找图片
	 * 获得图片名称
	 * @param imgUrl
	 * @return
	 */
	private String getImgName(String imgUrl){
		String s = "";
		if (imgUrl != null && !imgUrl.equals("")) {
			// Keeps only the text after the last slash: "pics/ad/a.png" gives "a.png"; null or
			// empty input gives "".
			String[] strs = imgUrl.split("/");
			s = strs[strs.length - 1];
		}
		return s;
	}


	// Held while the check runs: loopj keeps only a weak reference to it until its reply is handled.
	private AsyncHttpResponseHandler updateHandler;

	/**
	 * 检查是否有程序更新
	 */
	private void checkisUpdated() {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			// This try only covers starting the request; the reply handlers run later, outside it.
			client.get("http://app.tour-agency.example/download/android/version.txt", updateHandler = new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String res = new String(responseBody);
					Gson gson = new Gson();
					ServionVersionInfo servionVersionInfo = gson.fromJson(res, ServionVersionInfo.class);
					// Requires status "true" and a non-empty server version before comparing.
					if(servionVersionInfo!=null&&"true".equals(servionVersionInfo.status)&&!StringUtil.isNull(servionVersionInfo.verinfo.andriod_version)){
						String systemVersionName=CommonUtil.getSystemVersionName(MainActivity.this);
						String servion=servionVersionInfo.verinfo.andriod_version;
						if(isCanUpdate(systemVersionName,servion)){
							//显示更新
							CitsConstants.IS_UPDATE_VERSION=true;
							if (!StringUtil.isNull(servionVersionInfo.verinfo.andriod_url)) {
								CitsConstants.SERVERVERSION=servionVersionInfo.verinfo.andriod_version;
								CitsConstants.SERVERURL=servionVersionInfo.verinfo.andriod_url;
								CommonUtil.showUpdateDialog(MainActivity.this,null);
							}
						}
					}
				}
    		@Override
    		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
    		}
    	});
    	}catch (Exception e) {e.printStackTrace();}
    }

    /**
     * 按主、次、修订版本号比较本地版本与服务器版本
     */
    private boolean isCanUpdate(String systemVersionName,String servion){
    	boolean isupdate=false;
    	// Appending ".0.0.0" gives each string at least four parts, so missing minor or patch
    	// numbers count as 0. For example, "2.1" against "2.1.3" compares 2.1.0 with 2.1.3 and
    	// returns true. A fourth part is ignored, and a non-numeric part throws
    	// NumberFormatException.
    	String[] systemVer=(systemVersionName+".0.0.0").split("\\.");
    	String[] serverVer=(servion+".0.0.0").split("\\.");
    	if(systemVer.length>3&&serverVer.length>3){
    		int systemMajor=Integer.parseInt(systemVer[0]);
    		int serverMajor=Integer.parseInt(serverVer[0]);
    		int systemMinor=Integer.parseInt(systemVer[1]);
    		int serverMinor=Integer.parseInt(serverVer[1]);
    		int systemPatch=Integer.parseInt(systemVer[2]);
    		int serverPatch=Integer.parseInt(serverVer[2]);
    		// Compares major, then minor, then patch; an equal or lower server version returns
    		// false.
    		if(systemMajor<serverMajor)
    			isupdate=true;
    		else if((systemMajor==serverMajor)&&systemMinor<serverMinor)
			isupdate=true;
    		else if((systemMajor==serverMajor)&&systemMinor==serverMinor&&systemPatch<serverPatch)
				isupdate=true;
    	}
    	return isupdate;
    }

}
