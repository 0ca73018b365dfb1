/*
 * Percent-encodes a string as UTF-8 by post-processing URLEncoder's form encoding. A null value
 * encodes as an empty string, and charset failures surface as IllegalStateException.
 */
package com.cloud.lts.util.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * URL编码
 */
public final class UrlEncodeUtil {
    @NotNull
    public static final UrlEncodeUtil INSTANCE = new UrlEncodeUtil();

    private UrlEncodeUtil() {
    }

    /**
     * Java内置的URLEncoder.encode会把空格替换成+,把~替换成%7E, 与我们的规则不符（bug?）
     */
    @NotNull
    public static String encode(@Nullable String value, boolean encodeSlash)  throws IllegalStateException{
        String encoded;
        try {
            String raw = URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
            Intrinsics.checkNotNullExpressionValue(raw, "encode(value, StandardCharsets.UTF_8.name())");
            // URLEncoder turns spaces into +, while a literal plus is already %2B, so this replace
            // touches spaces only. Example with encodeSlash false: a b*~/ becomes a+b*%7E%2F, then
            // a%20b%2A~/.
            String spaceEncoded = StringsKt.replace(raw, "+", "%20", false);
            String starEncoded = StringsKt.replace(spaceEncoded, "*", "%2A", false);
            encoded = StringsKt.replace(starEncoded, "%7E", "~", false);
            // With encodeSlash true a slash stays %2F.
            if (!encodeSlash) {
                encoded = StringsKt.replace(encoded, "%2F", "/", false);
            }
        } catch (IllegalCharsetNameException e) {
            throw new IllegalStateException("Charset Name is illegal " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 encoding is not supported.");
        }
        return encoded;
    }
}
