/*
 * Serializable value holder for one traffic option of a product: ids, a name, a recommend flag,
 * minimum and per-person prices and costs, a list of FreeWalkerRecoTrafficLineInfo lines and an
 * order-selection flag. It has only getters and setters, with no validation, parsing or defaults
 * beyond Java's own, so callers own every conversion and check.
 */
package com.dallalix.cits.membercenter.entity;

import com.dallalix.cits.freewalker.entity.FreeWalkerRecoTrafficLineInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class STTrafficInfoVo implements Serializable{
	private String product_id;
    
	private String traffic_group_id;
	
	private String traffic_group_name;
	
	/**
	 * Kept as a raw string; nothing here turns it into a boolean, so each caller decides which
	 * values count as recommended.
	 */
	private String is_recommend;
	
	/**
	 * Every price and cost field is a String, so a caller must parse it before comparing or adding
	 * and must handle null or non-numeric text itself.
	 */
	private String min_adult_price;
	
	private String min_child_price;
	
	private String adult_price;
	
	private String adult_cost;	
	
	private String child_price;	
	
	private String child_cost;
	
	/**
	 * Package-private, unlike the other fields. The getter and setter hand over this same list
	 * reference, so changes a caller makes to the list also change this object.
	 */
	ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList;
	
	/**
	 * Defaults to false until setOrderSelected is called.
	 */
	private boolean orderSelected;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getTraffic_group_id() {
		return traffic_group_id;
	}

	public void setTraffic_group_id(String traffic_group_id) {
		this.traffic_group_id = traffic_group_id;
	}

	public String getTraffic_group_name() {
		return traffic_group_name;
	}

	public void setTraffic_group_name(String traffic_group_name) {
		this.traffic_group_name = traffic_group_name;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getMin_adult_price() {
		return min_adult_price;
	}
	public void setMin_adult_price(String min_adult_price) {
		this.min_adult_price = min_adult_price;
	}
	public String getMin_child_price() {
		return min_child_price;
	}
	public void setMin_child_price(String min_child_price) {
		this.min_child_price = min_child_price;
	}

	public String getAdult_price() {
		return adult_price;
	}

	public void setAdult_price(String adult_price) {
		this.adult_price = adult_price;
	}

	public String getAdult_cost() {
		return adult_cost;
	}

	public void setAdult_cost(String adult_cost) {
		this.adult_cost = adult_cost;
	}

	public String getChild_price() {
		return child_price;
	}

	public void setChild_price(String child_price) {
		this.child_price = child_price;
	}

	public String getChild_cost() {
		return child_cost;
	}

	public void setChild_cost(String child_cost) {
		this.child_cost = child_cost;
	}

	public boolean isOrderSelected() {
		return orderSelected;
	}

	public void setOrderSelected(boolean orderSelected) {
		this.orderSelected = orderSelected;
	}

	public ArrayList<FreeWalkerRecoTrafficLineInfo> getTrafficLineList() {
		return trafficLineList;
	}

	public void setTrafficLineList(ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList) {
		this.trafficLineList = trafficLineList;
	}


	
	
}
