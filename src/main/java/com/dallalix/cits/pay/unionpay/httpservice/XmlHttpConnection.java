/*
 * Posts a UTF-8 XML message to a fixed URL and buffers the whole response in memory. getReMeg
 * returns that response as a string and getRecvMsg as a stream. sendMsg blocks the calling thread
 * until it finishes, and it must run before either getter is used.
 */
package com.dallalix.cits.pay.unionpay.httpservice;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以POST方式向银联前置发送xml报文(同步)
 */
public class XmlHttpConnection {
	private String mUrl;
	/**
	 * Applied to both the connect and the read timeout, in milliseconds.
	 */
	private int mTimeout;
	private byte[] mRecv;

	public XmlHttpConnection(String url, int timeout) {
		this.mUrl = url;
		this.mTimeout = timeout;
	}

	/**
	 * 发送报文，保存返回内容；失败时返回内容为null
	 */
	public void sendMsg(String msg) {
		// Cleared first, so a failed send makes the getters return null rather than the previous
		// response.
		mRecv = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(mTimeout);
			conn.setReadTimeout(mTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(msg.getBytes("UTF-8"));
			out.close();
			// For an error HTTP status, getInputStream throws, which ends in the catch with no
			// response stored.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			mRecv = bos.toByteArray();
		} catch (Exception e) {
			// Failures are only logged, and callers detect them by a null response.
			Log.d("upomp", "Exception is " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// 返回报文(字符串)
	public String getReMeg() {
		if (mRecv == null) {
			return null;
		}
		try {
			return new String(mRecv, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	// 返回报文(流)
	public InputStream getRecvMsg() {
		if (mRecv == null) {
			return null;
		}
		// Each call wraps the same bytes in a new stream, so the response can be read more than
		// once.
		return new ByteArrayInputStream(mRecv);
	}
}
