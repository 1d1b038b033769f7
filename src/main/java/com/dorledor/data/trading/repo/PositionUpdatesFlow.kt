/*
 * Wraps the raw positions flow so collectors receive PositionStreamResponse values; each collect
 * starts a new upstream collection through a fresh PositionUpdatesCollector.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.trading.model.PositionStreamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionUpdatesFlow(
    private val upstream: Flow<Any>,
    private val converter: PositionStreamResponse.Companion
) : Flow<PositionStreamResponse> {

    override suspend fun collect(collector: FlowCollector<PositionStreamResponse>) {
        upstream.collect(PositionUpdatesCollector(collector, converter))
    }

}
