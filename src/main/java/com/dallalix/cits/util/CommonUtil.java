package com.dallalix.cits.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dallalix.cits.CitsApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

	/**
	 * 当前应用的版本名
	 */
	public static String getSystemVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前是否是WIFI网络
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 设备号
	 */
	public static String getIMEI(Context context) {
		return CitsApplication.getDeviceId(context);
	}

	/**
	 * 当前时间 yyyyMMddHHmmss，用作请求的随机数
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 提示更新：url为空时用检查更新得到的下载地址
	 */
	public static void showUpdateDialog(final Activity activity, String url) {
		if (StringUtil.isNull(url)) {
			url = StringUtil.isNull(com.dallalix.cits.constant.CitsConstants.SERVERURL)
					? com.dallalix.cits.data.CitsConstants.SERVERURL
					: com.dallalix.cits.constant.CitsConstants.SERVERURL;
		}
		final String downloadUrl = url;
		new AlertDialog.Builder(activity).setTitle("版本更新")
				.setMessage("发现新版本，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Activity activity) {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		android.view.View focus = activity.getCurrentFocus();
		if (imm != null && focus != null && focus.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 解析"经度,纬度"形式的坐标：x为经度，y为纬度；为空或格式不对时返回(0,0)
	 */
	public static android.graphics.PointF getLong_latitute(String locate) {
		android.graphics.PointF pointF = new android.graphics.PointF();
		if (StringUtil.isNull(locate)) {
			return pointF;
		}
		String[] parts = locate.trim().split("\\s*[,，]\\s*");
		if (parts.length < 2) {
			return pointF;
		}
		try {
			pointF.x = Float.parseFloat(parts[0].trim());
			pointF.y = Float.parseFloat(parts[1].trim());
		} catch (NumberFormatException e) {
			pointF.set(0, 0);
		}
		return pointF;
	}

	/**
	 * 两个经纬度之间的距离，单位米(取整)
	 */
	public static double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
		final double EARTH_RADIUS = 6378137.0;
		double radLat1 = Math.toRadians(lat_a);
		double radLat2 = Math.toRadians(lat_b);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng_a) - Math.toRadians(lng_b);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return Math.round(s);
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info != null && info.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
}
