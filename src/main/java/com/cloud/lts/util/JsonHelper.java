/*
 * Wraps three lazily created Gson instances for JSON conversion: one that writes nulls, used by
 * toJson, one used by jsonToObject, and one used by jsonToMap. Each instance is built once, on
 * first use, under a synchronized lazy, and every conversion holds a monitor while it runs.
 * jsonToObject and jsonToMap both lock the object Gson, while toJson locks its own. No public
 * method lets an exception escape: failures are logged and turned into null, an empty map or an
 * empty string.
 */
package com.cloud.lts.util;

import com.cloud.lts.util.log.CommonLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonHelper {
    @NotNull
    private static final String TAG = "JsonHelper";
    @NotNull
    public static final JsonHelper INSTANCE = new JsonHelper();
    /**
     * Kotlin Lazy holders, assigned in the static block below, each producing one Gson through its
     * factory.
     */
    @NotNull
    private static final Lazy gsonBuilderDelegate;
    @NotNull
    private static final Lazy gsonObjectBuilderDelegate;
    @NotNull
    private static final Lazy gsonMapBuilderDelegate;

    private JsonHelper() {
    }

    private final Gson getGsonBuilder() {
        return (Gson) gsonBuilderDelegate.getValue();
    }

    private final Gson getGsonObjectBuilder() {
        return (Gson) gsonObjectBuilderDelegate.getValue();
    }

    private final Gson getGsonMapBuilder() {
        return (Gson) gsonMapBuilderDelegate.getValue();
    }

    static {
        gsonBuilderDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GsonBuilderFactory.INSTANCE);
        gsonObjectBuilderDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GsonObjectBuilderFactory.INSTANCE);
        gsonMapBuilderDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GsonMapBuilderFactory.INSTANCE);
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

    /**
     * Factory for the lazy holder: disableHtmlEscaping keeps characters such as < and = literal in
     * the output, and serializeNulls writes null fields.
     */
    private static final class GsonBuilderFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonBuilderFactory INSTANCE = new GsonBuilderFactory();

        public GsonBuilderFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final Gson invoke() {
            return new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        }
    }

    /**
     * Same settings as the serializer's factory but without serializeNulls; its Gson is used only
     * for reading in jsonToObject.
     */
    private static final class GsonObjectBuilderFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonObjectBuilderFactory INSTANCE = new GsonObjectBuilderFactory();

        public GsonObjectBuilderFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final Gson invoke() {
            return new GsonBuilder().disableHtmlEscaping().create();
        }
    }

    /**
     * Pretty printing and complex map key serialization only change output, and this Gson is used
     * only for parsing in jsonToMap.
     */
    private static final class GsonMapBuilderFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonMapBuilderFactory INSTANCE = new GsonMapBuilderFactory();

        public GsonMapBuilderFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final Gson invoke() {
            return new GsonBuilder().disableHtmlEscaping().enableComplexMapKeySerialization().setPrettyPrinting().create();
        }
    }
}
