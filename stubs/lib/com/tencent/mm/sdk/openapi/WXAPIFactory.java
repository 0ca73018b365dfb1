// Stand-in for the old WeChat SDK (not on Maven Central): the API records calls and starts nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /** State a test can read: app id of the last createWXAPI, number of openWXApp calls. */
    public static volatile String lastAppId;
    public static volatile int openWXAppCount;

    public static IWXAPI createWXAPI(Context context, String appId) {
        lastAppId = appId;
        return new IWXAPI() {
            @Override
            public boolean openWXApp() {
                openWXAppCount++;
                return true;
            }
        };
    }
}
