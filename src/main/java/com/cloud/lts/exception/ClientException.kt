package com.cloud.lts.exception

/**
 * A failure of the SDK's own work (compressing, signing, sending), with the error code and request
 * id when there are any.
 */
class ClientException : Exception {
    var errorCode: String? = null
        private set
    var errorMessage: String? = null
        private set
    var requestId: String? = null
        private set

    constructor(message: String?) : super(message) {
        errorMessage = message
    }

    constructor(message: String?, cause: Throwable?) : super(message, cause) {
        errorMessage = message
    }

    constructor(cause: Throwable?) : super(cause) {
        errorMessage = cause?.message
    }

    constructor(message: String?, errorCode: String?, requestId: String?, cause: Throwable? = null) :
            super(message, cause) {
        this.errorMessage = message
        this.errorCode = errorCode
        this.requestId = requestId
    }
}
