// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: the messenger to the Dart side, which a host plays in place of Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the native handlers by channel name. There is no Dart here: a host plays Dart with
 * {@link #deliverMethodCall}, {@link #listen} and {@link #cancel}, and reads the calls native
 * code sent to Dart with {@link #getSentCalls}. Everything runs on the caller's thread.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers =
            new HashMap<String, MethodChannel.MethodCallHandler>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers =
            new HashMap<String, EventChannel.StreamHandler>();
    private final Map<String, List<MethodCall>> sentCalls = new HashMap<String, List<MethodCall>>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel,
            MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void send(String channel, MethodCall call) {
        List<MethodCall> calls = sentCalls.get(channel);
        if (calls == null) {
            calls = new ArrayList<MethodCall>();
            sentCalls.put(channel, calls);
        }
        calls.add(call);
    }

    /**
     * Delivers a call from "Dart" to the native handler of a channel; its answer goes to result.
     * With no handler on the channel, result.notImplemented() is called, as Flutter does.
     */
    public void deliverMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = methodHandlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** "Dart" starts listening to an event channel; returns false when it has no handler. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, events);
        return true;
    }

    /** "Dart" stops listening to an event channel; returns false when it has no handler. */
    public boolean cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onCancel(arguments);
        return true;
    }

    /** The calls native code sent to Dart on a channel (invokeMethod), oldest first. */
    public synchronized List<MethodCall> getSentCalls(String channel) {
        List<MethodCall> calls = sentCalls.get(channel);
        return calls == null ? new ArrayList<MethodCall>() : new ArrayList<MethodCall>(calls);
    }
}
