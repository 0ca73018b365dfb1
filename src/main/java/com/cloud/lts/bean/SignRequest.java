/*
 * Mutable holder for the parts of an HTTP request (path, body, headers, query parameters and
 * method name) together with access and secret keys and a region. Every field starts with an empty
 * value rather than null, and every setter rejects null. The method is kept as a plain string and
 * becomes an HttpMethodName only when getMethod reads it.
 */
package com.cloud.lts.bean;

import com.cloud.lts.dataConst.HttpMethodName;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SignRequest {
    @NotNull
    private String accessKey = "";
    @NotNull
    private String secretKey = "";
    @NotNull
    private String urlPath = "";
    /**
     * Empty array by default; getBody and setBody hand over the array object itself.
     */
    @NotNull
    private byte[] body = new byte[0];
    @NotNull
    private String region = "";
    /**
     * A ConcurrentHashMap, so headers can hold no null key or value.
     */
    @NotNull
    private ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
    @NotNull
    private Map<String, ? extends List<String>> queryString = new ConcurrentHashMap();
    @NotNull
    private String method = "";

    @NotNull
    public final String getAccessKey() {
        return this.accessKey;
    }

    @NotNull
    public final byte[] getBody() {
        return this.body;
    }

    @NotNull
    public final ConcurrentHashMap<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Upper-cases the stored string with the default locale, then looks it up by constant name, so
     * get becomes GET before the lookup. A name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    @NotNull
    public final HttpMethodName getMethod() {
        String method = this.method;
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String upperCase = method.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        return HttpMethodName.valueOf(upperCase);
    }

    @NotNull
    public final Map<String, List<String>> getQueryString() {
        // Unchecked cast through the raw Map type; the same map object is returned.
        return (Map<String, List<String>>) (Map) this.queryString;
    }

    @NotNull
    public final String getRegion() {
        return this.region;
    }

    @NotNull
    public final String getSecretKey() {
        return this.secretKey;
    }

    @NotNull
    public final String getUrlPath() {
        return this.urlPath;
    }

    public final void setAccessKey(@NotNull String accessKey) {
        Intrinsics.checkNotNullParameter(accessKey, "<set-?>");
        this.accessKey = accessKey;
    }

    public final void setBody(@NotNull byte[] body) {
        Intrinsics.checkNotNullParameter(body, "<set-?>");
        this.body = body;
    }

    public final void setHeaders(@NotNull ConcurrentHashMap<String, String> headers) {
        Intrinsics.checkNotNullParameter(headers, "<set-?>");
        this.headers = headers;
    }

    /**
     * Stored as given; case is normalized only when getMethod reads it.
     */
    public final void setMethod(@NotNull String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        this.method = method;
    }

    public final void setQueryString(@NotNull Map<String, ? extends List<String>> queryString) {
        Intrinsics.checkNotNullParameter(queryString, "<set-?>");
        this.queryString = queryString;
    }

    public final void setRegion(@NotNull String region) {
        Intrinsics.checkNotNullParameter(region, "<set-?>");
        this.region = region;
    }

    public final void setSecretKey(@NotNull String secretKey) {
        Intrinsics.checkNotNullParameter(secretKey, "<set-?>");
        this.secretKey = secretKey;
    }

    public final void setUrlPath(@NotNull String urlPath) {
        Intrinsics.checkNotNullParameter(urlPath, "<set-?>");
        this.urlPath = urlPath;
    }
}
