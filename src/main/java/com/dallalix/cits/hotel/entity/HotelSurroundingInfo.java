/*
 * Serializable holder for one surrounding place: its name and its distance to the hotel, both
 * strings, so the distance has to be parsed before any arithmetic.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 酒店周边信息
 */
public class HotelSurroundingInfo implements Serializable {

	private String name;

	private String to_shop;

	/**
	 * 周边地点名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 到酒店的距离（公里）
	 * @return
	 */
	public String getTo_shop() {
		return to_shop;
	}

	public void setTo_shop(String to_shop) {
		this.to_shop = to_shop;
	}

}
