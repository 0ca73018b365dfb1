/*
 * Bean for one hotel attached product, such as a gift, add-on sale, perk or value-added service.
 * It holds ids, name, price, gift flag, type, route cities, count and use date as strings. isvalue
 * and dateList work as a pair: when isvalue is true, dateList lists the dates the user can choose
 * for use_date.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 酒店附加产品(赠送、附加销售、优礼、增值服务)信息
 * 
 */
public class FreeWalkerOrderRequestDetailHotelAttachInfo implements Serializable {

	private String attach_id;// 附加产品id
	private String attach_name;// 附加产品名称
	private String price;// 价格
	/**
	 * Only the string "1" is stated to mean a gift.
	 */
	private String is_present;// 是否赠送："1"赠送
	private String from_city;// 出发城市
	private String to_city;// 到达城市
	private String type;// 产品类型，如"FJ"、"JDFJ"、"YL"
	private String product_id;// 产品id
	private String orderNum;// 预订数量
	/**
	 * Holds the single chosen date; when isvalue is set, this date comes from dateList.
	 */
	private String use_date;// 使用日期
	/**
	 * 是否需要选择使用日期，为true时dateList为可选日期
	 */
	private boolean isvalue;
	/**
	 * Declared as ArrayList, not List, so callers and the JSON mapping get that concrete type; it
	 * stays null until a caller sets it.
	 */
	private ArrayList<String> dateList;// 可选的使用日期

	public String getAttach_id() {
		return attach_id;
	}

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

	public String getAttach_name() {
		return attach_name;
	}

	public void setAttach_name(String attach_name) {
		this.attach_name = attach_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIs_present() {
		return is_present;
	}

	public void setIs_present(String is_present) {
		this.is_present = is_present;
	}

	public String getFrom_city() {
		return from_city;
	}

	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}

	public String getTo_city() {
		return to_city;
	}

	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getUse_date() {
		return use_date;
	}

	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}

	/**
	 * The getter is named isIsvalue because the boolean field is called isvalue; bean-style tools
	 * derive the property name isvalue from it.
	 */
	public boolean isIsvalue() {
		return isvalue;
	}

	public void setIsvalue(boolean isvalue) {
		this.isvalue = isvalue;
	}

	public ArrayList<String> getDateList() {
		return dateList;
	}

	public void setDateList(ArrayList<String> dateList) {
		this.dateList = dateList;
	}

}
