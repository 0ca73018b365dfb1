/*
 * Static helpers that build and show a one-button alert or a progress dialog, and write debug log
 * lines; no state is kept between calls.
 */
package com.dallalix.cits.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * 对话框、进度框与日志的辅助方法
 */
public class BaseHelper {

	/**
	 * 显示只有"确定"按钮的提示框，点击后关闭
	 */
	public static void showDialog(Activity context, String strTitle, String strText, int icon) {
		// A null listener makes the confirm button only close the dialog.
		showDialog(context, strTitle, strText, icon, null);
	}

	/**
	 * 显示只有"确定"按钮的提示框，点击时回调listener(为null时只关闭)
	 */
	public static void showDialog(Activity context, String strTitle, String strText, int icon,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(strTitle);
		builder.setMessage(strText);
		// The button label is fixed text, and the listener, if given, runs when it is clicked. The
		// platform then dismisses the dialog.
		builder.setPositiveButton("确定", listener);
		builder.show();
	}

	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		// The dialog is already showing when returned, so the caller keeps it in order to dismiss
		// it later.
		return dialog;
	}

	/**
	 * 输出日志
	 */
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
}
