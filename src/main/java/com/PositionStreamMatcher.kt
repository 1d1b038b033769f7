/*
 * Predicate that accepts only stream responses whose uuid equals the order's uuid.
 */
package com

import com.dorledor.data.trading.model.position.PositionStreamResponse

internal class PositionStreamMatcher(val uuid: String) {
    operator fun invoke(it: PositionStreamResponse): Boolean = it.uuid == uuid
}
