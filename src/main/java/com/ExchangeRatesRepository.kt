/*
 * Fetches a bid/ask/mid spread for a symbol through SafeCaller, which runs MtHighLowDataCoroutine
 * and returns a Result. The three triples in the reply are copied field by field into RateValues
 * and wrapped in a RateSpread. The nested factory builds the repository from two provider
 * suppliers.
 */
package com

class ExchangeRatesRepository(
    val api: AccountSession,
    val preferences: GrpcServiceRegistry,
) : RatesProvider {

    private val ratesLazy by lazy(LazyValueFactory(this, 1))

    override val isEnabled: Boolean
        get() = true

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchRates(symbol: String): Result<RateSpread> {
        val result = SafeCaller.instance.call(MtHighLowDataCoroutine(this@ExchangeRatesRepository, symbol, null))
        // A failed Result carries no value, so it is handed back unchanged, only cast to the
        // return type.
        val rate = result.getOrNull() ?: return result as Result<RateSpread>

        val bid = RateValues(rate.bid.first, rate.bid.second, rate.bid.third)
        val ask = RateValues(rate.ask.first, rate.ask.second, rate.ask.third)
        val mid = RateValues(rate.mid.first, rate.mid.second, rate.mid.third)

        return Result.success(RateSpread(bid, ask, mid))
    }

    @Keep2
    class ExchangeRatesRepositoryFactory(
        val apiProvider: ProviderSupplier<AccountSession>,
        val preferencesProvider: ProviderSupplier<GrpcServiceRegistry>,
    ) : Provider<ExchangeRatesRepository> {
        override fun invoke(): ExchangeRatesRepository {
            val api = apiProvider.invoke()
            val preferences = preferencesProvider.invoke()

            return ExchangeRatesRepository(api, preferences)
        }
    }
}
