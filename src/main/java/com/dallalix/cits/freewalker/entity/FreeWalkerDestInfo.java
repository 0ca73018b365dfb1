/*
 * Serializable holder for one destination entry of a product, with every value, including the day
 * count and IDs, kept as a String. Accessors only read and write the fields, and toString prints
 * all six for logging.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class FreeWalkerDestInfo implements Serializable{

	private String flag;
	private String from_city;// 出发地
	/**
	 * The day count is held as text, so callers must parse it before doing arithmetic with it.
	 */
	private String jny_days;// 行程天数
	private String product_id;// 产品ID
	private String to_city;// 目的地
	private String to_city_id;// 目的地ID

	public FreeWalkerDestInfo() {
		super();
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFrom_city() {
		return from_city;
	}

	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}

	public String getJny_days() {
		return jny_days;
	}

	public void setJny_days(String jny_days) {
		this.jny_days = jny_days;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getTo_city() {
		return to_city;
	}

	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}

	public String getTo_city_id() {
		return to_city_id;
	}

	public void setTo_city_id(String to_city_id) {
		this.to_city_id = to_city_id;
	}

	@Override
	public String toString() {
		return "FreeWalkerDestInfo [flag=" + flag + ", from_city=" + from_city
				+ ", jny_days=" + jny_days + ", product_id=" + product_id
				+ ", to_city=" + to_city + ", to_city_id=" + to_city_id + "]";
	}
	
	
	
}
