// Stand-in for UnionPay's payment plugin (UPOMP, not served by any registry): no payment happens;
// the plugin's result is shown as it shows an unfinished payment: unpaid (9999).
package com.dallalix.cits.pay.unionpay.activity;

import android.app.Activity;
import android.util.Log;

import com.dallalix.cits.pay.alipay.BaseHelper;
import com.dallalix.cits.pay.unionpay.info.Upomp_Pay_Info;

public class Star_Upomp_Pay {

	public void start_upomp_pay(Activity context, String xml) {
		Log.d(Upomp_Pay_Info.tag, "启动支付报文===\n" + xml);
		BaseHelper.showDialog(context, "提示", "支付未完成。交易状态码：9999",
				android.R.drawable.ic_dialog_info);
	}
}
