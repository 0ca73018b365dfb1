/*
 * Holds the state of the order form: the chosen price entry, the room count, the adult and child
 * counts, and the total. roomNum starts at 1 and total_price at 0.
 */
package com.dallalix.cits.youlun.bean;

import java.io.Serializable;

/** 邮轮填单页所需要的实体类 */
public class CruiseRouteDetailOrderInfo implements Serializable {
	private static final long serialVersionUID = -5004926964140505686L;

	public CruiseDetialPriceInfoVO cruisePrice;// 选择的房间价格信息
	public int roomNum=1;// 选择房间数
	public int adultNum;// 订购成人数量
	public int childNum;// 订购儿童数
	public double total_price=0;// 总价格
}
