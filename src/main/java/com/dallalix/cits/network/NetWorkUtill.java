package com.dallalix.cits.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.util.LogUtil;

import org.apache.http.Header;

/**
 * H5接口请求：表单POST requestHeader与requestBody。
 * 返回 {"responseHeader":{"msgId":"1","msg":..},"responseBody":..}：responseBody是对象时解析它，
 * 否则(列表)解析整个返回，由bean的responseBody字段接收。
 */
public class NetWorkUtill {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public void getNetWorkData(RequestParams params, String apiId, String token,
			MyReceiveDataListener listener, String url, int action, Class<?> cls) {
		post(params, apiId, listener, url, action, cls);
	}

	public void getArrayNetWorkData(RequestParams params, String apiId, String token,
			MyReceiveDataListener listener, String url, int action, Class<?> cls) {
		post(params, apiId, listener, url, action, cls);
	}

	private void post(RequestParams params, final String apiId, final MyReceiveDataListener listener,
			String url, final int action, final Class<?> cls) {
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String msgId = "";
				String msg = "";
				Object data = null;
				try {
					JsonObject json = JsonParser.parseString(new String(responseBody, "UTF-8")).getAsJsonObject();
					JsonObject header = json.getAsJsonObject("responseHeader");
					msgId = header.get("msgId").getAsString();
					msg = header.has("msg") ? header.get("msg").getAsString() : "";
					JsonElement body = json.get("responseBody");
					data = new Gson().fromJson(body != null && body.isJsonObject() ? body : json, cls);
				} catch (Exception e) {
					LogUtil.E(apiId + "解析出错", e);
				}
				listener.onSuccess(action, msgId, msg, data);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.E(apiId + "请求出错:" + statusCode, error);
				listener.onFail(statusCode);
			}
		});
	}
}
