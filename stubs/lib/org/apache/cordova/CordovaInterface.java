// Stand-in for the app's fork of Apache Cordova's CordovaInterface (the fork is not published): what a plugin gets to reach its host activity.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

    Activity getActivity();
}
