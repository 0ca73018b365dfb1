/*
 * Carries a payment check result: the trade status, the goods description and name, the merchant's
 * order number and the seller's receiving email.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

public class CheckisPayInfo implements Serializable{
	public String status;// 交易状态
	public String body;// 购买商品描述
	public String outTradeNo;// 商户网站唯一订单号
	public String subject;// 购买的商品名称
	public String seller_email;// 交易商户收款邮箱
	@Override
	public String toString() {
		return "CheckisPayInfo [status=" + status + ", body=" + body
				+ ", outTradeNo=" + outTradeNo + ", subject=" + subject
				+ ", seller_email=" + seller_email + "]";
	}
}
