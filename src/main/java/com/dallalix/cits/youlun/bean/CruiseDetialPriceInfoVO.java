/*
 * Describes one priced entry of a cruise room offer: cabin type, deck range, bed count, cost and
 * sale price, remaining places, and the sailing and cut-off dates. Every value, numbers included,
 * is kept as a string, so callers must parse prices and counts before doing any arithmetic. Lists
 * of these objects sit under string keys in RouteDetailResultBean, and one chosen entry is carried
 * into the order form through CruiseRouteDetailOrderInfo.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/** 邮轮线路详情--房间价格实体 */
public class CruiseDetialPriceInfoVO implements Serializable {
	private static final long serialVersionUID = -4595588497060063782L;

	public String bednum;// 床位数 "无"、"1"、"2"、"含3人床/总床位数"、"含4人床/总床位数"
	public String bunkinfo;// 舱型 "内舱"、"外海景"、"阳台"、"套房"、"不限"
	public String bunkinfoID;// 舱型 id
	public String cabininfo;// 楼层信息 "甲板1-6"、"甲板7-9"
	public String cabininfoID;// 楼层信息 id
	public String cost;// 核算价
	public String deadlinedate;// 截单期 : 2013-06-18
	public String num;
	public String price;// 售价
	public String pricetype;// 费用类型（包括：房费，小费，港务费，保险费等等）name
	public String pricetypeid;// 费用类型 id
	public String remainNum;// 余位 : 100
	public String returndate;// 返回日期 : 2013-06-18
	public String startdate;// 出发日期 : 2013-06-18(原订单日期)
	public String team_id;// 出团id
	/**
	 * These six totals start as empty strings rather than null, so reading or printing them gives
	 * "" until they are set. Parsing "" as a number still throws NumberFormatException.
	 */
	public String firstprice="";//内舱房总进价
	public String firstcost="";//内舱房总成本
	public String thirdcost="";//三人床房总进价
	public String fourcost="";//四人床房总进价
	public String thirdprice="";//三人床房费用总成本
	public String fourprice="";//四人床房费用总成本
	/**
	 * Concatenates every field: the unset fields above print as null, and the six totals print as
	 * empty.
	 */
	@Override
	public String toString() {
		return "CruiseDetialPriceInfoVO [bednum=" + bednum + ", bunkinfo=" + bunkinfo + ", bunkinfoID=" + bunkinfoID
				+ ", cabininfo=" + cabininfo + ", cabininfoID=" + cabininfoID + ", cost=" + cost + ", deadlinedate="
				+ deadlinedate + ", num=" + num + ", price=" + price + ", pricetype=" + pricetype + ", pricetypeid="
				+ pricetypeid + ", remainNum=" + remainNum + ", returndate=" + returndate + ", startdate=" + startdate
				+ ", team_id=" + team_id + ", firstprice=" + firstprice + ", firstcost=" + firstcost + ", thirdcost="
				+ thirdcost + ", fourcost=" + fourcost + ", thirdprice=" + thirdprice + ", fourprice=" + fourprice + "]";
	}
	
}
