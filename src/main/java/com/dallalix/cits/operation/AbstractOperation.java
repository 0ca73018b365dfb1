/*
 * Base for network operations that run on a worker pool. A subclass implements handleOperation,
 * which run calls, and reports back through the send methods. Those methods post to the Handler
 * that the executor sets before execution, so the OperationListener callbacks run on that
 * Handler's thread and not on the worker. parse builds a fresh instance of the configured
 * Handleable class and passes it either a stream or a string, together with the shared extras
 * bundle.
 */
package com.dallalix.cits.operation;

import android.os.Bundle;
import android.os.Handler;

import com.dallalix.cits.listener.OperationListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class AbstractOperation implements Runnable {

	protected OperationDispatcher mDispathcer;

	protected Bundle extras;

	protected OperationListener mOperationListener;

	/**
	 * Needs a concrete class with an accessible no-argument constructor, because parse and
	 * PostOperation create it by reflection.
	 */
	protected Class<? extends Handleable> mHandleableClass;

	protected String url;

	protected Handler mHandler;

	public String mEncoding = "UTF-8";

	/**
	 * Passed back in every listener callback so callers can tell operations apart.
	 */
	protected long id;

    protected List<BasicNameValuePair> headers;

	public AbstractOperation(long handlerId, String url,
			Class<? extends Handleable> handlerClass,
			OperationListener mOperationListener, OperationDispatcher mDispathcer) {
		this.id = handlerId;
		this.url = url;
		this.mHandleableClass = handlerClass;
		this.mOperationListener = mOperationListener;
		this.mDispathcer = mDispathcer;
		extras = new Bundle();
	}

	protected abstract void handleOperation();

	/**
	 * A stream takes precedence over a string, and with both null the result is null.
	 * Instantiation failures go to onError directly on the calling thread, not through the
	 * Handler, and null is returned.
	 */
	@SuppressWarnings("unused")
	protected HandledResult parse(String response, InputStream is, Object obj) {

		HandledResult result = null;
		try {
			Handleable handler = mHandleableClass.newInstance();
			if (handler == null) {
				return null;
			} else {
				if (is != null) {
					result = handler.handle(is, extras, this);
				} else if (response != null) {

					result = handler.handle(response, extras, this);
				}

			}

		} catch (IllegalAccessException ie) {
			ie.printStackTrace();
			if (mOperationListener == null) {
				return null;
			} else {
				mOperationListener.onError(id, extras, ie);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();

			if (mOperationListener == null) {
				return null;
			} else {
				mOperationListener.onError(id, extras, e);
			}
		}
		return result;
	}

	protected void sendExceptionMsg(final IOException ioe) {
		// Nothing is delivered if no listener or no Handler is set; the listener is checked again
		// when the posted task runs.
		if (mOperationListener != null && mHandler != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mOperationListener != null) {
						mOperationListener.onError(id, extras, ioe);

					}

				}
			});
		}

	}

	protected void sendExceptionMsg(final Exception ioe) {
		if (mOperationListener != null && mHandler != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mOperationListener != null) {
						mOperationListener.onError(id, extras, ioe);
					}
				}
			});
		}
	}

	protected void sendSuccessMsg(final HandledResult result) {
		if (mOperationListener != null && mHandler != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mOperationListener != null) {
						mOperationListener.onResult(id, extras, result);
					}
				}
			});
		}
	}

	protected void sendNotOkayMsg(final int responseCode,
			final String repsonse) {
		if (mOperationListener != null && mHandler != null) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mOperationListener != null) {
						mOperationListener.onNotOkay(id, extras, responseCode,
								repsonse);
					}
				}
			});
		}
	}

	/**
	 * OperationExecutor calls this just before submitting the operation; without it every send
	 * call is silently dropped.
	 */
	void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void run() {
		handleOperation();
	}
}
