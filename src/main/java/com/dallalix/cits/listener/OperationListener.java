package com.dallalix.cits.listener;

import android.os.Bundle;

import com.dallalix.cits.operation.HandledResult;

import java.io.IOException;

/**
 * 用于回调.<br>
 * 若调用 onResult(long,HandledResult) 方法则表示回调到onComplete状态 <br>
 * 若调用 onNotOkay(long,int) 方法则表示回调到onNotNormalResponse状态 <br>
 * 若调用 onError(long,IOException) 与 onError(long, Exception) 方法则表示回调到onError状态<br>
 * 若回调 HandledResult 中见 HandledResult.getTaskResult()为 Integer.MIN_VALUE 表示回调到onCanceled状态<br>
 */
public interface OperationListener {
    /**
     * 回调到onComplete状态
     *
     * @param requestCode
     * @param result
     */
    void onResult(long requestCode, Bundle bundle, HandledResult result);

    /**
     * 回调到onNotNormalResponse状态
     *
     * @param responseCode
     * @param message
     */
    void onNotOkay(long requestCode, Bundle bundle, int responseCode, String message);

    /**
     * 回调到onError状态
     *
     * @param e
     */
    void onError(long requestCode, Bundle bundle, IOException e);

    /**
     * 回调到onError状态
     *
     * @param e
     */
    void onError(long requestCode, Bundle bundle, Exception e);
}
