// Stand-in for the old WeChat SDK (not on Maven Central): request/answer type codes.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
