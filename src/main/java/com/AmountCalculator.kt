/*
 * Turns filter effects into result flows and formats converted amounts, and a nested factory
 * builds the calculator from providers. A symbol-filter effect is routed to filterSymbols with the
 * session's current primary value and an emitter holding the effect and this calculator. A cleared
 * effect yields an empty flow. Amount conversion returns early on missing or zero input, and
 * otherwise formats what the rate source returns. Only dispatchers and rateSource are read in the
 * code shown here.
 */
package com

import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Registered with the base class for Effect.FilterEffect, passing true as its second argument.
 */
class AmountCalculator(
    private val repository: TradingStreamManager,
    private val dispatchers: AccountSession,
    private val currencies: ResourceProvider,
    private val formatter: Formatter,
    private val rateSource: QuantityCalculator,
    private val analytics: Analytics,
    private val settings: ApiService,
    private val reporter: ScreenSettings
) : AbstractCombinedFlow<Effect.FilterEffect, Effect, WrappedResult>(
    Effect.FilterEffect::class, true
) {

    override fun handleEvent(
        continuation: Continuation<*>,
        event: Any?
    ): Flow<WrappedResult> {

        // Unchecked cast: any event that is not a FilterEffect, including null, throws here before
        // the when is reached.
        val effect = event as Effect.FilterEffect
        // The when covers both subtypes with no else branch. Collectors of a Cleared flow complete
        // at once without receiving anything.
        return when (effect) {
            is Effect.FilterEffect.SymbolFilter ->
                filterSymbols(
                    dispatchers.currentPrimary,
                    SymbolFilterEmitter(null, effect, this)
                )

            is Effect.FilterEffect.Cleared -> emptyFlow()
        }
    }

    /**
     * Note that rateSource.convert receives target, value and base in the reverse of this method's
     * parameter order.
     */
    suspend fun convertAmount(
        account: Account,
        instrument: InstrumentResponse?,
        flag: Boolean,
        base: BigDecimal?,
        value: BigDecimal?,
        target: BigDecimal?
    ): String? {

        // signum ignores scale, so a target of 0.00 returns null just as 0 does, and the rate
        // source is never called. A null result from convert also ends as null, because
        // formatAmount runs only inside let.
        return if (target == null ||
            target.signum() == 0 ||
            instrument == null
        ) null
        else rateSource.convert(account, instrument, flag, target, value, base)
            ?.let { converted -> converted.formatAmount() }

    }

    /**
     * Each invoke calls every provider once and builds a new AmountCalculator, so calculators are
     * never shared between calls.
     */
    @Keep
    class AmountCalculatorFactory(
        repositoryProvider: DelegateFactory<TradingStreamManager>,
        dispatchersProvider: DelegateFactory<AccountSession>,
        currenciesProvider: DelegateFactory<ResourceProvider>,
        formatterProvider: DelegateFactory<Formatter>,
        rateSourceProvider: DelegateFactory<QuantityCalculator>,
        analyticsProvider: DelegateFactory<Analytics>,
        settingsProvider: DelegateFactory<ApiService>,
        reporterProvider: DelegateFactory<ScreenSettings>
    ) : Provider<AmountCalculator> {
        /**
         * These properties store each DelegateFactory under its Provider type, and invoke reads
         * only these properties.
         */
        val repositoryProvider: Provider<TradingStreamManager> = repositoryProvider
        val dispatchersProvider: Provider<AccountSession> = dispatchersProvider
        val currenciesProvider: Provider<ResourceProvider> = currenciesProvider
        val formatterProvider: Provider<Formatter> = formatterProvider
        val rateSourceProvider: Provider<QuantityCalculator> = rateSourceProvider
        val analyticsProvider: Provider<Analytics> = analyticsProvider
        val settingsProvider: Provider<ApiService> = settingsProvider
        val reporterProvider: Provider<ScreenSettings> = reporterProvider

        override fun invoke(): AmountCalculator {
            return AmountCalculator(
                repository = repositoryProvider.invoke(),
                dispatchers = dispatchersProvider.invoke(),
                currencies = currenciesProvider.invoke(),
                formatter = formatterProvider.invoke(),
                rateSource = rateSourceProvider.invoke(),
                analytics = analyticsProvider.invoke(),
                settings = settingsProvider.invoke(),
                reporter = reporterProvider.invoke()
            )
        }
    }

}
