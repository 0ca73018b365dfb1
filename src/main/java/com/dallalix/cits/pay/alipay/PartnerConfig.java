package com.dallalix.cits.pay.alipay;

/**
 * 支付宝商户配置
 */
public class PartnerConfig {
	// 收款支付宝账号(占位)
	public static final String SELLER = "YOUR_SELLER_ACCOUNT";
}
