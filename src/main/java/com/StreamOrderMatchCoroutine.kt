/*
 * Tests whether a pending-orders stream item carries the stored order UUID, by string equality.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse

class StreamOrderMatchCoroutine(
    private val orderUuid: String
) {
    operator fun invoke(item: PendingOrdersStreamResponse): Boolean {
        return item.orderUuid == orderUuid
    }
}
