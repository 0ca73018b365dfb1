/*
 * Builds the request XML from the static fields of Upomp_Pay_Info and the given signature, using
 * plain concatenation. The fields must equal the signed ones, so call this with the same type as
 * CreateOriginal_Sign and without changing the shared fields in between.
 */
package com.dallalix.cits.pay.unionpay.info;

/**
 * 组装银联报文
 */
public class XmlDefinition {

	/**
	 * @param sign 签名
	 * @param type 7 订单提交报文(SubmitOrder.Req)；3 启动支付报文(LanchPay.Req)
	 * @return xml报文
	 */
	public static String ReturnXml(String sign, int type) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// Type 7 writes the seven order elements, and any other value writes the three-element
		// launch request.
		if (type == 7) {
			sb.append("<upomp application=\"SubmitOrder.Req\" version=\"1.0.0\">");
			// Values are inserted without escaping, so they must not contain XML special
			// characters.
			sb.append("<merchantName>").append(Upomp_Pay_Info.merchantName).append("</merchantName>");
			sb.append("<merchantId>").append(Upomp_Pay_Info.merchantId).append("</merchantId>");
			sb.append("<merchantOrderId>").append(Upomp_Pay_Info.merchantOrderId).append("</merchantOrderId>");
			sb.append("<merchantOrderTime>").append(Upomp_Pay_Info.merchantOrderTime).append("</merchantOrderTime>");
			sb.append("<merchantOrderAmt>").append(Upomp_Pay_Info.merchantOrderAmt).append("</merchantOrderAmt>");
			sb.append("<merchantOrderDesc>").append(Upomp_Pay_Info.merchantOrderDesc).append("</merchantOrderDesc>");
			sb.append("<transTimeout>").append(Upomp_Pay_Info.transTimeout).append("</transTimeout>");
		} else {
			sb.append("<upomp application=\"LanchPay.Req\" version=\"1.0.0\">");
			sb.append("<merchantId>").append(Upomp_Pay_Info.merchantId).append("</merchantId>");
			sb.append("<merchantOrderId>").append(Upomp_Pay_Info.merchantOrderId).append("</merchantOrderId>");
			sb.append("<merchantOrderTime>").append(Upomp_Pay_Info.merchantOrderTime).append("</merchantOrderTime>");
		}
		// In both cases the signature comes last, inside the same root element.
		sb.append("<sign>").append(sign).append("</sign>");
		sb.append("</upomp>");
		return sb.toString();
	}
}
