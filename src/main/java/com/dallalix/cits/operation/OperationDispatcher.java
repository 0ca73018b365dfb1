/*
 * Process-wide entry point that queues operations, passes them to a lazily created
 * OperationExecutor, and owns both the shared pooled Apache HttpClient and the Handler used for
 * callbacks. request drains its queue at once, so the queue acts only as a hand-off. The pool
 * sizes here are read once, when the executor builds its thread pool. Operations get the HTTP
 * client from getThreadSafeDefaultHttpClient, and shutdownHttpClient drops it so that the next
 * call builds a fresh one.
 */
package com.dallalix.cits.operation;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class OperationDispatcher {

	private OperationExecutor mOperationExecutor;

	/**
	 * Created together with the dispatcher, so it is bound to the Looper of the thread that first
	 * calls getInstance, and every listener callback is delivered there.
	 */
	Handler mHandler = new Handler();

	private static OperationDispatcher instance = null;

	private DefaultHttpClient mClient;

	int corePoolSize = 4;
	int maximumPoolSize = 20;
	long keepAliveTime = 120;
	/**
	 * Capacity 10: add throws IllegalStateException when it is full, though request empties it on
	 * every call.
	 */
	BlockingQueue<AbstractOperation> pendingRequests = new LinkedBlockingQueue<AbstractOperation>(
			10);

	private Context mApplication;

	private OperationDispatcher(Context application) {
		mApplication = application;
	}

	/**
	 * Only the first caller's context is kept; the argument of every later call is ignored.
	 */
	public static synchronized OperationDispatcher getInstance(
			Context application) {
		if (instance == null) {
			instance = new OperationDispatcher(application);
		}
		return instance;
	}

	public Context getApplication() {
		return mApplication;
	}

	/**
	 * Takes effect only before the first request, because the executor copies these values when it
	 * creates its pool.
	 */
	protected void setCorePoolSize(int size) {
		if (size < 1) {
			throw new IllegalArgumentException();
		}
		this.corePoolSize = size;
	}

	protected void setMaxPoolSize(int max) {
		this.maximumPoolSize = max;
	}

	public void request(AbstractOperation handler) {
		pendingRequests.add(handler);
		handleRequests();
	}

	/**
	 * Built once and shared by all operations; ThreadSafeClientConnManager lets pool threads use
	 * it at the same time. Connect and socket timeouts are both 45 seconds, and http and https use
	 * ports 80 and 443.
	 */
	public synchronized DefaultHttpClient getThreadSafeDefaultHttpClient() {
		if (mClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			HttpConnectionParams.setConnectionTimeout(params, 45000);
			HttpConnectionParams.setSoTimeout(params, 45000);
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Register the "http" and "https" protocol schemes, they are
			// required
			// by the default operator to look up socket factories.
			SchemeRegistry sr = new SchemeRegistry();
			sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),
					80));
			sr.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 创建一个默认的HttpClient并使用Thread Safe Client Connection Manager
			// 类来进行配置

			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
					params, sr);

			mClient = new DefaultHttpClient(cm, params);

		}

		return mClient;
	}
	
	public void shutdownHttpClient() {
        if(mClient!=null && mClient.getConnectionManager()!=null) {
        	// Nulling the client makes the next getThreadSafeDefaultHttpClient call build a new
        	// one.
        	mClient.getConnectionManager().shutdown();
        	mClient = null;
        }
  }

	public void handleRequests() {
		if (mOperationExecutor == null) {
			mOperationExecutor = new OperationExecutor(this);
		}
		// Each operation is handed to the executor as soon as it is queued, so this loop normally
		// sees one item.
		while (pendingRequests.peek() != null) {
			AbstractOperation mhander = pendingRequests.remove();
			mOperationExecutor.doRequest(mhander);
		}
	}

}
