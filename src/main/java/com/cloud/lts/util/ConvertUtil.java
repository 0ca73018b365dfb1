/*
 * Turns stored log records into upload request bodies and supplies the byte-level helpers used
 * around the upload: gzip compression, UTF-8 encoding, hex formatting, SHA-256 digests and
 * HMAC-SHA256. convertDataToRequestList groups records by their labels string, cuts each group
 * into size-bounded batches, and builds one RequestBodyData per batch through buildRequestBodyData
 * and buildReqContent. convertReDataToByteArray then serializes a request through JsonHelper and
 * encodes it as UTF-8. The class keeps no mutable state; its instance methods are reached through
 * INSTANCE and the rest are static.
 */
package com.cloud.lts.util;

import com.cloud.lts.bean.Content;
import com.cloud.lts.bean.DatabaseBean;
import com.cloud.lts.bean.LogItem;
import com.cloud.lts.bean.RequestBodyData;
import com.cloud.lts.dataConst.Const;
import com.cloud.lts.exception.ClientException;
import com.cloud.lts.util.log.CommonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConvertUtil {
    @NotNull
    private static final String TAG = "ConvertUtil";
    @NotNull
    public static final ConvertUtil INSTANCE = new ConvertUtil();

    private ConvertUtil() {
    }

    @NotNull
    public static final byte[] compressContent(@Nullable byte[] bytes) throws ClientException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        try {
            // closing the gzip stream writes the remaining compressed data
            try (OutputStream gzipOutputStream = new GZIPOutputStream(out)) {
                gzipOutputStream.write(bytes);
            }
            // The buffer is read only after the inner block has ended; reading it inside that
            // block would give an incomplete gzip stream.
            return out.toByteArray();
        } catch (IOException e) {
            throw new ClientException("compress error..", e);
        }
    }

    private final LogItem buildLogItem(List<HashMap<String, Object>> contents) {
        LogItem logItem = new LogItem();
        logItem.setContents(contents);
        return logItem;
    }

    /**
     * Parses content as a JSON object and copies its fields. When that yields no entries (text
     * that is not an object, malformed text, or an empty object), the raw text is stored under
     * "content" instead. For example, "boot done" with timestamp 1700 gives {content=boot done,
     * __client_time__=1700}. The client time is put last, so it overwrites any "__client_time__"
     * field that came from the JSON.
     */
    private final HashMap<String, Object> buildReqContent(String content, long timestamp) {
        HashMap<String, Object> jsonMap = JsonHelper.INSTANCE.jsonToMap(content);
        HashMap<String, Object> reqContent = new HashMap(jsonMap);
        if (jsonMap.isEmpty()) {
            reqContent.put("content", content);
        }
        reqContent.put("__client_time__", timestamp);
        return reqContent;
    }

    /**
     * Returns null for an empty list. Otherwise it wraps every record into a single LogItem, using
     * an empty string for missing content and 0 for a missing time. It then attaches the group's
     * labels string parsed as a JSON map, which is an empty map when the labels do not parse.
     */
    private final RequestBodyData buildRequestBodyData(List<DatabaseBean> databaseBeans, String labels) {
        if (databaseBeans.isEmpty()) return null;
        List<HashMap<String, Object>> reqContents = new ArrayList();
        for (DatabaseBean databaseBean : databaseBeans) {
            Content contentObj = databaseBean.getContent();
            String content = contentObj == null ? null : contentObj.getContent();
            if (content == null) {
                content = "";
            }
            Long timeV = databaseBean.getTime();
            long time = timeV == null ? 0 : timeV;
            HashMap<String, Object> reqContent = buildReqContent(content, time);
            if (!reqContent.isEmpty()) {
                reqContents.add(reqContent);
            }
        }
        List<LogItem> logs = CollectionsKt.listOf(buildLogItem(reqContents));
        RequestBodyData requestBodyData = new RequestBodyData(logs);
        requestBodyData.setLabels(JsonHelper.INSTANCE.jsonToMap(labels));
        return requestBodyData;
    }

    @NotNull
    public final String bytes2hex(@NotNull byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (byte b : bytes) {
            String hex = Integer.toHexString(255 & b);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex).append(" ");
        }
        // Drops the space after the last byte; this is skipped for an empty array, where the
        // builder holds only "[".
        if (bytes.length > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        sb.append("]");
        return sb.toString();
    }

    @NotNull
    public final byte[] convertBodyByteArray(@NotNull String logJson) {
        CommonLog.INSTANCE.debug(TAG, "convertBodyByteArray logJson: %s", logJson);
        return logJson.getBytes(Charset.forName(Const.CHARSET_NAME_UTF8));
    }

    @NotNull
    public final List<RequestBodyData> convertDataToRequestList(@NotNull List<DatabaseBean> logList) {
        Map<String, List<DatabaseBean>> groups = new HashMap();
        CommonLog.INSTANCE.debug(TAG, "convert records to Request Objects start, records length : " + logList.size());
        for (DatabaseBean databaseBean : logList) {
            if (databaseBean.getContent() != null && databaseBean.getTime() != null) {
                Long timeV = databaseBean.getTime();
                if (timeV >= 1) {
                    List<DatabaseBean> dbAggregationList = groups.get(databaseBean.getLabels());
                    if (dbAggregationList == null) {
                        dbAggregationList = new ArrayList<>();
                        groups.put(databaseBean.getLabels(), dbAggregationList);
                    }
                    dbAggregationList.add(databaseBean);
                }
            }
        }
        List<RequestBodyData> requestDataList = new ArrayList<>();
        for (Map.Entry<String, List<DatabaseBean>> entry : groups.entrySet()) {
            List<DatabaseBean> dbs = entry.getValue();
            List<DatabaseBean> aggregationDbs = new ArrayList();
            int totalLength = 0;
            for (DatabaseBean db : dbs) {
                Content content = db.getContent();
                int length = content.getContent().getBytes(Charsets.UTF_8).length;
                // Flushes the current batch before adding a record that would push it past the
                // limit. With a limit of 100 and sizes 60, 50, 30: 60 fits, 60+50 exceeds so [60]
                // is flushed, then 50+30=80 fits and [50, 30] is flushed after the loop. A record
                // larger than the limit still ends up alone in a batch, because flushing the empty
                // list yields null and is skipped.
                if (totalLength + length > Const.MAX_BATCH_CONTENT_BODY_SIZE) {
                    RequestBodyData requestBodyData = buildRequestBodyData(aggregationDbs, entry.getKey());
                    if (requestBodyData != null) {
                        requestDataList.add(requestBodyData);
                    }
                    // clear aggregation list
                    aggregationDbs.removeAll(aggregationDbs);
                    // The built request holds its own content maps, so emptying the reused list
                    // does not change it.
                    totalLength = 0;
                }
                totalLength += length;
                aggregationDbs.add(db);
            }
            // Emits the group's last partial batch.
            if (!aggregationDbs.isEmpty()) {
                RequestBodyData requestBodyData = buildRequestBodyData(aggregationDbs, entry.getKey());
                if (requestBodyData != null) {
                    requestDataList.add(requestBodyData);
                }
            }
        }
        CommonLog.INSTANCE.debug(TAG, "convert records to Request Objects end, requests length : " + requestDataList.size());
        return requestDataList;
    }

    @NotNull
    public final byte[] convertReDataToByteArray(@NotNull RequestBodyData requestBodyData) {
        String reDataStr = JsonHelper.INSTANCE.toJson(requestBodyData);
        return convertBodyByteArray(reDataStr);
    }

    @NotNull
    public static byte[] hmac(@Nullable byte[] byteArray, @NotNull String data) throws IllegalStateException {
        try {
            Mac hmac = Mac.getInstance(Const.HMAC_SHA256);
            hmac.init(new SecretKeySpec(byteArray, Const.HMAC_SHA256));
            byte[] bytes = data.getBytes(Charset.forName(Const.CHARSET_NAME_UTF8));
            return hmac.doFinal(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("The HmacSHA256 algorithm is unavailable.");
        } catch (InvalidKeyException e) {
            throw new IllegalStateException("The HmacSHA256 algorithm is unavailable.");
        }
    }

    @NotNull
    public static byte[] sha256(@NotNull String text) throws IllegalStateException {
        try {
            MessageDigest md = MessageDigest.getInstance(Const.SHA_256);
            byte[] bytes = text.getBytes(Charset.forName(Const.CHARSET_NAME_UTF8));
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("The SHA-256 algorithm is unavailable.");
        }
    }

    @NotNull
    public static byte[] sha256(@NotNull byte[] data) throws IllegalStateException {
        try {
            MessageDigest md = MessageDigest.getInstance(Const.SHA_256);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("The SHA-256 algorithm is unavailable.");
        }
    }

    @NotNull
    public static String toHex(@NotNull byte[] data) {
        StringBuilder result = new StringBuilder(data.length * 2);
        for (byte b : data) {
            String hex = Integer.toHexString((byte) (255 & b));
            if (hex.length() == 1) {
                result.append("0");
            } else {
                if (hex.length() == 8) {
                    // negative bytes are sign-extended, keep only the last two digits
                    hex = hex.substring(6);
                }
            }
            result.append(hex);
        }
        return result.toString().toLowerCase();
    }
}
