// Stand-in for the app's fork of Apache Cordova's PluginManager (the fork is not published): finds plugins in res/xml/config.xml and runs their actions.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the services from the app's res/xml/config.xml, in Cordova's format
 * {@code <feature name="X"><param name="android-package" value="a.b.X"/></feature>}
 * (the older {@code <plugin name="X" value="a.b.X"/>} is read too). A plugin is created by
 * reflection the first time one of its actions runs, then reused. Call it on the UI thread.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, String> classNames = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView webView, final Activity activity) {
        this.webView = webView;
        this.cordova = new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        readConfig(activity);
    }

    /**
     * Runs {@code service.action} with the JSON array text {@code rawArgs}, as the page's bridge
     * does, and returns the call's CallbackContext so the answer can be read from it.
     * An unknown service gets the error "Class not found", an action the plugin refuses (execute
     * returned false) gets "Invalid action", bad JSON gets "JSON error", and an exception thrown
     * by the plugin gets its message. Only the first answer of a call counts.
     */
    public CallbackContext exec(String service, String action, String rawArgs, String callbackId) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("Class not found");
            return callbackContext;
        }
        try {
            JSONArray args = rawArgs == null ? new JSONArray() : new JSONArray(rawArgs);
            if (!plugin.execute(action, args, callbackContext)) {
                callbackContext.error("Invalid action");
            }
        } catch (JSONException e) {
            callbackContext.error("JSON error");
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception from plugin " + service, e);
            callbackContext.error(e.getMessage());
        }
        return callbackContext;
    }

    /** The plugin behind a service, created on first use; null when it is unknown or fails to load. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = classNames.get(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor()
                        .newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Cannot create plugin " + className, e);
                return null;
            }
            plugin.cordova = cordova;
            plugin.webView = webView;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    private void readConfig(Activity activity) {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        if (id == 0) {
            Log.w(TAG, "res/xml/config.xml not found, no plugins");
            return;
        }
        XmlResourceParser xml = activity.getResources().getXml(id);
        try {
            String feature = null;
            int event = xml.getEventType();
            while (event != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        feature = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(tag) && feature != null
                            && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        classNames.put(feature, xml.getAttributeValue(null, "value"));
                    } else if ("plugin".equals(tag)) {
                        classNames.put(xml.getAttributeValue(null, "name"),
                                xml.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlResourceParser.END_TAG && "feature".equals(xml.getName())) {
                    feature = null;
                }
                event = xml.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read config.xml", e);
        } finally {
            xml.close();
        }
    }
}
