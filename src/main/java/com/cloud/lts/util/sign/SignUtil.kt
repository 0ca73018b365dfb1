/*
 * Signs a SignRequest by adding an authorization header made from an HMAC over a canonical form of
 * the request. sign first fetches a derivation key from SignCache for the access key, secret key,
 * current day and credential scope. It then builds the canonical URI, query string, two signed
 * headers and payload hash, hashes their newline-joined form, and signs a four-line string with
 * that key. buildDerivationKey derives such a key by an HKDF-style extract and expand of the
 * secret key, using the access key as salt and the credential scope as info. sign writes into
 * request.headers, adding the date header when it is missing.
 */
package com.cloud.lts.util.sign

import android.os.Build

import com.cloud.lts.bean.SignRequest
import com.cloud.lts.dataConst.Const
import com.cloud.lts.dataConst.HttpMethodName
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.exception.ClientException
import com.cloud.lts.util.ConvertUtil
import com.cloud.lts.util.StringUtil
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.HashMap
import java.util.SortedMap
import java.util.TreeMap
import java.util.stream.Collectors

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil

/**
 * 签名工具类
 */
object SignUtil {

    private const val TAG = "SignUtil"

    private const val HMAC_SHA256 = "hmacsha256"

    private const val HMAC_ALGORITHM = HMAC_SHA256

    private const val HMAC_SHA1 = "hmacsha1"

    private val utf8 = Charset.forName(Const.CHARSET_NAME_UTF8)

    /**
     * HMAC_ALGORITHM matches the first branch of getHashLen, so this is 32.
     */
    private val algorithmHashLength = getHashLen(HMAC_ALGORITHM)

    private const val DERIVATION_KEY_LENGTH = 32

    /**
     * ceil(32 / 32) = 1, so expand always takes its single-block path for the derivation key.
     */
    private val expandCell = ceil(DERIVATION_KEY_LENGTH.toDouble() / algorithmHashLength).toInt()

    /**
     * Fails with a ClientException when the cache yields no key, and rewraps every
     * IllegalStateException from the builders under error code LTS0201. On success its only output
     * is the authorization header stored in request.headers.
     */
    @Throws(ClientException::class)
    fun sign(request: SignRequest) {
        val currentDay = DataManager.singleInstance.currentDay()
        val credentialScope = buildCredentialScope(currentDay, request.region)

        // The day is read once and reused for the cache key, the scope and the string to sign, so
        // all three agree even near midnight.
        val cacheK = buildSignCacheKey(request, currentDay, credentialScope)
        val derivationKey = SignCache.getInstance().getValue(cacheK)
        if (StringUtil.isEmpty(derivationKey)) {
            throw ClientException("sign CredentialScope derivation key error", ErrorLog.ErrorCode.LTS0201, "Unknown")
        }

        // These four slots become the lines of the string to sign: algorithm tag, day, scope and
        // the hex hash of the canonical request.
        val segments = arrayOfNulls<String>(4)
        segments[0] = Const.V11_HMAC_SHA256

        segments[1] = currentDay
        segments[2] = credentialScope

        val method: HttpMethodName = request.method
        val canonicalUri: String = try {
            buildCanonicalUri(request.urlPath)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, ErrorLog.ErrorCode.LTS0201, "Unknown", e.cause)
        }
        val canonicalQueryString: String = try {
            buildCanonicalQueryString(request.queryString)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, ErrorLog.ErrorCode.LTS0201, "Unknown", e.cause)
        }
        val allSortedHeaders: SortedMap<String, List<String>> = try {
            getAllSortedHeaders(request)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, ErrorLog.ErrorCode.LTS0201, "Unknown", e.cause)
        }
        val canonicalHeaders: String = buildCanonicalHeaders(allSortedHeaders)
        // The keys come from a TreeMap, so the order is sorted: "content-type;x-sdk-date".
        val signedHeaders: String = allSortedHeaders.keys.joinToString(";").lowercase()
        val hexedPayloadHash: String = try {
            buildPayloadHash(request.body)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, ErrorLog.ErrorCode.LTS0201, "Unknown", e.cause)
        }

        val canonicalRequestParts = arrayOfNulls<String>(6)
        canonicalRequestParts[0] = method.name
        canonicalRequestParts[1] = canonicalUri
        canonicalRequestParts[2] = canonicalQueryString
        canonicalRequestParts[3] = canonicalHeaders
        canonicalRequestParts[4] = signedHeaders
        canonicalRequestParts[5] = hexedPayloadHash

        // The headers part already ends in "\n", so the joined text has an empty line before the
        // signed-headers line.
        val canonicalRequest: String = formatRequest(*canonicalRequestParts.requireNoNulls())
        val hashedCanonicalRequest = ConvertUtil.sha256(canonicalRequest)
        val hexedCanonicalRequestHash: String = ConvertUtil.toHex(hashedCanonicalRequest)
        segments[3] = hexedCanonicalRequestHash

        val stringToSign: String = getStringToSign(*segments.requireNoNulls())
        val signature: String = try {
            signature(stringToSign, derivationKey)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, ErrorLog.ErrorCode.LTS0201, "Unknown", e.cause)
        }
        val authorizationHeader: String = buildAuthorizationHeader(
            credentialScope, signature, request.accessKey, signedHeaders
        )

        // The header value has the form "V11-HMAC-SHA256 Credential=<ak>/<scope>,
        // SignedHeaders=<list>, Signature=<hex>".
        request.headers[Const.KEY_AUTHORIZATION] = authorizationHeader
    }

    /**
     * Each kept segment is encoded and followed by "/", so a non-empty result always ends with
     * "/". Example: "/path1/path2//" keeps ["", "path1", "path2"] and gives "/" + path1 + "/" +
     * path2 + "/". "a" gives "a/", with no leading slash.
     */
    @Throws(IllegalStateException::class)
    private fun buildCanonicalUri(key: String?): String {
        if (StringUtil.isEmpty(key)) {
            return "/"
        }
        val canonicalUriBuilder = StringBuilder()
        val split = key!!.split("/").toMutableList()
        //  对于'/path1/path2//', 它是分割为 ["", "path1", "path2", "", ""],
        //  其中有效的分隔符是 ["", "path1", "path2"] ，最后两个 "" 是会多出的无效部分（待分离）。
        val validPath = if (split.last().isEmpty()) {
            // 倒序遍历，统计末尾连续空元素的个数
            val reversedEachIndexed = split.asReversed().withIndex()
            // Counts trailing empty segments. For ["", "path1", "path2", "", ""] it becomes 2 and
            // stops at "path2", so the slice is 0..2.
            var validLength = 0
            for ((index, elem) in reversedEachIndexed) {
                // 倒序遍历过程中遇到非空元素即为最后一个有效元素
                if (elem.isEmpty()) validLength = index + 1 else break
            }
            // 截取从第一个元素到最后一个有效元素为止的部分
            split.slice(0..split.lastIndex - validLength)
        } else {
            split
        }
        for (path in validPath) {
            canonicalUriBuilder.append(UrlEncodeUtil.encode(path, true))
            canonicalUriBuilder.append("/")
        }
        val canonicalUri = canonicalUriBuilder.toString()
        // This branch is reached only when no segment survives. For example, "///" splits into
        // four empty strings, all of them are trimmed, and the result is "/".
        return if (!canonicalUri.endsWith("/")) {
            "/$canonicalUri"
        } else {
            canonicalUri
        }
    }

    /**
     * Keys are encoded before insertion, so the TreeMap sorts encoded names, and each name's
     * values are sorted as well. With plain values, {b:[2,1], a:[x]} gives "a=x&b=1&b=2". Two raw
     * keys that encode alike keep only the later list.
     */
    @Throws(IllegalStateException::class)
    private fun buildCanonicalQueryString(parameters: Map<String, List<String>>): String {
        val sorted: MutableMap<String, List<String>> = TreeMap()
        for ((k, v) in parameters) {
            val key: String = UrlEncodeUtil.encode(k, false)
            val encodedValues: MutableList<String> = v.map { UrlEncodeUtil.encode(it, false) }.toMutableList()
            encodedValues.sort()
            sorted[key] = encodedValues
        }
        return flattenQueryParameters(sorted)
            ?: ""
    }

    @Throws(IllegalStateException::class)
    private fun getAllSortedHeaders(request: SignRequest): SortedMap<String, List<String>> {
        // 请求头中已有 X-Sdk-Date 时优先使用，否则取当前时间
        val xSdkDate = request.headers[Const.KEY_X_SDK_DATE] ?: getXSdkDate().also { request.headers[Const.KEY_X_SDK_DATE] = it }

        // Only these two headers are signed, whatever else request.headers holds.
        val headers: MutableMap<String, List<String>> = HashMap()
        headers[Const.KEY_X_SDK_DATE.lowercase()] = listOf(xSdkDate)
        headers["content-type"] = listOf(Const.CONST_SLS_JSON)
        // Both branches give the same TreeMap copy, sorted by key, and the stream path is used
        // only on API 24 and newer.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TreeMap<String, List<String>>(headers.entries.stream()
                .collect(Collectors.toMap(MutableMap.MutableEntry<String, List<String>>::key,
                    MutableMap.MutableEntry<String, List<String>>::value)))
        } else {
            TreeMap<String, List<String>>(headers)
        }
    }

    fun getXSdkDate(): String {
        return DataManager.singleInstance.currentTime()
    }

    /**
     * Each value yields one "name:value\n" line, with whitespace runs squeezed to a single space.
     * An empty value gives "name:\n".
     */
    private fun buildCanonicalHeaders(sortedHeaders: Map<String, List<String>>): String {
        val buffer = StringBuilder()
        for ((k, vs) in sortedHeaders) {
            for (v in vs) {
                appendCompactedString(buffer, k.lowercase())
                buffer.append(":")

                if (!StringUtil.isEmpty(v)) {
                    appendCompactedString(buffer, v)
                }
                buffer.append("\n")
            }
        }
        return buffer.toString()
    }

    @Throws(IllegalStateException::class)
    private fun buildPayloadHash(requestBody: ByteArray): String {
        // An empty body is rejected, and sign turns this into a ClientException.
        if (requestBody.isEmpty()) {
            CommonLog.debug(TAG, "requestBody is empty")
            throw IllegalStateException("requestBody is empty")
        }
        val encode = ConvertUtil.sha256(requestBody)
        return ConvertUtil.toHex(encode).lowercase()
    }

    private fun buildAuthorizationHeader(
        credentialScope: String, signature: String, accessKey: String?, signedHeaders: String
    ): String {
        return "V11-HMAC-SHA256 " +
                StringUtil.combine("Credential=", accessKey, "/", credentialScope) + ", " +
                StringUtil.combine("SignedHeaders=", signedHeaders) + ", " +
                StringUtil.combine("Signature=", signature)
    }

    /**
     * The result is the hex of 32 derived bytes, and a null scope returns "" without deriving
     * anything. Empty keys throw before any crypto runs, and any failure in extract or expand is
     * wrapped in a ClientException.
     */
    @Throws(ClientException::class)
    fun buildDerivationKey(accessKey: String?, secretKey: String?, credentialScope: String?): String {
        if (StringUtil.isEmpty(accessKey) || StringUtil.isEmpty(secretKey)) {
            throw ClientException("access Key or secret key should not be empty")
        }
        return if (null == credentialScope) {
            ""
        } else {
            try {
                val key: ByteArray = extract(secretKey!!.toByteArray(utf8), accessKey!!.toByteArray(utf8), HMAC_ALGORITHM)
                val data: ByteArray = expand(key, credentialScope.toByteArray(utf8),
                    HMAC_ALGORITHM,DERIVATION_KEY_LENGTH, expandCell)
                ConvertUtil.toHex(data)
            } catch (e: Exception) {
                throw ClientException(e)
            }
        }
    }

    /**
     * Collapses each whitespace run into one space without trimming. For example, " a \t b"
     * becomes " a b".
     */
    private fun appendCompactedString(buffer: StringBuilder, value: String) {
        var bodyIsAppended = false
        for (i: Int in value.indices) {
            val ch = value[i]
            if (isWhiteSpace(ch)) {
                if (!bodyIsAppended) {
                    buffer.append(' ')
                    //Do not append more spaces
                    bodyIsAppended = true
                }
            } else {
                buffer.append(ch)
                bodyIsAppended = false
            }
        }
    }

    private fun isWhiteSpace(ch: Char): Boolean {
        return (
                ch == ' '
                        || ch == '\u0009'
                        || ch == '\n'
                        || ch == '\u000b'
                        || ch == '\r'
                        || ch == '\u000c')
    }

    /**
     * Any name other than the two listed also gets 32.
     */
    private fun getHashLen(hashAlgo: String): Int {
        return when (hashAlgo) {
            HMAC_ALGORITHM -> 32
            HMAC_SHA1 -> 20
            else -> 32
        }
    }

    /**
     * Joins with "\n" and adds no trailing newline.
     */
    private fun formatRequest(vararg segments: String): String {
        return java.lang.String.join("\n", *segments)
    }

    private fun getStringToSign(vararg segments: String): String {
        return java.lang.String.join("\n", *segments)
    }

    @Throws(IllegalStateException::class)
    private fun signature(stringToSign: String, derivationKey: String?): String {
        val bytesKey = derivationKey?.toByteArray(utf8)
        val bytesHash = ConvertUtil.hmac(bytesKey, stringToSign)
        return ConvertUtil.toHex(bytesHash)
    }

    /**
     * Returns null rather than "" for no parameters, and the caller maps that to "". Each value of
     * a name becomes its own "name=value" pair.
     */
    private fun flattenQueryParameters(parameters: Map<String, List<String>>): String? {
        if (parameters.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        for ((name, values) in parameters) {
            for (value in values) {
                if (builder.isNotEmpty()) {
                    builder.append("&")
                }
                builder.append(name)
                builder.append("=")
                builder.append(value)
            }
        }
        return builder.toString()
    }

    /**
     * A null region is rendered as the text "null" by the string template.
     */
    private fun buildCredentialScope(timeDate: String, region: String?): String {
        return "$timeDate/$region/${Const.LOG_SERVICE}"
    }

    /**
     * The cache key carries both secrets plus day and scope, so a change in any of them misses the
     * cached key.
     */
    private fun buildSignCacheKey(
        request: SignRequest, requestDate: String, credentialScope: String
    ): SignCacheKey {
        val key = SignCacheKey()
        key.accessKey = request.accessKey
        key.secretKey = request.secretKey
        key.time = requestDate
        key.credentialScope = credentialScope
        return key
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    private fun extract(skm: ByteArray, salt: ByteArray, hashAlgo: String): ByteArray {
        var realSalt: ByteArray? = salt
        if (realSalt!!.isEmpty()) {
            realSalt = ByteArray(getHashLen(hashAlgo))
        }
        val mac = Mac.getInstance(hashAlgo)
        mac.init(SecretKeySpec(realSalt, hashAlgo))
        return mac.doFinal(skm)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class, IOException::class)
    private fun expand(
        prk: ByteArray,
        info: ByteArray,
        hashAlgo: String,
        length: Int,
        expandCell: Int
    ): ByteArray {
        // The extracted key keys every block. With expandCell 1, the one block is HMAC(info ||
        // 0x01), which already holds 32 bytes.
        val mac = Mac.getInstance(hashAlgo)
        mac.init(SecretKeySpec(prk, hashAlgo))
        var ret: ByteArray? = if (expandCell == 1) {
            expandFirst(info, mac)
        } else {
            var combineHashBytes = ByteArray(0)
            var hashBytes = ByteArray(0)
            // Block i is HMAC(previous block || info || i), and the blocks are concatenated in
            // order.
            for (i in 1..expandCell) {
                hashBytes = expandOnce(info, mac, hashBytes, i)
                val byteArrayOutputStream = ByteArrayOutputStream()
                byteArrayOutputStream.write(combineHashBytes)
                byteArrayOutputStream.write(hashBytes)
                combineHashBytes = byteArrayOutputStream.toByteArray()
            }
            combineHashBytes
        }
        // The output is cut down to length when it is longer.
        if (length != ret!!.size) {
            ret = if (length < ret.size) Arrays.copyOf(ret, length) else null
        }
        return ret!!
    }

    @Throws(IOException::class)
    private fun expandOnce(info: ByteArray, mac: Mac, hashBytes: ByteArray, i: Int): ByteArray {
        val hashBytesOs = ByteArrayOutputStream()
        hashBytesOs.write(hashBytes)
        hashBytesOs.write(info)
        // ByteArrayOutputStream.write(Int) writes only the low byte of i, so the counter takes one
        // byte.
        hashBytesOs.write(i)
        return mac.doFinal(hashBytesOs.toByteArray())
    }

    @Throws(IOException::class)
    private fun expandFirst(info: ByteArray, mac: Mac): ByteArray {
        // Produces the same input as expandOnce with an empty previous block and counter 1.
        val result = ByteArray(info.size + 1)
        System.arraycopy(info, 0, result, 0, info.size)
        result[info.size] = 1.toByte()
        return mac.doFinal(result)
    }
}
