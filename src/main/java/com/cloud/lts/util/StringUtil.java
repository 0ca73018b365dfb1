package com.cloud.lts.util;

import com.cloud.lts.util.log.CommonLog;

import cw.f0_2;

import java.util.ArrayList;
import java.util.List;

import jy.l_2;
import jy.m_2;

import mv.n_2;

import org.json.JSONException;
import org.json.JSONObject;

import ru.e0_2;

public final class StringUtil {
    @l_2
    private static final String TAG = "StringUtil";

    /**
     * 工具类不能实例化
     */
    private StringUtil() {
    }

    @l_2
    public static final StringUtil INSTANCE = new StringUtil();

    /**
     * 判空 null字符串
     * @param string string
     * @return boolean
     */
    @n_2
    public static final boolean isEmpty(@m_2 String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 拼接字符串
     */
    @l_2
    public final String combine(@l_2 String string, @l_2 Object... varargs) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string);

        for (Object param : varargs) {
            // append(Object) goes through String.valueOf, so a null element adds the text "null".
            stringBuilder.append(param);
        }
        return stringBuilder.toString();
    }

    /**
     * 从json字符串，提取指定key的 值
     */
    @l_2
    public final String getJsonValueByKey(@l_2 String json, @l_2 String key) {

        // A null value gives an empty string; a value that is not a String throws
        // ClassCastException.
        String string = (String) JsonHelper.INSTANCE.jsonToMap(json).get(key);
        return string == null ? "" : string;
    }


    public final void jsonPut(@l_2 JSONObject json, @l_2 String key, @l_2 Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Failure is only logged; callers get no signal.
            CommonLog.INSTANCE.debug(TAG, "jsonPut json Exception : " + e.getMessage());
        }

    }
    /**
     * 空格分割的 int 转 byte[]
     */
    @l_2
    public final byte[] str2ByteArray(@l_2 String str) {

        List<String> temp = f0_2.R4(str, new String[]{" "}, false,0,6,null);

        List<Byte> data = new ArrayList<>();
        for (String asc : temp) {
            int byteData = Integer.parseInt(asc);
            // parseInt throws NumberFormatException on a non-numeric token. The cast keeps the low
            // eight bits: 200 becomes -56, 256 becomes 0.
            data.add((byte)byteData);
        }
        return e0_2.O5(data);
    }
}
