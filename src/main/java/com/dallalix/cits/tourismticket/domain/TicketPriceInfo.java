/*
 * Serializable bean for one date's prices. The date and lowest price are strings, so any
 * comparison or sorting needs parsing by the caller.
 */
package com.dallalix.cits.tourismticket.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某一天的票价信息：日期、当天最低价及当天的价格列表
 */
public class TicketPriceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String lowestPrice;
	/**
	 * Declared as ArrayList, a serializable type. PriceInfo must also be serializable for the
	 * whole object to serialize.
	 */
	private ArrayList<PriceInfo> priceInfos;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public ArrayList<PriceInfo> getPriceInfos() {
		return priceInfos;
	}

	public void setPriceInfos(ArrayList<PriceInfo> priceInfos) {
		this.priceInfos = priceInfos;
	}
}
