/*
 * Describes one file field for HttpRequester: postArray sends every stream and post sends only the
 * first. The content type stays application/octet-stream because nothing changes it.
 */
package com.dallalix.cits.net.uploadimage;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 上传的文件：表单字段名、文件内容(一个或多个流)和文件名
 */
public class FormFile {
	/** 表单字段名 */
	private String parameterName;
	/** 文件内容，每个流作为一个文件部分上传 */
	private ArrayList<InputStream> inStreams;
	/** 文件名 */
	private String filename;
	/** 内容类型 */
	private String contentType = "application/octet-stream";

	/**
	 * The list is kept as passed, not copied, and HttpRequester closes its streams after sending,
	 * so a FormFile cannot be sent twice.
	 */
	public FormFile(String parameterName, ArrayList<InputStream> inStreams,
			String filename) {
		this.parameterName = parameterName;
		this.inStreams = inStreams;
		this.filename = filename;
	}

	public String getParameterName() {
		return parameterName;
	}

	public ArrayList<InputStream> getInStreams() {
		return inStreams;
	}

	public String getFilename() {
		return filename;
	}

	public String getContentType() {
		return contentType;
	}
}
