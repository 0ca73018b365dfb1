package com.cloud.lts.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JsonHelper$gsonBuilder$2 extends Lambda<Gson> implements Function0<Gson> {
    public static final JsonHelper$gsonBuilder$2 INSTANCE = new JsonHelper$gsonBuilder$2();

    public JsonHelper$gsonBuilder$2() {
        super(0);
    }

    @NotNull
    @Override
    public final Gson invoke() {
        // Null fields are written as JSON null instead of being dropped, and characters such as <
        // > & stay unescaped.
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    }
}
