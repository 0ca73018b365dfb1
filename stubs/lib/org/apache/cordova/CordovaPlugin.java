// Stand-in for the app's fork of Apache Cordova's CordovaPlugin (the fork is not published): base class of native plugins called from the page.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /** Set by PluginManager right after the plugin is created. */
    public CordovaInterface cordova;
    /** Set by PluginManager right after the plugin is created. */
    public CordovaWebView webView;

    /**
     * Runs one action asked for by the page. Returns false when the action is unknown, in which
     * case PluginManager answers the page with the error "Invalid action".
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }

    /** Called when the host activity is destroyed. */
    public void onDestroy() {
    }
}
