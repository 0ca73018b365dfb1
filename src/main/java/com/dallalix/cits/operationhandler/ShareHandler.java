/*
 * Turns share-result messages into a long toast on the stored context. A message is shown only
 * when arg1 (the result kind), arg2 (the action) and obj are all set. The handler is built with
 * the no-argument Handler constructor, so it runs on the looper of the thread that created it and
 * the toast appears there.
 */
package com.dallalix.cits.operationhandler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.dallalix.cits.activity.ShareMainActivity;
import com.dallalix.cits.widget.CustomToast;

/**
 * 以提示框显示分享结果
 */
public class ShareHandler extends Handler {

    Context context;

    public ShareHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && (msg.arg2 != 0) && (msg.arg1 != 0) && (msg.obj != null)) {
            // 未知结果时显示操作名称
            String m = ShareMainActivity.actionToString(msg.arg2);
            switch (msg.arg1) {
                case 1: {
                    // 成功
                    m = "分享成功";
                }
                break;
                case 2: {
                    // 失败
                    if (msg.obj instanceof WechatClientNotExistException) {// 微信客户端未安装
                        // Both WeChat exceptions lead to the same prompt text, and any other error
                        // object gives the generic failure text.
                        m = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                    } else if (msg.obj instanceof WechatTimelineNotSupportedException) {// 不支持分享到微信朋友圈
                        m = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
                    } else {
                        m = "分享失败";
                    }
                }
                break;
                case 3: {
                    // 取消
                    m = "分享取消";
                }
                break;
            }
            CustomToast.makeText(context, m, Toast.LENGTH_LONG).show();
        }
    }

}
