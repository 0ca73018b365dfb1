/*
 * One stored log record: labels, a tenant project id, group and stream ids, an optional timestamp,
 * and an embedded Content whose fields become extra columns of the same table. Setters and
 * constructors reject null for the string fields, while _id, time and content may be null. The two
 * @Ignore constructors are for building rows in code and are skipped by Room. Any field a
 * constructor does not set keeps its initializer.
 */
package com.cloud.lts.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table userLog.
 */
@Entity(tableName = "userLog")
public final class DatabaseBean {
    /**
     * Stays null for rows built by the three-argument constructor or the id constructor.
     */
    @ColumnInfo(name = "time", typeAffinity = ColumnInfo.INTEGER)
    @Nullable
    private Long time;
    /**
     * Holds the text {} until a constructor or setter replaces it.
     */
    @NotNull
    @ColumnInfo(name = "labels", typeAffinity = ColumnInfo.TEXT)
    private String labels = "{}";
    @NotNull
    @ColumnInfo(name = "tenant_project_id", typeAffinity = ColumnInfo.TEXT)
    private String tenantProjectId = "";
    @NotNull
    @ColumnInfo(name = "group_id", typeAffinity = ColumnInfo.TEXT)
    private String groupId = "";
    @NotNull
    @ColumnInfo(name = "stream_id", typeAffinity = ColumnInfo.TEXT)
    private String streamId = "";
    @Nullable
    @PrimaryKey
    @ColumnInfo(name = "_id", typeAffinity = ColumnInfo.INTEGER)
    private Integer _id;
    @Nullable
    @Embedded
    private Content content;

    public DatabaseBean() {
    }

    public final void set_id(@Nullable Integer id) {
        this._id = id;
    }

    public final void setLabels(@NotNull String labels) {
        Intrinsics.checkNotNullParameter(labels, "<set-?>");
        this.labels = labels;
    }

    public final void setTenantProjectId(@NotNull String tenantProjectId) {
        Intrinsics.checkNotNullParameter(tenantProjectId, "<set-?>");
        this.tenantProjectId = tenantProjectId;
    }

    public final void setGroupId(@NotNull String groupId) {
        Intrinsics.checkNotNullParameter(groupId, "<set-?>");
        this.groupId = groupId;
    }

    public final void setStreamId(@NotNull String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "<set-?>");
        this.streamId = streamId;
    }

    public final void setContent(@Nullable Content content) {
        this.content = content;
    }

    public final void setTime(@Nullable Long time) {
        this.time = time;
    }

    @Nullable
    public final Integer get_id() {
        return this._id;
    }

    @NotNull
    public final String getLabels() {
        return this.labels;
    }

    @NotNull
    public final String getTenantProjectId() {
        return this.tenantProjectId;
    }

    @NotNull
    public final String getGroupId() {
        return this.groupId;
    }

    @NotNull
    public final String getStreamId() {
        return this.streamId;
    }

    @Nullable
    public final Content getContent() {
        return this.content;
    }

    @Nullable
    public final Long getTime() {
        return this.time;
    }

    /**
     * Leaves out tenantProjectId and time, so beans that differ only there print the same.
     */
    @NotNull
    public String toString() {
        return "DatabaseBean(_id=" + this._id + ", labels='" + this.labels + "', groupId='" + this.groupId + "', streamId='" + this.streamId + "', content=" + this.content + ')';
    }

    /**
     * Leaves tenantProjectId empty and time, content and _id null.
     */
    @Ignore
    public DatabaseBean(@NotNull String labels, @NotNull String groupId, @NotNull String streamId) {
        Intrinsics.checkNotNullParameter(labels, "labels");
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        this.labels = labels;
        this.groupId = groupId;
        this.streamId = streamId;
    }

    @Ignore
    public DatabaseBean(@NotNull String labels, @NotNull String tenantId, @NotNull String groupId, @NotNull String streamId, @NotNull Content content, long time) {
        Intrinsics.checkNotNullParameter(labels, "labels");
        Intrinsics.checkNotNullParameter(tenantId, "tenantId");
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(content, "content");
        this.labels = labels;
        this.tenantProjectId = tenantId;
        this.groupId = groupId;
        this.streamId = streamId;
        this.content = content;
        // Boxes the primitive time; _id stays null.
        this.time = Long.valueOf(time);
    }

    /**
     * The one constructor that sets _id, and the only one besides the no-argument one that Room
     * may use; it leaves time null.
     */
    public DatabaseBean(int id, @NotNull String labels, @NotNull String tenantId, @NotNull String groupId, @NotNull String streamId, @NotNull Content content) {
        Intrinsics.checkNotNullParameter(labels, "labels");
        Intrinsics.checkNotNullParameter(tenantId, "tenantId");
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(content, "content");
        this._id = Integer.valueOf(id);
        this.labels = labels;
        this.tenantProjectId = tenantId;
        this.groupId = groupId;
        this.streamId = streamId;
        this.content = content;
    }
}
