/*
 * Represents one transport package option: its id and name, adult and child prices and costs, a
 * recommendation flag, a selected flag, and the list of lines that make up the package. Prices are
 * strings, as in the other option classes. Unlike those, the four price fields start as "0.0", so
 * parsing one before any setter runs gives 0.0 instead of failing on null. adult_cost and
 * child_cost have no default and start null.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeWalkerRecoTrafficInfo implements Serializable {

	private String product_id;					// 产品id
	private String orderSelected; 				// 是否为选择产品
	/**
	 * The "0.0" defaults only cover an object that has never been set. A setter call can still
	 * store null or empty text, which then fails when parsed.
	 */
	private String adult_price = "0.0";			// 成人价格
	private String child_price = "0.0"; 		// 儿童价格
	private String min_adult_price = "0.0"; 	// 最低成人采购成本（xx旅行社没权限时）
	private String min_child_price = "0.0"; 	// 最低儿童采购成本（xx旅行社没权限时）
	/**
	 * These cost fields have no default, so code that parses both prices and costs must guard the
	 * costs against null.
	 */
	private String adult_cost; 					// 成人采购价格
	private String child_cost; 					// 儿童采购价格
	/**
	 * The flag is a string, and nothing here checks that it is one of the listed codes.
	 */
	private String is_recommend; 				// 是否推荐产品	 1 推荐产品 -1 非推荐产品
	private String traffic_group_name; 			// 交通服务包名称
	private String traffic_group_id; 			// 交通服务包ID
	
	/**
	 * The flag starts false. isChecked and setChecked are its only accessors, and it is
	 * independent of the orderSelected string.
	 */
	private boolean isChecked = false;
	
	// 交通包的具体线路信息
	private ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList; 
	
	/**
	 * Each accessor below reads or writes one field directly, with no validation or conversion.
	 */
	public String getAdult_cost() {
		return adult_cost;
	}
	public void setAdult_cost(String adult_cost) {
		this.adult_cost = adult_cost;
	}
	public String getAdult_price() {
		return adult_price;
	}
	public void setAdult_price(String adult_price) {
		this.adult_price = adult_price;
	}
	public String getChild_cost() {
		return child_cost;
	}
	public void setChild_cost(String child_cost) {
		this.child_cost = child_cost;
	}
	public String getChild_price() {
		return child_price;
	}
	public void setChild_price(String child_price) {
		this.child_price = child_price;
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
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getOrderSelected() {
		return orderSelected;
	}
	public void setOrderSelected(String orderSelected) {
		this.orderSelected = orderSelected;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getTraffic_group_name() {
		return traffic_group_name;
	}
	public void setTraffic_group_name(String traffic_group_name) {
		this.traffic_group_name = traffic_group_name;
	}
	public String getTraffic_group_id() {
		return traffic_group_id;
	}
	public void setTraffic_group_id(String traffic_group_id) {
		this.traffic_group_id = traffic_group_id;
	}
	/**
	 * trafficLineList has no initializer, so this returns null until setTrafficLineList is called.
	 * The getter and setter share the same list reference, with no copy.
	 */
	public ArrayList<FreeWalkerRecoTrafficLineInfo> getTrafficLineList() {
		return trafficLineList;
	}
	public void setTrafficLineList(
			ArrayList<FreeWalkerRecoTrafficLineInfo> trafficLineList) {
		this.trafficLineList = trafficLineList;
	}
}
