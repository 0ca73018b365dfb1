/*
 * Holds a list of key-value maps as log contents, plus project, group and stream ids. When Gson is
 * set to honour @Expose, only contents is written or read. The three ids are then usable in code
 * but never appear in the JSON.
 */
package com.cloud.lts.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LogItem {
    /**
     * serialize and deserialize set to false drop this field when Gson is built with
     * excludeFieldsWithoutExposeAnnotation. In that mode the SerializedName name is never used.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("projectId")
    @NotNull
    private String projectId = "";
    @Expose(deserialize = false, serialize = false)
    @NotNull
    private String groupId = "";
    @Expose(deserialize = false, serialize = false)
    @NotNull
    private String streamId = "";
    @Expose
    @NotNull
    private List<HashMap<String, Object>> contents = new ArrayList();

    /**
     * Returns the list object itself, so callers can add entries in place.
     */
    @NotNull
    public final List<HashMap<String, Object>> getContents() {
        return this.contents;
    }

    @NotNull
    public final String getGroupId() {
        return this.groupId;
    }

    @NotNull
    public final String getProjectId() {
        return this.projectId;
    }

    @NotNull
    public final String getStreamId() {
        return this.streamId;
    }

    public final void setContents(@NotNull List<HashMap<String, Object>> contents) {
        Intrinsics.checkNotNullParameter(contents, "<set-?>");
        this.contents = contents;
    }

    public final void setGroupId(@NotNull String groupId) {
        Intrinsics.checkNotNullParameter(groupId, "<set-?>");
        this.groupId = groupId;
    }

    public final void setProjectId(@NotNull String projectId) {
        Intrinsics.checkNotNullParameter(projectId, "<set-?>");
        this.projectId = projectId;
    }

    public final void setStreamId(@NotNull String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "<set-?>");
        this.streamId = streamId;
    }

    /**
     * Prints only contents and leaves out the three ids.
     */
    @NotNull
    public String toString() {
        return "(contents" + this.contents + ')';
    }
}
