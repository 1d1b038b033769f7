package com.dorledor.data.trading.model

import kotlinx.serialization.Serializable

@Serializable(with = OrderXStatusCodeSerializer::class)
enum class OrderXStatusCode(val value: Int) {
    /**
     * UNKNOWN is the only entry, so every decoded code currently becomes UNKNOWN.
     */
    UNKNOWN(0x0)
    ;

    internal companion object {
        val all = entries
    }
}
