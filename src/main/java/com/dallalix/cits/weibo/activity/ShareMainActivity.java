/*
 * Activity that starts the share SDK when created and stops it when destroyed. It also holds a
 * static lookup that turns share action codes into readable names for logging or display.
 */
package com.dallalix.cits.weibo.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

public class ShareMainActivity extends Activity {

	public static String TEST_IMAGE;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化SDK
		ShareSDK.initSDK(this);
		
	}

	protected void onDestroy() {
		// 结束会话
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	/**
	 * Codes 3 and 4, and any value not listed, return "UNKNOWN". For example, 9 returns
	 * "ACTION_SHARE".
	 */
	public static String actionToString(final int action) {
		String name = "";
		switch (action) {
		case 0x000001:
			name = "ACTION_AUTHORIZING";
			break;
		case 0x000002:
			name = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 0x000005:
			name = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 0x000006:
			name = "ACTION_FOLLOWING_USER";
			break;
		case 0x000007:
			name = "ACTION_TIMELINE";
			break;
		case 0x000008:
			name = "ACTION_USER_INFOR";
			break;
		case 0x000009:
			name = "ACTION_SHARE";
			break;
		default:
			name = "UNKNOWN";
			break;
		}

		return name;
	}

}
