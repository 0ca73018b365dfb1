/*
 * Performs an HTTP GET for an operation and sends the outcome through the dispatcher's message
 * senders. It borrows a thread-safe client from the dispatcher, copies any headers onto the
 * request, and on a non-200 status reports the code and body through sendNotOkayMsg. On 200 it
 * creates the configured Handleable, uses its content type to read the body either as a string or
 * as a stream, and passes that to parse before sendSuccessMsg. Exceptions go to sendExceptionMsg.
 */
package com.dallalix.cits.operation;

import com.dallalix.cits.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetOperation extends AbstractOperation {
	public static final String KEY_CONTENT_LENGTH = "content_length";
	private DefaultHttpClient mClient;

	public GetOperation(long token, String url,
			Class<? extends Handleable> cls, OperationListener listener,
			OperationDispatcher dispatcher) {
		super(token, url, cls, listener, dispatcher);
	}

	@Override
	protected void handleOperation() {
		// Fetched once and reused by later calls on this same operation.
		if (mClient == null) {
			mClient = mDispathcer.getThreadSafeDefaultHttpClient();
		}

		try {
			LogUtil.Log("url = " + url);
			HttpGet httpRequest = new HttpGet(url);
			if(headers!=null){
				for (BasicNameValuePair param : headers) {
					LogUtil.Log("参数：" + param.getName() + "值：" + param.getValue());
					httpRequest.addHeader(param.getName(), param.getValue());
				}
			}
			
			HttpResponse httpResponse = mClient.execute(httpRequest);
			StatusLine line = httpResponse.getStatusLine();
			int code = line.getStatusCode();

			if (code != HttpStatus.SC_OK) {
				if (mOperationListener != null) {
					sendNotOkayMsg(code,
							EntityUtils.toString(httpResponse.getEntity()));
				} else if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				return;
			}

			// A new handler is created per response; newInstance needs an accessible no-argument
			// constructor, and its failures land in the generic catch below.
			Handleable handleable = mHandleableClass.newInstance();
			
			String result = null;
			InputStream in = null;
			// A content type other than TYPE_STRING or TYPE_STREAM leaves both result and in null.
			if(handleable.getContentType() == Handleable.TYPE_STRING){
				result = EntityUtils.toString(httpResponse.getEntity());
			}else if(handleable.getContentType() == Handleable.TYPE_STREAM){
				in = httpResponse.getEntity().getContent();
				// Only the stream path records the body length in extras; getContentLength is
				// negative when the length is unknown.
				extras.putLong(KEY_CONTENT_LENGTH, httpResponse.getEntity().getContentLength());
			}
			
			try {
				// With no listener the body is read but never parsed or sent.
				if (mOperationListener != null) {
					
					HandledResult handledResult = parse(result, in, null);
					sendSuccessMsg(handledResult);
				}
			} finally {
				// The finally closes the stream even when parse or sendSuccessMsg throws.
				if(in != null){
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			sendExceptionMsg(e);
		} catch (Exception e) {
			sendExceptionMsg(e);
		}
	}

	@Override
	public String toString() {
		return "GetOperation []" + url;
	}
}
