/*
 * Holds a list of AdInfo records in one private field, read and replaced only through its getter
 * and setter.
 */
package com.dallalix.cits.bean;

import com.dallalix.cits.entity.AdInfo;

import java.util.List;

public class AdBean {

	private List<AdInfo> responseBody;

	public List<AdInfo> getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(List<AdInfo> responseBody) {
		this.responseBody = responseBody;
	}

}
