/*
 * Builds a multipart POST by hand: one text part per request param, then one file part per
 * non-null stream under the FormFile's field and file name, then the closing boundary. postArray
 * and post differ only in which streams they pass to upload. upload reads the reply as UTF-8 and
 * runs the Request's parser on it. Any failure, including a parser exception or an HTTP error
 * status, is logged and returns null.
 */
package com.dallalix.cits.net.uploadimage;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.net.network.Request;
import com.dallalix.cits.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * multipart/form-data 上传：地址为服务器地址加请求的接口路径，请求参数作为文本字段，
 * 文件作为文件字段；返回的文本交给请求的解析器，出错返回 null
 */
public class HttpRequester {
	/**
	 * Parts are delimited by "--" plus this value; the Content-Type header carries it without the
	 * dashes, as multipart requires.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9";
	/**
	 * The multipart format requires CRLF line ends, and a blank line (two in a row) separates part
	 * headers from content.
	 */
	private static final String LINE_END = "\r\n";

	/**
	 * 上传 formFile 中的全部流，每个流一个文件部分(同一字段名)
	 */
	public static Object postArray(Request request, FormFile formFile) {
		// A null formFile gives null streams, so only the text parts are sent.
		return upload(request, formFile, formFile == null ? null : formFile.getInStreams());
	}

	/**
	 * 只上传 formFile 的第一个流
	 */
	public static Object post(Request request, FormFile formFile) {
		ArrayList<InputStream> first = new ArrayList<InputStream>();
		if (formFile != null && formFile.getInStreams() != null
				&& !formFile.getInStreams().isEmpty()) {
			first.add(formFile.getInStreams().get(0));
		}
		return upload(request, formFile, first);
	}

	private static Object upload(Request request, FormFile formFile,
			ArrayList<InputStream> streams) {
		DataOutputStream out = null;
		try {
			String url = CitsApplication.getInstance().getAppInfo().serverAddress
					+ (request.getOpt() == null ? "" : request.getOpt());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(45000);
			conn.setReadTimeout(45000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			out = new DataOutputStream(conn.getOutputStream());
			// 文本参数
			if (request.getParams() != null) {
				for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
					StringBuilder sb = new StringBuilder();
					// For key "k" and value "v" this produces "--" and the boundary with CRLF, the
					// disposition line, an empty line, then "v" and CRLF.
					sb.append("--").append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"").append(LINE_END).append(LINE_END);
					sb.append(entry.getValue() == null ? "" : entry.getValue()).append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
				}
			}
			// 文件
			if (streams != null) {
				for (InputStream in : streams) {
					if (in == null) {
						continue;
					}
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(BOUNDARY).append(LINE_END);
					// formFile is non-null whenever streams holds entries, since postArray passes
					// null streams and post passes an empty list for a null formFile.
					sb.append("Content-Disposition: form-data; name=\"")
							.append(formFile.getParameterName()).append("\"; filename=\"")
							.append(formFile.getFilename()).append("\"").append(LINE_END);
					sb.append("Content-Type: ").append(formFile.getContentType())
							.append(LINE_END).append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();
			// Cleared so the finally block does not close the stream a second time.
			out = null;

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return request.getParser().parse(bytes.toString("UTF-8"));
		} catch (Exception e) {
			LogUtil.E("上传出错", e);
			return null;
		} finally {
			closeQuietly(out);
			// Closes every stream even when a failure stopped the loop early, including streams
			// the loop already closed; closeQuietly swallows any error from close.
			if (streams != null) {
				for (InputStream s : streams) {
					closeQuietly(s);
				}
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
