/*
 * A response type whose only added state is the raw JSON text that Currpaser stores.
 */
package com.dallalix.cits.travelservices.response;

import com.dallalix.cits.net.bean.BaseResponse;

public class Currbeanresponse extends BaseResponse {

	private static final long serialVersionUID = 8488355367250280156L;

	public String json;
    
}
