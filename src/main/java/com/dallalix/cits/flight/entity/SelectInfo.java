/*
 * Holds the chosen fare ids: one for a one-way trip, two for a round trip.
 */
package com.dallalix.cits.flight.entity;

/**
 * 国际机票选中的报价：单程一个id，往返两个id
 * 
 * 由fastjson按getter转成请求json
 */
public class SelectInfo {

	private String[] ids;

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

}
