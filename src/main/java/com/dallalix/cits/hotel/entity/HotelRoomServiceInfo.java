/*
 * Serializable holder for one service name.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 酒店服务信息
 */
public class HotelRoomServiceInfo implements Serializable {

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
