// Stand-in for the app's fork of Apache Cordova's CallbackContext (the fork is not published): one page call's reply channel back to JavaScript.
package org.apache.cordova;

import org.json.JSONObject;

/**
 * Answers one call made by the page. The answer is loaded into the WebView as
 * {@code javascript:cordova.callbackFromNative("<id>", <ok>, <message as JS string or null>)}.
 * As in Cordova (without keepCallback), only the first answer counts: later ones are ignored.
 * The answer is also kept here so a host or a test can read what the plugin replied.
 */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;

    private boolean finished;
    private boolean ok;
    private String lastMessage;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /** Succeeds without a message (the page receives null). */
    public void success() {
        sendResult(true, null);
    }

    public void success(String message) {
        sendResult(true, message);
    }

    public void error(String message) {
        sendResult(false, message);
    }

    /** True once an answer was sent. */
    public synchronized boolean isFinished() {
        return finished;
    }

    /** True when the answer was a success, false when it was an error or nothing was sent yet. */
    public synchronized boolean isOk() {
        return ok;
    }

    /** The message of the answer, null when none was sent or the answer had no message. */
    public synchronized String getLastMessage() {
        return lastMessage;
    }

    private void sendResult(boolean success, String message) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            ok = success;
            lastMessage = message;
        }
        if (webView != null) {
            webView.loadUrl("javascript:cordova.callbackFromNative(" + jsString(callbackId) + ", "
                    + success + ", " + jsString(message) + ")");
        }
    }

    /**
     * A JavaScript string literal (or null). '%' is written as \u0025 so the text survives the
     * URL decoding a javascript: URL may get, and U+2028/U+2029 are escaped for old JS engines.
     */
    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        return JSONObject.quote(value).replace("%", "\\u0025")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
