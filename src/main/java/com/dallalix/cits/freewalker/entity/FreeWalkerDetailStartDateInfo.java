/*
 * Serializable holder for one date in the group-tour price calendar of a product detail. It keeps
 * the start date and its weekday, adult and child base prices, surflow, occupy_mode, the minimum
 * group size and signEnd_date, all as Strings. Accessors only read and write the fields, and
 * toString prints all eight for logging.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * 自由行详情中的跟团游价格日历信息
 *
 */
public class FreeWalkerDetailStartDateInfo implements Serializable{
	
/**
 * Prices stay text, so they must be parsed before comparing one calendar date's price with
 * another's.
 */
private String adult_base_price;
	
	private String child_base_price;
	
	private String start_date;
	
	private String start_date_week;
	
	private String surflow;
	
	private String occupy_mode;
	
	private String min_trip_num;
	
	private String signEnd_date;
	
	public String getSignEnd_date() {
		return signEnd_date;
	}
	public void setSignEnd_date(String signEnd_date) {
		this.signEnd_date = signEnd_date;
	}
	public String getMin_trip_num() {
		return min_trip_num;
	}
	public void setMin_trip_num(String min_trip_num) {
		this.min_trip_num = min_trip_num;
	}
	public String getOccupy_mode() {
		return occupy_mode;
	}
	public void setOccupy_mode(String occupy_mode) {
		this.occupy_mode = occupy_mode;
	}
	public String getAdult_base_price() {
		return adult_base_price;
	}
	public void setAdult_base_price(String adult_base_price) {
		this.adult_base_price = adult_base_price;
	}
	public String getChild_base_price() {
		return child_base_price;
	}
	public void setChild_base_price(String child_base_price) {
		this.child_base_price = child_base_price;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getStart_date_week() {
		return start_date_week;
	}
	public void setStart_date_week(String start_date_week) {
		this.start_date_week = start_date_week;
	}
	public String getSurflow() {
		return surflow;
	}
	public void setSurflow(String surflow) {
		this.surflow = surflow;
	}

	@Override
	public String toString() {
		return "FreeWalkerDetailStartDateInfo [adult_base_price="
				+ adult_base_price + ", child_base_price=" + child_base_price
				+ ", start_date=" + start_date + ", start_date_week="
				+ start_date_week + ", surflow=" + surflow
				+ ", occupy_mode=" + occupy_mode
				+ ", min_trip_num=" + min_trip_num + ", signEnd_date="
				+ signEnd_date + "]";
	}
	
	
}
