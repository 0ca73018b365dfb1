/*
 * Runs one form-encoded POST off the main thread and hands the parsed result to a listener on the
 * main thread. doInBackground takes the base from urlString, or else the app's serverAddress,
 * appends the Request's opt, and sends the URL-encoded params as the body. It reads the reply as
 * UTF-8 into resultString and runs the Request's parser on it; any exception yields null. Set the
 * listener and the optional urlString before execute.
 */
package com.dallalix.cits.net.network;

import android.os.AsyncTask;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步表单POST请求：地址为 urlString(默认服务器地址) 加接口路径，返回的文本交给请求的解析器
 */
public class HttpRequestAsyncTask extends AsyncTask<Request, Void, Object> {

	public interface OnCompleteListener<T> {
		void onComplete(T result, String resultString);
	}

	private OnCompleteListener onCompleteListener;
	private String urlString;
	private String resultString;

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	@Override
	protected Object doInBackground(Request... requests) {
		// Only the first Request is used, and this line runs outside the try, so execute must be
		// given at least one.
		Request request = requests[0];
		String base = urlString != null ? urlString : CitsApplication.getInstance().getAppInfo().serverAddress;
		try {
			StringBuilder body = new StringBuilder();
			if (request.getParams() != null) {
				for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Null values become empty strings, e.g. {a="x y", b=null} gives "a=x+y&b=";
					// the pair order follows the map's iteration.
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(base
					+ (request.getOpt() == null ? "" : request.getOpt())).openConnection();
			conn.setConnectTimeout(45000);
			conn.setReadTimeout(45000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
			} catch (IOException e) {
				conn.disconnect();
				throw e;
			} finally {
				in.close();
			}
			// Stored before parsing, so the listener still gets the raw text when the parser
			// throws and the result is null.
			resultString = bytes.toString("UTF-8");
			return request.getParser().parse(resultString);
		} catch (Exception e) {
			LogUtil.E("请求出错", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(result, resultString);
		}
	}
}
