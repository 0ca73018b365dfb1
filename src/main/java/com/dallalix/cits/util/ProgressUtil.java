/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one first dismisses and drops
 * the old one, and dismissing clears the field so repeat calls do nothing.
 */
package com.dallalix.cits.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度对话框：show时若已有则先关闭
 */
public class ProgressUtil {

	private static ProgressDialog progressDialog;

	/**
	 * 显示进度对话框
	 * 
	 * @param message
	 *            提示文字
	 * @param context
	 *            Activity
	 */
	public static void showProgressDialog(String message, Context context) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// A back-key cancel closes the dialog but leaves the field set until dismissProgressDialog
		// runs.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
