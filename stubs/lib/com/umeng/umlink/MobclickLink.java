// Stand-in for the Umeng U-Link SDK (not on Maven Central): no-ops, the listener is never called.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
    }
}
