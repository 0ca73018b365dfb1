// Stand-in for the NetworkBench (Tingyun) agent (not on Maven Central): a no-op monitor.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }
}
