// Stand-in for the app's fork of Apache Cordova's CordovaActivity (the fork is not published): an activity showing the app's H5 pages in a WebView, with an optional start-up ad on top.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * onCreate calls the fork's hook {@link #initAdView()}, then shows a FrameLayout holding the
 * WebView of {@link #appView} and, when {@link #isShowAd} is true and {@link #rlAd} is set, the
 * ad view above it. If the subclass turns isShowAd off later in its own onCreate, the ad is
 * taken away again once onCreate is over.
 */
public class CordovaActivity extends Activity {

    public CordovaWebView appView;

    /** Set by initAdView: whether the ad view is shown over the page. */
    public boolean isShowAd;
    public ImageView adImageView;
    public RelativeLayout rlAd;
    public ImageView imgSkip;

    /** The ad view actually added to the content (rlAd or its topmost parent), or null. */
    private View adRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdView();
        appView = new CordovaWebView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(appView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isShowAd && rlAd != null) {
            adRoot = rlAd;
            while (adRoot.getParent() instanceof View) {
                adRoot = (View) adRoot.getParent();
            }
            if (adRoot.getParent() == null) {
                root.addView(adRoot, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                adRoot = null;
            }
        }
        setContentView(root);
    }

    /** The fork's hook to set up the ad fields (isShowAd, rlAd, adImageView, imgSkip). Does nothing here. */
    public void initAdView() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isShowAd && adRoot != null && adRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) adRoot.getParent()).removeView(adRoot);
            adRoot = null;
        }
    }

    /** Loads a page, or runs a javascript: URL, in appView. */
    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    /** The plugins of appView; exec on it runs an action as the page's bridge would. */
    public PluginManager getPluginManager() {
        return appView.getPluginManager();
    }

    @Override
    public void onDestroy() {
        if (appView != null) {
            appView.handleDestroy();
        }
        super.onDestroy();
    }
}
