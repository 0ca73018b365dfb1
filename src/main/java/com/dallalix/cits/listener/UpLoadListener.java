package com.dallalix.cits.listener;

/**
 * 上传监听
 */
public interface UpLoadListener {
    //开始
    void onStart();

    //上传成功
    void onSuccess(String url);

    //上传失败
    void onFialure(int rcode);
}
