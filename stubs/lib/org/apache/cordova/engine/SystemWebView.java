// Stand-in for the app's fork of Apache Cordova's engine.SystemWebView (the fork is not published): the android.webkit.WebView pages run in.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView set up the way the app's H5 pages need it, whether it is made in code or inflated
 * from a layout: JavaScript and DOM storage on, and links open inside the view.
 */
public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
        setUp();
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
