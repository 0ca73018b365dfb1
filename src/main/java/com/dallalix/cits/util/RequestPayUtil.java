/*
 * Builds request strings for the payment providers and turns a server reply into a WeChat PayReq.
 * The three verification methods all delegate to JsonStringWriter.getPayTreasure with the fixed
 * source "app" and differ only in their log label. The UnionPay sign and WeChat order methods
 * build query strings. fromStringtoPayReq parses its input through JsonTools.changeJsonToBean.
 */
package com.dallalix.cits.util;

import com.dallalix.cits.entity.WXMsg;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.net.URLEncoder;

public class RequestPayUtil {
	/**
	 * 得到验证银联交易状态的json串
	 * 
	 * @param order_id
	 *            : 订单号
	 * @return
	 *         json串
	 */
	public static String requestUnionpayJson(String order_id,
			String order_type, String price) {
		// For the same arguments this returns exactly what requestAlipayJson and
		// requestWeChakCheck return.
		String json = JsonStringWriter
				.getPayTreasure("app", order_id, order_type, price);
		LogUtil.V("验证银联交易状态：" + json);
		return json;
	}

	/**
	 * 得到银联订单签名URL
	 * 
	 * @param merchantOrderId
	 *            : 商户订单号
	 * @return
	 *         URL地址
	 */
	public static String requestUnionpaySign(String merchantOrderId,
			String merchantOrderTime, String merchantName,
			String merchantOrderAmt, String merchantOrderDesc,
			String transTimeout) {

		// Unlike payWithWeChat, the values are inserted without URL encoding, so any '&' or '='
		// inside them changes how the query is read.
		String url = "?merchantName=cits" + "&merchantId=MERCHANT_ID_PLACEHOLDER"
				+ "&merchantOrderId=" + merchantOrderId + "&merchantOrderTime="
				+ merchantOrderTime + "&merchantOrderAmt=" + merchantOrderAmt
				+ "&merchantOrderDesc=" + merchantOrderDesc + "&transTimeout="
				+ transTimeout;
		LogUtil.V("请求银联需要的信息url:" + url);
		return url;
	}

	/**
	 * 得到验证支付宝交易状态的json串
	 * 
	 * @param order_id
	 *            : 订单号
	 * @return
	 *         json串
	 */
	public static String requestAlipayJson(String order_id, String order_type,
			String price) {
		String json = JsonStringWriter
				.getPayTreasure("app", order_id, order_type, price);
		LogUtil.V("验证支付宝交易状态：" + json);
		return json;
	}

	/**
	 * 得到验证微信交易状态的json串
	 * 
	 * @param order_id
	 *            : 订单号
	 * @return json串
	 */
	public static String requestWeChakCheck(String order_id, String orderType,
			String price) {
		String json = JsonStringWriter
				.getPayTreasure("app", order_id, orderType, price);
		LogUtil.V("微信验证状态：" + json);
		return json;
	}

	/**
	 * 得到微信获取订单的请求参数
	 * 
	 * @param totalFee
	 *            : 订单金额
	 * @param outTradeNo
	 *            : 商户订单号
	 * @param body
	 *            : 商品名称
	 * @return 请求参数串
	 */
	public static String payWithWeChat(String totalFee, String outTradeNo,
			String body) {
		// The single-argument URLEncoder.encode uses the platform default charset, and it turns
		// spaces into '+'.
		String url = "?order_price=" + URLEncoder.encode(totalFee)
				+ "&product_name=" + URLEncoder.encode(body)
				+ "&order_no=" + URLEncoder.encode(outTradeNo);
		LogUtil.V("请求微信url:" + url);
		return url;
	}

	/**
	 * 将封装的JSON数据，转换为微信支付请求
	 * 
	 * @param json
	 *            JSON数据
	 * @return 微信支付请求，状态无效时为null
	 */
	public static PayReq fromStringtoPayReq(String json) {
		PayReq playReq = null;
		WXMsg app = JsonTools.changeJsonToBean(json, WXMsg.class);
		// Every field is trimmed here for logging before status is checked, so all seven must be
		// non-null even when the reply reports failure.
		LogUtil.V("appid: " + app.appId.trim() + " partnerid: "
				+ app.partnerId.trim() + " prepayid: "
				+ app.prepayId.trim() + " noncestr: "
				+ app.nonceStr.trim() + " timestamp: "
				+ app.timeStamp.trim() + " packagers: "
				+ app.packageValue.trim() + " sign: " + app.sign.trim());

		// When status is false no request is built and null is returned.
		if (app.status) {

			playReq = new PayReq();
			playReq.appId = app.appId.trim();
			playReq.partnerId = app.partnerId.trim();
			playReq.prepayId = app.prepayId.trim();
			playReq.nonceStr = app.nonceStr.trim();
			playReq.timeStamp = app.timeStamp.trim();
			playReq.packageValue = app.packageValue.trim();
			playReq.sign = app.sign.trim();
		}

		return playReq;
	}

	static boolean falg = true;
}
