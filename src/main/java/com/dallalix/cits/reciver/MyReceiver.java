package com.dallalix.cits.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;

/**
 * Handles JPush broadcasts by action. Only notification arrival and notification opening change
 * state; the other actions are just logged.
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "MyReceiver";
	
	private static String type;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.e(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.e(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		 } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			 // 1.判断是否登录
			 if (CitsApplication.getInstance().isLogin()) {
				 // The new-message flag lives in a preferences file named after the login ID, so
				 // each user keeps a separate flag. Logged-out state uses the file "-1".
				 context.getSharedPreferences(CitsApplication.getInstance().getLoginID(), Context.MODE_PRIVATE)
					.edit().putBoolean("HasNewMsg", true).commit();
			 } else {
				 context.getSharedPreferences("-1", Context.MODE_PRIVATE).edit().putBoolean("HasNewMsg", false).commit();
			 }
			 // 2.出现红点View发送广播
			 Intent intentshow = new Intent();
			 // Sent after commit() returns, because commit writes synchronously. Listeners that
			 // show the red dot therefore read the updated flag.
			 intentshow.setAction("cn.show.action.broadcast");
			 context.sendBroadcast(intentshow);
			 
			 Log.e(TAG, "接收到推送下来的通知");
	         int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			 Log.e(TAG, "接收到推送下来的通知的ID: " + notifactionId);
			 
			 if (bundle != null) {
				 String parserString = bundle.getString(JPushInterface.EXTRA_EXTRA);
				 Log.e("parserString", parserString);
			 }
			 
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
	         Log.e(TAG, "用户点击打开了通知");
	         if (bundle != null) {
	        	 String parserString = bundle.getString(JPushInterface.EXTRA_EXTRA);
	        	 Log.e("parserString", parserString);
	        	 try {
	        		 // Only notifications whose extra JSON has a "nu" field clear the flag and
	        		 // navigate. Any other notification is only logged.
	        		 String nu = JSON.parseObject(parserString).getString("nu");
	        		 if (nu != null) {
	        			// 1.判断是否登登陆,修改弹出框 View显示
	        			if (CitsApplication.getInstance().isLogin()) {
	        				context.getSharedPreferences(CitsApplication.getInstance().getLoginID(), Context.MODE_PRIVATE)
	        				.edit().putBoolean("HasNewMsg", false).commit();
	        			} else {
	        				context.getSharedPreferences("-1", Context.MODE_PRIVATE).edit().putBoolean("HasNewMsg", false).commit();
	        			}
	        			
	        			// 2.出现红点View消失广播
	        			Intent intentdismiss = new Intent();
	        			// Sent after the flag is cleared, so the red dot is hidden before the
	        			// target screen opens.
	        			intentdismiss.setAction("cn.dissmiss.action.broadcast");
	        			context.sendBroadcast(intentdismiss);
	        			
					    //	点击通知打开相应界面跳转
						AllSkipUtil.getInstance(context).jPushSkipToLocalActivity(nu);
	        		 }
	        		 
				} catch (JSONException e) {
					// Malformed extra JSON is logged, and the tap then does nothing else.
					e.printStackTrace();
				}
	         }
	         
	    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
	         Log.e(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
	    } else {
	        Log.e(TAG, "Unhandled intent - " + intent.getAction());
	    }
	}

	/**
	 * Broadcasts update_unread_class_count only when content_type is a positive integer. An empty
	 * or missing type sends nothing. A non-numeric type throws NumberFormatException from
	 * Integer.valueOf.
	 */
	public void parser(String msg, Context context) {
		JSONObject parseObject = JSON.parseObject(msg);
		type = parseObject.getString("content_type");
		if (!TextUtils.isEmpty(type)) {
			if (Integer.valueOf(type) > 0) {
				Intent intent3 = new Intent();
				intent3.setAction("update_unread_class_count");
				context.sendBroadcast(intent3);
			}
		}
	}
	
}
