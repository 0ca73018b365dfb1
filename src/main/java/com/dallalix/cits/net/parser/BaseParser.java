/*
 * Base for parsers that turn a raw reply string into a BaseResponse subtype.
 */
package com.dallalix.cits.net.parser;

import com.dallalix.cits.net.bean.BaseResponse;

/**
 * 
 * 解析器基类
 * 
 * 
 */
public abstract class BaseParser<T extends BaseResponse> {
	public abstract T parse(String result);
}
