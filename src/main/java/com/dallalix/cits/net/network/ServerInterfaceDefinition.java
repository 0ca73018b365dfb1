/*
 * Interface paths that the senders append verbatim to a base address with no separator added,
 * which is why each one starts with a slash: a base B and OPT_SENDMAIL give B +
 * "/contract/sendMail.html".
 */
package com.dallalix.cits.net.network;

/**
 * 接口地址：请求地址 = 服务器地址 + 接口路径
 */
public class ServerInterfaceDefinition {
	public static final String OPT_UPLOAD_SGIN_IMG = "/contract/uploadSignImage.html";
	public static final String OPT_CHECK_SGIN_STATE = "/contract/checkSignState.html";
	public static final String OPT_SENDMAIL = "/contract/sendMail.html";
	public static final String OPT_CHECKCOUPON = "/coupon/queryCoupon.html";
	public static final String OPT_QUERY_CX = "/coupon/queryPromotion.html";
	public static final String OPT_QUERY_DZYHJ = "/coupon/queryElectronicCoupon.html";
	public static final String OPT_ACTIVITY_COUPON = "/coupon/activateCoupon.html";
	public static final String OPT_GET_CURR = "/v1/public/yql";
	public static final String OPT_SHAKEDATA = "/shake/getShakeData.html";
}
