/*
 * Computes trading figures for an account: profit and loss per open position, the margin a
 * prospective order needs, and a live stream of balance, equity, free margin and margin level.
 * Every profit and margin figure takes bid/ask prices from quoteProvider and converts them through
 * a per-account RateCache. If the instrument or any conversion symbol has no quote, the result is
 * null instead. financialMetrics follows the account list, switches to a shared state flow that
 * loadMetricsFlow builds and keeps in accountCache for one account id at a time, and derives the
 * totals from each emitted input. Money results are rounded half-up to two decimals, and
 * CALC_MODE_CFDLEVERAGE is logged and yields null.
 */
package com

import android.util.Log
import dev.zacsweers.metro.Inject
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class Mt5FinancialMetricsEngine @Inject constructor(
    private val connection: TradingStreamManager,
    private val quoteProvider: StringResolver2,
    private val marginTiers: MarginTierSource,
    private val dataSource: AccountSession,
    private val settings: ApiService) : FinancialMetricsEngine {

    /**
     * Holds the shared metrics flow for a single account id. A call for a different id replaces
     * it, so only the most recently requested account keeps its flow here.
     */
    private var accountCache: AccountFlowCache? = null

    /**
     * One RateCache per account id, created on first use by getCalculator and kept for the
     * engine's lifetime.
     */
    private val calculators = ConcurrentHashMap<Long, RateCache>()

    /**
     * Recomputes only the positions that a quote update can change, returning each position's id
     * paired with its display item. Instruments missing from the map yield an all-zero item with
     * digits 0 instead of being dropped.
     */
    suspend fun calculatePositionItems(
            account: Account,
            quote: Quote,
            positions: List<OpenPosition>,
            instruments: Map<Symbol, Instrument>): List<Pair<Long, FinancialMetrics.PositionItem>> {
        // A position's symbol matches here only if it is the quoted symbol or appears in
        // rateModes. A position with no rateModes entry is affected only by quotes on its own
        // symbol.
        val calculator = getCalculator(account)
        // only positions quoted in the updated symbol or converted through it
        val affected = positions.filter { position ->
            position.symbol == quote.symbol ||
                    (calculator.rateModes[position.symbol]?.symbols ?: emptyList()).contains(quote.symbol)
        }
        return affected.map { position ->
            val instrument = instruments[position.symbol]
            // Keeps the position in the output with zero profit and prices so callers still
            // receive an entry for every affected id.
            if (instrument == null) {
                val zero = BigDecimal.ZERO
                position.id to FinancialMetrics.PositionItem(0L, position, zero, zero, zero, zero)
            }
            else {
                // A missing quote leaves closePrice, bid and ask null, but calculatePnl below
                // still runs. It returns null in the same case, so pnl is null too.
                val instrumentQuote = quoteProvider.resolveOrNull(instrument.symbol)
                val closePrice =
                        if (instrumentQuote == null) {
                            null
                        }
                        else {
                            // A buy is closed at the bid and a sell at the ask. Any other side
                            // value gets a close price of zero.
                            when (position.side) {
                                TimeInForce.BUY -> instrumentQuote.bid
                                TimeInForce.SELL -> instrumentQuote.ask
                                else -> BigDecimal.ZERO
                            }
                        }
                val digits = instrument.digits
                // Uses the live quote, because explicitQuote is null. The swap is passed as
                // basePrice, so it is added to the converted profit before rounding.
                val pnl = calculatePnl(
                        account = account,
                        instrument = instrument,
                        isSell = position.side == TimeInForce.SELL,
                        price = position.openPrice,
                        volume = position.volume,
                        basePrice = position.swap,
                        isTpSl = false,
                        explicitQuote = null
                )
                position.id to FinancialMetrics.PositionItem(
                        digits,
                        position,
                        pnl,
                        closePrice,
                        instrumentQuote?.bid,
                        instrumentQuote?.ask
                )
            }
        }
    }

    /**
     * Cold flow that emits at most one value per collection. When the quote or a conversion rate
     * is missing, or the calc mode is unsupported, it completes without emitting.
     */
    override fun calculateRequiredMarginFlow(
            account: Account,
            instrument: Instrument,
            volume: BigDecimal,
            isSell: Boolean) =
            flow {
                val requiredMargin = calculateRequiredMargin(account, instrument, volume, isSell)

                if (requiredMargin != null) {
                    emit(requiredMargin)
                }
            }

    /**
     * Values the position as if it closed at closePrice. That single price stands in for both bid
     * and ask, so the side only picks which difference is taken. The position's swap is added
     * afterwards.
     */
    override suspend fun calculateOrderPnl(
            account: Account,
            instrument: Instrument,
            position: OpenPosition,
            closePrice: BigDecimal): BigDecimal? {
        val isSell = position.side == TimeInForce.SELL
        return calculatePnl(
                account = account,
                instrument = instrument,
                isSell = isSell,
                price = position.openPrice,
                volume = position.volume,
                basePrice = position.swap,
                isTpSl = false,
                explicitQuote = closePrice
        )
    }

    /**
     * Runs calculatePnl in take-profit/stop-loss mode, which reverses the price difference. The
     * basePrice argument becomes the quote for both bid and ask, or the live quote when it is
     * null, and nothing is added after conversion.
     */
    override suspend fun calculateClosePnl(
            account: Account,
            instrument: Instrument,
            isSell: Boolean,
            price: BigDecimal,
            volume: BigDecimal,
            basePrice: BigDecimal?): BigDecimal? {
        return calculatePnl(
                account = account,
                instrument = instrument,
                isSell = isSell,
                price = price,
                volume = volume,
                basePrice = BigDecimal.ZERO,
                isTpSl = true,
                explicitQuote = basePrice
        )
    }

    /**
     * Emits the account's totals whenever its metrics input changes. A new inner flow is selected
     * only when id, balance or credit change; other account fields do not restart it.
     */
    override fun financialMetrics(account: Account): Flow<FinancialMetrics> {
        // flatMapLatest cancels collection of the previous metrics flow whenever a changed account
        // arrives.
        return dataSource.accountsSupplier
                .mapNotNull { accounts -> accounts.firstOrNull { it.id == account.id } }
                .distinctUntilChanged { old, new ->
                    old.id == new.id && old.balance == new.balance && old.credit == new.credit
                }
                .flatMapLatest { current ->
                    loadMetricsFlow(current)
                }
                .map { input ->

                    val netEquity = input.floatingPnl?.let {
                        // Equity is rebuilt from balance, floating profit and credit once a
                        // floating value is known. Until then the account's own equity is used.
                        input.balance + it + input.credit
                    } ?: input.equity
                    // Kotlin's BigDecimal division keeps the dividend's scale with HALF_EVEN
                    // rounding, and toLong drops the fraction. Example: 1500.00 / 200.00 = 7.50,
                    // times 100 gives 750. A margin of zero or below gives 0 instead of dividing.
                    val percent =
                            if (input.margin > BigDecimal.ZERO) {
                                (netEquity / input.margin * BigDecimal.valueOf(100))
                                        .round(MathContext.UNLIMITED).toLong()
                            }
                            else {
                                0L
                            }

                    // Free margin is equity minus margin. Without a floating value, floatingPnl
                    // falls back to equity minus balance, while marginNet then treats floating
                    // profit as zero.
                    FinancialMetrics(
                            accountId = input.accountId,
                            balance = input.balance,
                            credit = input.credit,
                            margin = input.margin,
                            equity = netEquity,
                            freeMargin = netEquity - input.margin,
                            marginLevelPercent = percent,
                            floatingPnl = input.floatingPnl ?: netEquity - input.balance,
                            marginNet = (input.balance
                                    + (input.floatingPnl ?: BigDecimal.ZERO)
                                            - input.margin),
                            hasMargin = input.hasMargin,
                            positions = input.positions,
                            currency = input.currency
                    )
                }
    }

    /**
     * Returns the cached state flow for this account id, creating and caching it on first use.
     * Each call overlays the latest balance, credit, equity and currency from the account passed
     * in.
     */
    private fun loadMetricsFlow(account: Account): Flow<MetricsInput> {
        val id = account.id
        // Reuses the cache only for the same account id. Otherwise a fresh AccountFlowCache
        // replaces it and the old account's flow is no longer reachable here.
        val value = accountCache
        val cache: AccountFlowCache =
                when {
                    value == null -> null
                    value.accountId != id -> null
                    else -> value
                }
                ?: AccountFlowCache(id).also {
                    accountCache = it
                }

        // Built once per cache. The account captured by OpenPositionsInfoPreFlow and the initial
        // value comes from the first call, which is why the mapState overlay below refreshes the
        // account fields.
        val metricsFlow = cache.flowHolder ?: run {
            val prefetchFlow = OpenPositionsInfoPreFlow(account, this)
            prefetchFlow
                    .stateIn(
                            scope = CoroutineScope(Dispatchers.IO),
                            started = SharingStarted.WhileSubscribed(1.seconds, Duration.INFINITE),
                            initialValue = MetricsInput(
                                    accountId = account.id,
                                    positions = emptyMap(),
                                    floatingPnl = null,
                                    hasMargin = account.margin() > BigDecimal.ZERO,
                                    balance = BigDecimal.valueOf(account.balance).movePointLeft(2),
                                    credit = BigDecimal.valueOf(account.credit).movePointLeft(2),
                                    margin = account.margin(),
                                    equity = account.equity(),
                                    currency = account.currency
                            )
                    )
                    .also {
                        cache.flowHolder = it
                    }
        }
        // Applied on every call, so the shared flow's account fields always reflect the account
        // passed to this call rather than the one it was first built with.
        return metricsFlow.mapState { input ->
            input.copy(
                    balance = BigDecimal.valueOf(account.balance).movePointLeft(2),
                    credit = BigDecimal.valueOf(account.credit).movePointLeft(2),
                    equity = account.equity(),
                    currency = account.currency
            )
        }
    }

    /**
     * Lists every symbol whose quote the profit and margin calculations for this instrument need.
     * Profit symbols come first, then margin symbols. List concatenation keeps any symbol that
     * appears in both.
     */
    override suspend fun requiredSymbols(
        account: Account,
        instrument: Instrument
    ): List<Symbol> {
        val calculator = getCalculator(account)
        val profitSymbols = calculator.loadRates(instrument).symbols
        return profitSymbols + calculator.loadMarginRates(instrument).symbols
    }

    /**
     * Computes profit in account terms, rounded half-up to two decimals. It returns null when a
     * needed quote is missing or the calc mode is CALC_MODE_CFDLEVERAGE. When DebugFlags is
     * enabled, each step is also appended to a trace that is logged at the end.
     */
    suspend fun calculatePnl(
        account: Account,
        instrument: Instrument,
        isSell: Boolean,
        price: BigDecimal,
        volume: BigDecimal,
        basePrice: BigDecimal,
        isTpSl: Boolean,
        explicitQuote: BigDecimal?
    ): BigDecimal? {
        val symbol = instrument
        val resolver = quoteProvider
        val providedQuote = explicitQuote
        val bidQuote: BigDecimal
        val askQuote: BigDecimal
        // Without an explicit quote, the live bid and ask are required. With one, both sides use
        // the same price.
        if (providedQuote == null) {
            val quote = resolver.resolveOrNull(instrument.symbol) ?: return null
            bidQuote = quote.bid
            askQuote = quote.ask
        }
        else {
            bidQuote = providedQuote
            askQuote = providedQuote
        }
        val rateCache = getCalculator(account)
        val rateMode = rateCache.loadRates(instrument)
        // mapNotNull drops symbols without a quote, so a shorter list means at least one
        // conversion rate is unavailable and the whole result becomes null.
        val currentPrice = rateMode.symbols
                .mapNotNull { quoteProvider.resolveOrNull(it) }
                .takeIf { quoteShifts ->
                    quoteShifts.size >= rateMode.symbols.size
                } ?: return null
        // Only read when DebugFlags is enabled. Otherwise it stays at its header text and is never
        // logged.
        val bitMask = StringBuilder("PnL calculation:\n")
        if (DebugFlags.isEnabled()) {
            if (isTpSl) {
                bitMask.append("(for take profit or stop loss):\n")
            }
            bitMask.append("isSell: ${isSell}").append('\n')
            bitMask.append("symbol: ${symbol.symbol}").append('\n')
            bitMask.append("account.currency: ${account.currency}").append('\n')
            bitMask.append("currencyProfit: ${symbol.currencyProfit}").append('\n')
            bitMask.append("currencyBase: ${symbol.currencyBase}").append('\n')
            bitMask.append("price: $price").append('\n')
            bitMask.append("volume: $volume").append('\n')
            if (providedQuote != null) {
                bitMask.append("basePrice: $providedQuote").append('\n')
            }
            else {
                bitMask.append("quote: bid=${bidQuote}; ask=${askQuote}").append('\n')
            }
            bitMask.append("quotes: $currentPrice").append('\n')
            bitMask.append("rateMode: $rateMode").append('\n')
        }

        // price difference in favour of the position
        val priceShift: BigDecimal =
                if (isTpSl) {
                    // Take-profit/stop-loss mode reverses the usual formulas: a sell uses bid
                    // minus price and a buy uses price minus ask.
                    if (isSell) {
                        if (DebugFlags.isEnabled()) {
                            bitMask.append("($bidQuote[bid] - $price[price])")
                        }
                        bidQuote - price
                    }
                    else {
                        if (DebugFlags.isEnabled()) {
                            bitMask.append("(($price[price] - ${askQuote}[ask])")
                        }
                        price - askQuote
                    }
                }
                else {
                    // Normal valuation: a sell gains when the ask is below the open price, and a
                    // buy gains when the bid is above it. Example: buy at 1.1000 with bid 1.1050
                    // gives 0.0050.
                    if (isSell) {
                        if (DebugFlags.isEnabled()) {
                            bitMask.append("(($price[price] - ${askQuote}[ask])")
                        }
                        price - askQuote
                    }
                    else {
                        if (DebugFlags.isEnabled()) {
                            bitMask.append("($bidQuote[bid] - $price[price])")
                        }
                        bidQuote - price
                    }
                }
        val calcMode = symbol.calcMode
        val digits = symbol.digits
        // Local helper so every rounding step here uses HALF_UP.
        fun BigDecimal.toFixed(digits: Int) = this.setScale(digits, RoundingMode.HALF_UP)
        val pnlInProfitCurrencyForOneLot =
                when (calcMode) {
                    // Forex picks the conversion rate by side, not by sign: profitRate for sells
                    // and lossRate for buys. Example: 0.0050 × 100000 × 0.1 = 50, rounded to 5
                    // digits, times a rate of 1, plus swap −1.20, gives 48.80.
                    SymbolCalcMode.CALC_MODE_FOREX ->
                        (priceShift * symbol.contractSize * volume).let { value ->
                            if (DebugFlags.isEnabled()) {
                                bitMask.append(" * ${symbol.contractSize} * ${volume})")
                            }
                            if (DebugFlags.isEnabled()) {
                                bitMask.append(".ToFixed($digits)")
                            }
                            // rounded to the symbol's digits
                            value.toFixed(digits.toInt())
                        }
                                .let { value ->
                                    if (isSell) {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeProfitRate(currentPrice)}")
                                        }
                                        value * rateMode.profitRate(currentPrice)
                                    }
                                    else {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeLossRate(currentPrice)}")
                                        }
                                        value * rateMode.lossRate(currentPrice)
                                    }
                                }
                                .let { value ->
                                    if (DebugFlags.isEnabled()) {
                                        bitMask.append(" + $basePrice")
                                    }
                                    value + basePrice
                                }
                    // CFD picks the rate by the sign of the unconverted result: profitRate above
                    // zero, lossRate at zero or below. No rounding to digits happens before
                    // conversion.
                    SymbolCalcMode.CALC_MODE_CFD ->
                        (priceShift * symbol.contractSize * volume)
                                .also {
                                    if (DebugFlags.isEnabled()) {
                                        bitMask.append(" * ${symbol.contractSize} * ${volume})")
                                    }
                                }
                                .let { pnl ->
                                    if (pnl > BigDecimal.ZERO) {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeProfitRate(currentPrice)}")
                                        }
                                        pnl * rateMode.profitRate(currentPrice)
                                    }
                                    else {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeLossRate(currentPrice)}")
                                        }
                                        pnl * rateMode.lossRate(currentPrice)
                                    }
                                }
                                .let { value ->
                                    if (DebugFlags.isEnabled()) {
                                        bitMask.append(" + $basePrice")
                                    }
                                    value + basePrice
                                }
                    // Index CFDs scale the price shift by tickSize instead of contractSize. The
                    // rate is chosen by sign, as for CFD.
                    SymbolCalcMode.CALC_MODE_CFDINDEX ->
                        (priceShift * symbol.tickSize * volume)
                                .also {
                                    if (DebugFlags.isEnabled()) {
                                        bitMask.append(" * ${symbol.contractSize} * ${volume})")
                                    }
                                }
                                .let { value ->
                                    if (value > BigDecimal.ZERO) {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeProfitRate(currentPrice)}")
                                        }
                                        value * rateMode.profitRate(currentPrice)
                                    }
                                    else {
                                        if (DebugFlags.isEnabled()) {
                                            bitMask.append(" * ${rateMode.describeLossRate(currentPrice)}")
                                        }
                                        value * rateMode.lossRate(currentPrice)
                                    }
                                }
                                .let { value ->
                                    if (DebugFlags.isEnabled()) {
                                        bitMask.append(" + $basePrice")
                                    }
                                    value + basePrice
                                }
                    // Unsupported mode: a warning is logged and the null result makes the method
                    // return null.
                    SymbolCalcMode.CALC_MODE_CFDLEVERAGE -> {
                        logWarning("FinancialMetricsManager") { "calc mode not supported: ${symbol.calcMode}" }
                        null
                    }
                }
        // Rounding to two decimals happens after basePrice is added. The debug trace is logged
        // only when a value exists, so null results leave no trace.
        return pnlInProfitCurrencyForOneLot
                ?.toFixed(2)
                ?.also {
                    if (DebugFlags.isEnabled()) {
                        bitMask.append(" = $it")
                    }
                    if (DebugFlags.isEnabled()) {
                        Log.w("PnL.calculation", bitMask.toString())
                    }
                }
    }

    /**
     * Computes the margin an order of this volume and side would need, rounded half-up to two
     * decimals. It returns null without the instrument quote, without every margin conversion
     * quote, or for CALC_MODE_CFDLEVERAGE.
     */
    suspend fun calculateRequiredMargin(
        account: Account,
        instrument: Instrument,
        volume: BigDecimal,
        isSell: Boolean
    ): BigDecimal? {
        val symbol = instrument
        val currentQuote = quoteProvider.resolveOrNull(instrument.symbol) ?: return null
        val rateCache = getCalculator(account)
        val rateMode = rateCache.loadMarginRates(instrument)
        // Same completeness check as in calculatePnl, but against the margin rate symbols from
        // loadMarginRates.
        val recalculatedRates = rateMode.symbols
                .mapNotNull { quoteProvider.resolveOrNull(it) }
                .takeIf { quoteRates ->
                    quoteRates.size >= rateMode.symbols.size
                }
                ?: return null
        // The conversion factor follows the order side: sells use profitRate and buys use
        // lossRate.
        val side =
                if (isSell) {
                    rateMode.profitRate(recalculatedRates)
                }
                else {
                    rateMode.lossRate(recalculatedRates)
                }

        // Sells are valued at the bid with the sell margin rate, and buys at the ask with the buy
        // margin rate.
        val (price, marginRate) =
                if (isSell) {
                    currentQuote.bid to symbol.marginInitialSell
                }
                else {
                    currentQuote.ask to symbol.marginInitialBuy
                }
        val calcMode = symbol.calcMode
        val contractSize = symbol.contractSize

        val requiredMargin =
                when (calcMode) {
                    // Division keeps the dividend's scale. Example: 0.10 × 100000 = 10000.00,
                    // divided by leverage 100 gives 100.00, times rates of 1 gives 100.00.
                    SymbolCalcMode.CALC_MODE_FOREX ->
                        volume * contractSize / BigDecimal.valueOf(account.leverage) * marginRate * side
                    // Notional value is converted into account terms before any margin rate or
                    // tier is applied.
                    SymbolCalcMode.CALC_MODE_CFD -> {
                        val valueInQuote = volume * contractSize * price * side
                        // With no tiers configured, or when the RateCache says the symbol does not
                        // use tiers, margin is the notional times the side's margin rate.
                        if (marginTiers.getTiers().isEmpty()) {
                            valueInQuote * marginRate
                        }
                        else if (getCalculator(account).usesTieredMargin(symbol.symbol)) {
                            // each part of the value up to a tier's limit is charged at that tier's rate
                            var remaining = valueInQuote
                            var margin = BigDecimal.ZERO
                            // Tiers are taken in list order and each limit is the size of that
                            // band, not a running threshold. Example: 150000 with (100000 at 0.01)
                            // then (100000 at 0.02) gives 1000 + 1000 = 2000. marginRate is not
                            // applied here, and value beyond all bands adds nothing.
                            for (tier in marginTiers.getTiers()) {
                                val limit = tier.limit
                                val rate = tier.rate
                                if (remaining <= BigDecimal.ZERO) {
                                    break
                                }
                                val part = remaining.min(limit)
                                margin += part * rate
                                remaining -= part
                            }
                            margin
                        }
                        else {
                            valueInQuote * marginRate
                        }
                    }
                    // Index CFDs use the instrument's fixed initial margin per lot, so neither
                    // price nor contract size enters.
                    SymbolCalcMode.CALC_MODE_CFDINDEX ->
                        volume * symbol.marginInitial * marginRate * side
                    SymbolCalcMode.CALC_MODE_CFDLEVERAGE -> {
                        logWarning("FinancialMetricsManager") { "calc mode not supported: ${symbol.calcMode}" }
                        null
                    }
                }

        return requiredMargin?.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Get-or-create keyed only by account id. If two callers race, putIfAbsent keeps the first
     * stored RateCache and both receive it, discarding the other. The Account it was built with is
     * the first one seen for that id.
     */
    fun getCalculator(account: Account): RateCache =
            calculators[account.id]
                    ?: RateCache(account, settings).let { calculator ->
                        calculators.putIfAbsent(account.id, calculator) ?: calculator
                    }

}
