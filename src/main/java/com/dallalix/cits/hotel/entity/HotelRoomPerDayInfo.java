/*
 * Four-String record for one dated price entry, held in HotelRoomInfo.roomLs, with a plain getter
 * and setter for each field.
 */
package com.dallalix.cits.hotel.entity;

import java.io.Serializable;

/**
 * 每日价格描述对象
 * 
 */
public class HotelRoomPerDayInfo  implements Serializable{

	/**
	 * detail_date is free text with no enforced format, so ordering entries by date depends on
	 * what the caller stored.
	 */
	private String detail_date;
	
	/**
	 * Text, not a number; summing a stay's prices needs parsing each entry.
	 */
	private String sale_price;
	
	private String totalweek;
	
	private String tranbreakfast;
	
	/**
	 * 取套餐描述
	 * @return
	 */
	public String getTranbreakfast() {
		return tranbreakfast;
	}

	public void setTranbreakfast(String tranbreakfast) {
		this.tranbreakfast = tranbreakfast;
	}

	/**
	 * 明细时间
	 * @return
	 */
	public String getDetail_date() {
		return detail_date;
	}

	public void setDetail_date(String detail_date) {
		this.detail_date = detail_date;
	}

	/**
	 * 销售价
	 * @return
	 */
	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	/**
	 * 取早餐描述
	 * @return
	 */
	public String getTotalweek() {
		return totalweek;
	}

	public void setTotalweek(String totalweek) {
		this.totalweek = totalweek;
	}

	
	
	
	
}
