/*
 * Settings screen with a back button, a clear-cache row and an image-mode switch, all handled by
 * the activity's own onClick by view id. The switch flips the "gprs_wifi_picture" flag in
 * SettingUtil and swaps its icon to match. Clearing cache asks for confirmation first; on confirm,
 * clean() resets the default city, deletes two downloaded data files and clears their downloaded
 * flags, clears the main screen's cache and empties the stored "advertising" string. Each time the
 * screen resumes, a statistics record is sent.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.application.AFactory;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseActivity;
import com.dallalix.cits.dao.DownloadHelper;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StatisticsUtil;

import java.io.File;

/***
 * 设置页面
 * 
 *
 */
public class SettingsActivity extends BaseActivity {
	
	public static final int REQUEST_CODE_LOGIN = 1;
	
	private ImageView iv_mode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings);
		TextView mtitle = (TextView) findViewById(R.id.title_mian_text);

		RelativeLayout mback = (RelativeLayout) findViewById(R.id.title_main_back);
		mback.setVisibility(View.VISIBLE);
		// The activity itself is the listener, so this click and the two below all arrive in
		// onClick and are told apart by view id.
		mback.setOnClickListener(this);
		mtitle.setText("设置");
		findViewById(R.id.act_settings_clearCache).setOnClickListener(this);
		iv_mode = (ImageView)findViewById(R.id.act_settings_mode);
		iv_mode.setOnClickListener(this);
		// Must run after iv_mode is assigned above, since init sets its image.
		init();
	}
	
	/**
	 * 初始化图片显示方式
	 */
	private void init(){
		if (SettingUtil.getInstance(this).getBoolean("gprs_wifi_picture")) {
			iv_mode.setImageResource(R.drawable.switch_on);
		} else {
			iv_mode.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void initView() {
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_main_back:
			finish();
			break;
		case R.id.act_settings_clearCache:
			// clean runs only from the positive button; the negative button just cancels the
			// dialog.
			showAlert(this, R.string.prompt_title, R.string.clean_message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clean();
				}
			});
			break;
		case R.id.act_settings_mode://图片显示方式
			
			// Reads the current flag and writes its opposite, then shows the matching icon. For
			// example, true becomes false and switch_off is shown, so the icon and the saved value
			// stay in step.
			if (SettingUtil.getInstance(this).getBoolean("gprs_wifi_picture")) {
				SettingUtil.getInstance(this).putBoolean("gprs_wifi_picture",false);
				iv_mode.setImageResource(R.drawable.switch_off);
			} else {
				SettingUtil.getInstance(this).putBoolean("gprs_wifi_picture", true);
				iv_mode.setImageResource(R.drawable.switch_on);
			}
			break;
		}
	}
	
	public void clean(){
		//设置默认城市为“北京”
		SettingUtil.getInstance(this).putDefaultCity("北京");
		//删除国内省市和国家信息
		File file = new File(DownloadHelper.getProCityCountryStoragepath(this));
		// File.delete returns false rather than throwing when the file is absent, so the flag
		// below is reset either way.
		file.delete();
		SettingUtil.getInstance(this).putBoolean("is_pro_city_country_downloaded", false);
		//清除首页缓存
		AFactory.mainActivity.clean();
		//删除热销目的地城市信息
		file = new File(DownloadHelper.getRetailSaleCityStoragepath(this));
		file.delete();
		SettingUtil.getInstance(this).putBoolean("is_retail_sale_city_downloaded", false);
		SettingUtil.getInstance(this).putString("advertising", "");
		LogUtil.showShortToast(SettingsActivity.this, "缓存清除成功");
	}
	
	AlertDialog showAlert(Context context, int title, int message, DialogInterface.OnClickListener listener) {
		AlertDialog alert = null;
		//判断该activity是否已经退出的逻辑
		if (context instanceof Activity) {
			// When the activity is finishing, no dialog is built and null is returned; the caller
			// above ignores the result.
			if (((Activity) context).isFinishing())
				return null;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.Ensure, listener);
		builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Back and outside touches won't dismiss it, so only the two buttons close the dialog.
		builder.setCancelable(false);
		alert = builder.create();
		alert.show();
		return alert;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, not only on first creation, so each return to this screen is
		// reported.
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(),"SZ","设置","SZ","SZ");
	}
	
}
