package com.dallalix.cits.domestictourism.callbacks;

/**
 * 选择促销活动或电子优惠券后刷新优惠金额的回调
 */
public interface Couponrefresh {
	/**
	 * @param price
	 *            本次选择的优惠金额
	 * @param typeflag
	 *            0为促销活动，1为电子优惠券
	 * @param gitname
	 *            赠品(抵用券)名称，没有时为空
	 */
	public void refresh(String price, int typeflag, String gitname);
}
