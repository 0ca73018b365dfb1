package com.dallalix.cits.operation;

import android.os.Bundle;

import java.io.IOException;

/**
 * 网络请求结果监听器
 */
public interface OperationListener extends com.dallalix.cits.listener.OperationListener {
	
	/**
	 * 当请求返回码为Ok时的回调
	 */
	void onResult(long token, Bundle extras, HandledResult handledResult);

	/**
	 * 请求过程中发生异常时的回调
	 */
	void onError(long token, Bundle extras, Exception e);

	/**
	 * 请求过程中发生IO异常时的回调
	 */
	void onError(long token, Bundle extras, IOException e);

	/**
	 * 当请求返回码不为OK时的回调
	 */
	void onNotOkay(long token, Bundle extras, int responseCode, String response);

}
