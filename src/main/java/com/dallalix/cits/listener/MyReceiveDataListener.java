package com.dallalix.cits.listener;

/**
 * 我的接收数据监听器
 */
public interface MyReceiveDataListener {
    //成功
    void onSuccess(int action, String msgId, String msgBody, Object data);

    //失败
    void onFail(int statusCode);

}
