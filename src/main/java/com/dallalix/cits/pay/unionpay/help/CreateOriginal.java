/*
 * Builds the text to be signed from the static fields of Upomp_Pay_Info, as name=value pairs
 * joined by &.
 */
package com.dallalix.cits.pay.unionpay.help;

import com.dallalix.cits.pay.unionpay.info.Upomp_Pay_Info;

/**
 * 生成待签名原串
 */
public class CreateOriginal {

	/**
	 * @param type 7 订单提交(7个字段)；3 启动支付(3个字段)
	 */
	public static String CreateOriginal_Sign(int type) {
		// Type 7 gives the seven order fields in fixed order, and any other type gives the
		// three-field form. Values are concatenated as they are, so a null field appears as the
		// text null.
		if (type == 7) {
			return "merchantName=" + Upomp_Pay_Info.merchantName
					+ "&merchantId=" + Upomp_Pay_Info.merchantId
					+ "&merchantOrderId=" + Upomp_Pay_Info.merchantOrderId
					+ "&merchantOrderTime=" + Upomp_Pay_Info.merchantOrderTime
					+ "&merchantOrderAmt=" + Upomp_Pay_Info.merchantOrderAmt
					+ "&merchantOrderDesc=" + Upomp_Pay_Info.merchantOrderDesc
					+ "&transTimeout=" + Upomp_Pay_Info.transTimeout;
		}
		return "merchantId=" + Upomp_Pay_Info.merchantId
				+ "&merchantOrderId=" + Upomp_Pay_Info.merchantOrderId
				+ "&merchantOrderTime=" + Upomp_Pay_Info.merchantOrderTime;
	}
}
