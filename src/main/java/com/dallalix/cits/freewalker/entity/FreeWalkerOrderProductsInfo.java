/*
 * Bean for one product chosen in a booking, such as a value-added, add-on or recommended item. It
 * is converted to JSON with the order, and its property names come from the getters, so renaming a
 * getter changes the JSON key.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * 
 * 预订信息-产品信息(增值服务、附加产品、推荐产品)
 * 
 * 随订单一起转成json提交，属性名取自getter
 */
public class FreeWalkerOrderProductsInfo implements Serializable {

	private String productId;// 产品id
	private String productType;// 产品类型
	/**
	 * The quantity is a string, not a number, so no range is enforced here.
	 */
	private String num;// 数量
	/**
	 * Nothing here requires the city and date fields; they stay null unless a caller sets them.
	 */
	private String fromCity;// 出发城市
	private String toCity;// 到达城市
	private String startDate;// 开始日期
	private String endDate;// 结束日期

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
