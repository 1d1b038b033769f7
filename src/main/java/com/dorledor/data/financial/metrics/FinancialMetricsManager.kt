/*
 * Computes live profit or loss for open positions, and the margin needed to open new ones,
 * converted into the account's deposit currency. Prices come from the quotes stream.
 * createRateMode picks a conversion path once per symbol from the account's instrument list, and
 * the result is cached as a RateMode: one cache for profit conversion and one for margin
 * conversion. Both caches belong to a single deposit currency and are emptied whenever a call
 * arrives with a different one. calculateMt5PnlUpdates uses the cached profit modes to decide
 * which positions a new quote affects.
 */
package com.dorledor.data.financial.metrics

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.log.FbsLog
import com.dorledor.accounts.extensions.getAmountDecimal
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.model.FinancialMetrics
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.quotes.model.Quote
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.data.trading.model.PositionResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

/**
 * The rate-mode and instrument caches below live in this single instance and are shared by every
 * caller.
 */
@Singleton
class FinancialMetricsManager @Inject constructor(
    internal val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    internal val quotesStreamManager: QuotesStreamManager,
    internal val tradingStreamManager: TradingStreamManager,
) {
    // Instruments of the last requested account
    internal var accountCache: AccountCache? = null
    /**
     * Keyed by symbol only, not by account or deposit currency. The first mode stored for a symbol
     * is reused until the deposit currency changes, which clears both mode caches.
     */
    private val rateModes = ConcurrentHashMap<InstrumentSymbol, RateMode>()
    /**
     * Holds modes built with isVolume false, which convert from the instrument's base currency
     * rather than its profit currency; only calculateRequiredMargin reads it, through
     * getOrCacheRateModeForRequiredMargin.
     */
    private val marginRateModes = ConcurrentHashMap<InstrumentSymbol, RateMode>()

    /**
     * The deposit currency both mode caches currently belong to; it is null until the first sync,
     * so the first call always counts as a change.
     */
    @Volatile
    private var rateModesDepositCurrency: String? = null

    /**
     * Called before each lookup in rateModes or marginRateModes, so modes built for an earlier
     * deposit currency are dropped first. A change from EUR to USD, for example, empties both maps
     * and then records USD.
     */
    private fun syncRateModes(depositCurrency: String) {
        if (rateModesDepositCurrency != depositCurrency) {
            rateModes.clear()
            marginRateModes.clear()
            rateModesDepositCurrency = depositCurrency
        }
    }

    /**
     * Built on first access by invoking a FinancialMetricsFlowProvider that receives this manager;
     * later readers get that same StateFlow.
     */
    val financialMetricsFlow: StateFlow<FinancialMetrics> by lazy { FinancialMetricsFlowProvider(this)() }

    /**
     * Recomputes only the positions a new quote can change: those on the quoted symbol, and those
     * whose cached profit mode lists the quoted symbol among its extra symbols. A position whose
     * mode is not cached yet is matched by its own symbol only. Each result is keyed by the
     * position id.
     */
    internal suspend fun calculateMt5PnlUpdates(
        accountId: Long,
        login: Long,
        currency: String,
        depositCurrency: String,
        quote: Quote,
        positions: List<PositionResponse>,
        instruments: Map<InstrumentSymbol, InstrumentResponse>,
    ): List<Pair<Long, FinancialMetrics.OpenPosition>> {
        // Positions of the quoted symbol or whose conversion depends on it
        return positions
            .filter { position ->
                position.symbol == quote.symbol ||
                    (rateModes[position.symbol]?.extraSymbols ?: emptyList())
                        .contains(quote.symbol)
            }
            .map { position ->
                val instrument = instruments[position.symbol]
                // A position whose instrument is absent from the map still yields an entry, with
                // zero digits and zero for the profit and all three prices.
                if (instrument == null) {
                    val zero = BigDecimal.ZERO
                    position.id to FinancialMetrics.OpenPosition(0L, position, zero, zero, zero, zero)
                } else {
                    // The instrument's own quote is read again here, because the incoming quote
                    // may belong to a conversion symbol rather than to this instrument.
                    val instrumentQuote = quotesStreamManager.getQuote(instrument.symbol)
                    val type = position.type
                    // A buy is marked at the bid and a sell at the ask. With no quote the price is
                    // null, and a type that is neither buy nor sell gets zero.
                    val currentPrice = when {
                        instrumentQuote == null -> null
                        type.isBuy() -> instrumentQuote.bid
                        type.isSell() -> instrumentQuote.ask
                        else -> BigDecimal.ZERO
                    }
                    // The profit is null when any needed quote is missing or the calculation mode
                    // is unsupported. The position's swap is passed in, so it is included in the
                    // result.
                    val pnl = calculateProfitOrLoss(
                        accountId,
                        login,
                        currency,
                        depositCurrency,
                        instrument,
                        type.isSell(),
                        position.openPrice,
                        position.volume,
                        position.swap,
                    )
                    position.id to FinancialMetrics.OpenPosition(
                        instrument.digits,
                        position,
                        pnl,
                        currentPrice,
                        instrumentQuote?.bid,
                        instrumentQuote?.ask,
                    )
                }
            }
    }

    /**
     * Returns the profit or loss in deposit currency, rounded to two decimals, or null. It chooses
     * the bid or ask and looks up or builds the conversion mode. It then checks that every extra
     * symbol has a quote and takes a signed price difference. That difference is scaled by
     * contract size and volume, converted with the mode's rate, and the swap is added.
     */
    suspend fun calculateProfitOrLoss(
        accountId: Long,
        login: Long,
        currency: String,
        depositCurrency: String,
        response: InstrumentResponse,
        isSell: Boolean,
        openPrice: BigDecimal,
        volume: BigDecimal,
        swap: BigDecimal = BigDecimal.ZERO,
        isHedged: Boolean = false,
        closePrice: BigDecimal? = null,
    ): BigDecimal? {
        // When closePrice is given, both sides use it, so the trade is valued at that one price.
        // Otherwise a missing live quote ends the calculation with null.
        val (bid, ask) = if (closePrice == null) {
            val quote = quotesStreamManager.getQuote(response.symbol) ?: return null
            quote.bid to quote.ask
        } else {
            closePrice to closePrice
        }
        // On a cache miss this fetches the account's instrument list in order to build the mode.
        val rates = getOrCacheRateMode(response, accountId, login, currency, depositCurrency)

        // mapNotNull drops missing quotes. A list shorter than extraSymbols means at least one
        // conversion quote is absent, so no rate can be formed.
        val quotes = rates.extraSymbols.mapNotNull { quotesStreamManager.getQuote(it.value) }
        if (quotes.size < rates.extraSymbols.size) {
            return null
        }
        if (logMetricsCalculation) {
            response.symbol.toString()
            openPrice.toString()
            volume.toString()
            if (closePrice != null) {
                closePrice.toString()
            } else {
                bid.toString()
                ask.toString()
            }
            quotes.toString()
            rates.toString()
        }

        // Normally a buy is valued at the bid (bid minus open) and a sell at the ask (open minus
        // ask); the hedged flag swaps which side each uses. Example: a buy opened at 1.1000 with
        // bid 1.1050 gives 0.0050.
        val priceDifference = if (isHedged) {
            if (isSell) {
                if (logMetricsCalculation) {
                    bid.toString()
                    openPrice.toString()
                }
                bid.subtract(openPrice)
            } else {
                if (logMetricsCalculation) {
                    openPrice.toString()
                    ask.toString()
                }
                openPrice.subtract(ask)
            }
        } else if (isSell) {
            if (logMetricsCalculation) {
                openPrice.toString()
                ask.toString()
            }
            openPrice.subtract(ask)
        } else {
            if (logMetricsCalculation) {
                bid.toString()
                openPrice.toString()
            }
            bid.subtract(openPrice)
        }

        val contractSize = response.contractSize
        // The branch is chosen by the calculation mode's ordinal. Ordinals 0, 1 and 2 all start
        // from price difference times contract size times volume, and differ in rounding and in
        // how the rate is chosen. Ordinal 3 logs a warning and yields null, and any other ordinal
        // throws.
        val pnl = when (response.calcMode.ordinal) {
            0 -> {
                val amount = priceDifference
                    .multiply(contractSize, metricsMathContext)
                    .multiply(volume, metricsMathContext)
                if (logMetricsCalculation) {
                    contractSize.toString()
                    volume.toString()
                }
                logMetricsCalculation
                // Ordinal 0 picks the rate by position side: a sell uses buyRate and a buy uses
                // sellRate.
                val rate = if (isSell) {
                    if (logMetricsCalculation) {
                        rates.describeBuyRate(quotes)
                    }
                    rates.buyRate(quotes)
                } else {
                    if (logMetricsCalculation) {
                        rates.describeSellRate(quotes)
                    }
                    rates.sellRate(quotes)
                }
                // Only ordinal 0 rounds the raw amount to the instrument's digits before
                // conversion. Continuing the example with contract size 100000 and volume 0.5,
                // 0.0050 becomes 250, set to the instrument's scale.
                val roundedAmount = amount.setScale(response.digits.toInt(), RoundingMode.HALF_UP)
                if (logMetricsCalculation) {
                    swap.toString()
                }
                // The swap is added after conversion, so it is taken as already being in deposit
                // currency. With a rate of 1 and zero swap, the example stays at 250.
                roundedAmount.multiply(rate, metricsMathContext).add(swap)
            }
            1 -> {
                val amount = priceDifference
                    .multiply(contractSize, metricsMathContext)
                    .multiply(volume, metricsMathContext)
                if (logMetricsCalculation) {
                    contractSize.toString()
                    volume.toString()
                }
                // Ordinals 1 and 2 choose the rate by the sign of the amount instead: a gain uses
                // buyRate, while a loss or zero uses sellRate.
                val rate = if (amount > BigDecimal.ZERO) {
                    if (logMetricsCalculation) {
                        rates.describeBuyRate(quotes)
                    }
                    rates.buyRate(quotes)
                } else {
                    if (logMetricsCalculation) {
                        rates.describeSellRate(quotes)
                    }
                    rates.sellRate(quotes)
                }
                if (logMetricsCalculation) {
                    swap.toString()
                }
                amount.multiply(rate, metricsMathContext).add(swap)
            }
            2 -> {
                val amount = priceDifference
                    .multiply(response.contractSize, metricsMathContext)
                    .multiply(volume, metricsMathContext)
                if (logMetricsCalculation) {
                    contractSize.toString()
                    volume.toString()
                }
                val rate = if (amount > BigDecimal.ZERO) {
                    if (logMetricsCalculation) {
                        rates.describeBuyRate(quotes)
                    }
                    rates.buyRate(quotes)
                } else {
                    if (logMetricsCalculation) {
                        rates.describeSellRate(quotes)
                    }
                    rates.sellRate(quotes)
                }
                if (logMetricsCalculation) {
                    swap.toString()
                }
                amount.multiply(rate, metricsMathContext).add(swap)
            }
            3 -> {
                FbsLog.warning("FinancialMetricsManager") {
                    "Unsupported calculation mode ${response.calcMode} of ${response.symbol}"
                }
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // A null from ordinal 3 returns null here. Otherwise the result is rounded half up to two
        // decimals, so 250 becomes 250.00 and 12.345 becomes 12.35.
        val result = pnl?.setScale(2, RoundingMode.HALF_UP) ?: return null
        if (logMetricsCalculation) {
            result.toString()
        }
        logMetricsCalculation
        return result
    }

    /**
     * Requires realtime quotes service initialized.
     * @return the margin amount required to open a position with specified size of [volume].
     * If there is no quote for the instrument or for the symbols needed for conversion,
     * then null will be returned
     */
    suspend fun calculateRequiredMargin(
        account: Account,
        response: InstrumentResponse,
        volume: BigDecimal,
        isBuy: Boolean,
    ): BigDecimal? {
        // Without the instrument's own quote there is no price, so null is returned before any
        // conversion work.
        val quote = quotesStreamManager.getQuote(response.symbol) ?: return null
        // Uses the margin cache, whose modes convert from the instrument's base currency (isVolume
        // false), so the rate can differ from the one used for profit.
        val mode = getOrCacheRateModeForRequiredMargin(
            response = response,
            accountId = account.id,
            login = account.login,
            currency = account.currency,
            depositCurrency = account.depositCurrency
        )

        val quotes = mode.extraSymbols.mapNotNull { quotesStreamManager.getQuote(it.value) }
        if (quotes.size < mode.extraSymbols.size) {
            return null
        }
        // A buy uses buyRate and the bid, and a sell uses sellRate and the ask. The initial margin
        // factor is also chosen by side.
        val rate = if (isBuy) mode.buyRate(quotes) else mode.sellRate(quotes)
        val price = if (isBuy) quote.bid else quote.ask
        val marginRate = if (isBuy) response.marginInitialBuy else response.marginInitialSell

        // All three supported ordinals multiply volume by contract size, margin factor and rate.
        // Only ordinal 0 divides by leverage, and only ordinal 1 multiplies by price. Example for
        // ordinal 0: volume 1, contract size 100000, leverage 100, factor 1 and rate 1 give
        // 1000.00.
        val requiredMargin = when (response.calcMode.ordinal) {
            0 -> volume
                .multiply(response.contractSize, metricsMathContext)
                .divide(BigDecimal.valueOf(account.leverage), metricsMathContext)
                .multiply(marginRate, metricsMathContext)
                .multiply(rate, metricsMathContext)
            1 -> volume
                .multiply(response.contractSize, metricsMathContext)
                .multiply(price, metricsMathContext)
                .multiply(marginRate, metricsMathContext)
                .multiply(rate, metricsMathContext)
            2 -> volume
                .multiply(response.contractSize, metricsMathContext)
                .multiply(marginRate, metricsMathContext)
                .multiply(rate, metricsMathContext)
            // Handled as in calculateProfitOrLoss: a warning is logged and the method returns
            // null.
            3 -> {
                FbsLog.warning("FinancialMetricsManager") {
                    "Unsupported calculation mode ${response.calcMode} of ${response.symbol}"
                }
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return requiredMargin?.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Returns the account's instruments keyed by symbol, and only one account's list is kept.
     * Asking for a different account id replaces the cache with an empty one, which is filled on
     * first use. The fetch uses the server id and group name of the currently selected account.
     */
    internal suspend fun getInstruments(
        accountId: Long,
        currency: String,
        login: Long
    ): Map<InstrumentSymbol, InstrumentResponse> {
        val cache = accountCache?.takeIf { it.accountId == accountId } ?: AccountCache(accountId).also {
            accountCache = it
        }
        // The list is fetched only while the cache has none. An unsuccessful fetch becomes an
        // empty map through successValueOrNull and orEmpty.
        return cache.instrumentsBySymbol ?: run {
            marketsRepo
                .getInstrumentsAndFavorites(accountId, accountsRepo.selectedAccountFlow.value.serverId, accountsRepo.selectedAccountFlow.value.groupName)
                .successValueOrNull()
                .orEmpty()
                .map { it.instrument }
                .associateBy { it.symbol }
                .also { cache.instrumentsBySymbol = it }
        }
    }

    /**
     * Returns the profit-conversion mode for a symbol. The mode is built with isVolume true on the
     * first request after each deposit-currency change.
     */
    internal suspend fun getOrCacheRateMode(
        response: InstrumentResponse,
        accountId: Long,
        login: Long,
        currency: String,
        depositCurrency: String,
    ): RateMode {
        syncRateModes(depositCurrency)
        val symbol = response.symbol
        return rateModes[symbol] ?: run {
            val instruments = getInstruments(accountId = accountId, currency = currency, login = login)
            val mode = createRateMode(
                response = response,
                instruments = instruments,
                depositCurrency = depositCurrency,
                isVolume = true
            )
            // If another caller stored a mode for this symbol while this one was being built,
            // putIfAbsent returns the stored mode and it is used instead, so every caller ends up
            // with the first mode stored.
            rateModes.putIfAbsent(symbol, mode) ?: mode
        }
    }

    /**
     * The counterpart of getOrCacheRateMode for the margin cache; it builds modes with isVolume
     * false.
     */
    private suspend fun getOrCacheRateModeForRequiredMargin(
        response: InstrumentResponse,
        accountId: Long,
        login: Long,
        currency: String,
        depositCurrency: String,
    ): RateMode {
        syncRateModes(depositCurrency)
        val symbol = response.symbol
        return marginRateModes[symbol] ?: run {
            val instruments = getInstruments(accountId = accountId, currency = currency, login = login)
            val mode = createRateMode(
                response = response,
                instruments = instruments,
                depositCurrency = depositCurrency,
                isVolume = false
            )
            marginRateModes.putIfAbsent(symbol, mode) ?: mode
        }
    }

    suspend fun getRateExtraSymbols(
        account: Account,
        response: InstrumentResponse,
    ): List<InstrumentSymbol> {
        // The instrument list is fetched on every call, using this account's own server and group,
        // even when the mode is already cached; accountCache is neither read nor written.
        val instruments = marketsRepo
            .getInstrumentsAndFavorites(account.id, account.serverId, account.groupName)
            .successValueOrNull()
            .orEmpty()
            .map { it.instrument }
            .associateBy { it.symbol }
        // Shares rateModes with getOrCacheRateMode, so a mode built here is reused by later profit
        // calculations for the same symbol.
        syncRateModes(account.depositCurrency)
        val symbol = response.symbol
        val mode = rateModes[symbol] ?: run {
            val created = createRateMode(
                response = response,
                instruments = instruments,
                depositCurrency = account.depositCurrency,
                isVolume = true
            )
            rateModes.putIfAbsent(symbol, created) ?: created
        }
        return mode.extraSymbols
    }

    internal companion object {
        /**
         * Chooses how to convert an amount in the instrument's profit currency (isVolume true) or
         * base currency (isVolume false) into the deposit currency. It tries, in order, equal
         * currencies, a direct pair in either order, and then a pair through USD for each side.
         * Only symbols present in instruments are considered.
         */
        fun createRateMode(
            response: InstrumentResponse,
            instruments: Map<InstrumentSymbol, InstrumentResponse>,
            depositCurrency: String,
            isVolume: Boolean
        ): RateMode {
            // Deposit currencies listed in Currency.usdVariantCodes are treated as USD for pair
            // lookup.
            val baseCurrency = if (depositCurrency in Currency.usdVariantCodes) "USD" else depositCurrency
            val marginCurrency = response.currencyBase
            val quoteCurrency = if (isVolume) response.currencyProfit else marginCurrency

            // Equal currencies need no conversion, for example a USD account and an instrument
            // whose profit currency is USD.
            if (baseCurrency == quoteCurrency) {
                return RateMode.Simple
            }

            // When the deposit currency equals the margin currency, the quote+margin pair is
            // preferred as Primary before any other direct pair is tried.
            if (baseCurrency == marginCurrency &&
                InstrumentSymbol(quoteCurrency + marginCurrency) in instruments
            ) {
                return RateMode.Primary(quoteCurrency + marginCurrency)
            }
            // Example: a EUR deposit, an instrument with base EUR and profit USD, and profit
            // conversion. The quote currency is USD, so USDEUR is looked up; if it is absent,
            // EURUSD is found below and Reversed("EURUSD") is returned.
            if (InstrumentSymbol(quoteCurrency + baseCurrency) in instruments) {
                return RateMode.Primary(quoteCurrency + baseCurrency)
            }
            if (InstrumentSymbol(baseCurrency + quoteCurrency) in instruments) {
                return RateMode.Reversed(baseCurrency + quoteCurrency)
            }

            // Conversion through USD
            val toUsd = InstrumentSymbol(quoteCurrency + "USD").takeIf { it in instruments }?.value
                ?.let { RateMode.Primary(it) }
                ?: InstrumentSymbol("USD" + quoteCurrency).takeIf { it in instruments }?.value
                    ?.let { RateMode.Reversed(it) }
                ?: logMissingCrossSymbol(quoteCurrency, response.symbol.value)
            // The source side prefers its currency plus USD as Primary over USD plus its currency
            // as Reversed, while this deposit side makes the opposite assignment. Example: a GBP
            // deposit and JPY profit with neither JPYGBP nor GBPJPY listed; USDJPY gives Reversed
            // and GBPUSD gives Reversed. A side with neither pair logs an error and falls back to
            // Simple.
            val fromUsd = InstrumentSymbol(baseCurrency + "USD").takeIf { it in instruments }?.value
                ?.let { RateMode.Reversed(it) }
                ?: InstrumentSymbol("USD" + baseCurrency).takeIf { it in instruments }?.value
                    ?.let { RateMode.Primary(it) }
                ?: logMissingCrossSymbol(baseCurrency, response.symbol.value)
            // Both sides are passed as built, the path to USD first and the path from USD second.
            return RateMode.CrossConverted(toUsd, fromUsd)
        }

        /**
         * Log missing related cross instrument
         */
        fun logMissingCrossSymbol(currency: String, symbol: String): RateMode.Simple {
            // Reports the missing USD pair through FbsLog.error with an IllegalStateException that
            // is created but not thrown. It returns Simple so that side of the cross conversion
            // still has a mode.
            val message = "Could not found ${currency}USD or USD${currency} symbols for cross conversion of ${InstrumentSymbol(symbol)}"
            FbsLog.error(throwable = IllegalStateException(message))
            return RateMode.Simple
        }

        /**
         * Builds an OpenPositionsInfo from account data alone, with an empty map and null in its
         * first two fields.
         */
        fun buildOpenPositionsInfo(account: Account): OpenPositionsInfo {
            // hasEquity is true only when getAmountDecimal is above zero; zero or a negative
            // amount gives false.
            val hasEquity = account.getAmountDecimal().signum() > 0
            // Balance, equity and margin are held in hundredths. For example, 12345 becomes 123.45.
            // Missing extras count as zero.
            return OpenPositionsInfo(
                emptyMap(),
                null,
                hasEquity,
                BigDecimal.valueOf(account.balance).movePointLeft(2),
                (account.extras?.let { BigDecimal.valueOf(it.equity) } ?: BigDecimal.ZERO).movePointLeft(2),
                (account.extras?.let { BigDecimal.valueOf(it.margin) } ?: BigDecimal.ZERO).movePointLeft(2),
                account.depositCurrency,
            )
        }
    }
}
