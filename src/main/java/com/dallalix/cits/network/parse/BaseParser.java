/*
 * Base type for parsers that turn a raw response string into a BaseResponse subtype.
 */
package com.dallalix.cits.network.parse;

import com.dallalix.cits.net.bean.BaseResponse;

public abstract class BaseParser<T extends BaseResponse> {

	public abstract T parse(String response);
}
