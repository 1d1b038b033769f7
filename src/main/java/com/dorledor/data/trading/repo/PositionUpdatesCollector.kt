/*
 * Turns each raw positions stream message into a PositionStreamResponse for a downstream
 * collector. It converts the optional single-position update, maps its state number to the
 * protobuf enum and then to the model enum, and converts the full positions list separately. Each
 * message that passes the cast produces exactly one emitted value.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.model.PositionStreamResponse
import kotlinx.coroutines.flow.FlowCollector
import trading.BackendCommonTradingApiPublic

class PositionUpdatesCollector(
    private val collector: FlowCollector<PositionStreamResponse>,
    private val companion: PositionStreamResponse.Companion
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Any element that is not a PositionsStreamResponseV1 throws ClassCastException and ends
        // the collection.
        value as BackendCommonTradingApiPublic.PositionsStreamResponseV1

        var positionUpdate: PositionResponse? = null

        if (value.hasUpdate()) {
            positionUpdate = PositionResponse.fromPosition(value.update.position)
        }

        // Null without an update. For example, stateValue 2 gives POSITION_STATE_CLOSED and then
        // STATE_CLOSED, and stateValue 7 falls to else and ends as UNRECOGNIZED.
        val state: PositionStreamResponse.PositionState? = if (value.hasUpdate()) {
            // Raw state number to proto enum; unknown numbers become UNRECOGNIZED
            when (value.update.stateValue) {
                0 -> BackendCommonTradingApiPublic.PositionState.POSITION_STATE_OPENED
                1 -> BackendCommonTradingApiPublic.PositionState.POSITION_STATE_MODIFIED
                2 -> BackendCommonTradingApiPublic.PositionState.POSITION_STATE_CLOSED
                3 -> BackendCommonTradingApiPublic.PositionState.POSITION_STATE_NOT_CHANGED
                else -> null
            } ?: BackendCommonTradingApiPublic.PositionState.UNRECOGNIZED
        } else {
            null
        }?.let { positionState ->
            when (positionState) {
                BackendCommonTradingApiPublic.PositionState.POSITION_STATE_OPENED -> PositionStreamResponse.PositionState.STATE_OPENED
                BackendCommonTradingApiPublic.PositionState.POSITION_STATE_MODIFIED -> PositionStreamResponse.PositionState.STATE_MODIFIED
                BackendCommonTradingApiPublic.PositionState.POSITION_STATE_CLOSED -> PositionStreamResponse.PositionState.STATE_CLOSED
                BackendCommonTradingApiPublic.PositionState.POSITION_STATE_NOT_CHANGED -> PositionStreamResponse.PositionState.STATE_NOT_CHANGED
                BackendCommonTradingApiPublic.PositionState.UNRECOGNIZED -> PositionStreamResponse.PositionState.UNRECOGNIZED
            }
        }

        val isSnapshot = value.update.snapshot
        val allowsAdditionalAccountUpdatesReceipt = value.update.allowsAdditionalAccountUpdatesReceipt

        // Built regardless of the update; an empty field yields an empty list.
        val positions = value.positionsList.map { position ->
            PositionResponse.fromPosition(position)
        }

        // Suspends until downstream handles the value, keeping messages in arrival order.
        collector.emit(
            PositionStreamResponse(
                position = positionUpdate,
                positionState = state,
                positions = positions
            )
        )

    }

}
