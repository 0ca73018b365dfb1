/*
 * Produces an order id and an order time from the current local clock.
 */
package com.dallalix.cits.pay.unionpay.help;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 生成商户订单号和订单时间
 */
public class Create_MerchantX {

	// 时间(yyyyMMddHHmmss)加4位随机数
	public static String createMerchantOrderId() {
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// nextInt(9000) yields 0..8999, so the suffix is 1000..9999, always four digits, and the
		// id is 18 characters.
		return time + (1000 + new Random().nextInt(9000));
	}

	// yyyyMMddHHmmss
	public static String createMerchantOrderTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
