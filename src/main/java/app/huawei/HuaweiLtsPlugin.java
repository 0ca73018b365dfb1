package app.huawei;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cloud.lts.LTSSDK;
import com.cloud.lts.UserConfig;

import java.util.HashMap;
import java.util.Map;

import xt.e_2;
import xt.l_2;
import xt.m_2;

/**
 * Serves calls on the "huawei_lts_sdk" channel. The SDK is held in a static field, so every plugin
 * instance shares it and it outlives detaching. log, report and clearCache fail with
 * NOT_INITIALIZED until init succeeds.
 */
public class HuaweiLtsPlugin implements ot.a_2, m_2.c_2 {

    public static final String TAG = "HuaweiLtsSdkPlugin";
    public Context context;
    public m_2 channel;
    public static LTSSDK sdk;

    public static void registerWith(e_2 registrar, Context context) {
        final m_2 channel = new m_2(registrar, "huawei_lts_sdk");
        channel.f(new HuaweiLtsPlugin());
    }

    @Override
    public void onAttachedToEngine(ot.a_2.b_2 binding) {
        channel = new m_2(binding.b(), "huawei_lts_sdk");
        channel.f(this);
        context = binding.a();
    }

    @Override
    public void onDetachedFromEngine(ot.a_2.b_2 binding) {
        // Only the channel handler is dropped; the static SDK instance stays.
        channel.f(null);
        channel = null;
        context = null;
    }

    @Override
    public void onMethodCall(l_2 call, m_2.d_2 result) {
        switch (call.a) {
            case "init":
                init(call, result);
                break;
            case "log":
                log(call, result);
                break;
            case "report":
                report(result);
                break;
            case "clearCache":
                clearCache(result);
                break;
            case "setLogLevel":
                setLogLevel(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public final void init(l_2 call, m_2.d_2 result) {
        try {
            // A value of the wrong type throws on assignment and is reported as INIT_ERROR.
            String projectId = call.a("projectId");
            String region = call.a("region");
            String groupId = call.a("groupId");
            String streamId = call.a("streamId");
            String accessKey = call.a("accessKey");
            String secretKey = call.a("secretKey");
            String url = call.a("url");
            Integer cacheThreshold = call.a("cacheThreshold");
            Integer timeInterval = call.a("timeInterval");

            // url, cacheThreshold and timeInterval are optional; the other six are required.
            if (projectId == null || region == null || groupId == null || streamId == null ||
                accessKey == null || secretKey == null) {
                result.error("INVALID_PARAMS", "Missing required parameters", null);
                return;
            }

            // 处理 URL：去掉开头的 https:// 或 http:// 前缀

            String processedUrl = null;
            if (url != null && !url.trim().isEmpty()) {
                // Trimming first lets the prefix checks match input that has leading spaces.
                processedUrl = url.trim();
                // 去掉开头的 https://
                if (processedUrl.startsWith("https://")) {
                    processedUrl = processedUrl.substring(8); // "https://" 的长度是 8
                }
                // 去掉开头的 http://
                if (processedUrl.startsWith("http://")) {
                    processedUrl = processedUrl.substring(7); // "http://" 的长度是 7
                }
            }

            UserConfig.Builder builder = new UserConfig.Builder()
                .setRegion(region)
                .setProjectId(projectId)
                .setGroupId(groupId)
                .setStreamId(streamId)
                .setAccessKey(accessKey)
                .setSecretKey(secretKey)
                .setCacheThreshold(cacheThreshold != null ? cacheThreshold : 200)
                .setTimeInterval(timeInterval != null ? timeInterval : 3)
                .setIsReportBackground(true)
                .setIsReportLaunch(false);

            // 只有设置了有效的 url 时才调用 setUrlHost
            if (processedUrl != null) {
                builder.setUrlHost(processedUrl);
            }

            UserConfig config = builder.build();

            Context applicationContext = context.getApplicationContext();
            // LTSSDK takes an Application, so any other context type is rejected rather than cast.
            if (applicationContext instanceof Application) {
                // A repeated init replaces the shared instance.
                sdk = new LTSSDK((Application) applicationContext, config);
                result.success(null);
            } else {
                result.error("INIT_ERROR", "Context is not an Application instance", null);
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize LTS SDK", e);
            result.error("INIT_ERROR", "Failed to initialize LTS SDK: " + e.getMessage(), null);
        }
    }

    public final void log(l_2 call, m_2.d_2 result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            String level = call.a("level");
            String message = call.a("message");
            String tag = call.a("tag");
            Map<String, String> extra = call.a("extra");
            Boolean immediate = call.a("immediate");

            if (message == null) {
                result.error("INVALID_PARAMS", "Message cannot be null", null);
                return;
            }

            // 构建日志内容
            Map<String, String> logContent = new HashMap<>();
            logContent.put("message", message);
            if (tag != null) {
                logContent.put("tag", tag);
            }
            if (extra != null) {
                // extra is added last, so its "message" or "tag" keys overwrite the values set
                // above.
                logContent.putAll(extra);
            }

            // 构建标签
            Map<String, String> tags = new HashMap<>();
            if (level != null) {
                tags.put("level", level);
            }

            // 根据 immediate 参数选择上报方式
            if (Boolean.TRUE.equals(immediate)) {
                sdk.reportImmediately(logContent, tags);
            } else {
                sdk.report(logContent, tags);
            }

            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to log message", e);
            result.error("LOG_ERROR", "Failed to log message: " + e.getMessage(), null);
        }
    }

    public final void report(m_2.d_2 result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            // 这里调用 reportImmediately 发送空数据来触发上报
            sdk.reportImmediately(new HashMap<>(), new HashMap<>());
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to report logs", e);
            result.error("REPORT_ERROR", "Failed to report logs: " + e.getMessage(), null);
        }
    }

    public final void clearCache(m_2.d_2 result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            // 清除缓存为空操作，直接返回成功
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to clear cache", e);
            result.error("CLEAR_ERROR", "Failed to clear cache: " + e.getMessage(), null);
        }
    }

    public final void setLogLevel(l_2 call, m_2.d_2 result) {
        try {
            Integer level = call.a("level");
            // Works without init because the level is set statically. A missing level changes
            // nothing and still reports success.
            if (level != null) {
                LTSSDK.setLogLevel(level);
            }
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to set log level", e);
            result.error("LOG_LEVEL_ERROR", "Failed to set log level: " + e.getMessage(), null);
        }
    }

}
