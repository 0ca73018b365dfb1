/*
 * Bean for one attached product in a booking request, such as a perk or a value-added service. It
 * holds ids, name, unit price, count, total, dates, a gift flag, a type code and route cities, all
 * as strings with plain accessors. No value is derived or checked inside the bean, so whatever a
 * caller sets is what gets passed on.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * 附加产品(优礼、增值服务)信息
 */
public class FreeWalkerOrderRequestDetailAttachInfo implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String attach_product_id;// 附加产品id
	private String attach_product_name;// 附加产品名称
	private String product_id;// 产品id
	/**
	 * Price, count and total are independent strings; the total is stored as given and is not
	 * computed from the other two here.
	 */
	private String price;// 单价
	private String orderNum;// 预订数量
	private String total_money;// 总价
	private String use_date;// 使用日期
	private String start_date;// 出发日期
	/**
	 * Only the string "1" is stated to mean a gift.
	 */
	private String is_present;// 是否赠送："1"赠送
	/**
	 * The type is a short code such as FJ, JDFJ or YL, kept as free text, so a new code needs no
	 * change here.
	 */
	private String type;// 产品类型，如"FJ"、"JDFJ"、"YL"
	/**
	 * Route cities may stay null; nothing here requires them.
	 */
	private String from_city;// 出发城市
	private String to_city;// 到达城市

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

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getUse_date() {
		return use_date;
	}

	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getIs_present() {
		return is_present;
	}

	public void setIs_present(String is_present) {
		this.is_present = is_present;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
}
