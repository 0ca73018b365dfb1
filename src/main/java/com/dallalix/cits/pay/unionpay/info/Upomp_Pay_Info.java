/*
 * Static fields shared by the building, signing and sending steps of a payment, and read by
 * CreateOriginal and XmlDefinition. The order id and time must be set before either builder runs.
 */
package com.dallalix.cits.pay.unionpay.info;

/**
 * 银联支付(UPOMP)过程中共用的数据
 */
public class Upomp_Pay_Info {
	// 日志标签
	public static String tag = "upomp";
	// 证书(898000000000002.p12)中私钥的别名
	public static String alias = "898000000000002";
	// 测试商户
	public static String merchantId = "898000000000002";
	public static String merchantName = "cits";
	// 订单金额(分)，PayUtil不传入金额，沿用测试金额
	public static String merchantOrderAmt = "1";
	public static String merchantOrderDesc = "国旅";
	// 订单超时时间 yyyyMMddHHmmss
	public static String transTimeout = "";
	/**
	 * Null until assigned, and would then be written as the text null.
	 */
	public static String merchantOrderId;
	public static String merchantOrderTime;
	// 待签名原串
	public static String originalsign;
	// 签名
	public static String xmlSign;
}
