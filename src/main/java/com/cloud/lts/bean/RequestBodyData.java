/*
 * Gson request body that pairs a list of LogItem objects, written as logs, with a labels map
 * written as labels.
 */
package com.cloud.lts.bean;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RequestBodyData {
    @Expose
    @SerializedName("logs")
    @Nullable
    private List<LogItem> logItems;
    @Expose
    @SerializedName("labels")
    @NotNull
    private HashMap<String, Object> labels;

    public RequestBodyData(@NotNull List<LogItem> logItems) {
        Intrinsics.checkNotNullParameter(logItems, "logItems");
        this.logItems = logItems;
        // labels starts as a new empty map, so it is non-null from construction on, and setLabels
        // rejects null.
        this.labels = new HashMap<>();
    }

    @NotNull
    public final HashMap<String, Object> getLabels() {
        return this.labels;
    }

    @Nullable
    public final List<LogItem> getLogItems() {
        return this.logItems;
    }

    public final void setLabels(@NotNull HashMap<String, Object> labels) {
        Intrinsics.checkNotNullParameter(labels, "<set-?>");
        this.labels = labels;
    }

    /**
     * Unlike the constructor, this setter accepts null.
     */
    public final void setLogItems(@Nullable List<LogItem> logItems) {
        this.logItems = logItems;
    }

    @NotNull
    public String toString() {
        return "RequestBodyData(logs=" + this.logItems + ", labels=" + this.labels + ')';
    }
}
