/*
 * Adapts a source flow into OrderRecord lists. Each collect wraps the caller's collector in a new
 * PositionsCollector, which filters and formats every value.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionsOrdersFlow(
    val source: FlowBuilder<Any?>,
    val handler: AmountCalculator,
    val account: Account,
    val listenParams: Effect.ListenPositionsAndOrders.SymbolFilter
) : Flow<List<OrderRecord>> {

    override suspend fun collect(collector: FlowCollector<List<OrderRecord>>) {
        source.collect(
            PositionsCollector(collector, handler, account, listenParams)
        )
    }
}
