// Stand-in for the old WeChat SDK (not on Maven Central): the API records calls and pays nothing.
// A PayReq is answered as WeChat answers it, by starting the app's <package>.wxapi.WXPayEntryActivity
// with the result; the result is "cancelled" (-2, unpaid) unless a test's own code sets payErrCode
// (0 for paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /** State a test can read: app id of the last createWXAPI, number of openWXApp calls, last request sent. */
    public static volatile String lastAppId;
    public static volatile int openWXAppCount;
    public static volatile BaseReq lastReq;
    /** The result every payment answers: cancelled (unpaid); only a test sets another. */
    public static volatile int payErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        lastAppId = appId;
        return new IWXAPI() {
            @Override
            public boolean openWXApp() {
                openWXAppCount++;
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                if (!(req instanceof PayReq)) {
                    return true;
                }
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra("_wxapi_baseresp_errcode", payErrCode);
                intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
                resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
