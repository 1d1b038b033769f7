/*
 * Lists status codes that are serialized as their fixed integers rather than their names. The
 * companion exposes the entries so the serializer can look a code up by that integer.
 */
package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

@Serializable(with = OrderXStatusCodeSerializer::class)
enum class OrderXStatusCode(val value: Int) {
    /**
     * A code with no entry of its own decodes as UNKNOWN.
     */
    UNKNOWN(0x0),
    REJECTED_INSUFFICIENT_FUNDS(0x1),
    INVALID_AMOUNT(0x2),
    ASSET_DISABLED(0x3),
    ORDER_EXPIRED(0x4),
    MT_QUOTE_FAILED(0x5),
    REJECTED_EXPIRED_QUOTE(0x6),
    REJECTED_BROKER_ERROR(0x7),
    ERROR_NO_CONNECTION_MT(0x8),
    ERROR_TRADE_REQUEST_FAILED(0x9)
    ;

    internal companion object {
        val all = entries
    }
}
