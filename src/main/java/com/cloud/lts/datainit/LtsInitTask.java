package com.cloud.lts.datainit;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.lts.util.ApplicationUtil;
import com.cloud.lts.util.SharedPreUtils;

import jy.l_2;

import ov.l0_2;
import ov.w_2;

import pu.j2_2;

public final class LtsInitTask extends BaseInitTask {
    @l_2
    private static final String TAG = "AnaInitTask";

    @l_2
    public static final Companion Companion = new Companion(null);

    @l_2
    private final Context context;

    /**
     * Runs on every init, so the stored "app_ver" always holds the version of the build now
     * running. The global info is updated under this instance's lock.
     */
    private final void iniSpInfo() {
        Context context = this.context;
        ApplicationUtil applicationUtil = ApplicationUtil.INSTANCE;
        String appVer = applicationUtil.getAppVer(context);
        SharedPreUtils.INSTANCE.putString(context, "global_v2", "app_ver", appVer);
        synchronized (this) {
            DataManager.Companion_2.getSingleInstance().getGlobalInfo().setAppVer(appVer);
            j2_2 unit = j2_2.a;
        }
    }

    /**
     * 记录首次打开应用的时间
     */
    private final void recordFirstOpenTimestamp() {
        SharedPreUtils utils = SharedPreUtils.INSTANCE;
        // A missing key reads as the "" default, which counts as empty. Only then is a timestamp
        // written, so an existing value is never overwritten and the first launch time is kept.
        if (TextUtils.isEmpty(utils.getString(this.context, "global_v2", "firstRunTime", ""))) {
            utils.putString(this.context, "global_v2", "firstRunTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    public LtsInitTask(@l_2 Context context) {
        l0_2.p(context, "context");
        this.context = context;
    }

    @Override
    public void init() {
        iniSpInfo();
        recordFirstOpenTimestamp();
    }

    public static final class Companion {
        public Companion(w_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
