/*
 * Sends one batch of log data to the service as an HTTP POST. uploadRequestData builds the URL
 * from the user config. responseRequestData then serializes, compresses and signs the body, opens
 * the connection, writes the body, reads the reply and passes the code and text to the caller's
 * callback. During the exchange, a 200 clears the shared fail lock in DataManager, while any other
 * code or exception records a failure. Errors reach the caller as ClientException.
 */
package com.cloud.lts.report

import com.cloud.lts.UserConfig
import com.cloud.lts.bean.RequestBodyData
import com.cloud.lts.bean.SignRequest
import com.cloud.lts.dataConst.Const
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.exception.ClientException
import com.cloud.lts.util.ConfigHelper
import com.cloud.lts.util.ConvertUtil
import com.cloud.lts.util.DeviceUtil
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object LogReporter {
    private const val TAG = "LogReporter"

    /**
     * A null connection is skipped. Any setup error becomes a ClientException, which the
     * surrounding try in responseRequestData rewraps through handleException.
     */
    private fun configHttpsConnection(connection: HttpsURLConnection?) {
        try {
            connection?.sslSocketFactory = ConfigHelper.getSocketFactory()
            connection?.hostnameVerifier = ConfigHelper.getHostnameVerifier()
        } catch (e: Exception) {
            throw ClientException("ssl socket factory set error : ${e.localizedMessage}")
        }
    }

    /**
     * The first matching branch wins, so the SSL, connect and host subclasses must stay above
     * IOException, which they all extend. The message is logged as a network error with code -1000
     * and returned for the new ClientException.
     */
    private fun handleException(e: Exception, headers: ConcurrentHashMap<String, String>?): String {
        val errorStr = when (e) {
            is SecurityException -> {
                "No Permission：INTERNET."
            }
            is SSLHandshakeException -> {
                "SSL Handshake Exception : ${e.message}"
            }
            is SSLPeerUnverifiedException -> {
                "Certificate has not been verified,Request is restricted!"
            }
            is ConnectException -> {
                "Request failed，response message ${e.message}"
            }
            is UnknownHostException ->  {
                "Invalid URL.No address associated with hostname ${e.message}"
            }
            is IOException -> {
                "post request IO Exception. + ${e.message}"
            }
            is IllegalAccessException -> {
                "IllegalAccess exception: + ${e.message}"
            }
            is ClientException -> {
                "${e.errorCode} | ${e.errorMessage}"
            }
            else -> {
                "other exception: + ${e.message}"
            }
        }
        CommonLog.debug(TAG, "request fail, request header: $headers")
        ErrorLog.networkErrorWithCode(errorStr, "-1000")
        return errorStr
    }

    /**
     * The common headers are set first, then the signed headers; a signed header with the same key
     * replaces the common one. The cast yields null for a non-HTTP URL scheme, and every call on
     * the connection is then skipped.
     */
    private fun initConnection(url: String, requestData : SignRequest): HttpURLConnection? {
        val connection = URL(url).openConnection() as? HttpURLConnection
        connection?.requestMethod = Const.POST
        connection?.doOutput = true
        connection?.doInput = true
        connection?.useCaches = false
        connection?.connectTimeout = Const.CONNECT_TIMEOUT_POST
        connection?.readTimeout = 15 * 1000
        connection?.setRequestProperty(Const.POST_KEY_CONTENT_TYPE, Const.POST_VALUE_PROPERTY)
        connection?.setRequestProperty(Const.POST_KEY_CHARSET, Const.CHARSET_NAME_UTF8)
        connection?.setRequestProperty(Const.POST_KEY_USER_AGENT, userAgent())
        // Only https connections get the TLS set-up; a plain http one is used as it is.
        configHttpsConnection(connection as? HttpsURLConnection)
        requestData.headers.forEach { (key, value) ->
            connection?.setRequestProperty(key, value)
        }
        connection?.connect()
        return connection
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8. A non-200 code reads the error
     * stream, which may be null and then gives an empty string, as a read error does too.
     */
    private fun readResponse (connection: HttpURLConnection?, responseCode: Int): String {
        var inputStream: InputStream? = null
        var outStream: ByteArrayOutputStream? = null
        try {
            inputStream = if (responseCode == HttpURLConnection.HTTP_OK) {
                connection?.inputStream
            } else {
                connection?.errorStream
            }
            outStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int? = 0
            // len is set inside the condition so each write copies only the bytes just read; for
            // example, a 1324-byte body is written as 1024 and then 300.
            while (inputStream != null && inputStream.read(buffer).also { len = it } != -1) {
                outStream.write(buffer, 0, len ?: 0)
            }
            return String(outStream.toByteArray(), Charset.forName(Const.CHARSET_NAME_UTF8))
        } catch (e: IOException) {
            CommonLog.warning(TAG, "readResponse stream read fail: ${e.message}")
            return ""
        } finally {
            StreamUtil.closeQuietly(outStream)
            StreamUtil.closeQuietly(inputStream)
        }
    }

    /**
     * The body is compressed once, and those same bytes are both passed to signing and written, so
     * what is signed is what is sent.
     */
    private fun responseRequestData(requestData: RequestBodyData, userConfig: UserConfig, url: String, response: (Int, String) -> Unit) {
        val contents = ConvertUtil.INSTANCE.convertReDataToByteArray(requestData)
        // Compression and signing errors are thrown before the try below, so they do not call
        // requestFailed.
        val compressBody: ByteArray = try {
            ConvertUtil.compressContent(contents)
        } catch (e: IOException) {
            "compress Contents fail: ${e.message}".let {
                CommonLog.warning(TAG, it)
                throw ClientException(it)
            }
        }

        val signRequestData : SignRequest
        try {
            signRequestData = ConfigHelper.getSignRequest(compressBody, userConfig)
        } catch (e: ClientException) {
            // Logs the signature error and rethrows the same exception unchanged.
            ErrorLog.signatureError(TAG)
            throw e
        }

        try {
            val connection = initConnection(url, signRequestData)
            writeData(connection, compressBody)

            val responseCode = try {
                // A null connection gives -1, which the check below treats as a failure.
                connection?.responseCode ?: -1
            } catch (e: Exception) {
                "get responseCode fail: ${e.message}".let {
                    CommonLog.warning(TAG, it)
                    throw ClientException(it)
                }
            }
            val responseBody = readResponse(connection, responseCode)
            CommonLog.debug(TAG, "RequestData final code: $responseCode  $responseBody")
            // Only 200 counts as success; for example, a 204 or 500 still reaches the callback but
            // also records a failure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                DataManager.singleInstance.requestFailed()
            } else {
                DataManager.singleInstance.resetFailLocked()
            }
            response.invoke(responseCode, responseBody)
        } catch (e: Exception) {
            DataManager.singleInstance.requestFailed()
            throw ClientException(handleException(e, signRequestData.headers))
        }
    }


    private fun userAgent(): String? {
        return DeviceUtil.buildDeviceInfo()
    }


    private fun writeData(connection: HttpURLConnection?, compressBody: ByteArray) {
        // With an empty body nothing is written, and the caller still goes on to read the response
        // code.
        if (compressBody.isEmpty()) {
            CommonLog.debug(TAG, "report data is empty")
            return
        }
        var outStream: OutputStream? = null
        var out: BufferedOutputStream? = null
        try {
            outStream = connection?.outputStream
            out = BufferedOutputStream(outStream)
            out.write(compressBody)
            out.flush()
        } catch (e: IOException) {
            throw ClientException("write compressBody data error ${e.message}")
        } finally {
            // The buffered wrapper is closed before the raw stream under it, and both are closed
            // even when writing fails.
            StreamUtil.closeQuietly(out)
            StreamUtil.closeQuietly(outStream)
        }
    }


    /**
     * http上报日志
     * @param requestBodyData 要上报的日志数据
     * @param userConfig 用户配置，用于生成上报地址与签名
     * @param response 上报结果回调（响应码，响应内容）
     */
    fun uploadRequestData(requestBodyData: RequestBodyData, userConfig: UserConfig, response: (Int, String) -> Unit) {
        CommonLog.info(TAG, "report request start")
        val url = ConfigHelper.createUrl(userConfig)
        CommonLog.debug(TAG, "upload request url is $url")
        // A null or empty URL stops the upload before any compression or network work.
        if (url.isNullOrEmpty()) {
            "$url is not a legal URL".let {
                CommonLog.warning(TAG, it)
                throw ClientException(it)
            }
        }
        responseRequestData(requestBodyData, userConfig, url, response)

        // Logged only when the request finished without throwing.
        CommonLog.info(TAG, "report request end")
    }
}
