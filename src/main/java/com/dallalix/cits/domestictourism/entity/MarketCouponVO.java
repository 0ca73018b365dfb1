package com.dallalix.cits.domestictourism.entity;

import java.io.Serializable;

/**
 * 促销活动信息(市场活动的一条明细)
 */
public class MarketCouponVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String marketid;// 市场活动编号
	public String marketname;// 市场活动名称
	public String simpledescription;// 市场活动简单描述
	public String isautoexcute;// 是否自动执行："1"自动执行
	public String activetypename;// 活动类型名称
	public String activetype;// 活动类型："4"为抵用券
	public String detailid;// 活动明细编号
	public String ruleid;// 规则编号
	public String detailtype;// 规则类型
	public String moneymin;// 金额下限
	public String moneymax;// 金额上限
	public String facevalue;// 面值
	public String personnum;// 需减免人数
	public String budgetdecrdailid;// 减免预算编号
	public String detailname;// 规则名称
	/**
	 * 是否选中：0未选中，1选中；一组活动只看第一条
	 */
	public int flag;

}
