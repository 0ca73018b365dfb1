/*
 * Starts ShareSDK when the activity is created and stops it when the activity is destroyed, so the
 * SDK runs for this activity's lifetime. actionToString turns ShareSDK action codes into readable
 * names.
 */
package com.dallalix.cits.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

public class ShareMainActivity extends Activity {
    public static String TEST_IMAGE = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
    }

    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * Example: 9 gives "ACTION_SHARE". Codes 3 and 4, and any code not listed, give "UNKNOWN".
     */
    public static String actionToString(int action) {
        String string;
        switch (action) {
            case 1:
                string = "ACTION_AUTHORIZING";
                break;
            case 2:
                string = "ACTION_GETTING_FRIEND_LIST";
                break;
            case 5:
                string = "ACTION_SENDING_DIRECT_MESSAGE";
                break;
            case 6:
                string = "ACTION_FOLLOWING_USER";
                break;
            case 7:
                string = "ACTION_TIMELINE";
                break;
            case 8:
                string = "ACTION_USER_INFOR";
                break;
            case 9:
                string = "ACTION_SHARE";
                break;
            default:
                string = "UNKNOWN";
                break;
        }
        return string;
    }
}
