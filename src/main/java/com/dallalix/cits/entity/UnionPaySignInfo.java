/*
 * Holds the merchant id, merchant order id and order time for a UnionPay payment, plus the
 * signature string. toString prints all four, including sign.
 */
package com.dallalix.cits.entity;

import java.io.Serializable;

public class UnionPaySignInfo implements Serializable{

	public String merchantId;// 商户号
    public String merchantOrderId;// 商户唯一订单号
    public String merchantOrderTime;// 商户订单交易时间
    public String sign;// 签名串
	@Override
	public String toString() {
		return "UnionPaySignInfo [merchantId=" + merchantId
				+ ", merchantOrderId=" + merchantOrderId
				+ ", merchantOrderTime=" + merchantOrderTime + ", sign=" + sign
				+ "]";
	}
    
}
