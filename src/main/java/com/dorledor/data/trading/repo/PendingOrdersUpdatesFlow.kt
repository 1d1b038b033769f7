/*
 * Wraps the raw upstream flow so that collecting it delivers PendingOrdersStreamResponse values;
 * each collect call starts a new upstream collection through a fresh
 * PendingOrdersUpdatesCollector.
 */
package com.dorledor.data.trading.repo

import com.dorledor.data.trading.model.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingOrdersUpdatesFlow(
    private val upstream: Flow<Any>,
    private val converter: PendingOrdersStreamResponse.Companion
) : Flow<PendingOrdersStreamResponse> {

    override suspend fun collect(collector: FlowCollector<PendingOrdersStreamResponse>) {
        upstream.collect(PendingOrdersUpdatesCollector(collector, converter))
    }

}
