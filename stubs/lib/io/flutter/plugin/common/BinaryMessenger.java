// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: the link channels talk to Dart through (here by objects, not bytes).
package io.flutter.plugin.common;

/** What channels need from the messenger. DartExecutor is the one implementation. */
public interface BinaryMessenger {

    /** Sets (null: removes) the native handler of a method channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (null: removes) the native handler of an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** Sends a call from native code to Dart on a method channel. */
    void send(String channel, MethodCall call);
}
