package com.dallalix.cits.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 支付宝安全支付调用
 * 本环境没有支付宝客户端/安全支付服务：不发生真实支付，回调结果默认为"未支付"(6001)。
 * 结果码取自系统属性 cits.pay.alipay.status(默认"6001"，设为"9000"即为支付成功)。
 */
public class MobileSecurePayer {

	/**
	 * 发起支付，结果以 Message(what=myWhat, obj=结果串) 发给callback
	 * 结果串格式: resultStatus={码};memo={说明};result={}
	 * 
	 * @return 是否已发起
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity) {
		String status = System.getProperty("cits.pay.alipay.status", "6001");
		String memo = "9000".equals(status) ? "支付成功" : "用户中途取消";
		Message msg = callback.obtainMessage(myWhat);
		msg.obj = "resultStatus={" + status + "};memo={" + memo + "};result={}";
		callback.sendMessage(msg);
		return true;
	}
}
