/*
 * Receives the payment result that the SDK delivers to this activity, both at creation and when it
 * is re-delivered through onNewIntent. It shows a dialog with a success, cancel or failure
 * message, and the activity closes when the dialog button is pressed. The IWXAPI built in onCreate
 * parses each intent and calls onReq or onResp on this object.
 */
package com.dallalix.cits.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dallalix.cits.R;
import com.dallalix.cits.pay.alipay.BaseHelper;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信按SDK约定启动 包名.wxapi.WXPayEntryActivity 回传支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity is passed as the handler that receives onReq and onResp for the parsed
		// intent.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest delivered result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only payment responses are handled; any other response type shows nothing and leaves the
		// activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String msg;
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				msg = "支付成功";
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				msg = "支付未完成，已取消支付";
			} else {
				// Every other error code is shown as its number.
				msg = "支付失败。错误码：" + resp.errCode;
			}
			BaseHelper.showDialog(this, "提示", msg, R.drawable.infoicon,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// finish runs only from the dialog button.
							finish();
						}
					});
		}
	}
}
