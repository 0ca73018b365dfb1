package com.cloud.lts.util;

import com.cloud.lts.util.log.CommonLog;

import com.google.gson.Gson;

import java.io.StringReader;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared Gson instances, each built on first use. Every call holds a lock on one of them, and
 * failures are logged and turned into null, an empty map or "" instead of being thrown.
 */
public final class JsonHelper {
    @NotNull
    private static final String TAG = "JsonHelper";
    @NotNull
    public static final JsonHelper INSTANCE = new JsonHelper();
    @NotNull
    private static final Lazy gsonBuilder$delegate;
    @NotNull
    private static final Lazy gsonObjectBuilder$delegate;
    @NotNull
    private static final Lazy gsonMapBuilder$delegate;

    private JsonHelper() {
    }

    private final Gson getGsonBuilder() {
        return (Gson) gsonBuilder$delegate.getValue();
    }

    private final Gson getGsonObjectBuilder() {
        return (Gson) gsonObjectBuilder$delegate.getValue();
    }

    private final Gson getGsonMapBuilder() {
        return (Gson) gsonMapBuilder$delegate.getValue();
    }

    static {
        // SYNCHRONIZED mode makes concurrent first calls build each Gson only once.
        gsonBuilder$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonHelper$gsonBuilder$2.INSTANCE);
        gsonObjectBuilder$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonHelper$gsonObjectBuilder$2.INSTANCE);
        gsonMapBuilder$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, JsonHelper$gsonMapBuilder$2.INSTANCE);
    }

    @Nullable
    public final <T> T jsonToObject(@NotNull String json, @NotNull Class<T> classOfT) {
        try {
            synchronized (getGsonObjectBuilder()) {
                T result = INSTANCE.getGsonObjectBuilder().fromJson(json, classOfT);
                if (result != null) {
                    return result;
                }
            }
        } catch (Throwable t) {
            CommonLog.INSTANCE.warning(TAG, "json deserialize to " + classOfT + " failed " + t.getMessage());
        }
        return null;
    }

    @NotNull
    public final <T> HashMap<String, T> jsonToMap(@NotNull String json) {
        try {
            synchronized (getGsonObjectBuilder()) {
                HashMap<String, T> fromJson = (HashMap<String, T>) INSTANCE.getGsonMapBuilder().fromJson(new StringReader(json), new HashMap<String, T>().getClass());
                // empty input deserializes to null
                if (fromJson == null) {
                    return new HashMap();
                }
                return fromJson;
            }
        } catch (Throwable t) {
            CommonLog.INSTANCE.debug(TAG, "json deserialize to HashMap failed " + t.getMessage());
            return new HashMap();
        }
    }

    @NotNull
    public final String toJson(@NotNull Object any) {
        try {
            synchronized (getGsonBuilder()) {
                String json = INSTANCE.getGsonBuilder().toJson(any);
                if (json == null) {
                    json = "";
                }
                return json;
            }
        } catch (Throwable t) {
            CommonLog.INSTANCE.debug(TAG, "json serialize failed " + t.getMessage());
            return "";
        }
    }
}
