/*
 * gRPC host and port settings, whose default values serve as the fallback for lookups that miss.
 */
package com.pellaza.coreNetwork.staging

data class GrpcEndpoint(
    val host: String = "",
    val port: Int = 0,
    val isUnsafe: Boolean = false,
    val mtlsKeyIndex: Int? = null,
    val isPlaintext: Boolean = false
)
