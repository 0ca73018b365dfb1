/*
 * Serializable holder for one facility name.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 酒店设施信息
 */
public class HotelLieInfo implements Serializable {

	private String name;

	/**
	 * 名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
