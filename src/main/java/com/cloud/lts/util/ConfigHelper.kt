package com.cloud.lts.util

import com.cloud.lts.UserConfig
import com.cloud.lts.bean.SignRequest
import com.cloud.lts.dataConst.Const
import com.cloud.lts.exception.ClientException
import com.cloud.lts.util.sign.SignUtil
import com.cloud.lts.util.sign.UrlEncodeUtil
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * Where and how a batch is sent: the upload address of the config's log stream, the signed request
 * headers, and the TLS set-up of https connections.
 */
internal object ConfigHelper {

    /**
     * The checked host of the config (PolicyUtil sets realUrlHost) followed by the log stream's
     * upload path; null without a host.
     */
    fun createUrl(config: UserConfig): String? {
        val host = config.realUrlHost.trimEnd('/')
        if (host.isEmpty()) return null
        return host + uploadPath(config, true)
    }

    /**
     * The request for a compressed batch, signed with the config's keys: X-Sdk-Date and
     * Content-Type are signed, Authorization carries the signature.
     */
    @Throws(ClientException::class)
    fun getSignRequest(body: ByteArray, config: UserConfig): SignRequest {
        val request = SignRequest()
        request.accessKey = config.accessKey
        request.secretKey = config.accessKeySecret
        request.region = config.region
        request.urlPath = uploadPath(config, false)
        request.setMethod(Const.POST)
        request.body = body
        request.headers[Const.KEY_X_SDK_DATE] = SignUtil.getXSdkDate()
        request.headers["Content-Type"] = Const.CONST_SLS_JSON
        request.headers["Content-Encoding"] = "gzip"
        request.headers[Const.KEY_LTS_REQUEST_ID] = DeviceUtil.generateUUIDNoDelimeter()
        SignUtil.sign(request)
        return request
    }

    /** Certificates are checked against the system's trust store. */
    fun getSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, null, SecureRandom())
        return context.socketFactory
    }

    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    private fun uploadPath(config: UserConfig, encoded: Boolean): String {
        val ids = listOf(config.projectId, config.logGroupId, config.logStreamId)
            .map { if (encoded) UrlEncodeUtil.encode(it, true) else it }
        return "/v3/${ids[0]}/lts/groups/${ids[1]}/streams/${ids[2]}/tenant/sdk-logs"
    }
}
