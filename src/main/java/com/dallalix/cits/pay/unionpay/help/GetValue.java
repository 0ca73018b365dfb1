/*
 * Exposes the three values last stored by Xmlpar. The fields are static, so every instance reads
 * the same values, and each is null until a parse sets it.
 */
package com.dallalix.cits.pay.unionpay.help;

/**
 * 读取Xmlpar解析出的前置返回值
 */
public class GetValue {
	static String merchantId;
	static String merchantOrderId;
	static String merchantOrderTime;

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}
}
