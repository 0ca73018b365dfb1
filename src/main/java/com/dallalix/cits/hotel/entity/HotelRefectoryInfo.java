/*
 * Serializable holder for one restaurant name.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 酒店餐厅信息
 */
public class HotelRefectoryInfo implements Serializable {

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
