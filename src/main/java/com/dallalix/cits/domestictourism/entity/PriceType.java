/*
 * Groups several MultiPrice options under one named category; both types are Serializable, so the
 * whole tree serializes together.
 */
package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 多维价格的一个分类
 */
public class PriceType implements Serializable {

	private static final long serialVersionUID = 1L;

	public String price_type_name;// 分类名称
	public List<MultiPrice> multiPriceList;// 该分类下的价格

}
