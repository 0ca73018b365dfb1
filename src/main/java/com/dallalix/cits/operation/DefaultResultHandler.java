package com.dallalix.cits.operation;

import android.os.Bundle;

import com.dallalix.cits.util.LogUtil;

import java.io.InputStream;

/**
 * 默认的结果分析器 当服务每返回200时，默认不解析
 */
public class DefaultResultHandler implements Handleable {

	@Override
	public HandledResult handle(String content, Bundle extras,
			AbstractOperation op) {
		LogUtil.Log("返回结果：" + content);
		// The raw body is passed through unparsed as the third field.
		HandledResult result = new HandledResult(null, null, content);
		return result;
	}

	@Override
	public HandledResult handle(InputStream in, Bundle extras,
			AbstractOperation op) {
		return null;
	}

	@Override
	public int getContentType() {
		// TYPE_STRING makes GetOperation read the body as a string and pass no stream.
		return TYPE_STRING;
	}

}
