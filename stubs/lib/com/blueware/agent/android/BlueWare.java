// Stand-in for the OneAPM BlueWare agent (not on Maven Central): a no-op monitor.
package com.blueware.agent.android;

import android.content.Context;

public class BlueWare {

    private BlueWare() {
    }

    public static BlueWare withApplicationToken(String token) {
        return new BlueWare();
    }

    public void start(Context context) {
    }
}
