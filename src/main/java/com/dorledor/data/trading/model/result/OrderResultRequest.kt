/*
 * Serializable request body that asks for the results of a list of orders under one login and
 * server type.
 */
package com.dorledor.data.trading.model.result

import kotlinx.serialization.Serializable

@Serializable
data class OrderResultRequest(val serverType: String,
                              val login: Long,
                              val orders: List<ResultEntityRequest>)
