/*
 * Status flag plus the app, partner, prepay, nonce, timestamp, package and sign values of a WeChat
 * Pay order.
 */
package com.dallalix.cits.entity;

/**
 * 微信支付下单返回
 */
public class WXMsg {
	public boolean status;
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
