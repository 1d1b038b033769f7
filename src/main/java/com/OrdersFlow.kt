/*
 * Adapts the pending-orders state flow into a flow of PendingOrdersLoaded events. Each upstream
 * value is cast to a List and wrapped in one event as it is collected.
 */
package com

public class OrdersFlow(flow: PendingOrdersState) : Flow<PositionsEvent.PendingOrdersLoaded> {
    private val flow: Flow<*> = flow

    override suspend fun collect(collector: FlowCollector<PositionsEvent.PendingOrdersLoaded>) {
        flow.collect(OrdersFlowCollector<Any?>(collector))
    }

    internal class OrdersFlowCollector<T>(
        private val collector: FlowCollector<PositionsEvent.PendingOrdersLoaded>,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            collector.emit(PositionsEvent.PendingOrdersLoaded(value as List<*>))
        }
    }
}
