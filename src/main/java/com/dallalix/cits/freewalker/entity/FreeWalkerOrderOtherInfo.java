/*
 * Bean for one extra-product line shown in an order, holding name, quantity, use date, total
 * price, unit price and product type, all as text.
 */
package com.dallalix.cits.freewalker.entity;

import java.io.Serializable;

/**
 * 订单中显示的附加产品行(名称、数量、日期、价格)
 */
public class FreeWalkerOrderOtherInfo implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String name;// 名称
	private String num;// 数量
	private String use_date;// 使用日期
	/**
	 * Total and unit price are separate strings; nothing here ties the total to unit price times
	 * quantity.
	 */
	private String sale_price;// 总价
	private String dingle_price;// 单价
	private String type;// 产品类型

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUse_date() {
		return use_date;
	}

	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getDingle_price() {
		return dingle_price;
	}

	public void setDingle_price(String dingle_price) {
		this.dingle_price = dingle_price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
