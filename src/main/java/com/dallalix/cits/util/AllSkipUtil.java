/*
 * Routes a push-message code string to a screen. jPushSkipTo matches the string against fixed
 * codes; most become a JSON result built by ToH5JsonUtil and handed to the main screen through
 * toMainActivity. Message codes open MessageActivity when the user is logged in, and http or https
 * strings open WebViewActivity. toMainActivity gives the result straight to the live main screen
 * held in AFactory.mainActivity, bringing it forward if it is not active. When no instance exists,
 * it starts MainActivity with the result as an extra. A single instance keeps the context from its
 * first creation and uses it for every launch.
 */
package com.dallalix.cits.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.activity.MessageActivity;
import com.dallalix.cits.activity.WebViewActivity;
import com.dallalix.cits.application.AFactory;

@SuppressLint("DefaultLocale")
public class AllSkipUtil {
    /**
     * Context captured by the first getInstance call and reused for every later launch. Each start
     * here adds FLAG_ACTIVITY_NEW_TASK because this context need not be an Activity.
     */
    private Context context;
    private static AllSkipUtil mAllSkipUtil = null;

    private AllSkipUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取AllSkipUtil实例
     *
     * @param context
     * @return
     */
    public synchronized static AllSkipUtil getInstance(Context context) {
        // Lazy creation under the class lock. The context given on the first call is kept and
        // later ones are ignored, so an Activity passed first stays referenced by the static
        // field.
        if (mAllSkipUtil == null) {
            mAllSkipUtil = new AllSkipUtil(context);
        }
        return mAllSkipUtil;
    }

    /**
     * JPush推送的跳转
     *
     * @param str
     */
    @SuppressLint("DefaultLocale")
    public void jPushSkipTo(String str) {
        // Null or empty strings do nothing. Branches are tried top to bottom and the first match
        // wins; exact codes use equals, while codes that carry an id use contains and so match
        // anywhere in the string.
        if (!TextUtils.isEmpty(str)) {
            // Built up front, but only the message and web branches fill and start it.
            Intent intent = new Intent();
            if ("YJSY".equals(str)) {// 引擎首页
                toMainActivity(ToH5JsonUtil.toResultJson("home", null));
            } else if ("ALSY".equals(str)) {// 爱旅行首页
                toMainActivity(ToH5JsonUtil.toResultJson("ailvxing_list", null));
            } else if ("DZSY".equals(str)) {// 定制首页
                toMainActivity(ToH5JsonUtil.toResultJson("member_plan_add", null));
            } else if ("WDSY".equals(str)) {// 我的首页
                toMainActivity(ToH5JsonUtil.toResultJson("member_index", null));
            } else if (str.contains("XXSY")) {// 消息首页
                // The message type is everything after the fifth character: "XXSY-2" gives "2", so
                // msg_tag is 2, and "XXSY" alone gives "0". A non-numeric tail makes
                // Integer.valueOf throw NumberFormatException, which nothing here catches.
                String msgType = str.length() > 5 ? str.substring(5) : "0";
                if (SettingUtil.getInstance(context).getLoginState()) {
                    intent.setClass(context, MessageActivity.class);
                    intent.putExtra("msg_tag", Integer.valueOf(msgType));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extra is "yes" when no main screen instance is registered in AFactory
                    // and "no" otherwise.
                    if (AFactory.mainActivity == null) {
                        intent.putExtra("is_mainact_start", "yes");
                    } else {
                        intent.putExtra("is_mainact_start", "no");
                    }
                    context.startActivity(intent);
                } else {
                    // Logged-out users are sent to the login page through the main screen instead
                    // of the message list.
                    toMainActivity(ToH5JsonUtil.toResultJson("member_login", null));
                }
            } else if ("GDSY".equals(str)) {// 发现首页
                toMainActivity(ToH5JsonUtil.toResultJson("discovery", null));
            } else if ("CTLS".equals(str)) {// 出团历史
                toMainActivity(ToH5JsonUtil.toResultJson("member_teamOffInfo", null));
            } else if ("MILS".equals(str)) {// 我的礼赏
                // Produces the same result as the DZSY branch.
                toMainActivity(ToH5JsonUtil.toResultJson("member_plan_add", null));
            } else if (str.contains("CJLS") || str.contains("DMLS")) {// 出境跟团,国内跟团
                // The id after the first hyphen becomes the product id, so "CJLS-123" gives "123".
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("team_detail",
                        ToH5JsonUtil.toParamsJson("team_detail", productId, null)));
            } else if (str.contains("STDM") || str.contains("STCJ")) {// 出境自由行,国内自由行
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("free_detail",
                        ToH5JsonUtil.toParamsJson("free_detail", productId, null)));
            } else if (str.contains("PWLS")) {// 出境票务
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("ticket_detail",
                        ToH5JsonUtil.toParamsJson("ticket_detail", productId, null)));
            } else if (str.contains("YPLS")) {// 场馆演艺
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("shop_detail",
                        ToH5JsonUtil.toParamsJson("shop_detail", productId, null)));
            } else if (str.contains("OCTK")) {// 东方邮轮-邮轮票款
                String productId = getProductId(str);
                // OCTK and OCPG build the same cruise_detail result and differ only in the third
                // toParamsJson argument.
                toMainActivity(ToH5JsonUtil.toResultJson("cruise_detail",
                        ToH5JsonUtil.toParamsJson("cruise_detail", productId, "ticket")));
            } else if (str.contains("OCPG")) {// 东方邮轮-旅游套餐
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("cruise_detail",
                        ToH5JsonUtil.toParamsJson("cruise_detail", productId, "package")));
            } else if (str.contains("QZLS")) {// 签证旅游
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("visa_detail",
                        ToH5JsonUtil.toParamsJson("visa_detail", productId, null)));
            } else if (str.contains("ALLS")) {// 爱旅行
                String productId = getProductId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("ailvxing_detail",
                        ToH5JsonUtil.toParamsJson("ailvxing_detail", productId, null)));
            } else if ("SMLS".equals(str)) {// 会议高手
                toMainActivity(ToH5JsonUtil.toResultJson("member_teamMeetInfo", null));
            } else if (str.contains("QZGJ")) {// 签证国家
                // Worked case: "QZGJ-us" gives "US", and the search parameter becomes "cqz-tUS".
                String countryId = getCountryId(str);
                toMainActivity(ToH5JsonUtil.toResultJson("visa_search",
                        ToH5JsonUtil.toParamsJson("visa_search", "cqz-t" + countryId, null)));
            } else if (str.startsWith("http://") || str.startsWith("https://")) {
                intent.setClass(context, WebViewActivity.class);
                intent.putExtra("url", str);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (AFactory.mainActivity == null) {
                    intent.putExtra("is_mainact_start", "yes");
                } else {
                    intent.putExtra("is_mainact_start", "no");
                }
                context.startActivity(intent);
            }
        }
    }

    private void toMainActivity(String params) {
        if (AFactory.mainActivity != null) {
            // The live main screen handles the result in place. It is restarted only when isActive
            // is false, so a screen already in front is not relaunched.
            AFactory.mainActivity.doResult(params, false);
            if(!AFactory.mainActivity.isActive) {
				restartMainActivity();
            }
        } else {// 实例不存在
            // No instance: the result travels as the "is_jpush_msg" extra of a fresh MainActivity
            // start, and CLEAR_TOP removes screens above an existing one in the task.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("is_jpush_msg", params);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 重启MainActivity
     */
    private void restartMainActivity() {
        // Called only after doResult has already handed over the result, so this only brings
        // MainActivity forward and carries no extras.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    /**
     * 获取productId
     *
     * @return
     */
    private String getProductId(String keyWord) {
        // Returns the part between the first and second hyphen: "STCJ-88" gives "88" and
        // "STCJ-8-9" gives "8". A string without a hyphen, or ending in one such as "STCJ-",
        // yields a one-element array, and index 1 throws ArrayIndexOutOfBoundsException.
        return keyWord.split("-")[1];
    }

    /**
     * 获取国家Id（大写）
     *
     * @return
     */
    private String getCountryId(String keyWord) {
        // Same split and failure cases as getProductId, then upper-cased with the default locale,
        // which is the use the class-level SuppressLint covers.
        return keyWord.split("-")[1].toUpperCase();
    }

    /**
     * 判断是否可以直接跳转引擎页面
     *
     * @param url
     * @return
     */
    public static boolean isCanSkip(String url) {
        // Case-sensitive prefix test: null gives false, and so does the same scheme written in
        // lower case.
        return url != null && url.startsWith("CITS://detail.cits.com.cn");
    }
}
