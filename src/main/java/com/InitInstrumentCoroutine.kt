/*
 * Builds the opening state of an instrument screen and sends it, with later updates, into a
 * producer channel. It loads the account's folders and looks up the requested symbol. If loading
 * fails, the symbol is absent or trading on it is disabled, it sends Error or NotFound, posts an
 * error code and stops. Otherwise it gathers formatting, category, leverage ratio, permissions and
 * preferences into one Ready result and posts OK. For accounts without a position it then launches
 * the reset, chart and pair coroutines, and it finally observes trading state.
 */
package com

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal suspend fun InstrumentHandlerContext.initInstrumentCoroutine(
    command: Commands.InitInstrumentCommand,
    eventLogger: EventBus,
    scope: ProducerScope<HandlerResult>
) {
    val account = commandHandler.accounts.accountProvider()
    // On failure the error is logged, Error is sent and INTERNAL_ERROR is posted, and the return
    // leaves the whole function.
    val instruments = apiService.getFolders(account).getOrElse { error ->
        EventLogger.log(eventLogger, error.toLogMessage())
        scope.send(HandlerResult.Error())
        eventBus.post(ErrorCode.INTERNAL_ERROR)
        return
    }
    // The symbol match ignores case, and the first match in folder order wins.
    val instrument = instruments.find { it.instrument.symbol.equals(command.symbol, ignoreCase = true) }
    if (instrument == null) {
        scope.send(HandlerResult.NotFound(command.symbol))
        EventLogger.log(eventLogger, command.symbol)
        eventBus.post(ErrorCode.NOT_FOUND)
        return
    }

    // The channel reports a disabled instrument as NotFound, like an unknown symbol, but the bus
    // gets FAILED_PRECONDITION, which keeps the two cases apart.
    if (instrument.instrument.tradeMode == TradeMode.DISABLED) {
        scope.send(HandlerResult.NotFound(command.symbol))
        EventLogger.log(eventLogger, command.symbol)
        eventBus.post(ErrorCode.FAILED_PRECONDITION)
        return
    }

    val chartConfig = ChartConfig.from(preferences.chartType.value)
    // A failed expiry request counts as an empty list and does not abort.
    val nextExpiry = apiService.getNextExpiry(account).getOrNull() ?: emptyList()
    val tradingState = TradingState.from(instrument.instrument, account)
    val legs = account.legs
    val tradingEnabled = featureFlags.isTradingAllowed(Feature.TRADING)
    // A null tradeType is passed on as true here, while the screen mode below treats null as CHART
    // and any other value as TRADE.
    val state = tradingStateFor(instrument.instrument, command.tradeType ?: true, account, command.prefilled)
    val tradeType = if (command.tradeType != null) {
        OrderState.ActiveOrderState.TradeType.TRADE
    } else {
        OrderState.ActiveOrderState.TradeType.CHART
    }
    val symbol = instrument.instrument.symbol
    val ticker = instrument.instrument.ticker
    val description = instrument.instrument.description
    val inWatchlist = instrument.inWatchlist
    val contractSize = Formats.decimalFormat.format(instrument.instrument.contractSize)
    val volume = DecimalFormatter.formatDecimal(instrument.instrument.lotsMinValue, 2)
    val tipValue = DecimalFormatter.formatDecimal(instrument.instrument.lotsMaxValue, 2)
    val calcMode = instrument.instrument.calcMode
    val forex = calcMode == CalcMode.FOREX
    // Branches are checked in order, so a symbol in several categories takes the first: metals,
    // then crypto, energies, indices and stocks. No match gives DEFAULT.
    val categoryType = when {
        InstrumentHandlerContext.isInCategory(Symbol.METALS, symbol, nextExpiry) -> OrderState.ActiveOrderState.Category.METALS
        InstrumentHandlerContext.isInCategory(Symbol.CRYPTO, symbol, nextExpiry) -> OrderState.ActiveOrderState.Category.CRYPTO
        InstrumentHandlerContext.isInCategory(Symbol.ENERGIES, symbol, nextExpiry) -> OrderState.ActiveOrderState.Category.ENERGIES
        InstrumentHandlerContext.isInCategory(Symbol.INDICES, symbol, nextExpiry) -> OrderState.ActiveOrderState.Category.INDICES
        InstrumentHandlerContext.isInCategory(Symbol.STOCKS, symbol, nextExpiry) -> OrderState.ActiveOrderState.Category.STOCKS
        else -> OrderState.ActiveOrderState.Category.DEFAULT
    }
    // DX accounts show the inverse of the initial buy margin. BigDecimal.ONE has scale 0, so a
    // margin of 0.01 gives 100, shown as 1:100, or 100:1 under a right-to-left locale.
    val ratio = if (legs?.details()?.type == Account.Type.DX) {
        if (Locale.getDefault().isRtlLocale) {
            "${BigDecimal.ONE.divide(instrument.instrument.marginInitialBuy, RoundingMode.HALF_EVEN).toPlainString()}:1"
        } else {
            "1:${BigDecimal.ONE.divide(instrument.instrument.marginInitialBuy, RoundingMode.HALF_EVEN).toPlainString()}"
        }
    } else {
        // A zero maintenance margin falls back to the initial margin
        val marginInitialBuy = instrument.instrument.marginMaintenanceBuy.takeUnless { it.isZero() } ?: instrument.instrument.marginInitialBuy
        val marginInitialSell = instrument.instrument.marginMaintenanceSell.takeUnless { it.isZero() } ?: instrument.instrument.marginInitialSell
        val leverage = account.leverage.toBigDecimal()
        val rtl = Locale.getDefault().isRtlLocale
        when (calcMode) {
            CalcMode.FOREX -> {
                // The smaller of the buy and sell ratios is shown. Leverage 200 with margins 1 and
                // 2 gives min(200, 100) = 100, shown as 1:100.
                val maxLeverage = leverage.divide(marginInitialBuy, RoundingMode.HALF_EVEN).min(leverage.divide(marginInitialSell, RoundingMode.HALF_EVEN))
                if (rtl) "${maxLeverage}:1" else "1:${maxLeverage}"
            }
            CalcMode.CFD, CalcMode.FUTURES -> {
                // Same rule without the account leverage: margins 0.05 and 0.1 give min(20, 10) =
                // 10, shown as 1:10.
                val maxLeverage = BigDecimal.ONE.divide(marginInitialBuy, RoundingMode.HALF_EVEN).min(BigDecimal.ONE.divide(marginInitialSell, RoundingMode.HALF_EVEN))
                if (rtl) "${maxLeverage}:1" else "1:${maxLeverage}"
            }
            else -> {
                // Other calc modes are logged and get an empty ratio instead of failing.
                Logger.log("InitInstrumentCommandHandler") { "Unsupported calc mode for ${instrument.instrument.symbol}" }
                ""
            }
        }
    }

    val instrumentDescription = OrderState.ActiveOrderState.OrderDetails(
        ticker,
        volume,
        tipValue,
        forex,
        categoryType,
        contractSize,
        ratio
    )
    val isFavorite = TradingStateUtils.isFavorite(tradingState)
    val canTrade = TradingStateUtils.canTrade(tradingState)
    val digits = instrument.instrument.digits.toInt()
    val settings = preferences.settings.value
    legs?.details()
    val tradingDisabled = !tradingEnabled
    val showOrderPanel = preferences.showOrderPanel.value
    val showAlerts = preferences.showAlerts.value
    val showChart = chartSource.showChart.value
    val hasPosition = account.hasPosition
    val fullAccess = accessChecker.isFullAccess()
    val signalsAvailable = accessChecker.isFullAccess() && preferences.showSignals.value
    val permissions = OrderState.ActiveOrderState.Permissions(showAlerts, showChart, signalsAvailable, fullAccess, hasPosition)
    val slTpState = slTpProvider.get()
    val accessEnabled = accessChecker.isEnabled()
    val flowButtonsState = orderFlag.get()

    // Ready is sent before any reset, chart, pair or state coroutine starts, so it comes ahead of
    // their updates on the channel.
    scope.send(
        HandlerResult.Ready(
            tradeType,
            symbol,
            settings,
            digits,
            chartConfig,
            description,
            inWatchlist,
            instrumentDescription,
            isFavorite,
            canTrade,
            state,
            tradingState,
            tradingDisabled,
            showOrderPanel,
            permissions,
            slTpState,
            accessEnabled,
            flowButtonsState
        )
    )
    eventBus.post(ErrorCode.OK)
    // These coroutines are children of the producer scope and are cancelled with it.
    if (!account.hasPosition) {
        scope.launch { resetPendingFlagCoroutine() }
        scope.launch { collectChartsCoroutine(command, scope) }
        scope.launch { forwardPairsCoroutine(scope, account) }
    }
    if (instrument.instrument.tradeMode == TradeMode.DISABLED) {
        return
    }

    // Each trading state change for this instrument and account is forwarded as a StateUpdate.
    TradingState.observe(instrument.instrument, account) { update ->
        stateSendCoroutine(update, scope)
    }
}
