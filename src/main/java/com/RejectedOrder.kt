/*
 * Holds the details of a rejected order: instrument, lots, side, reason and metadata. Equality,
 * hashing and toString cover all five fields.
 */
package com

import java.math.BigDecimal

class RejectedOrder(
    val instrument: Symbol,
    val lots: BigDecimal,
    val side: OrderSide,
    reason: EmptyProviderHolder,
    val metadata: Map<String, String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RejectedOrder) return false

        if (instrument != other.instrument) return false
        // BigDecimal equality includes scale, so 1.0 and 1.00 lots make two orders unequal.
        if (lots != other.lots) return false
        if (side != other.side) return false
        if (reason != other.reason) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = instrument.hashCode()
        result = 31 * result + lots.hashCode()
        result = 31 * result + side.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun toString(): String {
        // The side value is printed under the label "type".
        return "Rejected(instrument=$instrument, lots=$lots, type=$side, reason=$reason, metadata=$metadata)"
    }

    val reason = reason
}
