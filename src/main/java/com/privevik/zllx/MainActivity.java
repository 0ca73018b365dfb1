/*
 * Hosts the Flutter app and bridges native features to Dart: notification-click messages, install
 * and deep-link results, screen brightness, device orientation and an installed-app check. Push
 * bodies go to Dart as onPushData on method_channel, created on first use, or wait in pendingBody
 * until configureFlutterEngine forwards them. configureFlutterEngine also opens ulink_channel,
 * whose calls onUlinkMethodCall dispatches, and an event channel that streams orientation labels
 * from a sensor listener. Brightness changes save the system mode and level once, tracked by
 * brightnessOverridden, and restoreBrightness writes them back and clears the window override.
 */
package com.privevik.zllx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.ryanheise.audioservice.AudioServiceActivity;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainActivity extends AudioServiceActivity {

    /**
     * Replaced on each startOrientationListener call; disabled on stream cancel and in onDestroy.
     */
    @Nullable
    public OrientationEventListener orientationListener;

    /**
     * Last published orientation label; each new stream listener receives it at once.
     */
    @NotNull
    public String orientation = "未知";

    // 事件通道的 EventSink 引用
    @Nullable
    public EventChannel.EventSink eventSink;

    /**
     * Bound to method_channel the first time pushDataToChannel runs, then reused.
     */
    @Nullable
    public MethodChannel methodChannel;

    /**
     * Assigned in configureFlutterEngine. While it is null, linkListener.onInstall skips sending
     * install params to Dart.
     */
    @Nullable
    public MethodChannel ulinkChannel;

    /**
     * Mode and level read by saveBrightnessState before the first override and written back by
     * restoreBrightness. If the mode can't be read, neither value changes, so they keep their
     * initial 0 and 128 or earlier saved values.
     */
    public int savedBrightnessMode;
    public int savedBrightness = 128;
    /**
     * True from the first override until restoreBrightness succeeds. It keeps a second override
     * from saving the app's own level as the original.
     */
    public boolean brightnessOverridden = false;

    @NotNull
    public final String logTag = "MainActivity";

    public final void setMethodChannel(@Nullable MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    @Nullable
    public final MethodChannel getMethodChannel() {
        return this.methodChannel;
    }

    public final void setUlinkChannel( @Nullable MethodChannel ulinkChannel) {
        this.ulinkChannel = ulinkChannel;
    }

    @Nullable
    public final MethodChannel getUlinkChannel() {
        return this.ulinkChannel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A notification click or a link URI may arrive with the launching intent; onNewIntent
        // hands later intents to the same two handlers.
        pushClickListener.onCreate(this, getIntent());
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), linkListener);
    }

    // 在原生代码中处理推送数据
    @NotNull
    public final UmengNotifyClick pushClickListener = new UmengNotifyClick() {

        // Sends a non-empty raw message to Dart at once when the engine exists. Otherwise the
        // message is kept in pendingBody for configureFlutterEngine to send, with each new message
        // replacing the previous one. Any exception is printed and the message dropped.
        @Override
        public void onMessage(@NotNull UMessage uMessage) {
            Intrinsics.checkNotNullParameter(uMessage, "msg");
            try {
                Log.d(MainActivity.this.getLogTag(), "onMessage: " + uMessage.getRaw());
                String pushData = uMessage.getRaw().toString();
                Intrinsics.checkNotNullExpressionValue(pushData, "msg.raw.toString()");
                Log.d(MainActivity.this.getLogTag(), "onMessage: " + pushData);
                if (!TextUtils.isEmpty(pushData)) {
                    Log.d(MainActivity.this.getLogTag(), "flutterEngine: " + MainActivity.this.getFlutterEngine());
                    if (MainActivity.this.getFlutterEngine() != null) {
                        FlutterEngine engine = MainActivity.this.getFlutterEngine();
                        Intrinsics.checkNotNull(engine);
                        DartExecutor executor = engine.getDartExecutor();
                        Intrinsics.checkNotNullExpressionValue(executor, "flutterEngine!!.dartExecutor");
                        MainActivity.this.sendBodyToChannel(executor, pushData);
                    } else {
                        MainActivity.this.setPendingBody(pushData);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        pushClickListener.onNewIntent(intent);
        MobclickLink.handleUMLinkURI(this, intent.getData(), linkListener);
    }

    @Override
    public void configureFlutterEngine(@NotNull FlutterEngine flutterEngine) {

        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        super.configureFlutterEngine(flutterEngine);

        // A body that arrived before the engine existed is forwarded now, before the other
        // channels are set up. It goes through method_channel, not ulink_channel.
        String pending = this.pendingBody;
        if (pending != null) {
            DartExecutor executor = flutterEngine.getDartExecutor();
            Intrinsics.checkNotNullExpressionValue(executor, "flutterEngine.dartExecutor");
            this.sendBodyToChannel(executor, pending);
        }
        // Dart's calls on this channel reach onUlinkMethodCall, and linkListener.onInstall sends
        // install params back over it.
        this.ulinkChannel = new MethodChannel(flutterEngine.getDartExecutor(), "com.privevik.zllx/ulink_channel");
        this.ulinkChannel.setMethodCallHandler((call, result) -> onUlinkMethodCall(call, result));

        // This event channel carries orientation labels. onListen stores the sink, sends the
        // current label at once and restarts the sensor listener; onCancel drops the sink and
        // disables the listener.
        EventChannel eventChannel = new EventChannel( flutterEngine.getDartExecutor().getBinaryMessenger(), "com.privevik.zllx/ulink_channelEvent");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {

            @Override
            public void onListen( @Nullable Object arguments,  @Nullable EventChannel.EventSink events) {
                MainActivity.this.eventSink = events;
                if (events != null) {
                    events.success(MainActivity.this.orientation);
                }
                MainActivity.this.startOrientationListener();
            }

            @Override
            public void onCancel(@Nullable Object arguments) {
                MainActivity.this.eventSink = null;
                if (MainActivity.this.orientationListener != null) {
                    MainActivity.this.orientationListener.disable();
                }
            }
        });


    }

    private void onUlinkMethodCall( MethodCall methodCall,  MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(methodCall, "methodCall");
        Intrinsics.checkNotNullParameter(result, "result");
        // Dispatch is by method name, and unknown names get notImplemented. getInstallParams
        // replies null at once, and the parameters reach Dart later through
        // linkListener.onInstall.
        if (Intrinsics.areEqual(methodCall.method, "getInstallParams")) {
            MobclickLink.getInstallParams(this, linkListener);
            result.success(null);
        } else if (Intrinsics.areEqual(methodCall.method, "setBrightness")) {
            // A null brightness gets INVALID_ARGUMENT. The value is scaled by 255, truncated and
            // clamped to 0–255 in setSystemBrightness, so 0.5 becomes 127 and 1.4 becomes 255.
            Double brightness = methodCall.argument("brightness");
            if (brightness != null) {
                this.setBrightness((float) brightness.doubleValue());
                result.success(null);
            } else {
                result.error("INVALID_ARGUMENT", "亮度参数不能为空",null );
            }
        } else if (Intrinsics.areEqual(methodCall.method, "getSystemBrightness")) {
            // Beyond reading, this call saves the original state on the first override made with
            // permission, and forces manual mode.
            result.success(this.getSystemBrightness());
        } else if (Intrinsics.areEqual(methodCall.method, "restoreDefaultBrightness")) {
            this.restoreBrightness();
            result.success(null);
        } else if (Intrinsics.areEqual(methodCall.method, "isAppInstalled")) {
            String bundleId = methodCall.argument("packageName");
            PackageManager pm = this.getApplicationContext().getPackageManager();

            // getPackageInfo throws for a package that isn't found, giving false. A missing
            // packageName fails the null check inside the try and also gives false.
            try {
                Intrinsics.checkNotNull(bundleId);
                pm.getPackageInfo(bundleId, 0);
                result.success(true);
            } catch (Exception e) {
                result.success(false);
            }
        } else {
            result.notImplemented();
        }
    }

    public final void setSystemBrightness(float brightness) {
        // Without WRITE_SETTINGS permission nothing is written and no error is reported.
        if (Settings.System.canWrite(this)) {
            try {
                int scaled = (int) (brightness * 255);
                // Example: 0.3 gives (int) 76.5 = 76; negative inputs clamp to 0.
                int systemBrightness = RangesKt.coerceIn(scaled, 0, 255);
                Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final double getSystemBrightness() {
        // The first read of an override saves the current state before it switches to manual
        // mode; without write permission it opens the permission screen instead.
        if (!this.brightnessOverridden && Settings.System.canWrite(this)) {
            this.saveBrightnessState();
            this.brightnessOverridden = true;
        }
        // This runs on every call, so without permission the settings screen opens each time the
        // level is read.
        this.setManualBrightnessMode();

        int systemBrightness;
        try {
            systemBrightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // When the level can't be read the result is 0.5.
            return 0.5;
        }

        // Scales 0–255 to 0–1; for example 191 gives about 0.749.
        double brightness = (double)systemBrightness / 255.0;
        return brightness;
    }

    public final void setBrightness(float brightness) {
        // Saving needs only read access, so the original state is captured and the flag set here
        // even when setSystemBrightness then lacks write permission.
        if (!this.brightnessOverridden) {
            this.saveBrightnessState();
            this.brightnessOverridden = true;
        }

        this.setSystemBrightness(brightness);
    }

    public final void restoreBrightness() {
        if (this.brightnessOverridden) {
            try {
                // Mode is written before level. Without write permission only the window override
                // is cleared, and the flag is still reset.
                if (Settings.System.canWrite(this)) {
                    Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, this.savedBrightnessMode);
                    Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, this.savedBrightness);
                }

                // Window attributes are changed on the UI thread.
                this.runOnUiThread(() -> restoreWindowBrightness(this));
                this.brightnessOverridden = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public static final void restoreWindowBrightness(MainActivity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "this.window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attributes, "window.attributes");
        // BRIGHTNESS_OVERRIDE_NONE makes the window follow the system brightness again; the
        // keep-screen-on flag is cleared as well.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setAttributes(attributes);
    }

    public final void saveBrightnessState() {
        try {
            // If the mode setting is missing, the exception skips the level read too.
            this.savedBrightnessMode = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            this.savedBrightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }
    public final void setManualBrightnessMode() {
        // With permission it writes manual mode; without it, it opens the permission screen
        // instead of writing.
        if (Settings.System.canWrite(this)) {
            try {
                Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.openWriteSettings();
        }

    }
    public final void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI opens the write-settings page for this app.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(intent);

    }

    /**
     * 检测设备方向（竖屏/横屏）
     * 基于传感器实时检测，能识别倒立状态
     */
    public final void startOrientationListener() {
        // A new listener is created on every onListen call.
        if (this.orientationListener != null) {
            // The previous listener is disabled before being replaced, so only one receives sensor
            // updates.
            this.orientationListener.disable();
        }
        this.orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int angle) {
                // Unknown readings keep the last label.
                if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                String curOrientation;
                // Angles are in degrees, 0–359, and the checks run in order, so 135 and 225 fall
                // in the earlier band. The bands are 45–135 left landscape, 136–225 upside-down,
                // 226–315 right landscape, and 0–44 or 316–359 portrait. Example: 180 gives
                // upside-down and 330 gives portrait.
                if (45 <= angle && angle < 136) {
                    curOrientation = "横屏-左";
                } else if (135 <= angle && angle < 226) {
                    curOrientation = "竖屏倒立";
                } else if (225 <= angle && angle < 316) {
                    curOrientation = "横屏-右";
                } else {
                    curOrientation = "竖屏";
                }

                // A new label is stored and sent only while auto-rotate is on. With it off,
                // orientation keeps the old label, so the same change is checked again on the next
                // reading.
                if (!Intrinsics.areEqual(curOrientation, MainActivity.this.orientation)) {
                    boolean autoRotate =MainActivity.this.isAutoRotateEnabled();
                    if (autoRotate) {
                        MainActivity.this.orientation = curOrientation;
                        // The sink is called on the UI thread, where Flutter platform messages are
                        // sent, and it reads orientation when the task runs.
                        MainActivity.this.runOnUiThread(() -> {
                            EventChannel.EventSink sink = MainActivity.this.eventSink;
                            if (sink != null) {
                                sink.success(MainActivity.this.orientation);
                            }
                        });
                    }
                }

            }
        };
        // On a device without a usable sensor the listener stays disabled, and only the initial
        // label from onListen is sent.
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
            System.out.println("🎯 方向传感器监听器已启用");
        } else {
            System.out.println("⚠️ 设备不支持方向传感器");
            this.orientationListener.disable();
        }
    }



    public final void sendBodyToChannel(@NotNull DartExecutor executor, @NotNull String body) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(body, "body");

        try {
            // Delivery is posted to the UI thread; an exception while posting is printed and the
            // body dropped.
            this.runOnUiThread(() -> pushDataToChannel(this, executor, body));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final void  pushDataToChannel( MainActivity activity, DartExecutor executor,  String body) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(executor, "executor");

        Intrinsics.checkNotNullParameter(body, "body");
        // The channel is created from the first caller's executor and reused; later executors are
        // ignored.
        if(activity.getMethodChannel() == null ){
            activity.setMethodChannel(new MethodChannel(executor, "com.privevik.zllx/method_channel"));
        }
      MethodChannel methodChannel =activity.getMethodChannel();

        if (methodChannel != null) {
            // Dart receives the body as the argument of onPushData; no reply is awaited.
            methodChannel.invokeMethod("onPushData", body);

            return;

        }
    }

    // 暂存在onMessage方法收到的消息
    @Nullable
    public String pendingBody;

    public final void setPendingBody(@Nullable String pendingBody) {
        this.pendingBody = pendingBody;
    }

    @Nullable
    public final String getPendingBody() {
        return this.pendingBody;
    }

    /**
     * Receives install and deep-link results from handleUMLinkURI and getInstallParams.
     */
    @NotNull
    public final UMLinkListener linkListener = new UMLinkListener() {
        @Override
        public void onInstall(@Nullable HashMap<String, String> installParams, @Nullable Uri uri) {
            // The URI is added under uri as text, which is the string null when the URI is absent.
            // A null map is sent to Dart as null, without the URI.
            if (installParams != null) {
                installParams.put("uri", String.valueOf(uri));
            }
            Log.d(logTag, "onInstall uri: " + uri);
            Log.d(logTag, "onInstall installParams: " + installParams);
            if (ulinkChannel != null) {
                ulinkChannel.invokeMethod("setInstallParams", installParams);
            }
        }
        @Override
        public void onError(@Nullable String errorMessage) {
            Log.d(logTag, "onError: " + errorMessage );
        }

        @Override
        public void onLink(@Nullable String path, @Nullable HashMap<String, String> queryParams) {
            // Links are only logged; nothing is forwarded to Dart.
            if (path != null && path.length() != 0) {
                Log.d(logTag, "onLink: path " + path);
            }

                if (queryParams != null && !queryParams.isEmpty()) {
                    Log.d(logTag, "onLink: queryParams " + queryParams);
                }

        }
    };

    /**
     * 检查系统是否开启了自动旋转
     * @return 是否开启自动旋转
     */
    public final boolean isAutoRotateEnabled() {
        // Starts true, so a missing setting counts as auto-rotate on and orientation changes are
        // still published.
        boolean isAutoRotateEnabled = true;
        try {
            isAutoRotateEnabled = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAutoRotateEnabled;
    }

    @Override
    public void onDestroy() {
        // Sensor updates stop before the activity is destroyed.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        return;
    }

    /**
     * 获取当前设备方向（基于Configuration与屏幕旋转）
     * @return 设备方向描述
     */
    public final String detectOrientation() {
        // Configuration orientation decides first. Display rotation is used only when the
        // configuration is neither portrait nor landscape, with 90 or 270 meaning landscape and 0
        // or 180 meaning portrait. The labels here are plain portrait and landscape, not the four
        // sensor labels, and the unknown label is returned on any exception.
        String result = "未知";
        String message;
        try {
            Configuration configuration = this.getResources().getConfiguration();
            int configOrientation = configuration.orientation;
            message = "📊 Configuration Orientation: " + configOrientation;
            System.out.println(message);
            int displayRotation = this.getWindowManager().getDefaultDisplay().getRotation();
            message = "📊 Display Rotation: " + displayRotation;
            System.out.println(message);
            if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                result = "竖屏";
                message = "🎯 综合判断: 竖屏 (来自Configuration)";
                System.out.println(message);
            } else if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                result = "横屏";
                message = "🎯 综合判断: 横屏 (来自Configuration)";
                System.out.println(message);
            } else {
                if (displayRotation != Surface.ROTATION_90 && displayRotation != Surface.ROTATION_270) {
                    if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                        result = "竖屏";
                        message = "🎯 综合判断: 竖屏 (来自Display Rotation)";
                        System.out.println(message);
                    } else {
                        message = "🎯 综合判断: 未知";
                        System.out.println(message);
                    }
                } else {
                    result = "横屏";
                    message = "🎯 综合判断: 横屏 (来自Display Rotation)";
                    System.out.println(message);
                }
            }
        } catch (Exception e) {
            message = "💥 获取方向失败: " + e.getMessage();
            System.out.println(message);
        }

        return result;
    }



    @NotNull
    public final String getLogTag() {
        return this.logTag;
    }

}
