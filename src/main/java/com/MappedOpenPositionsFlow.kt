package com

/**
 * Turns each pair of a list and a string emitted by [source] into a single
 * [OpenPositionsMessage.PositionsLoaded] message.
 */
class MappedOpenPositionsFlow(
    val source: Flow<Pair<List<Any?>, String>>,
    val params: OpenPositionsParams
) : Flow<OpenPositionsMessage.PositionsLoaded> {
    override suspend fun collect(collector: FlowCollector<OpenPositionsMessage.PositionsLoaded>) {
        source.collect(MappingCollector(collector, params))
    }
}

class MappingCollector(
    val collector: FlowCollector<OpenPositionsMessage.PositionsLoaded>,
    val params: OpenPositionsParams
) : FlowCollector<Pair<List<Any?>, String>> {
    /**
     * The first element is passed as the trade sums and the second as the security type. Each pair
     * yields exactly one message, carrying params.state.itemsById read at that emit.
     */
    override suspend fun emit(value: Pair<List<Any?>, String>) {
        val tradeSums = value.first
        val securityType = value.second

        collector.emit(OpenPositionsMessage.PositionsLoaded(params.state.itemsById, securityType, tradeSums))
    }
}
