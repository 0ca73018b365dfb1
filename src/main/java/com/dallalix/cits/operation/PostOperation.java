/*
 * Performs an HTTP POST as an AbstractOperation in one of two modes. When strParams is set,
 * request sends it as a UTF-8 JSON body over URLConnection, and the text it returns goes to the
 * handler as a string. Otherwise the collected name-value pairs are sent form-encoded through the
 * dispatcher's shared HttpClient; the status code is checked and the body is read as a string or a
 * stream, depending on the handler's content type. In both modes the outcome reaches the listener
 * only through the send methods of AbstractOperation.
 */
package com.dallalix.cits.operation;

import com.dallalix.cits.listener.OperationListener;
import com.dallalix.cits.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostOperation extends AbstractOperation {

	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private DefaultHttpClient mClient;
	private String strParams;

	/**
	 * The int id is widened to the long id that is used in callbacks.
	 */
	public PostOperation(int handlerId, String url,
			Class<? extends Handleable> hand, OperationListener listener,
			OperationDispatcher dispatcher) {
		super(handlerId, url, hand, listener, dispatcher);
	}

	public void addBasicNameValuePairs(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void addNameValuePair(NameValuePair nameValuePair) {
		params.add(nameValuePair);
	}

	public void addNameValuePairs(Collection<NameValuePair> nameValuePairs) {
		params.addAll(nameValuePairs);
	}

	/**
	 * Replaces the list with the caller's object, so later add calls modify that list.
	 */
	public void setParamList(List<NameValuePair> mParams) {
		this.params = mParams;
	}

	public String getStrParams() {
		return strParams;
	}

	public void setStrParams(String strParams) {
		this.strParams = strParams;
	}

	@Override
	protected void handleOperation() {

		if (mClient == null) {
			mClient = mDispathcer.getThreadSafeDefaultHttpClient();
		}
		try {
			HttpPost httpPost = new HttpPost(url);
			LogUtil.Log("url = "+url);
			String encoding = mEncoding;
            // A set strParams selects the JSON path; the form pairs and the extra headers are then
            // not sent.
            if(strParams != null){
            	String strResult = request();
            	// request returns an empty string on any failure, so on this path network errors
            	// reach the listener as onNotOkay with 404 and not as onError.
            	if(strResult != null && !strResult.equals("")){
        			if (mOperationListener != null) {
    					HandledResult result = parse(
    							strResult, null, null);
    					sendSuccessMsg(result);
    				}
            	}else{
            		if (mOperationListener != null) {
						sendNotOkayMsg(HttpURLConnection.HTTP_NOT_FOUND, strResult);
					}
            	}
            }else{
            	// Pairs are encoded with mEncoding, which is UTF-8 unless changed.
            	UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params,
            			encoding);
            	httpPost.setEntity(urlEntity);
            	if(headers != null) {
            		for(BasicNameValuePair header : headers) {
            			LogUtil.Log("参数："+header.getName()+"值："+header.getValue());
            			httpPost.addHeader(header.getName(), header.getValue());
            		}
            	}
            	
            	httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            	HttpResponse response = mClient.execute(httpPost);
            	StatusLine status = response.getStatusLine();
            	int responseCode = status.getStatusCode();
            	// Any status other than 200, including other 2xx codes, is reported as not okay.
            	if (responseCode != HttpURLConnection.HTTP_OK) {
            		if (mOperationListener != null) {
            			sendNotOkayMsg(responseCode,
            					EntityUtils.toString(response.getEntity()));
            		} else if (response.getEntity() != null) {
            			// Without a listener the body is still consumed, so the pooled connection
            			// is released.
            			response.getEntity().consumeContent();
            		}
            	} else {
            		// This instance only reports the content type; parse creates a separate one to
            		// do the handling.
            		Handleable parser = mHandleableClass
            		.newInstance();
            		String response_content = null;
            		InputStream is = null;
            		if (parser.getContentType() == Handleable.TYPE_STRING) {
            			response_content = EntityUtils.toString(response
            					.getEntity());
            		} else if (parser.getContentType() == Handleable.TYPE_STREAM) {
            			is = response.getEntity().getContent();
            		} else {
            			// Caught by the generic catch below and reported through onError.
            			throw new NotImplementedException("");
            		}
            		try {
            			if (mOperationListener != null) {
            				HandledResult result = parse(
            						response_content, is, null);
            				sendSuccessMsg(result);
            			}
            		} finally {
            			// The stream is closed after the handler returns, so a TYPE_STREAM handler
            			// must finish reading inside handle.
            			if(is!=null){
            				is.close();
            			}
            		}
            	}
            }
		} catch (IOException e) {
			// Both catches report through sendExceptionMsg; only IOExceptions are also printed.
			e.printStackTrace();
			sendExceptionMsg(e);

		} catch (Exception e) {
			sendExceptionMsg(e);
		}
	}
	
	/**
	 * Posts strParams over a plain URLConnection and returns the URL-decoded response text, or an
	 * empty string on any exception. It uses neither the headers list nor mEncoding.
	 */
	public String request() {
		String result = "";
		BufferedReader in = null;
		OutputStream out = null;
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);

			// 获取URLConnection对象对应的输出流
			out =  conn.getOutputStream();
			
			// strParams is always sent as UTF-8, whatever mEncoding holds.
			out.write(strParams.getBytes("UTF-8"));
			// 发送请求参数
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn
					.getInputStream(),"UTF-8"));

			String line;
			StringBuffer resultString = new StringBuffer();
			while ((line = in.readLine()) != null) {
				// Each line gets a newline in front of it, so lines a and b become newline, a,
				// newline, b: the text starts with a newline and has none at the end.
				resultString.append("\n" + line);
			}
			try {
				// URL-decoding turns each + into a space and each %xx sequence into a character,
				// so a+b%21 becomes "a b!"; if a malformed sequence makes it fail, the raw text is
				// kept.
				result = URLDecoder.decode(resultString.toString(), "utf-8");
			} catch (Exception ex) {
				result = resultString.toString();
			}
			LogUtil.Log("result = "+result);
		} catch (Exception e) {
			// Any failure, including an error status that makes getInputStream throw, yields an
			// empty string.
			result = "";
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
}
