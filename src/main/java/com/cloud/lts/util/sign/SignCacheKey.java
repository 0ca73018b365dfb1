/*
 * Holds the four nullable strings that identify one cached derivation key, with equals and
 * hashCode computed from all four. SignCache stores entries under the decimal string of hashCode,
 * so changing a field after a lookup makes later lookups use a different entry.
 */
package com.cloud.lts.util.sign;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * 签名缓存KEY
 */
public final class SignCacheKey {
    @Nullable
    private String accessKey;
    @Nullable
    private String secretKey;
    @Nullable
    private String time;
    @Nullable
    private String credentialScope;

    public final void setAccessKey(@Nullable String accessKey) {
        this.accessKey = accessKey;
    }

    public final void setSecretKey(@Nullable String secretKey) {
        this.secretKey = secretKey;
    }

    public final void setTime(@Nullable String time) {
        this.time = time;
    }

    public final void setCredentialScope(@Nullable String credentialScope) {
        this.credentialScope = credentialScope;
    }

    @Nullable
    public final String getAccessKey() {
        return this.accessKey;
    }

    @Nullable
    public final String getSecretKey() {
        return this.secretKey;
    }

    @Nullable
    public final String getTime() {
        return this.time;
    }

    @Nullable
    public final String getCredentialScope() {
        return this.credentialScope;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and depends on argument order, so an all-null key still
        // hashes consistently.
        return Objects.hash(this.accessKey, this.secretKey,this.time, this.credentialScope);
    }

    @Override
    public boolean equals( @Nullable Object other){
        boolean r = true;
        if (this == other) {
            return true;
        } else if (other != null && Intrinsics.areEqual(SignCacheKey.class, other.getClass())) {
            SignCacheKey key = (SignCacheKey)other;
            // Intrinsics.areEqual counts two nulls as equal, so matching null fields don't break
            // equality.
            if (!Intrinsics.areEqual(this.accessKey, key.accessKey) || !Intrinsics.areEqual(this.secretKey, key.secretKey) || !Intrinsics.areEqual(this.time, key.time) || !Intrinsics.areEqual(this.credentialScope, key.credentialScope)) {
                r = false;
            }

            return r;
        } else {
            return false;
        }
    }

}
