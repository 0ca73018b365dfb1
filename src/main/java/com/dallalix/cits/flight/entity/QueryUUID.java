/*
 * Ties the several requests of one international flight search together: each request carries the
 * same uuid, and infoType says which step it is.
 */
package com.dallalix.cits.flight.entity;

import java.io.Serializable;

/**
 * 国际机票查询标识：同一次查询的各个请求带相同的uuid，infoType区分请求类型
 * 
 * 由fastjson按getter转成请求json
 */
public class QueryUUID implements Serializable {

	private String uuid;
	/**
	 * 请求类型："1"查询，"2"机票列表，"9"验价，"0"下单
	 */
	private String infoType;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

}
