/*
 * Flutter plugin that exposes the LTS logging SDK over a method channel. onMethodCall dispatches
 * by method name to init, log, report, clearCache and setLogLevel, and each of these answers the
 * call through its Result. init must succeed first, because it stores the SDK in a static field.
 * log, report and clearCache check that field and reply NOT_INITIALIZED while it is null.
 * setLogLevel works on the SDK class directly and needs no init.
 */
package app.huawei;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cloud.lts.LTSSDK;
import com.cloud.lts.UserConfig;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class HuaweiLtsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public static final String TAG = "HuaweiLtsSdkPlugin";
    public Context context;
    public MethodChannel channel;
    /**
     * Static, so one SDK instance is shared by every plugin instance and outlives
     * onDetachedFromEngine, which does not clear it.
     */
    public static LTSSDK sdk;

    /**
     * Registers with a messenger and context supplied by the caller; the channel stays in a local
     * variable, so the plugin's channel field remains null on this path.
     */
    public static void registerWith(BinaryMessenger messenger, Context context) {
        final MethodChannel channel = new MethodChannel(messenger, "huawei_lts_sdk");
        HuaweiLtsPlugin plugin = new HuaweiLtsPlugin();
        plugin.context = context;
        channel.setMethodCallHandler(plugin);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "huawei_lts_sdk");
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Removing the handler stops further calls from reaching this instance before its fields
        // are cleared.
        channel.setMethodCallHandler(null);
        channel = null;
        context = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Names not listed fall to notImplemented, which Dart sees as a MissingPluginException.
        switch (call.method) {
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

    public final void init(MethodCall call, MethodChannel.Result result) {
        try {
            // Each argument is cast to its declared type on assignment; a value of another type
            // throws ClassCastException, which the catch below sends back as INIT_ERROR.
            String projectId = call.argument("projectId");
            String region = call.argument("region");
            String groupId = call.argument("groupId");
            String streamId = call.argument("streamId");
            String accessKey = call.argument("accessKey");
            String secretKey = call.argument("secretKey");
            String url = call.argument("url");
            Integer cacheThreshold = call.argument("cacheThreshold");
            Integer timeInterval = call.argument("timeInterval");

            // url, cacheThreshold and timeInterval are optional; the other six must be present, or
            // the call fails before any SDK work.
            if (projectId == null || region == null || groupId == null || streamId == null ||
                accessKey == null || secretKey == null) {
                result.error("INVALID_PARAMS", "Missing required parameters", null);
                return;
            }

            // 处理 URL：去掉首尾空格，保留 https:// 或 http:// 前缀（SDK 校验需要）
            String processedUrl = null;
            // A missing or whitespace-only url counts as absent; for example, "  " leaves
            // processedUrl null.
            if (url != null && !url.trim().isEmpty()) {
                processedUrl = url.trim();
            }

            // When cacheThreshold and timeInterval are absent, they default to 200 and 3.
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

            // LTSSDK takes an Application; if context is null because the plugin is not attached,
            // the NullPointerException ends in the catch as INIT_ERROR.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                // The static field is replaced before the check, so a failed re-init also discards
                // the SDK from an earlier successful init.
                sdk = new LTSSDK((Application) applicationContext, config);
                if (sdk.isInitialized()) {
                    result.success(null);
                } else {
                    // Clearing the field makes log, report and clearCache answer NOT_INITIALIZED
                    // instead of using an SDK that did not initialize.
                    sdk = null;
                    result.error("INIT_ERROR", "Invalid LTS SDK configuration", null);
                }
            } else {
                result.error("INIT_ERROR", "Context is not an Application instance", null);
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize LTS SDK", e);
            result.error("INIT_ERROR", "Failed to initialize LTS SDK: " + e.getMessage(), null);
        }
    }

    public final void log(MethodCall call, MethodChannel.Result result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            String level = call.argument("level");
            String message = call.argument("message");
            String tag = call.argument("tag");
            // extra is read as a string-to-string map; immediate may be absent, which counts as
            // false below.
            Map<String, String> extra = call.argument("extra");
            Boolean immediate = call.argument("immediate");

            if (message == null) {
                result.error("INVALID_PARAMS", "Message cannot be null", null);
                return;
            }

            // 构建日志内容
            HashMap<String, String> logContent = new HashMap<>();
            logContent.put("message", message);
            if (tag != null) {
                logContent.put("tag", tag);
            }
            if (extra != null) {
                // extra is added last, so its keys override message and tag: extra {message: x}
                // sends x as the message.
                logContent.putAll(extra);
            }

            // 构建标签
            HashMap<String, String> tags = new HashMap<>();
            // level goes into the tags map, not the content; with no level, the tags map is sent
            // empty.
            if (level != null) {
                tags.put("level", level);
            }

            // 根据 immediate 参数选择上报方式
            if (Boolean.TRUE.equals(immediate)) {
                // Only an explicit true picks reportImmediately; null and false both take report.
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

    public final void report(MethodChannel.Result result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            // The report method channel call maps to the SDK's flush, not to sdk.report, which log
            // uses for single entries.
            sdk.flush();
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to report logs", e);
            result.error("REPORT_ERROR", "Failed to report logs: " + e.getMessage(), null);
        }
    }

    public final void clearCache(MethodChannel.Result result) {
        if (sdk == null) {
            result.error("NOT_INITIALIZED", "LTS SDK not initialized", null);
            return;
        }

        try {
            sdk.clearCache();
            result.success(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to clear cache", e);
            result.error("CLEAR_ERROR", "Failed to clear cache: " + e.getMessage(), null);
        }
    }

    public final void setLogLevel(MethodCall call, MethodChannel.Result result) {
        try {
            Integer level = call.argument("level");
            // A missing level changes nothing but still replies success; no init is required,
            // since setLogLevel is static on LTSSDK.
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
