package com

import java.util.concurrent.ConcurrentHashMap

class RateCache(
    val config: Account,
    val source: ApiService,
) {
    // In-memory caches
    val rateCache = ConcurrentHashMap<InstrumentKey, RateSet>()
    val dynamicRateCache = ConcurrentHashMap<InstrumentKey, RateSet>()

    // Cached server data
    var cachedRates: Map<InstrumentKey, Instrument>? = null
    var cachedRateModes: Set<InstrumentKey>? = null

    suspend fun loadRates(): Map<InstrumentKey, Instrument> {
        // Return already loaded data
        cachedRates?.let { return it }

        // Only non-empty results are cached
        val rates = source.getInstruments(config)

        // An empty result is not cached, so the next call asks the server again.
        if (rates.isNotEmpty()) {
            cachedRates = rates
        }

        return rates
    }

    /**
     * Get or create the rate set for an instrument, kept in the dynamic cache.
     * Cached in memory for the lifetime of this cache.
     */
    suspend fun getRate(instrument: Instrument): RateSet? {
        val key = InstrumentKey(instrument.symbol)

        // Return from dynamic cache if exists
        dynamicRateCache[key]?.let { return it }

        val rates = loadRates()
        val newRate = RateSetFactory.create(instrument, rates, config.baseCurrency, true)

        // If two callers build a rate set at once, the first one stored wins and both return that
        // instance.
        return dynamicRateCache.putIfAbsent(key, newRate) ?: newRate
    }

    /**
     * Get or create the alternative rate set for an instrument.
     * Cached in memory for the lifetime of this cache.
     */
    suspend fun getAlternativeRate(instrument: Instrument): RateSet? {
        val key = InstrumentKey(instrument.symbol)

        // Return from cache if exists
        rateCache[key]?.let { return it }

        val rates = loadRates()
        val newRate = RateSetFactory.create(instrument, rates, config.baseCurrency, false)

        return rateCache.putIfAbsent(key, newRate) ?: newRate
    }

    /**
     * Load rate modes from server.
     * Cached in memory for the lifetime of this cache.
     */
    suspend fun loadRateModes(): Set<InstrumentKey> {
        // Return from cache if exists
        cachedRateModes?.let { return it }

        // A failed request or a missing folder gives an empty set. A missing folder's empty set is
        // cached; after a failed request nothing is cached, so the next call asks the server again.
        val watchlists = source.getWatchlists(config).getOrNull()
        val rateModes = watchlists
            ?.firstOrNull { it.id == RateModeFolder.rateModesFolderId }
            ?.symbols
            .orEmpty()

        return rateModes
            .toSet()
            .also {
                if (watchlists != null) cachedRateModes = it

                if (it.isEmpty()) {
                    Logger2.i("RateModeCache") { "Rate modes loaded but empty" }
                }
            }
    }

    suspend fun hasRateMode(symbol: String): Boolean {
        return loadRateModes().contains(InstrumentKey(symbol))
    }
}
