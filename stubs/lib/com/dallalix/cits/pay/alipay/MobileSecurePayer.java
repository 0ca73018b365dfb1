// Stand-in for the Alipay secure-payment client (the Alipay app's payment service, which this
// machine lacks): no payment happens, and every pay() answers as a user who cancels: unpaid (6001).
package com.dallalix.cits.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/**
	 * 发起支付，结果以 Message(what=myWhat, obj=结果串) 发给callback
	 * 结果串格式: resultStatus={码};memo={说明};result={}
	 * 
	 * @return 是否已发起
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity) {
		Message msg = callback.obtainMessage(myWhat);
		msg.obj = "resultStatus={6001};memo={用户中途取消};result={}";
		callback.sendMessage(msg);
		return true;
	}
}
