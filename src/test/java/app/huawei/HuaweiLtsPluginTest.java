/*
 * Tests HuaweiLtsPlugin by delivering method calls on its channel through a DartExecutor, the way
 * Dart code would. Each test checks the Result the plugin reports and the log lines that
 * LogService receives. setUp starts Backend and attaches a new plugin to a new executor before
 * each test. Calls go through call, with initArgs and log building their argument maps. The SDK
 * sends from its own threads and from delayed main-looper work, so await and settle alternately
 * idle the main looper and sleep the test thread: await until a condition holds, settle for a
 * fixed span.
 */
package app.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.cloud.lts.lifecycle.LifeCycleCallback;
import com.google.gson.JsonObject;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Backend;
import standin.LogService;
import com.dallalix.cits.Waits;

/**
 * Drives the "huawei_lts_sdk" channel the way Dart does, against the stand-in log service. The
 * plugin belongs to a Flutter app, so a plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuaweiLtsPluginTest {
    @Rule
    public final Waits.Replies replies = new Waits.Replies();

    static final String CHANNEL = "huawei_lts_sdk";

    /** What the plugin answered to one call. */
    static final class Answer implements MethodChannel.Result {
        /**
         * The fields are volatile so that an answer set from another thread is seen by the test
         * thread.
         */
        volatile boolean success;
        volatile String errorCode;

        @Override public void success(Object result) { success = true; }
        @Override public void error(String code, String message, Object details) { errorCode = code; }
        /**
         * notImplemented sets neither field, so an unknown method shows as neither success nor an
         * error code.
         */
        @Override public void notImplemented() { }
    }

    DartExecutor dart;

    @Before
    public void setUp() {
        Backend.start();
        dart = new DartExecutor();
        new HuaweiLtsPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                RuntimeEnvironment.getApplication(), dart));
    }

    Answer call(String method, Map<String, Object> args) {
        Answer answer = new Answer();
        // Tests read the returned Answer at once, so they expect the plugin to answer before
        // deliverMethodCall returns.
        dart.deliverMethodCall(CHANNEL, new MethodCall(method, args), answer);
        return answer;
    }

    /** The arguments of an init that the stand-in service accepts, for one log stream. */
    static Map<String, Object> initArgs(String stream, int cacheThreshold, int timeInterval) {
        Map<String, Object> a = new HashMap<>();
        a.put("projectId", "project-standin");
        a.put("region", "cn-north-4");
        a.put("groupId", "group-app");
        a.put("streamId", stream);
        a.put("accessKey", "AKSTANDINLTS0001");
        a.put("secretKey", "standin-lts-secret-0001");
        a.put("url", "http://" + LogService.HOST);
        // Tests pass a timeInterval of 1 when they expect the timer to send batched logs. They
        // pass a cacheThreshold of 1000 with a timeInterval of 1800 when cached logs must stay
        // unsent until report or until the app goes to the background.
        a.put("cacheThreshold", cacheThreshold);
        a.put("timeInterval", timeInterval);
        return a;
    }

    Answer log(String message, boolean immediate) {
        Map<String, Object> a = new HashMap<>();
        a.put("level", "info");
        a.put("message", message);
        a.put("tag", "checkout");
        Map<String, String> extra = new HashMap<>();
        extra.put("user", "u1");
        a.put("extra", extra);
        // When immediate is true the log is sent at once; when false it waits in the SDK's cache
        // for the timer, a report or a full cache.
        a.put("immediate", immediate);
        return call("log", a);
    }

    /** Lets the SDK's threads and delayed work run until done is true; false after 15 s. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 500 ms so that posted delayed work runs,
        // then sleeps 100 ms of real time for the SDK's own threads.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // One last check after the deadline lets a condition that became true during the final
        // sleep still count.
        return done.getAsBoolean();
    }

    /** Lets the SDK's delayed work run for a while, with nothing to wait for. */
    static void settle() throws InterruptedException {
        // Eight rounds give about 4 s of looper time (8 × 500 ms) and 1.2 s of real time (8 × 150
        // ms).
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(150);
        }
    }

    static List<JsonObject> received(String stream) {
        return LogService.logs(stream);
    }

    static boolean receivedMessage(String stream, String message) {
        for (JsonObject log : received(stream)) {
            // Only lines that have a message field are considered, and the message must match
            // exactly.
            if (log.has("message") && log.get("message").getAsString().equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initNeedsEveryKey() {
        // An absent key and an empty key must give different error codes: INVALID_PARAMS for the
        // first, INIT_ERROR for the second.
        Map<String, Object> missing = initArgs("s-init", 30, 1800);
        missing.remove("secretKey");
        assertEquals("INVALID_PARAMS", call("init", missing).errorCode);

        Map<String, Object> empty = initArgs("s-init", 30, 1800);
        empty.put("secretKey", "");
        assertEquals("INIT_ERROR", call("init", empty).errorCode);

        Answer good = call("init", initArgs("s-init", 30, 1800));
        assertNull(good.errorCode);
        assertTrue(good.success);
        // sdk is a static field of the plugin, so it outlives the plugin instance made in setUp.
        assertTrue(HuaweiLtsPlugin.sdk.isInitialized());
    }

    @Test
    public void immediateLogReachesTheService() throws Exception {
        assertTrue(call("init", initArgs("s-immediate", 30, 1800)).success);
        assertTrue(log("paid order 42", true).success);

        assertTrue(await(() -> receivedMessage("s-immediate", "paid order 42")));
        // tag and the extra map's entries arrive as fields of the log line. The level and the
        // projectId given at init arrive on the batch.
        JsonObject line = received("s-immediate").get(0);
        assertEquals("checkout", line.get("tag").getAsString());
        assertEquals("u1", line.get("user").getAsString());
        LogService.Batch batch = LogService.batches().stream()
                .filter(b -> b.stream.equals("s-immediate")).findFirst().get();
        assertEquals("info", batch.labels.get("level").getAsString());
        assertEquals("project-standin", batch.project);
    }

    @Test
    public void batchedLogsAreSentByTheTimer() throws Exception {
        assertTrue(call("init", initArgs("s-batched", 30, 1)).success);
        log("opened cart", false);
        log("opened checkout", false);

        assertTrue(await(() -> receivedMessage("s-batched", "opened cart")
                && receivedMessage("s-batched", "opened checkout")));
    }

    @Test
    public void reportFlushesWhatIsCached() throws Exception {
        // With these settings the one log stays cached through settle, so only the report call can
        // send it.
        assertTrue(call("init", initArgs("s-report", 1000, 1800)).success);
        log("searched hotels", false);
        settle();
        assertFalse(receivedMessage("s-report", "searched hotels"));

        assertTrue(call("report", null).success);
        assertTrue(await(() -> receivedMessage("s-report", "searched hotels")));
    }

    @Test
    public void clearCacheDropsTheCachedLogs() throws Exception {
        assertTrue(call("init", initArgs("s-clear", 1000, 1800)).success);
        log("before clear", false);
        settle();
        // Settling first lets the earlier log reach the cache before clearCache runs, so the clear
        // has something to drop.
        assertTrue(call("clearCache", null).success);
        log("after clear", false);
        // report follows the second log after a 300 ms pause, so that log has time to be taken in
        // before the flush.
        Thread.sleep(300);
        call("report", null);

        assertTrue(await(() -> receivedMessage("s-clear", "after clear")));
        // Settling again gives any still-cached earlier log time to be sent before the test checks
        // that it never was.
        settle();
        assertFalse(receivedMessage("s-clear", "before clear"));
    }

    @Test
    public void setLogLevelTurnsTheSdkLogOnAndOff() {
        Map<String, Object> debug = new HashMap<>();
        // Log.DEBUG turns SDK logging on, seen as LTSSDK entries during init. 1000 is above every
        // android.util.Log priority and turns it off.
        debug.put("level", Log.DEBUG);
        assertTrue(call("setLogLevel", debug).success);
        ShadowLog.clear();
        // Clearing first means the check sees only what this init logged.
        call("init", initArgs("s-level", 30, 1800));
        assertFalse(ShadowLog.getLogsForTag("LTSSDK").isEmpty());

        Map<String, Object> off = new HashMap<>();
        off.put("level", 1000);
        assertTrue(call("setLogLevel", off).success);
        ShadowLog.clear();
        call("init", initArgs("s-level", 30, 1800));
        assertTrue(ShadowLog.getLogsForTag("LTSSDK").isEmpty());
    }

    @Test
    public void logBeforeInitIsRefused() {
        // The static sdk may have been set by an earlier test in the same process, so it is nulled
        // to reach the state before init.
        HuaweiLtsPlugin.sdk = null;
        assertEquals("NOT_INITIALIZED", log("too early", true).errorCode);
        assertEquals("NOT_INITIALIZED", call("report", null).errorCode);
        assertEquals("NOT_INITIALIZED", call("clearCache", null).errorCode);
    }

    /** Batched logs keep being written and sent after reports have emptied the memory cache. */
    @Test
    public void batchedLogsStillFlowAfterReports() throws Exception {
        assertTrue(call("init", initArgs("s-flow", 30, 1)).success);
        for (int i = 0; i < 3; i++) {
            String message = "step " + i;
            log(message, false);
            // The pause lets the log be taken in before report flushes the memory cache that this
            // test empties on every round.
            Thread.sleep(300);
            call("report", null);
            // message is a fresh local on each round, so the lambda can capture it as effectively
            // final.
            assertTrue(await(() -> receivedMessage("s-flow", message)));
            settle();
        }
        log("last step", false);
        assertTrue(await(() -> receivedMessage("s-flow", "last step")));
    }

    /** An app already showing a screen at init still reports its logs when it goes to the background. */
    @Test
    public void goingToTheBackgroundAfterALateInitReportsTheLogs() throws Exception {
        // The activity is set up before init, so the SDK's callback never sees it start.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(call("init", initArgs("s-background", 1000, 1800)).success);
        // The SDK registers its lifecycle callback once a process, with the Application of the
        // first test that made an SDK; this test's Application gets it here, once.
        Application app = RuntimeEnvironment.getApplication();
        // getInstance(null) returns the process-wide callback. Unregistering it first keeps this
        // Application from holding it twice.
        LifeCycleCallback callback = LifeCycleCallback.Companion.getInstance(null);
        app.unregisterActivityLifecycleCallbacks(callback);
        app.registerActivityLifecycleCallbacks(callback);
        log("left the app", false);
        settle();
        assertFalse(receivedMessage("s-background", "left the app"));

        // Pausing and stopping the only activity sends the app to the background, which must make
        // the SDK send its cached log.
        screen.pause().stop();
        assertTrue(await(() -> receivedMessage("s-background", "left the app")));
    }
}
