// Stand-in for the app's fork of Apache Cordova's CordovaWebView (the fork is not published): the activity's WebView, its plugins and the page-to-native bridge.
package org.apache.cordova;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebView;

/**
 * Wraps the real WebView. The page reaches plugins through the JavaScript object
 * {@code cordovaBridge}: {@code cordovaBridge.exec(service, action, callbackId, argsJson)}.
 */
public class CordovaWebView {

    /** Name of the JavaScript object the page calls plugins through. */
    public static final String BRIDGE_NAME = "cordovaBridge";

    private final WebView webView;
    private final PluginManager pluginManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CordovaWebView(Activity activity) {
        webView = new SystemWebView(activity);
        pluginManager = new PluginManager(this, activity);
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** The real android.webkit.WebView. */
    public View getView() {
        return webView;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads a page or runs a javascript: URL. Safe to call from any thread. */
    public void loadUrl(final String url) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    /** Tells the plugins and frees the WebView; called when the activity is destroyed. */
    void handleDestroy() {
        pluginManager.onDestroy();
        webView.destroy();
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** The object the page sees as window.cordovaBridge. Its calls arrive on a WebView thread. */
    private class Bridge {

        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId,
                final String argsJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pluginManager.exec(service, action, argsJson, callbackId);
                }
            });
        }
    }
}
