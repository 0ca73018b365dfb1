/*
 * Robolectric tests for a Flutter MainActivity that reach its platform channels through the
 * engine's DartExecutor and play the Dart side. call delivers a MethodCall on the ulink channel
 * and keeps the reply in an Answer, and getSentCalls reads back what the activity sent toward
 * Dart. The tests cover install parameters, screen brightness and its restore, the installed-app
 * check, push clicks before and after the engine starts, and orientation events on the event
 * channel. Settings are written and read through the activity's ContentResolver, and write
 * permission is granted or denied by setting the write-settings app op.
 */
package com.privevik.zllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import com.dallalix.cits.Waits;

// The screen belongs to another app: it runs here under a plain Application, not the cits one.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZllxMainActivityTest {
    @Rule
    public final Waits.Replies replies = new Waits.Replies();

    /**
     * These names must equal the channel names the activity registers, or calls are not delivered
     * to it.
     */
    private static final String ULINK = "com.privevik.zllx/ulink_channel";
    private static final String EVENTS = "com.privevik.zllx/ulink_channelEvent";
    private static final String PUSH = "com.privevik.zllx/method_channel";

    /** What "Dart" got back for one call. */
    private static class Answer implements MethodChannel.Result {
        String state = "none";
        Object value;

        @Override
        public void success(Object result) {
            state = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            state = "error";
            value = errorCode;
        }

        @Override
        public void notImplemented() {
            state = "notImplemented";
        }
    }

    private static DartExecutor dart(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * args may be null for methods that take none.
     */
    private static Answer call(MainActivity activity, String method, Map<String, Object> args) {
        Answer answer = new Answer();
        dart(activity).deliverMethodCall(ULINK, new MethodCall(method, args), answer);
        return answer;
    }

    /**
     * The value is an Object so that tests can pass out-of-range doubles. The map holds exactly
     * one "brightness" entry.
     */
    private static Answer setBrightness(MainActivity activity, Object value) {
        return call(activity, "setBrightness", Collections.singletonMap("brightness", value));
    }

    /**
     * Settings.System.getInt throws SettingNotFoundException when the setting was never written.
     */
    private static int setting(MainActivity activity, String name) throws Exception {
        return Settings.System.getInt(activity.getContentResolver(), name);
    }

    /**
     * Sets the write-settings app op for this process's uid and the app's package, which decides
     * whether writing system settings is allowed.
     */
    private static void writeSettings(Context context, int mode) {
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                context.getPackageName(), mode);
    }

    /** The Umeng SDK's part on a notification click: hands the message to the click listener. */
    private static void clickPush(MainActivity activity, String json) throws Exception {
        // onMessage is not public, so it is looked up and made accessible before being called on
        // the activity's listener.
        Method onMessage = UmengNotifyClick.class.getDeclaredMethod("onMessage", UMessage.class);
        onMessage.setAccessible(true);
        onMessage.invoke(activity.pushClickListener, new UMessage(new JSONObject(json)));
    }

    @Test
    public void ulinkChannelAnswersEachCall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentResolver resolver = activity.getContentResolver();

        // Install parameters answer success even before any install link has arrived.
        Answer install = call(activity, "getInstallParams", null);
        assertEquals("success", install.state);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", "store");
        // An install link makes the activity push setInstallParams to Dart on its own, carrying
        // the link as "uri".
        activity.linkListener.onInstall(params, Uri.parse("https://link.example/x"));
        MethodCall sent = dart(activity).getSentCalls(ULINK).get(0);
        assertEquals("setInstallParams", sent.method);
        assertEquals("https://link.example/x", sent.<String>argument("uri"));

        // Without the write-settings permission, reading the brightness opens its settings screen.
        writeSettings(activity, AppOpsManager.MODE_ERRORED);
        call(activity, "getSystemBrightness", null);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        writeSettings(activity, AppOpsManager.MODE_ALLOWED);
        // Automatic mode 1 and level 200 are the values that the restore must bring back.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        assertEquals("success", setBrightness(activity, 0.5).state);
        // Half of 255 is 127.5, and the stored level is 127, so the fraction is cut to a whole
        // number.
        assertEquals(127, setting(activity, Settings.System.SCREEN_BRIGHTNESS));
        // Reading returns the level as a fraction of 255, so 127 comes back as 127/255.
        assertEquals(127 / 255.0, (Double) call(activity, "getSystemBrightness", null).value, 1e-9);
        // Setting a brightness also switches the mode to manual, 0.
        assertEquals(0, setting(activity, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals("success", call(activity, "restoreDefaultBrightness", null).state);
        assertEquals(200, setting(activity, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, setting(activity, Settings.System.SCREEN_BRIGHTNESS_MODE));

        Map<String, Object> self = Collections.<String, Object>singletonMap("packageName", activity.getPackageName());
        // The app's own package counts as installed, and an unknown package does not.
        assertEquals(true, call(activity, "isAppInstalled", self).value);
        Map<String, Object> absent = Collections.<String, Object>singletonMap("packageName", "com.example.absent");
        assertEquals(false, call(activity, "isAppInstalled", absent).value);
        assertEquals("notImplemented", call(activity, "noSuchMethod", null).state);
    }

    @Test
    public void aBrightnessReadBeforeAnyChangeStillRestoresAutomaticMode() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        writeSettings(activity, AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        // The read comes before the first set, and the asserts show the restore still brings back
        // mode 1 and level 200.
        call(activity, "getSystemBrightness", null);
        setBrightness(activity, 0.5);
        call(activity, "restoreDefaultBrightness", null);
        assertEquals(1, setting(activity, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(200, setting(activity, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void setBrightnessClampsOutOfRangeValuesAndRejectsAMissingOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1.7 is stored as the top level 255, and -0.3 as 0.
        setBrightness(activity, 1.7);
        assertEquals(255, setting(activity, Settings.System.SCREEN_BRIGHTNESS));
        setBrightness(activity, -0.3);
        assertEquals(0, setting(activity, Settings.System.SCREEN_BRIGHTNESS));
        // An args map without "brightness" answers an error with this code.
        assertEquals("INVALID_ARGUMENT", call(activity, "setBrightness", new HashMap<String, Object>()).value);
    }

    @Test
    public void pushClickReachesDartBeforeAndAfterTheEngineStarts() throws Exception {
        // The controller is not set up yet, so the engine is not running when the first click
        // arrives and the body is kept as pending.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        clickPush(controller.get(), "{\"id\":1}");
        assertEquals("{\"id\":1}", controller.get().getPendingBody());

        MainActivity activity = controller.setup().get();
        clickPush(activity, "{\"id\":2}");
        List<Object> bodies = new ArrayList<Object>();
        for (MethodCall call : dart(activity).getSentCalls(PUSH)) {
            assertEquals("onPushData", call.method);
            bodies.add(call.arguments);
        }
        // After setup, the pending body reaches Dart first, then the new one, both as onPushData
        // on the push channel.
        assertEquals(List.of("{\"id\":1}", "{\"id\":2}"), bodies);
    }

    @Test
    public void orientationStreamsWhileAutoRotateIsOnAndStopsOnCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Robolectric reports no accelerometer until one is added, so the test registers one.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);

        final List<Object> events = new ArrayList<Object>();
        // listen returns true when the stream handler is set up.
        assertTrue(dart(activity).listen(EVENTS, null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }
        }));
        // Device on its side (angle 90), then auto-rotate off and the device upright (angle 0).
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0f, 0f}).build());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        shadowSensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 0f}).build());
        // The expected list fixes both the values and their order.
        assertEquals(List.of("未知", "横屏-左"), events);

        // Cancelling clears eventSink and unregisters every sensor listener.
        dart(activity).cancel(EVENTS, null);
        assertNull(activity.eventSink);
        assertTrue(shadowSensors.getListeners().isEmpty());
    }
}
