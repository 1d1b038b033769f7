/*
 * Delegates candle loading to one of several CandlesConfig handlers, picked on each call from the
 * current primary account's instrument group. DX accounts route to the DX handler and all others
 * to MT, and the type property reports the same choice.
 */
package com

class TypeRoutingHandler(
    private val appState: AccountsRepo,
    private val handlersByType: Map<CandlesConfig.ChartType, CandlesConfig>
) : CandlesConfig {

    override suspend fun loadCandles(
        symbol: String,
        interval: TimeInterval,
        fromMs: Long,
        toMs: Long,
        replayJourneyReceptorImpl: AnalyticsEvent?,
    ): Result<List<Candle>?> {
        val chartImpl = resolveType()
        // getValue throws NoSuchElementException when the map has no handler for the resolved
        // type.
        val handler: CandlesConfig = handlersByType.getValue(chartImpl)
        return handler.loadCandles(symbol, interval, fromMs, toMs, replayJourneyReceptorImpl)
    }

    private fun resolveType(): CandlesConfig.ChartType {
        val currentAccount = appState.currentPrimary.supplier.invoke()

        // A null tradingInfo or primary group also falls to MT.
        return when (currentAccount.tradingInfo?.primaryGroup()?.instrumentGroup) {
            InstrumentGroupEnum.DX -> CandlesConfig.ChartType.DX
            else -> CandlesConfig.ChartType.MT
        }
    }

    /**
     * Recomputed on every read, so it follows account switches.
     */
    override val type: CandlesConfig.ChartType
        get() = resolveType()

    @Keep
    class Factory(
        private val appStateProvider: ProviderSource<AccountsRepo>,
        private val handlersProvider: MapProvider
    ) : Provider<TypeRoutingHandler> {
        override fun invoke(): TypeRoutingHandler {
            @Suppress("UNCHECKED_CAST")
            return TypeRoutingHandler(
                appState = appStateProvider(),
                handlersByType = handlersProvider() as Map<CandlesConfig.ChartType, CandlesConfig>
            )
        }
    }
}
