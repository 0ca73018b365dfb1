package com.cloud.lts.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JsonHelper$gsonObjectBuilder$2 extends Lambda<Gson> implements Function0<Gson> {
    public static final JsonHelper$gsonObjectBuilder$2 INSTANCE = new JsonHelper$gsonObjectBuilder$2();

    public JsonHelper$gsonObjectBuilder$2() {
        super(0);
    }

    @NotNull
    @Override
    public final Gson invoke() {
        // Used for jsonToObject. Null fields are not serialized, which matters only when writing.
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
