/*
 * Static helpers that share text and images through ShareSDK to Sina Weibo, through an SMS intent,
 * or to WeChat. The WeChat path reports its outcome to the caller's Handler. Each result becomes a
 * Message: arg1 is 0 for an error, 1 for complete and 3 for cancel. arg2 carries the action code,
 * and obj carries the platform or the Throwable.
 */
package com.dallalix.cits.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dallalix.cits.R;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.LogUtil;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dallalix.cits.weibo.activity.ShareMainActivity;

import java.util.HashMap;

public class ShareWeiboType {
	private static Message msg = null;
	
	/**
	 * @Description: 功能项一：新浪微博
	 */
	public static void showShare(Context context,String info,String imageUrl) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		// title标题
		oks.setTitle(context.getString(R.string.share));
		
		oks.setText(info);
		// The image is looked up in the download cache under a file named by the decimal hashCode
		// of the full URL, so the file only exists if it was saved under that same name.
		String shareImageUrl=context.getString(R.string.cits_url)+imageUrl;
		String cacheFilePath=DownloadHelper.getImageCachePath(context)+"/"+String.valueOf(shareImageUrl.hashCode());
		LogUtil.V("路径："+cacheFilePath);
		oks.setImagePath(ShareMainActivity.TEST_IMAGE);
		oks.setImagePath(cacheFilePath);
		oks.setSilent(true);
		oks.setPlatform("SinaWeibo");
		oks.show(context);
	}
	
	
	/**
	 * @Description: 功能项二：短信分享
	 */
	public static void showShareSMS(Context context,String info) {
		/*-----------调用短信接口----------*/
		Uri smsUri = Uri.parse("smsto:");
        // An empty smsto URI opens the messaging app with no recipient, leaving the user to choose
        // one, and sms_body prefills the text.
        Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
        intent.putExtra("sms_body", info);
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
	}
	
	/**
	 * @param towhere 0：微信好友，1：微信朋友圈
	 * @Description: 功能项三：微信分享
	 */
	public static void shareToWechat(Context context, Handler handler,int towhere,String info,String imageUrl) {

		// 初始化SDK
		ShareSDK.initSDK(context);
		
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.title = context.getString(R.string.wechat_demo_title);
		sp.text = info;
		sp.shareType = 1;
		LogUtil.Log("imageUrl : "+imageUrl);
		
		Platform plat=null;
		// Any towhere value other than 0, not just 1, selects WechatMoments.
		if(towhere==0){
			 plat = ShareSDK.getPlatform(context, "Wechat");
		}else{
			plat = ShareSDK.getPlatform(context, "WechatMoments");
		}
		
		// The listener runs the callbacks and posts to the handler. An error leaves arg1 at its
		// default 0, so the handler tells the outcomes apart by arg1 alone.
		plat.setPlatformActionListener(new PlatformActionListener() {
			public void onError(Platform platform, int action, Throwable t) {
				LogUtil.V("分享失败");
				msg = new Message();
				msg.arg2 = action;
				msg.obj = t;
				handler.sendMessage(msg);
			}

			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				LogUtil.V("分享成功");
				msg = new Message();
				msg.arg1 = 1;
				msg.arg2 = action;
				msg.obj = platform;
				handler.sendMessage(msg);
			}

			public void onCancel(Platform platform, int action) {
				LogUtil.V("分享取消");
				msg = new Message();
				msg.arg1 = 3;
				msg.arg2 = action;
				msg.obj = platform;
				handler.sendMessage(msg);
			}
		});
		plat.share(sp);
	}
	
	/**
	 * @Description: 以类型前缀加当前时间生成事务标识
	 */
	public static String buildTransaction(final String type) {
		// With type "img" and a clock of 12345 ms the result is "img12345". A null type yields
		// only the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
}
