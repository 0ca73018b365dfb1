package com.cloud.lts.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JsonHelper$gsonMapBuilder$2 extends Lambda<Gson> implements Function0<Gson> {
    public static final JsonHelper$gsonMapBuilder$2 INSTANCE = new JsonHelper$gsonMapBuilder$2();

    public JsonHelper$gsonMapBuilder$2() {
        super(0);
    }

    @NotNull
    @Override
    public final Gson invoke() {
        // Used for parsing maps in jsonToMap. Pretty printing and HTML escaping only change
        // output, so they have no effect there.
        return new GsonBuilder().disableHtmlEscaping().enableComplexMapKeySerialization().setPrettyPrinting().create();
    }
}
