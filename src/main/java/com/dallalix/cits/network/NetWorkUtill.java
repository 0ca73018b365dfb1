/*
 * Sends form POSTs through one shared AsyncHttpClient and turns each JSON reply into a listener
 * callback. getNetWorkData, getArrayNetWorkData and updateImage all funnel into post. They differ
 * only in the action passed, the target class, and whether the whole reply or just responseBody is
 * mapped. post registers its handler in pending and sends; the handler removes itself in onFinish.
 * onSuccess reports msgId, msg and the mapped object, and onFail reports the status code.
 */
package com.dallalix.cits.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.util.LogUtil;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * H5接口请求：表单POST requestHeader与requestBody。
 * 返回 {"responseHeader":{"msgId":"1","msg":..},"responseBody":..}：getNetWorkData解析responseBody(对象)，
 * getArrayNetWorkData解析整个返回，由bean的responseBody字段(列表或对象)接收。
 */
public class NetWorkUtill {
	/**
	 * loopj 1.4.4 hands its one HttpContext to every request, so two requests at once read each
	 * other's connection from it (and fail when the other's is released meanwhile): each gets its own.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext shared, HttpUriRequest request,
				String contentType, ResponseHandlerInterface handler, Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(), request, contentType, handler, context);
		}
	};
	/**
	 * loopj 1.4.4 reaches a response handler only through a weak reference while its reply waits for
	 * the main thread, so a collected handler would drop the reply: each is held here until it finishes.
	 */
	private static final java.util.Set<AsyncHttpResponseHandler> pending = java.util.Collections
			.synchronizedSet(new java.util.HashSet<AsyncHttpResponseHandler>());

	public void getNetWorkData(RequestParams params, String apiId, String token,
			MyReceiveDataListener listener, String url, int action, Class<?> cls) {
		post(params, apiId, listener, url, action, cls, false);
	}

	public void getArrayNetWorkData(RequestParams params, String apiId, String token,
			MyReceiveDataListener listener, String url, int action, Class<?> cls) {
		post(params, apiId, listener, url, action, cls, true);
	}

	/**
	 * 上传图片：multipart表单POST到url(Constant.URLPIC)，返回同样的responseHeader，
	 * 以其msgId回调(上传成功为"0")，无数据对象
	 */
	public void updateImage(RequestParams params, String apiId, MyReceiveDataListener listener, String url) {
		post(params, apiId, listener, url, 0, null, false);
	}

	private void post(RequestParams params, final String apiId, final MyReceiveDataListener listener,
			String url, final int action, final Class<?> cls, final boolean whole) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// These defaults survive a parse failure: a reply that is not JSON or lacks
				// responseHeader.msgId still reaches onSuccess, with msgId "" and null data, after
				// the error is logged.
				String msgId = "";
				String msg = "";
				Object data = null;
				try {
					JsonObject json = JsonParser.parseString(new String(responseBody, "UTF-8")).getAsJsonObject();
					JsonObject header = json.getAsJsonObject("responseHeader");
					msgId = header.get("msgId").getAsString();
					msg = header.has("msg") ? header.get("msg").getAsString() : "";
					JsonElement body = json.get("responseBody");
					if (cls != null) {
						// The entire reply is mapped when whole is set, the body is absent, or the
						// body is not an object. For example, "responseBody":[..] with whole false
						// still maps the whole JSON, so cls's responseBody list field receives the
						// array. With cls null (updateImage), data stays null.
						data = new Gson().fromJson(whole || body == null || !body.isJsonObject() ? json : body, cls);
					}
				} catch (Exception e) {
					LogUtil.E(apiId + "解析出错", e);
				}
				// Runs even after a caught exception, so listener must be non-null.
				listener.onSuccess(action, msgId, msg, data);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.E(apiId + "请求出错:" + statusCode, error);
				listener.onFail(statusCode);
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, releasing the handler.
				pending.remove(this);
			}
		};
		// Added before sending, so the handler is strongly held from the first moment a callback
		// could fire.
		pending.add(handler);
		client.post(url, params, handler);
	}
}
