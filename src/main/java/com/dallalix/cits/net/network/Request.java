/*
 * Immutable bundle that both senders read. A null opt is treated as an empty path and null params
 * as no fields, but the parser is called without a null check, so it must be set.
 */
package com.dallalix.cits.net.network;

import com.dallalix.cits.net.parser.BaseParser;

import java.util.Map;

/**
 * 一次http请求：接口路径(可为空)、表单参数和解析器
 */
public class Request {
	private final String opt;
	private final Map<String, String> params;
	private final BaseParser<?> parser;

	public Request(String opt, Map<String, String> params, BaseParser<?> parser) {
		this.opt = opt;
		this.params = params;
		this.parser = parser;
	}

	public String getOpt() {
		return opt;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public BaseParser<?> getParser() {
		return parser;
	}
}
