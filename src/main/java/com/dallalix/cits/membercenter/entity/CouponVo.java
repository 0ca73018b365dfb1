/*
 * Serializable electronic coupon with public fields; all values are strings except the minimum
 * spend, which is a BigDecimal.
 */
package com.dallalix.cits.membercenter.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 我的电子优惠券
 */
public class CouponVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code_no;// 优惠码
	public String face_value;// 金额
	public String use_start_date;// 使用开始日期
	public String use_end_date;// 使用结束日期
	public BigDecimal moneymin;// 满多少可用，只有可使用的券有
	public String detail_name;// 使用产品
	/**
	 * "1"可使用，"2"已使用，"3"已过期
	 */
	public String useflg;

}
