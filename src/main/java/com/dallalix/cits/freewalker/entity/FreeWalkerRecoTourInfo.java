/*
 * Represents one add-on product attached to a free-walker product, such as a half-day tour or
 * transfer: its ids, type code and name, order selection and quantity, recommendation and gift
 * flags, city, length, description and picture. Every value except the expanded flag is a String,
 * so callers parse codes and counts themselves. The class holds no logic; each accessor reads or
 * writes one field.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * The text fields, including introduction, are printed in full, so the result can be long.
 */
public class FreeWalkerRecoTourInfo implements Serializable {

	private String product_id; 				// 增值产品id
	private String attach_product_id; 		// 附加产品id
	private String attach_product_name; 	// 附加产品名称
	/**
	 * The type code is a string, so it must be tested with string equality, for example
	 * "6".equals(type), not by numeric comparison. Nothing restricts it to the listed codes.
	 */
	private String attach_product_type; 	// 附加产品类型id 1 机票，2 酒店，3 单订车，4 接送火车站，
									// 5 接送机场，6 半日游，7 全日游 ,8 自由行, 10 补充包, 11 其他产品
	private String attach_product_type_name; 	// 附加产品类型名称
	
	/**
	 * Selection state and order count are strings and start as null. Callers must parse orderNum
	 * before using it as a quantity, and nothing here links it to orderSelected.
	 */
	private String orderSelected; 		// 是否为选择产品
	private String orderNum; 			// 订购份数
	/**
	 * As in the hotel class, the recommend flag and the present flag follow different code
	 * schemes, and both are compared as strings.
	 */
	private String is_recommend; 		// 是否推荐产品	 1 推荐产品 -1 非推荐产品
	private String is_present; 			// 是否为赠送产品 0 是，1 不是
	private String booking_note; 		// 预订注意事项
	private String city;	 			// 城市ID
	private String city_name; 			// 城市名称
	/**
	 * The number of days is a string and is not parsed or range-checked here.
	 */
	private String days; 				// 天数
	private String description; 		// 增值产品描述
	private String pic_url; 			// 图片地址
	
	/**
	 * This is the only non-String field. It starts false, and its accessors isExpanded and
	 * setExpanded form the JavaBean boolean property "expanded".
	 */
	private boolean isExpanded = false;	// 是否展开
	
	public boolean isExpanded() {
		return isExpanded;
	}
	/**
	 * The parameter is misspelled but is assigned straight to isExpanded. This setter is the only
	 * code that changes the flag.
	 */
	public void setExpanded(boolean isExpaned) {
		this.isExpanded = isExpaned;
	}
	/**
	 * The remaining accessors store and return each string as given, with no trimming or
	 * validation.
	 */
	public String getAttach_product_id() {
		return attach_product_id;
	}
	public void setAttach_product_id(String attach_product_id) {
		this.attach_product_id = attach_product_id;
	}
	public String getAttach_product_name() {
		return attach_product_name;
	}
	public void setAttach_product_name(String attach_product_name) {
		this.attach_product_name = attach_product_name;
	}
	public String getAttach_product_type() {
		return attach_product_type;
	}
	public void setAttach_product_type(String attach_product_type) {
		this.attach_product_type = attach_product_type;
	}
	public String getAttach_product_type_name() {
		return attach_product_type_name;
	}
	public void setAttach_product_type_name(String attach_product_type_name) {
		this.attach_product_type_name = attach_product_type_name;
	}
	public String getBooking_note() {
		return booking_note;
	}
	public void setBooking_note(String booking_note) {
		this.booking_note = booking_note;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIs_present() {
		return is_present;
	}
	public void setIs_present(String is_present) {
		this.is_present = is_present;
	}
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderSelected() {
		return orderSelected;
	}
	public void setOrderSelected(String orderSelected) {
		this.orderSelected = orderSelected;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
