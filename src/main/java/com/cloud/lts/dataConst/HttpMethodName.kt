/*
 * An enum of HTTP method names whose only constant is POST.
 */
package com.cloud.lts.dataConst

enum class HttpMethodName {
    POST
}
