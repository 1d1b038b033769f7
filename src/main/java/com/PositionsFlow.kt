/*
 * Exposes an upstream pending-orders flow as a flow of Position lists. Each collect call
 * subscribes upstream again with a new PositionsCollector.
 */
package com

import com.dorledor.data.trading.model.order.PendingOrdersStreamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PositionsFlow(
    private val upstream: Flow<PendingOrdersStreamResponse>,
    private val commandHandler: CommandHandler,
    private val conn: Account,
    private val symbol: SymbolFilter
) : Flow<List<Position>> {

    override suspend fun collect(
        collector: FlowCollector<List<Position>>
    ) {
        // Suspends until the upstream flow completes.
        upstream.collect(
            PositionsCollector(
                collector,
                commandHandler,
                conn,
                symbol
            )
        )
    }
}
