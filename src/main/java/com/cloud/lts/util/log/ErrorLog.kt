/*
 * Builds coded diagnostic messages and hands each one to HiLog.INSTANCE. Every public reporter
 * picks a code from ErrorCode and fills the matching ErrorDesc template. errorMessageFormat joins
 * the two into one "code|text" string. The result goes through one of two private senders, and the
 * only shared state is the constant fallbacks for tag and database code. Callers may pass null for
 * a tag or number, and the reporter swaps in TAG or a default instead.
 */
package com.cloud.lts.util.log

import android.os.Build

object ErrorLog {
    /**
     * Each constant's value is its own name with a dot after "LTS". ErrorDesc is keyed by the same
     * names, and each reporter pairs the two by that name.
     */
    object ErrorCode {
        const val LTS0001 = "LTS.0001"
        const val LTS0002 = "LTS.0002"
        const val LTS0003 = "LTS.0003"
        const val LTS0004 = "LTS.0004"
        const val LTS0006 = "LTS.0006"
        const val LTS0007 = "LTS.0007"
        const val LTS0009 = "LTS.0009"
        const val LTS0010 = "LTS.0010"
        const val LTS0100 = "LTS.0100"
        const val LTS0101 = "LTS.0101"
        const val LTS0102 = "LTS.0102"
        const val LTS0103 = "LTS.0103"
        const val LTS0104 = "LTS.0104"
        const val LTS0105 = "LTS.0105"
        const val LTS0106 = "LTS.0106"
        const val LTS0107 = "LTS.0107"
        const val LTS0108 = "LTS.0108"
        const val LTS0109 = "LTS.0109"
        const val LTS0110 = "LTS.0110"
        const val LTS0111 = "LTS.0111"
        const val LTS0112 = "LTS.0112"
        const val LTS0201 = "LTS.0201"
        const val LTS0202 = "LTS.0202"
        const val LTS0203 = "LTS.0203"
        const val LTS0300 = "LTS.0300"
    }

    /**
     * Entries without arguments are plain strings, and entries with arguments are lambdas that
     * must be invoked. Each lambda interpolates its arguments with toString, so any Number subtype
     * prints as written. For example, LTS0003("name", 64) gives "The length of name exceeds the
     * maximum value of 64".
     */
    object ErrorDesc {
        val LTS0001 = fun(param: String) = "$param is null."
        val LTS0002 = fun(param: String) = "$param is invalid."
        val LTS0003 = fun(param: String, maxValue: Number) = "The length of $param exceeds the maximum value of $maxValue"
        val LTS0004 = fun(param: String, minValue: Number, maxValue: Number) = "The value of $param must be between $minValue and $maxValue"
        val LTS0006 = fun(param: String) = "$param doesn't match pattern."
        const val LTS0007 = "Invalid configuration parameters."
        const val LTS0009 = "Unsupported region."
        const val LTS0100 = "The LTSSDK is not initialized."
        const val LTS0101 = "The LTSSDK is disabled."
        val LTS0102 = fun(apiLevel: Number) = "The LTSSDK requires Android API $apiLevel or higher."
        val LTS0103 = fun(error: String, code: Number) = "Open database failed, code=$code error=$error"
        val LTS0104 = fun(error: String, code: Number) = "Create database table failed, code=$code error=$error"
        val LTS0105 = fun(error: String, code: Number) = "Insert into database failed, code=$code error=$error"
        val LTS0106 = fun(error: String, code: Number) = "Delete from database failed, code=$code error=$error"
        val LTS0107 = fun(error: String, code: Number) = "Select from database failed, code=$code error=$error"
        val LTS0112 = fun(maxValue: Number, limit: Number) = "The count of database records exceeds the maximum value of $maxValue，will delete $limit records before inserting."
        const val LTS0201 = "Invalid configuration parameters."
        const val LTS0202 = "Write to file failed."
        const val LTS0203 = "No file read and write permissions."
        val LTS0300 = fun(msg: String, errorCode: String) = "Request failed，response code=$errorCode，error=$msg."
    }

    /**
     * Substituted into the five database reporters whenever a caller passes null for number.
     * Omitting the argument gives the same value through the parameter default.
     */
    private const val DefaultDBErrorCode = -100

    /**
     * Produces the single line every reporter sends. For example, code "LTS.0002" with message "id
     * is invalid." becomes "LTS.0002|id is invalid.".
     */
    private fun errorMessageFormat(code: String, message: String): String {
        return "$code|$message"
    }

    private const val TAG = "ErrorLog"
    /**
     * Only networkErrorWithCode and signatureError route here, and every other reporter uses
     * sendWarningMessage.
     */
    private fun sendErrorMessage(tag: String, message: String) {
        HiLog.INSTANCE.e(tag, message)
    }
    private fun sendWarningMessage(tag: String, message: String) {
        HiLog.INSTANCE.w(tag, message)
    }

    /**
     * The tag is nullable as well as defaulted, so an explicit null also falls back to TAG. Every
     * reporter below repeats this "tag ?: TAG" pattern.
     */
    fun configError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0007, ErrorDesc.LTS0007))
    }

    /**
     * The default only covers an omitted argument, and the elvis covers an explicit null. For
     * example, createTableDBError("disk full", null) sends "LTS.0104|Create database table failed,
     * code=-100 error=disk full" under tag "ErrorLog".
     */
    fun createTableDBError(error: String, number: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0104, ErrorDesc.LTS0104(error, number ?: DefaultDBErrorCode))
        )
    }

    fun deleteDBError(error: String, number: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0106, ErrorDesc.LTS0106(error, number ?: DefaultDBErrorCode))
        )
    }

    fun insertDBError(error: String, number: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0105, ErrorDesc.LTS0105(error, number ?: DefaultDBErrorCode))
        )
    }

    fun invalidError(param: String, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0002, ErrorDesc.LTS0002(param)))
    }

    /**
     * Unlike the database reporters, a null or omitted limit becomes 0 here, so the message then
     * reads "will delete 0 records".
     */
    fun lengthExceededDBError(maxValue: Number, limit: Number? = 0, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0112, ErrorDesc.LTS0112(maxValue, limit ?: 0)))
    }

    fun lengthExceededError(param: String, maxValue: Number, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0003, ErrorDesc.LTS0003(param, maxValue)))
    }

    /**
     * The HTTP code is taken as a String and inserted as given, for example ("timeout", "504")
     * becomes "LTS.0300|Request failed，response code=504，error=timeout.".
     */
    fun networkErrorWithCode(msg: String, errorCode: String, tag: String? = TAG) {
        sendErrorMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0300, ErrorDesc.LTS0300(msg, errorCode)))
    }

    fun nullError(param: String, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0001, ErrorDesc.LTS0001(param)))
    }

    fun openDBError(error: String, number: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0103, ErrorDesc.LTS0103(error, number ?: DefaultDBErrorCode))
        )
    }

    fun patternMatchError(param: String, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0006, ErrorDesc.LTS0006(param)))
    }

    fun regionError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0009, ErrorDesc.LTS0009))
    }

    fun sdkDisabledError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0101, ErrorDesc.LTS0101))
    }

    fun sdkUninitError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0100, ErrorDesc.LTS0100))
    }

    fun selectDBError(error: String, number: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0107, ErrorDesc.LTS0107(error, number ?: DefaultDBErrorCode))
        )
    }

    /**
     * Sends under code LTS0201 with the LTS0201 text and no arguments. It goes through
     * sendErrorMessage rather than the warning path.
     */
    fun signatureError(tag: String? = TAG) {
        sendErrorMessage(
            tag ?: TAG,
            errorMessageFormat(
                ErrorCode.LTS0201,
                ErrorDesc.LTS0201
            )
        )
    }

    /**
     * The required level is read from Build.VERSION_CODES.N, so the message names API 24 rather
     * than whatever device version was checked.
     */
    fun systemVersionError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0102, ErrorDesc.LTS0102(Build.VERSION_CODES.N)))
    }

    /**
     * The bounds are only printed, and no comparison happens here. The caller decides that the
     * value is out of range.
     */
    fun valueRangeError(param: String, minValue: Number, maxValue: Number, tag: String? = TAG) {
        sendWarningMessage(
            tag ?: TAG,
            errorMessageFormat(ErrorCode.LTS0004, ErrorDesc.LTS0004(param, minValue, maxValue))
        )
    }

}
