/*
 * Reducer for an instrument screen: update maps each InstrumentEvent, whether a command result or
 * a UI action, to a Next holding the new InstrumentState plus any InstrumentCommand and
 * InstrumentEffect to run. Until InitSuccess arrives the state is Loading or Error; InitSuccess
 * builds InstrumentState.Data and starts the quote, free-margin, rate-quote, high/low and account
 * streams, and most later branches assert Data with check. The trade form is validated in a chain:
 * edits and quotes queue CalculateRequiredMargin, its result queues ValidateVolume, and
 * ValidVolume or ValidRate re-queue close-at-loss and close-at-profit validation through
 * buildValidateCommand. onTradeTypeChanged and calculateHighLowValue derive the reseeded form
 * after a side switch and the high/low ranges widened by each quote.
 */
package com.dorledor.markets.instrument.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValues
import com.dorledor.utils.tradingView.models.TradingViewEvent
import com.github.f4b6a3.uuid.UuidCreator

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

/**
 * Holds no fields, so every result depends only on the state and event passed in; side work is
 * only requested through the returned commands and effects.
 */
class InstrumentUpdate @Inject constructor() : Update<InstrumentState, InstrumentEvent, InstrumentCommand, InstrumentEffect> {

    /**
     * Returns the next state together with what to run next; branches that change nothing return
     * Next(state) so the caller still gets a result for every event.
     */
    override fun update(
        state: InstrumentState,
        event: InstrumentEvent
    ): Next<InstrumentState, InstrumentCommand, InstrumentEffect> {
        return when (event) {
            is InstrumentEvent.Empty -> {
                // check throws IllegalStateException when the state is not Data, so this and the
                // other checked branches reject events that arrive while the screen is Loading or
                // Error.
                check(state is InstrumentState.Data)
                Next(state)
            }

            is InstrumentEvent.Init -> {
                // The state is left as it is and only the Init command is queued; its outcome
                // comes back as InitSuccess, InitFail or InstrumentNotFound.
                Next(
                    state = state,
                    command = InstrumentCommand.Init(event.instrumentId, event.favorite)
                )
            }

            is InstrumentEvent.InitFail -> {
                // Only title and subtitle carry over into Error, so any data loaded earlier is
                // dropped.
                Next(InstrumentState.Error(state.title, state.subtitle))
            }

            is InstrumentEvent.InitSuccess -> {
                // with(event) lets the event's properties fill the Data constructor; fields not
                // passed here, such as highLowState, quotes and selectedTab, take the defaults of
                // Data.
                val dataState = with(event) {
                    InstrumentState.Data(
                        title,
                        subtitle,
                        isMt5Account,
                        instrumentTab,
                        isFavorite = isFavorite,
                        isVerificationRequired = isVerificationRequired,
                        instrumentName = instrumentName,
                        resolution = resolution,
                        digits = digits,
                        chartType = chartType,
                        tradingStatus = tradingStatus,
                        buyEnabled = buyEnabled,
                        sellEnabled = sellEnabled,
                        instrumentInfo = instrumentInfo,
                        tradePageData = tradePageData
                    )
                }
                // These five commands start the streams and loads whose results come back as
                // QuoteReceived, FreeMarginReceived, RateQuoteReceived, HighLowValuesLoaded or
                // HighLowValuesLoadingFailed, and PrimaryAccountChanged.
                Next(
                    state = dataState, commands = listOf(
                        InstrumentCommand.ListenQuotes(event.instrumentName, event.digits),
                        InstrumentCommand.ListenFreeMargin,
                        InstrumentCommand.ListenRateQuotes(event.tradePageData.instrument),
                        InstrumentCommand.LoadHighLowValues(event.instrumentName, event.digits),
                        InstrumentCommand.ListenAccounts
                    )
                )
            }

            is InstrumentEvent.InstrumentNotFound -> {
                // No check here, so this works from any state; the screen leaves for the trade
                // screen and a toast names the missing instrument id.
                Next(
                    state, effects = listOf(
                        InstrumentEffect.NavigateToTrade,
                        InstrumentEffect.ShowInstrumentNotFoundToast(event.instrumentId)
                    )
                )
            }

            is InstrumentEvent.TradeModeChanged -> {
                check(state is InstrumentState.Data)

                // Only the trading status and the two side flags change; the form values stay, and
                // the action button branch reads tradingStatus again on each click.
                Next(
                    state = state.copy(
                        tradingStatus = event.tradingStatus,
                        buyEnabled = event.buyEnabled,
                        sellEnabled = event.sellEnabled
                    )
                )
            }

            is InstrumentEvent.QuoteReceived -> {
                check(state is InstrumentState.Data)
                val loadedHighLow = state.highLowState
                // Period changes are recomputed only once high/low data is loaded as Content;
                // while it is loading or failed, the previous change values are kept.
                val (oneDayChange, oneWeekChange, oneMonthChange) = if (loadedHighLow is LceState.Content) {
                    // The change values are measured from the bid price, parsed from its localized
                    // text, so the result may be null when the text does not parse.
                    val lastPrice = event.bidChange.price.parseLocalizedDecimal()
                    val highLowState = loadedHighLow.value
                    Triple(
                        calculatePriceChange(lastPrice, highLowState.oneDay.basePrice),
                        calculatePriceChange(lastPrice, highLowState.oneWeek.basePrice),
                        calculatePriceChange(lastPrice, highLowState.oneMonth.basePrice),
                    )
                } else Triple(state.oneDayPriceChange, state.oneWeekPriceChange, state.oneMonthPriceChange)

                // Extend the loaded high/low ranges with the new quote
                var highLowValues = state.highLowState
                // The ranges are widened only when Content is present; a Loading or Error high/low
                // state passes through unchanged.
                if (highLowValues is LceState.Content) {
                    val values = highLowValues.value
                    // event.price is the value that both widens the ranges and places the marker,
                    // since calculateHighLowValue receives it as lastPrice and also reads it from
                    // the event.
                    val price = event.price
                    highLowValues = LceState.Content(
                        InstrumentState.Data.HighLowState(
                            calculateHighLowValue(values.oneDay, event, state, price),
                            calculateHighLowValue(values.oneWeek, event, state, price),
                            calculateHighLowValue(values.oneMonth, event, state, price)
                        )
                    )
                }

                // Ask and bid are replaced with the event's quotes, while the trade form itself is
                // left as it was.
                val nextData = state.copy(
                    annotatedChange = event.annotatedChange,
                    oneDayPriceChange = oneDayChange,
                    oneWeekPriceChange = oneWeekChange,
                    oneMonthPriceChange = oneMonthChange,
                    askChange = event.askChange,
                    bidChange = event.bidChange,
                    highLowState = highLowValues,
                )
                // Required margin is requested on every quote because it can move with price; it
                // uses the volume text as typed, not the last validated volume.
                val requiredMarginCommand = InstrumentCommand.CalculateRequiredMargin(
                    state.tradePageData.tradeType,
                    state.tradePageData.instrument,
                    state.tradePageData.volume.text
                )

                val commands = buildList<InstrumentCommand> {
                    add(requiredMarginCommand)
                    // The rate is revalidated against the new ask and bid because the allowed rate
                    // distance is measured from the live market price.
                    if (state.tradePageData.isRateEnabled) {
                        add(
                            InstrumentCommand.ValidateRate(
                                state.tradePageData.rate.text,
                                event.askChange.price.parseLocalizedDecimal(),
                                event.bidChange.price.parseLocalizedDecimal(),
                                state.tradePageData.instrument.stopsLevel,
                                state.digits,
                                state.tradePageData.priceStep,
                                state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL
                            )
                        )
                    }
                    // With the rate switch on, close-at values are checked against the rate rather
                    // than the quotes, so they are skipped here; the ValidRate branch below queues
                    // them after the rate passes.
                    if (state.tradePageData.isCloseAtLossEnabled && state.tradePageData.isRateEnabled.not()) {
                        add(
                            buildValidateCommand(
                                state = state,
                                isProfit = false,
                                value = state.tradePageData.closeAtLoss.text,
                                askText = event.askChange.price,
                                bidText = event.bidChange.price
                            )
                        )
                    }
                    if (state.tradePageData.isCloseAtProfitEnabled && state.tradePageData.isRateEnabled.not()) {
                        add(
                            buildValidateCommand(
                                state = state,
                                isProfit = true,
                                value = state.tradePageData.closeAtProfit.text,
                                askText = event.askChange.price,
                                bidText = event.bidChange.price
                            )
                        )
                    }
                }

                // The state update and all queued commands are returned together, so the
                // validation commands read the same quotes as the stored state.
                Next(state = nextData, commands = commands)
            }

            is InstrumentEvent.HighLowValuesLoaded -> {
                check(state is InstrumentState.Data)

                // The stored bid is used as the last price because no quote comes with this event;
                // the changes update on the next QuoteReceived as well.
                val lastPrice = state.bidChange.price.parseLocalizedDecimal()
                Next(
                    state.copy(
                        oneDayPriceChange = calculatePriceChange(lastPrice, event.highLowState.oneDay.basePrice),
                        oneWeekPriceChange = calculatePriceChange(lastPrice, event.highLowState.oneWeek.basePrice),
                        oneMonthPriceChange = calculatePriceChange(lastPrice, event.highLowState.oneMonth.basePrice),
                        highLowState = LceState.Content(event.highLowState),
                    )
                )
            }

            // Only highLowState becomes Error; the period change values computed earlier stay
            // visible.
            InstrumentEvent.HighLowValuesLoadingFailed -> {
                check(state is InstrumentState.Data)
                Next(
                    state.copy(
                        highLowState = LceState.Error(),
                    )
                )
            }

            is InstrumentEvent.ModifyFavoriteFail -> {
                // FavoriteClicked flipped isFavorite before the request, so a failure flips it
                // back and shows the error message.
                check(state is InstrumentState.Data)
                Next(
                    state.copy(
                        isFavorite = !state.isFavorite,
                    ), effect = InstrumentEffect.ShowToast(event.message)
                )
            }

            is InstrumentEvent.ModifyFavoriteSuccess -> {
                check(state is InstrumentState.Data)
                Next(state)
            }

            is InstrumentUiEvent.BackClicked -> {
                // Back needs no Data, so it also works on the Loading and Error screens.
                Next(
                    state = state, effect = InstrumentEffect.NavigateBack
                )
            }

            is InstrumentUiEvent.TryAgainClicked -> {
                // Shows Loading with the kept title and subtitle and reruns Init with the ids
                // carried by the event.
                Next(
                    state = InstrumentState.Loading(state.title, state.subtitle),
                    command = InstrumentCommand.Init(event.instrumentId, event.favorite)
                )
            }

            is InstrumentUiEvent.SellClicked -> {
                check(state is InstrumentState.Data)
                // Verification takes priority over the MT5 check; only when neither applies is the
                // side switched, and switching to the current side changes nothing.
                if (state.isVerificationRequired) {
                    Next(state, effect = InstrumentEffect.NavigateToVerificationRequired)
                } else if (state.tradingStatus == TradingStatus.InfoIsFromMt5) {
                    // The first argument names the target screen as "instrument" and the flag is
                    // false here, while FavoriteClicked passes true.
                    Next(state, effect = InstrumentEffect.NavigateToMt4Trading("instrument", false))
                } else {
                    // onTradeTypeChanged reseeds the volume, rate and close-at fields for the new
                    // side and queues margin and validation commands.
                    onTradeTypeChanged(state, InstrumentState.Data.TradeType.SELL)
                }
            }

            is InstrumentUiEvent.BuyClicked -> {
                check(state is InstrumentState.Data)
                if (state.isVerificationRequired) {
                    Next(state, effect = InstrumentEffect.NavigateToVerificationRequired)
                } else if (state.tradingStatus == TradingStatus.InfoIsFromMt5) {
                    Next(state, effect = InstrumentEffect.NavigateToMt4Trading("instrument", false))
                } else {
                    onTradeTypeChanged(state, InstrumentState.Data.TradeType.BUY)
                }
            }

            is InstrumentUiEvent.ResolutionClicked -> {
                check(state is InstrumentState.Data)
                // The chosen resolution is stored and also sent to the chart through a command, so
                // state and chart stay in step.
                Next(
                    state.copy(
                        resolution = event.resolution
                    ), command = InstrumentCommand.SetChartResolution(event.resolution)
                )
            }

            InstrumentUiEvent.HighLowRetryClicked -> {
                check(state is InstrumentState.Data)
                // Shows Loading.Initial before reloading so the failed state disappears while the
                // request runs; the result returns as HighLowValuesLoaded or
                // HighLowValuesLoadingFailed.
                Next(
                    state.copy(
                        highLowState = LceState.Loading.Initial,
                    ), command = InstrumentCommand.LoadHighLowValues(state.instrumentName, state.digits)
                )
            }

            is InstrumentUiEvent.ChartTypeClicked -> {
                check(state is InstrumentState.Data)
                // The chart type is stored and sent to the chart, as with resolution.
                Next(
                    state.copy(
                        chartType = event.chartType
                    ), command = InstrumentCommand.SetChartType(event.chartType)
                )
            }

            is InstrumentUiEvent.FavoriteClicked -> {
                check(state is InstrumentState.Data)
                // For an MT5 account the favorite is not toggled here; the user is sent to the MT4
                // trading target with the flag set to true.
                if (state.isMt5Account) {
                    Next(
                        state, effect = InstrumentEffect.NavigateToMt4Trading("instrument", true)
                    )
                } else {
                    // The toggle is applied at once and the new value is sent; ModifyFavoriteFail
                    // undoes it if the request fails.
                    Next(
                        state.copy(
                            isFavorite = !state.isFavorite
                        ), command = InstrumentCommand.SetFavorite(state.instrumentName, !state.isFavorite)
                    )
                }
            }

            is InstrumentUiEvent.TradeTypeClicked -> {
                check(state is InstrumentState.Data)
                // Unlike Buy and Sell, this tab switch skips the verification and MT5 checks.
                onTradeTypeChanged(state, event.tradeType)
            }

            InstrumentUiEvent.TradeActionButtonClicked -> {
                check(state is InstrumentState.Data)
                // Computed before the when, but used only in the tradable-status branch; equal
                // margin counts as enough.
                val marginEnough = state.tradePageData.requiredMargin <= state.tradePageData.freeMargin
                when {
                    // Branches are tried top to bottom, so verification wins over MT5 status and
                    // both win over the margin check.
                    state.isVerificationRequired ->
                        Next(state, effect = InstrumentEffect.NavigateToVerificationRequired)

                    state.tradingStatus == TradingStatus.InfoIsFromMt5 ->
                        Next(state, effect = InstrumentEffect.NavigateToMt4Trading("positions", false))

                    // Only these three statuses allow an order; any other status falls to the else
                    // branch and the click does nothing.
                    state.tradingStatus == TradingStatus.Available ||
                            state.tradingStatus == TradingStatus.BuyOnly ||
                            state.tradingStatus == TradingStatus.SellOnly -> {
                        if (marginEnough) {
                            val page = state.tradePageData
                            // With the rate switch on a pending order is sent with rate,
                            // expiration and current quotes; otherwise a market order is sent;
                            // close-at texts are null when their switches are off.
                            val command = if (page.isRateEnabled) {
                                InstrumentCommand.OpenPendingOrder(
                                    page.orderId,
                                    state.instrumentName,
                                    page.volume.text,
                                    page.rate.text,
                                    page.expiration,
                                    page.tradeType == InstrumentState.Data.TradeType.SELL,
                                    if (page.isCloseAtLossEnabled) page.closeAtLoss.text else null,
                                    if (page.isCloseAtProfitEnabled) page.closeAtProfit.text else null,
                                    state.askChange.price.parseLocalizedDecimal(),
                                    state.bidChange.price.parseLocalizedDecimal()
                                )
                            } else {
                                InstrumentCommand.OpenMarketOrder(
                                    page.orderId,
                                    state.instrumentName,
                                    page.tradeType == InstrumentState.Data.TradeType.SELL,
                                    page.volume.text,
                                    if (page.isCloseAtLossEnabled) page.closeAtLoss.text else null,
                                    if (page.isCloseAtProfitEnabled) page.closeAtProfit.text else null
                                )
                            }
                            // isOrderOpening stays true until OpenError or OpenSuccess arrives;
                            // page.orderId is sent so both results relate to the same id.
                            Next(
                                state = state.copy(
                                    tradePageData = page.copy(isOrderOpening = true)
                                ),
                                command = command
                            )
                        } else {
                            // No order is sent; the flag shows the not-enough-money notice,
                            // cleared again by HideNoEnoughMoney or MakeDeposit.
                            Next(
                                state = state.copy(
                                    tradePageData = state.tradePageData.copy(isNotEnoughMoneyShown = true)
                                )
                            )
                        }
                    }

                    else -> Next(state)
                }
            }

            is InstrumentEvent.OpenError -> {
                check(state is InstrumentState.Data)

                // A retryable error gets a fresh random-based UUID as orderId, so the next attempt
                // sends a different id; a non-retryable error keeps the old id.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                orderId = if (event.retryable) UuidCreator.getRandomBased().toString() else state.tradePageData.orderId,
                                isOrderOpening = false
                            )
                    ), effect = InstrumentEffect.ShowToast(event.message)
                )
            }

            is InstrumentEvent.OpenSuccess -> {
                check(state is InstrumentState.Data)
                val page = state.tradePageData
                // The opening flag is cleared and the user is taken to positions; the form values
                // stay as they were.
                Next(
                    state.copy(
                        tradePageData = page.copy(isOrderOpening = false)
                    ), effects = listOf(
                        InstrumentEffect.NavigateToPositions
                    )
                )
            }

            is InstrumentUiEvent.CloseAtLossSwitchStateChanged -> {
                check(state is InstrumentState.Data)
                // Turning the switch on seeds a suggested value; the price basis is the rate for
                // both ask and bid when the rate switch is on, else the live ask and bid.
                val newClosedAtLoss = if (event.enabled) {
                    // formatBuyPrice takes the sell flag, ask, bid, stops level and digits; prices
                    // that do not parse are passed as zero.
                    TradingValues.formatBuyPrice(
                        state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL,
                        ((if (state.tradePageData.isRateEnabled) {
                            state.tradePageData.rate.text.parseLocalizedDecimal()
                        } else {
                            state.askChange.price.parseLocalizedDecimal()
                        }) ?: BigDecimal.ZERO),
                        ((if (state.tradePageData.isRateEnabled) {
                            state.tradePageData.rate.text.parseLocalizedDecimal()
                        } else {
                            state.bidChange.price.parseLocalizedDecimal()
                        }) ?: BigDecimal.ZERO),
                        state.tradePageData.instrument.stopsLevel,
                        state.digits

                    ).let { TextFieldValue(it) }
                } else {
                    // Turning the switch off keeps the typed text, so switching back on reseeds it
                    // anyway.
                    state.tradePageData.closeAtLoss
                }
                val nextData = state.copy(
                    tradePageData = state.tradePageData
                        .copy(
                            isCloseAtLossEnabled = event.enabled,
                            closeAtLoss = newClosedAtLoss
                        )
                )
                // Validation runs for both on and off; it uses the state before the change, which
                // has the same rate and side, with the new text passed explicitly.
                Next(
                    nextData,
                    command = buildValidateCommand(
                        state = state,
                        isProfit = false,
                        value = newClosedAtLoss.text
                    )
                )
            }

            is InstrumentUiEvent.CloseAtProfitSwitchStateChanged -> {
                check(state is InstrumentState.Data)
                // Same flow as the close-at-loss switch, but seeded through formatSellPrice
                // instead of formatBuyPrice.
                val newClosedAtProfit = if (event.enabled) {
                    TradingValues.formatSellPrice(
                        state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL,
                        ((if (state.tradePageData.isRateEnabled) {
                            state.tradePageData.rate.text.parseLocalizedDecimal()
                        } else {
                            state.askChange.price.parseLocalizedDecimal()
                        }) ?: BigDecimal.ZERO),
                        ((if (state.tradePageData.isRateEnabled) {
                            state.tradePageData.rate.text.parseLocalizedDecimal()
                        } else {
                            state.bidChange.price.parseLocalizedDecimal()
                        }) ?: BigDecimal.ZERO),
                        state.tradePageData.instrument.stopsLevel,
                        state.digits

                    ).let { TextFieldValue(it) }
                } else {
                    state.tradePageData.closeAtProfit
                }
                val nextData = state.copy(
                    tradePageData = state.tradePageData
                        .copy(
                            isCloseAtProfitEnabled = event.enabled,
                            closeAtProfit = newClosedAtProfit
                        )
                )
                // As with close-at-loss, validation is queued whether the switch was turned on or
                // off.
                Next(
                    nextData,
                    command = buildValidateCommand(
                        state = state,
                        isProfit = true,
                        value = newClosedAtProfit.text
                    )
                )
            }

            is InstrumentUiEvent.CloseAtLossValueChanged -> {
                check(state is InstrumentState.Data)
                // Typing only stores the text; validation waits for StartCloseAtLossValidation.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                closeAtLoss = event.value
                            )
                    )
                )
            }

            is InstrumentUiEvent.CloseAtProfitValueChanged -> {
                check(state is InstrumentState.Data)
                // Typing only stores the text; validation waits for StartCloseAtProfitValidation.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                closeAtProfit = event.value
                            )
                    )
                )
            }

            is InstrumentUiEvent.PlusOrMinusCloseAtLossClicked -> {
                check(state is InstrumentState.Data)
                // Text that does not parse falls through to the elvis at the end and leaves the
                // state unchanged.
                state.tradePageData
                    .closeAtLoss
                    .text
                    .parseLocalizedDecimal()
                    ?.let { number ->
                        val step = state.tradePageData.priceStep
                        // Example with priceStep 0.0001: 0.0003 minus gives 0.0002, which passes;
                        // 0.0001 minus gives 0, below the step, so the click is ignored; plus has
                        // no upper bound here.
                        val newValue = if (event.plusSelected) number + step else number - step
                        if (newValue >= step) {
                            // The value is formatted with the instrument digits before storing, so
                            // the field shows fixed decimals rather than the BigDecimal scale.
                            val valueText = newValue.getFormattedFixed(state.digits)
                            val nextData = state.copy(
                                tradePageData = state.tradePageData
                                    .copy(
                                        closeAtLoss = TextFieldValue(valueText)
                                    )
                            )
                            // Validation reads the old state but receives the new text, so the
                            // check matches the stored field.
                            Next(
                                nextData, command = buildValidateCommand(
                                    state = state,
                                    isProfit = false,
                                    value = valueText
                                )
                            )
                        } else {
                            Next(state)
                        }
                    }
                    ?: Next(state)
            }

            is InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked -> {
                check(state is InstrumentState.Data)
                // Same stepping rule as close-at-loss: unparsable text or a result below one price
                // step leaves the state unchanged.
                state.tradePageData
                    .closeAtProfit
                    .text
                    .parseLocalizedDecimal()
                    ?.let { number ->
                        val step = state.tradePageData.priceStep
                        val newValue =
                            if (event.plusSelected) number + step else number - step
                        if (newValue >= step) {
                            val valueText = newValue.getFormattedFixed(state.digits)
                            val nextData = state.copy(
                                tradePageData = state.tradePageData
                                    .copy(
                                        closeAtProfit = TextFieldValue(valueText)
                                    )
                            )
                            Next(
                                nextData, command = buildValidateCommand(
                                    state = state,
                                    isProfit = true,
                                    value = valueText
                                )
                            )
                        } else {
                            Next(state)
                        }
                    }
                    ?: Next(state)
            }

            is InstrumentUiEvent.StartCloseAtLossValidation -> {
                check(state is InstrumentState.Data)
                // The text comes from the event, not the stored field, so validation checks
                // exactly what the UI sent.
                Next(
                    state, command = buildValidateCommand(
                        state = state,
                        isProfit = false,
                        value = event.value.text
                    )
                )
            }

            is InstrumentUiEvent.StartCloseAtProfitValidation -> {
                check(state is InstrumentState.Data)
                // As with close-at-loss, the event's text is validated, not the stored field.
                Next(
                    state, command = buildValidateCommand(
                        state = state,
                        isProfit = true,
                        value = event.value.text
                    )
                )
            }

            is InstrumentEvent.InvalidCloseAtLoss -> {
                check(state is InstrumentState.Data)
                // Only the message is stored; the last validCloseAtLoss value is kept.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                closeAtLossError = event.message
                            )
                    )
                )
            }

            is InstrumentEvent.InvalidCloseAtProfit -> {
                check(state is InstrumentState.Data)
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                closeAtProfitError = event.message
                            )
                    )
                )
            }

            is InstrumentEvent.ValidCloseAtLoss -> {
                check(state is InstrumentState.Data)
                // An empty string marks the error as cleared; the accepted value is stored apart
                // from the typed text.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                validCloseAtLoss = event.value,
                                closeAtLossError = ""
                            )
                    )
                )
            }

            is InstrumentEvent.ValidCloseAtProfit -> {
                check(state is InstrumentState.Data)
                // Clears the profit error with an empty string and stores the accepted value.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                validCloseAtProfit = event.value,
                                closeAtProfitError = ""
                            )
                    )
                )
            }

            is InstrumentEvent.FreeMarginReceived -> {
                check(state is InstrumentState.Data)
                // ValidateVolume gets event.freeMargin because the state passed in still holds the
                // previous free margin.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                freeMargin = event.freeMargin
                            )
                    ), command = InstrumentCommand.ValidateVolume(
                        state.tradePageData.volume.text,
                        state.tradePageData.minVolume,
                        state.tradePageData.maxVolume,
                        state.tradePageData.volumeDigits,
                        state.tradePageData.requiredMargin,
                        event.freeMargin
                    )
                )
            }

            is InstrumentEvent.RateQuoteReceived -> {
                check(state is InstrumentState.Data)
                // The rate quote itself is not stored; it only triggers a margin recalculation for
                // the current side, instrument and volume text.
                Next(
                    state, command = InstrumentCommand.CalculateRequiredMargin(
                        state.tradePageData.tradeType,
                        state.tradePageData.instrument,
                        state.tradePageData.volume.text
                    )
                )
            }

            is InstrumentEvent.RequiredMarginCalculated -> {
                check(state is InstrumentState.Data)
                // The new margin is passed straight from the event for the same reason as in
                // FreeMarginReceived; the later ValidVolume then re-queues close-at validation.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                requiredMargin = event.requiredMargin
                            )
                    ), command = InstrumentCommand.ValidateVolume(
                        state.tradePageData.volume.text,
                        state.tradePageData.minVolume,
                        state.tradePageData.maxVolume,
                        state.tradePageData.volumeDigits,
                        event.requiredMargin,
                        state.tradePageData.freeMargin
                    )
                )
            }

            is InstrumentEvent.PrimaryAccountChanged -> {
                check(state is InstrumentState.Data)
                // Only the flag changes; FavoriteClicked reads it to choose between toggling and
                // navigating.
                Next(
                    state.copy(
                        isMt5Account = event.primary
                    )
                )
            }

            is InstrumentUiEvent.PlusOrMinusVolumeClicked -> {
                check(state is InstrumentState.Data)
                // Volume steps by volumeStep and must stay within minVolume and maxVolume
                // inclusive; unparsable text or an out-of-range result leaves the state as it was.
                state.tradePageData
                    .volume
                    .text
                    .parseLocalizedDecimal()
                    ?.let { number ->
                        val newValue =
                            (if (event.plusSelected) number + state.tradePageData.volumeStep else number - state.tradePageData.volumeStep)
                        // Formatted before the bounds check but only used when the value is in
                        // range, both as the stored text and as the margin command input.
                        val valueText = newValue.getFormattedFixed(state.tradePageData.volumeDigits)
                        if (newValue <= state.tradePageData.maxVolume && newValue >= state.tradePageData.minVolume) {
                            Next(
                                state.copy(
                                    tradePageData = state.tradePageData
                                        .copy(
                                            volume = TextFieldValue(valueText)
                                        )
                                ), command = InstrumentCommand.CalculateRequiredMargin(
                                    state.tradePageData.tradeType,
                                    state.tradePageData.instrument,
                                    valueText
                                )
                            )
                        } else {
                            Next(state)
                        }
                    }
                    ?: Next(state)
            }

            is InstrumentUiEvent.StartVolumeValidation -> {
                check(state is InstrumentState.Data)
                // Volume validation starts from a margin recalculation; RequiredMarginCalculated
                // then queues ValidateVolume.
                Next(
                    state, command = InstrumentCommand.CalculateRequiredMargin(
                        state.tradePageData.tradeType,
                        state.tradePageData.instrument,
                        event.value.text
                    )
                )
            }

            is InstrumentUiEvent.VolumeValueChanged -> {
                check(state is InstrumentState.Data)
                // Stores the typed volume only; margin and validation wait for
                // StartVolumeValidation.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                volume = event.value
                            )
                    )
                )
            }

            is InstrumentUiEvent.PlusOrMinusRateClicked -> {
                check(state is InstrumentState.Data)
                // The rate must stay at or above one price step and at or below
                // TradingValidation.TEN_MILLION; anything else, or unparsable text, leaves the
                // state unchanged.
                state.tradePageData
                    .rate
                    .text
                    .parseLocalizedDecimal()
                    ?.let { number ->
                        val step = state.tradePageData.priceStep
                        val newValue = (if (event.plusSelected) number + step else number - step)
                        if (newValue <= TradingValidation.TEN_MILLION && newValue >= step) {
                            // Uses the instrument digits, so a stepped rate shows the same
                            // decimals as the quotes.
                            val valueText = newValue.getFormattedFixed(state.digits)
                            val nextData = state.copy(
                                tradePageData = state.tradePageData
                                    .copy(
                                        rate = TextFieldValue(valueText)
                                    )
                            )
                            // The formatted text is validated, not the BigDecimal, so the check
                            // sees the same string that was stored.
                            Next(
                                nextData, command = InstrumentCommand.ValidateRate(
                                    valueText,
                                    state.askChange.price.parseLocalizedDecimal(),
                                    state.bidChange.price.parseLocalizedDecimal(),
                                    state.tradePageData.instrument.stopsLevel,
                                    state.digits,
                                    step,
                                    state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL
                                )
                            )
                        } else {
                            Next(state)
                        }
                    }
                    ?: Next(state)
            }

            is InstrumentUiEvent.StartRateValidation -> {
                check(state is InstrumentState.Data)
                // Checks the event's text against the stored quotes, stops level, digits and price
                // step for the current side.
                Next(
                    state = state, command = InstrumentCommand.ValidateRate(
                        event.value.text,
                        state.askChange.price.parseLocalizedDecimal(),
                        state.bidChange.price.parseLocalizedDecimal(),
                        state.tradePageData.instrument.stopsLevel,
                        state.digits,
                        state.tradePageData.priceStep,
                        state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL
                    )
                )
            }

            is InstrumentUiEvent.DateSelected -> {
                check(state is InstrumentState.Data)
                // A null date keeps the current expiration date, so adjustExpirationTime is always
                // given a date in millis.
                val expDate = state.tradePageData.expiration
                Next(
                    state.copy(
                        tradePageData = state.tradePageData.copy(
                            expiration = TradingValues.adjustExpirationTime(
                                time = expDate,
                                dateInMillis = event.dateMillis
                                    ?: state.tradePageData.expiration.dateInMillis,
                            )
                        )
                    )
                )
            }

            is InstrumentUiEvent.RateSwitchStateChanged -> {
                check(state is InstrumentState.Data)
                // Enabling seeds the rate 100 price steps from the market: sell uses bid + 100 ×
                // step, buy uses ask − 100 × step; with bid 1.1000, step 0.0001 and 4 digits, sell
                // gives 1.1100.
                val newRateValue = if (event.enabled) {
                    ((if (state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL) {
                        (state.bidChange.price.parseLocalizedDecimal() ?: BigDecimal.ZERO) + 100.toBigDecimal() * state.tradePageData.priceStep
                    } else {
                        (state.askChange.price.parseLocalizedDecimal() ?: BigDecimal.ZERO) - 100.toBigDecimal() * state.tradePageData.priceStep
                    }).getFormattedFixed(state.digits))
                        .let { TextFieldValue(it) }
                } else {
                    state.tradePageData.rate
                }
                val nextData = state.copy(
                    tradePageData = state.tradePageData
                        .copy(
                            isRateEnabled = event.enabled,
                            rate = newRateValue,
                            expiration = if (event.enabled) {
                                // Enabling also creates a fresh expiration from TradingValues;
                                // disabling keeps whatever expiration was there.
                                TradingValues.createExpirationDateAndTime(true)
                            } else {
                                state.tradePageData.expiration
                            }
                        )
                )
                // Validation is queued for both on and off, using the new rate text and the quotes
                // held in state.
                Next(
                    nextData,
                    command = InstrumentCommand.ValidateRate(
                        newRateValue.text,
                        state.askChange.price.parseLocalizedDecimal(),
                        state.bidChange.price.parseLocalizedDecimal(),
                        state.tradePageData.instrument.stopsLevel,
                        state.digits,
                        state.tradePageData.priceStep,
                        state.tradePageData.tradeType == InstrumentState.Data.TradeType.SELL
                    )
                )
            }

            is InstrumentUiEvent.ShowRateInfo -> {
                // Info effects need no Data, so this works in any state.
                Next(state, effect = InstrumentEffect.ShowRateInfo)
            }

            is InstrumentUiEvent.RateValueChanged -> {
                check(state is InstrumentState.Data)
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                rate = event.value
                            )
                    )
                )
            }

            is InstrumentEvent.InvalidRate -> {
                check(state is InstrumentState.Data)
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                rateError = event.message
                            )
                    )
                )
            }

            is InstrumentEvent.ValidRate -> {
                check(state is InstrumentState.Data)
                // The accepted rate is stored and its error cleared before the close-at values are
                // checked against it.
                val nextData = state.copy(
                    tradePageData = state.tradePageData
                        .copy(
                            validRate = event.value,
                            rateError = ""
                        )
                )
                // Each enabled close-at field is revalidated, since its reference price comes from
                // the rate text when the rate switch is on.
                Next(
                    nextData,
                    commands = buildList<InstrumentCommand> {
                        if (state.tradePageData.isCloseAtLossEnabled) {
                            add(
                                buildValidateCommand(
                                    state = state,
                                    isProfit = false,
                                    value = state.tradePageData.closeAtLoss.text
                                )
                            )
                        }
                        if (state.tradePageData.isCloseAtProfitEnabled) {
                            add(
                                buildValidateCommand(
                                    state = state,
                                    isProfit = true,
                                    value = state.tradePageData.closeAtProfit.text
                                )
                            )
                        }
                    }
                )
            }

            is InstrumentUiEvent.ShowCloseAtLossInfo -> {
                Next(state, effect = InstrumentEffect.ShowCloseAtLossInfo)
            }

            is InstrumentUiEvent.ShowCloseAtProfitInfo -> {
                Next(state, effect = InstrumentEffect.ShowCloseAtProfitInfo)
            }

            is InstrumentUiEvent.TimeSelected -> {
                check(state is InstrumentState.Data)
                val expDate = state.tradePageData.expiration
                // Only hour and minute change; the date part of the expiration is kept by
                // adjustExpirationTime.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData.copy(
                            expiration = TradingValues.adjustExpirationTime(
                                time = expDate,
                                hour = event.hour,
                                minute = event.minute
                            )
                        )
                    )
                )
            }

            is InstrumentEvent.InvalidVolume -> {
                check(state is InstrumentState.Data)
                // Only the message is stored; validVolume keeps its last accepted value.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData.copy(
                            volumeError = event.message
                        )
                    )
                )
            }

            is InstrumentEvent.ValidVolume -> {
                check(state is InstrumentState.Data)
                // Stores the formatted value from validation and clears the error, then
                // revalidates any enabled close-at fields because they take the volume as input.
                val nextData = state.copy(
                    tradePageData = state.tradePageData.copy(
                        validVolume = event.formattedValue,
                        volumeError = ""
                    )
                )
                Next(
                    nextData,
                    commands = buildList<InstrumentCommand> {
                        if (state.tradePageData.isCloseAtLossEnabled) {
                            add(
                                buildValidateCommand(
                                    state = state,
                                    isProfit = false,
                                    value = state.tradePageData.closeAtLoss.text
                                )
                            )
                        }
                        if (state.tradePageData.isCloseAtProfitEnabled) {
                            add(
                                buildValidateCommand(
                                    state = state,
                                    isProfit = true,
                                    value = state.tradePageData.closeAtProfit.text
                                )
                            )
                        }
                    }
                )
            }

            is InstrumentUiEvent.TabShown -> {
                check(state is InstrumentState.Data)
                // selectedTab is set only here, not by InitSuccess, so it changes only when the UI
                // reports a shown tab.
                Next(
                    state.copy(
                        selectedTab = event.instrumentTab
                    )
                )
            }

            is InstrumentUiEvent.HideNoEnoughMoney -> {
                check(state is InstrumentState.Data)
                // Clears the notice flag that TradeActionButtonClicked sets when margin is short.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                isNotEnoughMoneyShown = false
                            )
                    )
                )
            }

            is InstrumentUiEvent.ShowNoEnoughMoney -> Next(state)

            is InstrumentUiEvent.MakeDeposit -> {
                check(state is InstrumentState.Data)
                // Hides the notice before navigating, and tells deposit whether the page's account
                // is a demo.
                Next(
                    state.copy(
                        tradePageData = state.tradePageData
                            .copy(
                                isNotEnoughMoneyShown = false
                            )
                    ), effect = InstrumentEffect.NavigateToDeposit(state.tradePageData.isDemo)
                )
            }

            is InstrumentUiEvent.ChartEventHappened -> {
                // Only AttemptToChangeTimezone maps to an effect; every other chart event gives a
                // null effect and no state change.
                val effect = when (event.event) {
                    is TradingViewEvent.AttemptToChangeTimezone -> {
                        InstrumentEffect.ShowTimezoneChangeProhibitedToast
                    }

                    else -> null
                }
                Next(state, effect = effect)
            }

            is InstrumentUiEvent.ChartTypeSheetShown -> Next(state)
        }

    }

    /**
     * Widens one stored range with the quote price and places lastPrice within it as a whole
     * percent; the labels are formatted with the instrument digits, and the loading flag and base
     * price are copied unchanged.
     */
    fun calculateHighLowValue(
        value: InstrumentState.Data.HighLowValue,
        event: InstrumentEvent,
        state: InstrumentState,
        lastPrice: BigDecimal,
    ): InstrumentState.Data.HighLowValue {
        // The casts here and at the state throw ClassCastException unless given a QuoteReceived
        // event and a Data state, which the QuoteReceived branch always passes.
        val price = (event as InstrumentEvent.QuoteReceived).price
        // The range only grows: a price above the stored max becomes the new max, and one below
        // the stored min becomes the new min.
        val max = if (price > value.maxValue) price else value.maxValue
        val min = if (price >= value.minValue) value.minValue else price
        val range = max - min
        // Position of the last price inside the range, in percent
        val percent = (if (range.compareTo(BigDecimal.ZERO) == 0) {
            // A zero-width range, where min equals max, puts the marker in the middle rather than
            // dividing by zero.
            50
        } else {
            ((lastPrice - min).divide(range, RoundingMode.HALF_EVEN) * HUNDRED).toInt()
        }).coerceIn(0, 100)

        // digits for the labels come from this Data state, cast just as the event is above.
        val data = state as InstrumentState.Data
        // Example: min 90.00, max 110.00, lastPrice 95.00 gives 5.00 / 20.00 = 0.25, since divide
        // keeps the dividend's scale with half-even rounding, then multiplies by HUNDRED,
        // truncates with toInt and clamps to 0..100.
        return InstrumentState.Data.HighLowValue(
            min.formatGroupedDecimalDefault(data.digits),
            max.formatGroupedDecimalDefault(data.digits),
            min,
            max,
            percent,
            value.isLoadingError,
            value.basePrice
        )
    }

    /**
     * Switches between buy and sell, reseeding every side-dependent field; selecting the current
     * side returns the state unchanged with no commands.
     */
    fun onTradeTypeChanged(
        state: InstrumentState.Data,
        newTradeType: InstrumentState.Data.TradeType
    ): Next<InstrumentState, InstrumentCommand, InstrumentEffect> {
        val page = state.tradePageData
        // Early return keeps a repeated tap from resetting the volume and reseeding prices.
        if (page.tradeType == newTradeType) return Next(state)

        val isCloseAtRate = page.isRateEnabled
        val askChange = state.askChange
        val bidChange = state.bidChange

        // With the rate switch on, the rate is reseeded for the new side: sell from bid + 100
        // steps, buy from ask − 100 steps; e.g. ask 1.1002, step 0.0001 gives 1.0902. With it off
        // the old rate text stays.
        val newRate = if (isCloseAtRate) {
            val rateValue = if (newTradeType == InstrumentState.Data.TradeType.SELL) {
                (bidChange.price.parseLocalizedDecimal() ?: BigDecimal.ZERO) + (100.toBigDecimal() * page.priceStep)
            } else {
                (askChange.price.parseLocalizedDecimal() ?: BigDecimal.ZERO) - (100.toBigDecimal() * page.priceStep)
            }
            TextFieldValue(rateValue.getFormattedFixed(state.digits))
        } else page.rate

        // A new expiration is created whenever the rate switch is on, matching what enabling the
        // switch does.
        val expiration = if (page.isRateEnabled) TradingValues.createExpirationDateAndTime(true) else page.expiration

        val isSell = newTradeType == InstrumentState.Data.TradeType.SELL

        // Profit goes through formatSellPrice and loss through formatBuyPrice, in the same
        // argument order as the switch handlers; disabled fields keep their text.
        val closeAtProfit = if (page.isCloseAtProfitEnabled) {
            // With the rate switch on, both sides read newRate, the rate seeded for the new
            // side, instead of the market bid/ask. Unparsable text becomes zero.
            val bidPrice = (if (isCloseAtRate) {
                newRate.text.parseLocalizedDecimal()
            } else {
                bidChange.price.parseLocalizedDecimal()
            }) ?: BigDecimal.ZERO
            val askPrice = (if (isCloseAtRate) {
                newRate.text.parseLocalizedDecimal()
            } else {
                askChange.price.parseLocalizedDecimal()
            }) ?: BigDecimal.ZERO
            TextFieldValue(
                TradingValues.formatSellPrice(isSell, askPrice, bidPrice, page.instrument.stopsLevel, state.digits)
            )
        } else page.closeAtProfit

        // Same price basis as close-at-profit: the new rate for both sides when the rate switch is
        // on, else the live bid and ask, with zero for text that does not parse.
        val closeAtLoss = if (page.isCloseAtLossEnabled) {
            val bidPrice = (if (isCloseAtRate) {
                newRate.text.parseLocalizedDecimal()
            } else {
                bidChange.price.parseLocalizedDecimal()
            }) ?: BigDecimal.ZERO
            val askPrice = (if (isCloseAtRate) {
                newRate.text.parseLocalizedDecimal()
            } else {
                askChange.price.parseLocalizedDecimal()
            }) ?: BigDecimal.ZERO
            TextFieldValue(
                TradingValues.formatBuyPrice(isSell, askPrice, bidPrice, page.instrument.stopsLevel, state.digits)
            )
        } else page.closeAtLoss

        // The volume is reset to the minimum for the new trade type
        val volume = TextFieldValue(page.minVolume.getFormattedFixed(page.volumeDigits))

        // All reseeded fields are written at once so the validation commands below can read the
        // new side from nextData.
        val nextData = state.copy(
            tradePageData = page.copy(
                tradeType = newTradeType,
                volume = volume,
                rate = newRate,
                expiration = expiration,
                closeAtProfit = closeAtProfit,
                closeAtLoss = closeAtLoss
            )
        )
        // Margin is recalculated first because volume was reset; rate and close-at checks follow
        // only for the switches that are on.
        return Next(
            state = nextData,
            commands = buildList<InstrumentCommand> {
                add(
                    InstrumentCommand.CalculateRequiredMargin(
                        newTradeType,
                        page.instrument,
                        volume.text
                    )
                )
                // The rate is checked against the live quotes, not against itself, with the new
                // side's sell flag.
                if (isCloseAtRate) {
                    add(
                        InstrumentCommand.ValidateRate(
                            newRate.text,
                            askChange.price.parseLocalizedDecimal(),
                            bidChange.price.parseLocalizedDecimal(),
                            page.instrument.stopsLevel,
                            state.digits,
                            page.priceStep,
                            isSell
                        )
                    )
                }
                // nextData supplies the new trade type; volume and rate are also passed explicitly
                // with the same values it holds.
                if (page.isCloseAtLossEnabled) {
                    add(
                        buildValidateCommand(
                            state = nextData,
                            isProfit = false,
                            value = closeAtLoss.text,
                            volume = volume.text,
                            rateText = newRate.text
                        )
                    )
                }
                if (page.isCloseAtProfitEnabled) {
                    add(
                        buildValidateCommand(
                            state = nextData,
                            isProfit = true,
                            value = closeAtProfit.text,
                            volume = volume.text,
                            rateText = newRate.text
                        )
                    )
                }
            }
        )
    }

    /**
     * Builds a close-at-profit or close-at-loss validation command; the defaults read the stored
     * volume, quotes and rate, and callers override them when the state passed in is out of date.
     */
    fun buildValidateCommand(
        state: InstrumentState.Data,
        isProfit: Boolean,
        value: String,
        volume: String = state.tradePageData.volume.text,
        askText: String = state.askChange.price,
        bidText: String = state.bidChange.price,
        rateText: String = state.tradePageData.rate.text,
    ): InstrumentCommand {
        val page = state.tradePageData
        val isClosedAtRate = page.isRateEnabled
        val isSell = page.tradeType == InstrumentState.Data.TradeType.SELL
        // Reference price: the pending order rate, otherwise the market price of the closing side
        val price = if (isClosedAtRate) {
            rateText.parseLocalizedDecimal()
        } else if (isSell) {
            askText.parseLocalizedDecimal()
        } else {
            bidText.parseLocalizedDecimal()
        }
        // The reference price is also sent as the last argument only when the rate switch is on;
        // otherwise that argument is null. For a sell without the rate, price is the parsed ask,
        // and it may be null when the text does not parse.
        return if (isProfit) {
            InstrumentCommand.ValidateCloseAtProfit(
                page.instrument,
                volume,
                value,
                price,
                page.priceStep,
                isSell,
                if (isClosedAtRate) price else null
            )
        } else {
            InstrumentCommand.ValidateCloseAtLoss(
                page.instrument,
                volume,
                value,
                price,
                page.priceStep,
                isSell,
                if (isClosedAtRate) price else null
            )
        }
    }
}
