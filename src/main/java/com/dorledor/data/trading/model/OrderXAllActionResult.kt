/*
 * Holds the outcome of an operation over several keyed items, with a position state and a
 * completion source per key, and prints all three fields.
 */
package com.dorledor.data.trading.model

data class OrderXAllActionResult(
    val isSuccess: Boolean,
    val resultStates: Map<String, PositionStreamResponse.PositionState>,
    val resultCompletedByes: Map<String, OrderXActionResult.CompletedBy>,
) {

    override fun toString(): String {
        return "OrderXAllActionResult(isSuccess=$isSuccess, resultStates=$resultStates, resultCompletedByes=$resultCompletedByes)"
    }
}
