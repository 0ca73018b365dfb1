// Stand-in for the old WeChat SDK (not on Maven Central): the API handle.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean openWXApp();
}
