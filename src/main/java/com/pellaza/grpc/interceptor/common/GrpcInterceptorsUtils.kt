package com.pellaza.grpc.interceptor.common

import io.grpc.Status

/**
 * The cause is flattened into one "SimpleName: message" string, so the map holds no Throwable.
 */
fun statusToMap(status: Status): Map<String, Any?> {
    return mapOf(
            "code" to status.code,
            "description" to status.description,
            "isOk" to status.isOk,
            "cause" to "${status.cause?.javaClass?.simpleName}: ${status.cause?.message}"
    )
}
