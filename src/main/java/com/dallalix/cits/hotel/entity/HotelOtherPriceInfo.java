/*
 * Holds add_price with its comment, a flag String and a list of HotelBreakFastPriceInfo entries,
 * each behind a plain getter and setter with no conversion.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelOtherPriceInfo  implements Serializable{


	private String add_price;
	private String add_price_comment;
	/**
	 * The flag is a String, not a boolean, so callers test its text; null means it was never set.
	 */
	private String add_room_flag;

	/**
	 * Stored and returned by reference, so edits to the returned list change this object.
	 */
	private ArrayList<HotelBreakFastPriceInfo> breakfasePriceVos;

	/**
	 * 加床价格
	 * @return
	 */
	public String getAdd_price() {
		return add_price;
	}

	public void setAdd_price(String add_price) {
		this.add_price = add_price;
	}

	/**
	 * 加床注释
	 * @return
	 */
	public String getAdd_price_comment() {
		return add_price_comment;
	}

	public void setAdd_price_comment(String add_price_comment) {
		this.add_price_comment = add_price_comment;
	}

	/***
	 * 是否可加床
	 * @return
	 */
	public String getAdd_room_flag() {
		return add_room_flag;
	}

	public void setAdd_room_flag(String add_room_flag) {
		this.add_room_flag = add_room_flag;
	}

	/**
	 * 早餐价格
	 * @return
	 */
	public ArrayList<HotelBreakFastPriceInfo> getBreakfasePriceVos() {
		return breakfasePriceVos;
	}

	public void setBreakfasePriceVos(
			ArrayList<HotelBreakFastPriceInfo> breakfasePriceVos) {
		this.breakfasePriceVos = breakfasePriceVos;
	}

}
