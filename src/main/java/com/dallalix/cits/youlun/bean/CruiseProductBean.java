/*
 * Describes one add-on product offered for a sailing team: its cost, its price and whether it is
 * required, plus the user's choice in need_num and is_need. Identity rests on addition_id alone,
 * so lists of these beans can be searched or deduplicated whatever quantity was chosen.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

public class CruiseProductBean implements Serializable {

	private static final long serialVersionUID = 3332402941295501116L;

	public String addition_id;// 商品子ID
	public String addition_name;// 商品子名字
	public String agent_id;// 代理Id
	public String agent_level;
	public double cost;// 交易价格
	public String description;// 描述
	public double price;// 价格
	public double prop_price;// 中反点的价格
	public String remarks;
	public int required;// 非零选择 0必选 ，1选择
	public String supply_id;// 供应id
	public String team_id;// 出团id 同一出团日期 比如2013-12-11的产品同一出团日期id相同
	
	/**
	 * User selection state that starts at zero and false and plays no part in equality.
	 */
	public int need_num = 0;//默认用户选择0个
	public boolean is_need = false;//默认
	/**
	 * Equal when the other object is a CruiseProductBean with a matching addition_id string; every
	 * other field, prices included, is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CruiseProductBean)) {
			return false;
		}
		CruiseProductBean mCruiseProductBean=(CruiseProductBean)o;
		if (mCruiseProductBean.addition_id.equals(addition_id)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hashes only addition_id, consistent with equals, and returns 0 when it is null.
	 */
	@Override
	public int hashCode() {
		return addition_id == null ? 0 : addition_id.hashCode();
	}

}
