/*
 * Groups the add-on products for the product page into an optional list and a required list.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 独立于 CruiseRouteResultBean 单独为产品页面准备
 */
public class CruiseProductResultBean implements Serializable {
	private static final long serialVersionUID = 3332402941295501116L;

	public List<CruiseProductBean> elective;// 可选产品
	public List<CruiseProductBean> require;// 必选产品
}
