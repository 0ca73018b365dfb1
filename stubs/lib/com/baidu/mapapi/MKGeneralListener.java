// Stand-in for the Baidu map SDK (not on Maven Central): engine state listener, never called by the stand-in.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
