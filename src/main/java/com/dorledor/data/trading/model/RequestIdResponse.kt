/*
 * Holds a serializable response that ties a request uuid to its login, server type and textual
 * status.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key status_code fills orderXStatusCode, which is read through
 * OrderXStatusCodeSerializer.
 */
@Serializable
data class RequestIdResponse(val uuid: String,
                                      val login: Long,
                                      val serverType: String,
                                      val status: String,
    @SerialName("status_code")
    @Serializable(OrderXStatusCodeSerializer::class)
    val orderXStatusCode: OrderXStatusCode
)
