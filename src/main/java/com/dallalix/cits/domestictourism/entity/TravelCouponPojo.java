package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;

/**
 * 电子优惠券(旅游券)信息
 */
public class TravelCouponPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String codeid;// 优惠券编号
	public String codeno;// 优惠券号
	public String marketid;// 市场活动编号
	public String activetype;// 活动类型
	public String detailid;// 活动明细编号
	public String ruleid;// 规则编号
	public String detailtype;// 规则类型
	public double moneymin;// 金额下限
	public double moneymax;// 金额上限
	public String facevalue;// 面值
	public String personnum;// 需减免人数
	public String budgetdecrdailid;// 减免预算编号
	public String detailname;// 规则名称
	public String useflg;// 是否可用："0"可选
	/**
	 * 是否选中：0未选中，1选中
	 */
	public int flag;

}
