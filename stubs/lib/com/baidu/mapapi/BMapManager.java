// Stand-in for the Baidu map SDK (not on Maven Central): init always succeeds, no key check, no network.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(String strKey, MKGeneralListener listener) {
        return true;
    }
}
