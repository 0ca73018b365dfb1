/*
 * Records startup information for the logging module. init() first saves the current app version
 * to shared preferences and to the DataManager singleton's global info, then stores the first-run
 * timestamp if none is saved yet.
 */
package com.cloud.lts.datainit;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.lts.dataConst.Const;
import com.cloud.lts.util.ApplicationUtil;
import com.cloud.lts.util.SharedPreUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LtsInitTask extends BaseInitTask {
    @NotNull
    private static final String TAG = "AnaInitTask";

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final Context context;

    /**
     * Writes the version to preferences before updating the singleton. The singleton update is
     * synchronized on this task instance.
     */
    private final void iniSpInfo() {
        Context context = this.context;
        String appVer = ApplicationUtil.INSTANCE.getAppVer(context);
        SharedPreUtils.INSTANCE.putString(context, Const.TYPE_GLOBAL_INFO_V2, Const.SP_APPVER, appVer);
        synchronized (this) {
            DataManager.Companion.getSingleInstance().getGlobalInfo().setAppVer(appVer);
        }
    }

    /**
     * 记录首次打开应用的时间
     */
    private final void recordFirstOpenTimestamp() {
        SharedPreUtils utils = SharedPreUtils.INSTANCE;
        // An empty or absent stored value means not yet recorded. The current time is therefore
        // written once, and later runs keep the first value.
        if (TextUtils.isEmpty(utils.getString(this.context, Const.TYPE_GLOBAL_INFO_V2, Const.FIRST_RUN_TIME, ""))) {
            utils.putString(this.context, Const.TYPE_GLOBAL_INFO_V2, Const.FIRST_RUN_TIME, String.valueOf(System.currentTimeMillis()));
        }
    }

    public LtsInitTask(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void init() {
        iniSpInfo();
        recordFirstOpenTimestamp();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
