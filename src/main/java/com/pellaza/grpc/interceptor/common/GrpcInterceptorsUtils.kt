/*
 * Flattens a gRPC Status into a map; a null cause gives the string "null: null".
 */
package com.pellaza.grpc.interceptor.common

import io.grpc.Status

fun Status.statusToMap(): Map<String, Any?> {
    return mapOf(
            "code" to code,
            "description" to description,
            "isOk" to isOk,
            "cause" to "${cause?.javaClass?.simpleName}: ${cause?.message}"
    )
}
