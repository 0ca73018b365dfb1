/*
 * Reports whether the device has an active network that is currently connected, asking the system
 * connectivity service.
 */
package com.dallalix.cits.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送相关的辅助方法
 */
public class ExampleUtil {

	// 网络是否已连接
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
