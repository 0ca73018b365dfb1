/*
 * Holds small string helpers: a null-or-empty check, concatenation, reading one string value out
 * of a JSON text through JsonHelper's map, a JSONObject put that logs failures instead of
 * throwing, and parsing space-separated decimal numbers into bytes. The methods share no state
 * apart from the log tag.
 */
package com.cloud.lts.util;

import com.cloud.lts.util.log.CommonLog;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

public final class StringUtil {
    @NotNull
    private static final String TAG = "StringUtil";

    /**
     * 工具类不能实例化
     */
    private StringUtil() {
    }

    @NotNull
    public static final StringUtil INSTANCE = new StringUtil();

    /**
     * 判空 null字符串
     * @param string string
     * @return boolean
     */
    @JvmStatic
    public static final boolean isEmpty(@Nullable String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 拼接字符串
     */
    @NotNull
    public static String combine(@NotNull String string, @NotNull Object... varargs) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string);

        // Each argument is appended through StringBuilder.append(Object), so a null element
        // becomes "null": combine("a", 1, null) gives "a1null".
        for (Object param : varargs) {
            stringBuilder.append(param);
        }
        return stringBuilder.toString();
    }

    /**
     * 从json字符串，提取指定key的 值
     */
    @NotNull
    public static String getJsonValueByKey(@NotNull String json, @NotNull String key) {

        String string = (String) JsonHelper.INSTANCE.jsonToMap(json).get(key);
        // A missing key and a null value both come back as "".
        return string == null ? "" : string;
    }


    public final void jsonPut(@NotNull JSONObject json, @NotNull String key, @NotNull Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The failure is only logged, so the caller continues with json left without the
            // entry.
            CommonLog.INSTANCE.debug(TAG, "jsonPut json Exception : " + e.getMessage());
        }

    }
    /**
     * 空格分割的 int 转 byte[]
     */
    @NotNull
    public final byte[] str2ByteArray(@NotNull String str) {

        // Tokens must be separated by exactly one space; an empty token, as from "1  2" or "",
        // makes parseInt throw NumberFormatException.
        List<String> temp = StringsKt.split(str, new String[]{" "}, false, 0);

        List<Byte> data = new ArrayList<>();
        for (String asc : temp) {
            int byteData = Integer.parseInt(asc);
            // The cast keeps only the low 8 bits, so "255" becomes -1 and "256" becomes 0.
            data.add((byte)byteData);
        }
        return CollectionsKt.toByteArray(data);
    }
}
