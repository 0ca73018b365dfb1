/*
 * One priced option in a multi-dimensional price table, with a mutable count of people chosen for
 * it.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;

/**
 * 多维价格中的一项价格
 */
public class MultiPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String price_id;// 价格id
	public String price_name;// 价格名称
	public String sales_price;// 销售价格
	public int count;// 选择的人数

}
