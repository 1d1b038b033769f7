/*
 * Delegates collection to the upstream flow, wrapping the downstream collector in a fresh
 * CandleMappingCollector on each collect call, so every collector receives quotes already turned
 * into candle pairs.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CandleFlowCollector(
    private val upstream: FlatMapLatestFlow,
    private val repo: TradingViewRepo,
    private val key: Pair<Symbol, String>,
    private val period: TimeInterval,
    private val symbol: String,
    private val resolution: String
) : Flow<CandlePair> {
    override suspend fun collect(collector: FlowCollector<CandlePair>) {
        val mappingCollector = CandleMappingCollector(collector, repo, key, period, symbol, resolution)
        upstream.collect(mappingCollector)
    }
}
