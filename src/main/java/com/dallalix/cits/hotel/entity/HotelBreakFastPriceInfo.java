/*
 * Serializable holder for one breakfast option: id, name and unit price, all kept as strings with
 * no checks, so callers must parse the price themselves.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 早餐价格信息
 */
public class HotelBreakFastPriceInfo implements Serializable {

	private String food_id;

	private String food_name;

	private String food_price;

	/**
	 * 早餐ID
	 * @return
	 */
	public String getFood_id() {
		return food_id;
	}

	public void setFood_id(String food_id) {
		this.food_id = food_id;
	}

	/**
	 * 早餐名称
	 * @return
	 */
	public String getFood_name() {
		return food_name;
	}

	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	/**
	 * 早餐单价
	 * @return
	 */
	public String getFood_price() {
		return food_price;
	}

	public void setFood_price(String food_price) {
		this.food_price = food_price;
	}

}
