/*
 * Holds one record of 18 string properties with matching getters and setters and no behaviour.
 * Every field starts as null, and setters store values without validation. Because every field is
 * a String, the whole object serializes as is.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

public class SelfTravelStartDateInfo implements Serializable {
	private String adult_base_cost;  // 成人成本价
	/**
	 * Prices and costs are text, and string comparison is lexicographic, so "900" sorts above
	 * "1000". Totals or comparisons need the caller to parse these values, and parsing fails on
	 * null or non-numeric input.
	 */
	private String adult_base_price;
	private String bal_team_id;
	private String bal_team_no;
	private String child_base_cost;
	private String child_base_price;
	/**
	 * end_date and end_days are independent fields, as are start_date and total_jny_days. Setting
	 * one never updates the other, so callers must keep each pair consistent themselves.
	 */
	private String end_date;
	private String end_days;
	private String id;
	private String min_trip_num;
	private String product_flow;
	private String product_id;
	/**
	 * This name mixes camel case and an underscore, so its bean property name is signEnd_date. The
	 * start_date and end_date properties beside it are all snake case.
	 */
	private String signEnd_date;
	private String start_date;
	/**
	 * This field is not derived from or checked against start_date. Setting start_date leaves it
	 * unchanged, so the caller must update both.
	 */
	private String start_date_week;
	private String surflow;
	private String total_jny_days;
	private String used_flow_num;
	
	public String getAdult_base_cost() {
		return adult_base_cost;
	}
	public void setAdult_base_cost(String adult_base_cost) {
		this.adult_base_cost = adult_base_cost;
	}
	public String getAdult_base_price() {
		return adult_base_price;
	}
	public void setAdult_base_price(String adult_base_price) {
		this.adult_base_price = adult_base_price;
	}
	public String getBal_team_id() {
		return bal_team_id;
	}
	public void setBal_team_id(String bal_team_id) {
		this.bal_team_id = bal_team_id;
	}
	public String getBal_team_no() {
		return bal_team_no;
	}
	public void setBal_team_no(String bal_team_no) {
		this.bal_team_no = bal_team_no;
	}
	public String getChild_base_cost() {
		return child_base_cost;
	}
	public void setChild_base_cost(String child_base_cost) {
		this.child_base_cost = child_base_cost;
	}
	public String getChild_base_price() {
		return child_base_price;
	}
	public void setChild_base_price(String child_base_price) {
		this.child_base_price = child_base_price;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getEnd_days() {
		return end_days;
	}
	public void setEnd_days(String end_days) {
		this.end_days = end_days;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMin_trip_num() {
		return min_trip_num;
	}
	public void setMin_trip_num(String min_trip_num) {
		this.min_trip_num = min_trip_num;
	}
	public String getProduct_flow() {
		return product_flow;
	}
	public void setProduct_flow(String product_flow) {
		this.product_flow = product_flow;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getSignEnd_date() {
		return signEnd_date;
	}
	public void setSignEnd_date(String signEnd_date) {
		this.signEnd_date = signEnd_date;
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
	public String getTotal_jny_days() {
		return total_jny_days;
	}
	public void setTotal_jny_days(String total_jny_days) {
		this.total_jny_days = total_jny_days;
	}
	public String getUsed_flow_num() {
		return used_flow_num;
	}
	public void setUsed_flow_num(String used_flow_num) {
		this.used_flow_num = used_flow_num;
	}
	
}
