package com.dallalix.cits.pay.unionpay.activity;

import android.app.Activity;
import android.util.Log;

import com.dallalix.cits.pay.alipay.BaseHelper;
import com.dallalix.cits.pay.unionpay.info.Upomp_Pay_Info;

/**
 * 启动银联支付控件
 * 本环境没有银联支付控件：不发生真实支付，结果默认为"未支付"。
 * 结果码取自系统属性 cits.pay.unionpay.respCode(默认"9999"，设为"0000"即为支付成功)。
 */
public class Star_Upomp_Pay {

	public void start_upomp_pay(Activity context, String xml) {
		Log.d(Upomp_Pay_Info.tag, "启动支付报文===\n" + xml);
		String respCode = System.getProperty("cits.pay.unionpay.respCode", "9999");
		if ("0000".equals(respCode)) {
			BaseHelper.showDialog(context, "提示", "支付成功。交易状态码：" + respCode,
					android.R.drawable.ic_dialog_info);
		} else {
			BaseHelper.showDialog(context, "提示", "支付未完成。交易状态码：" + respCode,
					android.R.drawable.ic_dialog_info);
		}
	}
}
