/*
 * Runs at app launch: it records the app version and starts two monitoring agents. On every resume
 * it either asks the user to turn on networking or starts an eight-second timer alongside a city
 * location lookup. Whichever finishes first calls startMain(), which opens the guide screen on a
 * first run or after an upgrade and the main screen otherwise, then closes the splash. The
 * synchronized isStarted flag stops the later caller from navigating a second time.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.blueware.agent.android.BlueWare;
import com.networkbench.agent.impl.NBSAppAgent;
import com.dallalix.cits.R;
import com.dallalix.cits.callbacks.LocationCallback;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LocationUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity implements LocationCallback {
	/**
	 * Multiplied by 1000 for Thread.sleep, giving an 8000 ms limit on how long the splash waits
	 * for the location result.
	 */
	public static final int START_MAIN_WAIT_SECONDS = 8;
	protected static final int SUCCESS_GET_CONTACT = 0;
	/**
	 * Read and written under startMain()'s lock, because both the timer thread and the location
	 * callback can reach it.
	 */
	private boolean isStarted = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		CitsConstants.SYSTEMVERSION = CommonUtil.getSystemVersionName(this);
		
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true)
        .start(this);
		BlueWare.withApplicationToken("YOUR_BLUEWARE_APP_TOKEN").start(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// Checked on each resume, so coming back from the system network settings repeats the
		// check.
		if (!CommonUtil.isNetworkAvailable(this)) {
			openNetworkSettings();

		} else {
			judgeToStartMain();
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Callback function of locating city.
	 */
	@Override
	public void onCityLocated(String cityCode) {
		// A located city is stored as both the current and the default city. On failure the
		// current city is cleared but the default city is kept. Either way startMain() runs at
		// once instead of waiting for the timer.
		if (!StringUtil.isNull(cityCode)) {
			LogUtil.showShortToast(this, "定位到:"
					+ StringUtil.getRealCityName(cityCode));
			SettingUtil.getInstance(this).putCurrentLocatedCity(
					StringUtil.getRealCityName(cityCode));
			SettingUtil.getInstance(this).putDefaultCity(
					StringUtil.getRealCityName(cityCode));
		} else {
			LogUtil.showShortToast(this, "定位失败");
			SettingUtil.getInstance(this).putCurrentLocatedCity("");
		}
		startMain();

	}

	@Override
	public void onCityLocated(double latitude, double longitude) {
		// Stores the coordinates in shared static fields; this callback does not trigger
		// navigation.
		CitsConstants.CURRENT_LOCATE_LATITUDE = latitude;
		CitsConstants.CURRENT_LOCATE_LONGTITUDE = longitude;
	}

	@Override
	public void onAddressLocated(String address, double latitude, double longitude) {
	}

	private void openNetworkSettings() {
		new AlertDialog.Builder(this)
				.setTitle("开启网络服务")
				.setMessage("本软件需要使用网络资源，是否开启网络？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								skipNetWorkSettings(SplashActivity.this);
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Declining only closes the dialog and leaves the splash on
								// screen. No timer or location lookup starts until a later resume
								// finds a network.
								dialog.cancel();
							}
						}).show();
	}
	
	private void judgeToStartMain() {
		new Thread() {
			public void run() {
				// When the timer wins, startMain() runs on this worker thread, and a Looper is
				// prepared for it first; loop() is never entered.
				Looper.prepare();
				try {
					Thread.sleep(START_MAIN_WAIT_SECONDS * 1000);
					startMain();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			};
		}.start();
		 
		/**
		 * Locate current city.
		 */
		LocationUtil.getInstance(this).requestLocClick(this);
	}

	private synchronized void startMain() {
		// Compares versions by removing the dots and parsing the rest as an integer. An installed
		// "2.1.0" gives 210 and a stored "2.0.5" gives 205, so the guide is shown again. An empty
		// stored value counts as a first launch.
		if (!isStarted) {
			String isFirstStart = SettingUtil.getInstance(this).getString(
					"is_first_start_new");
			if (StringUtil.isNull(isFirstStart)) {
				skipToGuide(this);
			} else {
				int systemversion = Integer.parseInt(CommonUtil
						.getSystemVersionName(this).replace(".", ""));
				int servionvesion = Integer.parseInt(isFirstStart.replace(".",
						""));
				if (systemversion > servionvesion) {
					skipToGuide(this);
				} else {
					ActivitySkipUtil.skipToMain(this);
				}

			}

		}
		// Set and followed by finish() even when already started, so a later second caller only
		// finishes the activity again.
		isStarted = true;
		this.finish();

	}

	/** 
	 * 得到屏幕高度
	 * */
	public int getScreenHeight() {
		// Returns the default display's height in pixels as reported by DisplayMetrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	private void skipToGuide(Context context) {
		Intent intent_guide = new Intent(context, GuideActivity.class);
		context.startActivity(intent_guide);
	}

	/**
	 * Opens the system wireless settings screen from the given activity.
	 */
	private  void skipNetWorkSettings(Activity context){
	      Intent intent_network_settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	      context.startActivity(intent_network_settings);
	}
	
}
