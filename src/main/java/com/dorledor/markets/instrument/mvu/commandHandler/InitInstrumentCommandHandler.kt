/*
 * Turns an init command for one symbol into a stream of instrument-screen events that is rebuilt
 * whenever the selected account changes. For each account it loads the instrument list and looks
 * up the requested symbol. It stops with a fail or not-found event when loading fails, the symbol
 * is absent or the instrument's trade mode is disabled. Otherwise it reads the chart settings,
 * trading status and verification state, formats the instrument's specifications into display
 * strings, prepares the trade form's defaults and emits one InitSuccess. It then passes the
 * instrument to TradingStatus.actualizeTradingsStatus and turns each status given to its callback
 * into a TradeModeChanged event.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.chart.repo.ChartSettingsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.markets.model.CalculationMode
import com.dorledor.data.markets.model.ExecutionType
import com.dorledor.data.markets.model.Swap3Day
import com.dorledor.data.markets.model.SwapType
import com.dorledor.data.markets.model.TradeMode
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent.InitSuccess
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.InstrumentInfo
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.InstrumentTab
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.TradePageData
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.TradeType
import com.dorledor.tradingViewChart.ui.toChartUiType
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.TradingValues
import com.dorledor.utils.trading.isBuyable
import com.dorledor.utils.trading.isSellable
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/**
 * Receives InstrumentCommand.Init. That class is given to the base type together with the wider
 * InstrumentCommand type and the InstrumentEvent output type.
 */
class InitInstrumentCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val marketsRepo: MarketsRepo,
    private val resourcesInteractor: IResourcesInteractor,
    private val chartSettingsRepo: ChartSettingsRepo,
    private val verificationRepo: IVerificationRepo,
) : FilteringHandlerToFlow<InstrumentCommand.Init, InstrumentCommand, InstrumentEvent>(InstrumentCommand.Init::class) {

    override suspend fun handleCommand(command: InstrumentCommand.Init): Flow<InstrumentEvent> {
        // The flow is cold, so nothing loads until it is collected. Because of
        // distinctUntilChangedBy on id, a re-emitted account with the same id does not restart
        // loading. Because of flatMapLatest, switching to another account cancels the previous
        // account's inner flow, so its events stop.
        return accountsRepo.selectedAccountFlow.distinctUntilChangedBy { it.id }.flatMapLatest { account ->
            flow {
                // The account's id, server id and group name select the list, and each entry
                // carries the instrument plus its favorite flag.
                val instrumentsResult = marketsRepo.getInstrumentsAndFavorites(
                    account.id,
                    account.serverId,
                    account.groupName,
                )
                // On failure it emits InitFail and ends only this account's inner flow, so a later
                // account change starts a fresh attempt.
                if (instrumentsResult is Result.Fail) {
                    extractMessage(instrumentsResult.cause)
                    emit(InstrumentEvent.InitFail())
                    return@flow
                }
                // Matching ignores case, so a command symbol "eurusd" finds "EURUSD". The first
                // matching entry wins.
                val instrument = instrumentsResult.successValueOrNull()!!.find {
                    it.instrument.symbol.value.equals(command.symbol, ignoreCase = true)
                }

                if (instrument == null) {
                    emit(InstrumentEvent.InstrumentNotFound(command.symbol))
                    return@flow
                }

                val instrumentModel = instrument.instrument

                // A disabled instrument is reported the same way as a missing one.
                if (instrumentModel.tradeMode == TradeMode.DISABLED) {
                    emit(InstrumentEvent.InstrumentNotFound(command.symbol))
                    return@flow
                }

                // The settings are read once per account, so changing them later does not alter
                // this InitSuccess.
                val resolution = chartSettingsRepo.resolution.value
                val chartType = chartSettingsRepo.chartType.value.toChartUiType()
                val newTradingStatus =
                    TradingStatus.resolveStatusForAccount(instrumentModel, account, resourcesInteractor)
                // Prefers the last stored verification result when it is a success value. When
                // that is null or not a success, it asks isVerified for the TRADING target.
                val isAccountVerified = verificationRepo.getLastSuccess()?.successValueOrNull() ?: verificationRepo.isVerified(VerificationTarget.TRADING)
                // Any non-null fromSell, true or false, opens the trade tab. Null opens the chart.
                val tab = if (command.fromSell != null) {
                    InstrumentTab.TRADE
                } else {
                    InstrumentTab.CHART
                }

                // Inside this block, bare names such as symbol, contractSize, digits and calcMode
                // resolve to instrumentModel's properties. The local vals named the same way read
                // that property on their right-hand side and then shadow it for the rest of the
                // block.
                with(instrumentModel) {
                    val symbol = InstrumentSymbol(symbol)
                    val isFavorite = instrument.isFavorite
                    val contractSize =
                        LocaleHelper.decimalFormat.format(contractSize)

                    // A zero maintenance margin falls back to the initial margin
                    val marginBuy =
                        marginMaintenanceBuy.takeUnless { it.compareTo(BigDecimal.ZERO) == 0 } ?: marginInitialBuy
                    // compareTo is used instead of equals, so 0 and 0.00 both count as zero
                    // regardless of scale.
                    val marginSell =
                        marginMaintenanceSell.takeUnless { it.compareTo(BigDecimal.ZERO) == 0 } ?: marginInitialSell

                    // The account leverage has scale 0, and divide(divisor, RoundingMode) keeps
                    // the dividend's scale, so the CFD results below are whole numbers.
                    val currentLeverage = BigDecimal.valueOf(account.leverage.toLong())
                    // The leverage text shows the smaller of the buy and sell values. CFD example:
                    // account leverage 500, buy margin 1 and sell margin 2 give 500 and 250, shown
                    // as "1:250".
                    val leverage = when (calcMode) {
                        CalculationMode.CFD -> {
                            val marginBuy1Lot =
                                currentLeverage.divide(marginBuy, RoundingMode.HALF_EVEN)
                            val marginSell1Lot =
                                currentLeverage.divide(marginSell, RoundingMode.HALF_EVEN)

                            "1:${marginBuy1Lot.min(marginSell1Lot)}"
                        }

                        // The reciprocal of the margin rate, rounded to a whole number because ONE
                        // has scale 0. Margins 0.01 and 0.03 give 100 and 33.33, which round to
                        // 100 and 33, shown as "1:33".
                        CalculationMode.FOREX, CalculationMode.CFD_LEVERAGE -> {
                            val marginBuyLeverage =
                                BigDecimal.ONE.divide(marginBuy, RoundingMode.HALF_EVEN)
                            val marginSellLeverage =
                                BigDecimal.ONE.divide(marginSell, RoundingMode.HALF_EVEN)

                            "1:${marginBuyLeverage.min(marginSellLeverage)}"
                        }

                        // An unknown mode is only logged at debug level and leaves the leverage
                        // text empty.
                        CalculationMode.UNKNOWN -> {
                            FbsLog.d("InitInstrumentCommandHandler") { "Unknown calculation mode for instrument ${InstrumentSymbol(this.symbol)}" }
                            ""
                        }
                    }
                    // Only instant and market execution get a label. Request, exchange and unknown
                    // fall to the empty stub string.
                    val executionType = when (executionType) {
                        ExecutionType.INSTANT -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_execution_type_instant)
                        ExecutionType.MARKET -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_execution_type_market)
                        ExecutionType.UNKNOWN, ExecutionType.REQUEST, ExecutionType.EXCHANGE,
                        -> resourcesInteractor.getString(R.string.empty_stub)
                    }
                    // Any swap type not listed, including ones added later, maps to the empty stub
                    // string.
                    val swapType = when (swapType) {
                        SwapType.DISABLED -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_disabled)
                        SwapType.BY_POINTS -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_in_points)
                        SwapType.BY_INTEREST_CURRENT -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_in_percentage_from_current_price)
                        SwapType.BY_INTEREST_OPEN -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_in_percentage_from_open_price)
                        SwapType.BY_SYMBOL_CURRENCY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_in_base_currency)
                        SwapType.BY_PROFIT_CURRENCY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_swap_type_in_profit_currency)
                        else -> resourcesInteractor.getString(R.string.empty_stub)
                    }
                    // Any value other than the seven weekdays maps to the empty stub string.
                    val swap3Day = when (swap3Day) {
                        Swap3Day.MONDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_monday)
                        Swap3Day.TUESDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_tuesday)
                        Swap3Day.WEDNESDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_wednesday)
                        Swap3Day.THURSDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_thirsday)
                        Swap3Day.FRIDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_friday)
                        Swap3Day.SATURDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_saturday)
                        Swap3Day.SUNDAY -> resourcesInteractor.getString(R.string.fbs_2_0_instrument_info_triple_swap_day_sunday)
                        else -> resourcesInteractor.getString(R.string.empty_stub)
                    }

                    // The commission is formatted with the shared locale decimal format, and a
                    // percent sign is appended.
                    val commission =
                        "${LocaleHelper.decimalFormat.format(commission)}%"

                    val lowerLimit = lotsMinDivided
                    val upperLimit = lotsMaxDivided

                    // The displayed limits always use two fixed decimals, independent of the
                    // volume step used for the trade form below.
                    val volumeMin = lowerLimit.getFormattedFixed(2)
                    val volumeMax = upperLimit.getFormattedFixed(2)

                    val isForex = calcMode == CalculationMode.FOREX

                    val instrumentInfo = InstrumentInfo(
                        title = extendedDescription,
                        contractSize = contractSize,
                        leverage = leverage,
                        executionType = executionType,
                        commission = commission,
                        minimumVolume = volumeMin,
                        maximumVolume = volumeMax,
                        hedgedMargin = marginHedged,
                        swapType = swapType,
                        tripleSwapDay = swap3Day,
                        swapLong = swapLong,
                        swapShort = swapShort,
                        isForex = isForex,
                    )

                    val canSell = newTradingStatus.isSellable
                    val canBuy = newTradingStatus.isBuyable

                    // The instrument's digits become the price precision used for the step.
                    val precision = digits.toInt()
                    // When fromSell is null, SELL is the default. true gives SELL, and false gives
                    // BUY.
                    val type = if (command.fromSell ?: true) TradeType.SELL else TradeType.BUY
                    // The step is 10 to the minus precision. The MathContext overload of pow
                    // accepts a negative exponent, so 5 digits give 0.00001.
                    val step = BigDecimal.TEN.pow(-precision, MathContext.DECIMAL64)
                    // Decimals are counted from the characters after the point in the step's
                    // string form, so a step of 0.01 gives 2.
                    val lotsDecimals = volumeStepDivided.toString().substringAfter('.').length
                    // The volume field starts at the minimum lot, written with the step's
                    // decimals. A minimum of 0.01 with a step of 0.01 gives "0.01".
                    val volume =
                        TextFieldValue(text = lotsMinDivided.getFormattedFixed(lotsDecimals))
                    // Built from the printed form, so each BigDecimal holds exactly the digits
                    // shown in that string.
                    val dsStep = BigDecimal(volumeStepDivided.toString())
                    val dsMin = BigDecimal(lotsMinDivided.toString())
                    val dsMax = BigDecimal(lotsMaxDivided.toString())

                    // The trade form's default expiration comes from TradingValues.
                    val calendar = TradingValues.createExpirationDateAndTime(true)
                    val tradePageData = TradePageData(
                        tradeType = type,
                        instrument = instrumentModel,
                        priceStep = step,
                        volume = volume,
                        volumeStep = dsStep,
                        volumeDigits = lotsDecimals,
                        minVolume = dsMin,
                        maxVolume = dsMax,
                        expiration = calendar,
                        isDemo = account.isDemo,
                    )

                    // Any null along the chain leaves the platform null, so isMT4 is false.
                    val platform = account.extras?.server?.serverType
                    val isMT4 = platform == Account.ServerType.MT4
                    // Verification is required exactly when the lookup above did not return true.
                    val isInitialVerificationRequired = !isAccountVerified
                    // Sent once per account. The fields combine the chart settings, the formatted
                    // info and the trade form data computed above.
                    emit(
                        InitSuccess(
                            instrumentTab = tab,
                            instrumentName = symbol.value,
                            title = instrumentModel.ticker,
                            resolution = resolution,
                            digits = instrumentModel.digits.toInt(),
                            chartType = chartType,
                            subtitle = instrumentModel.description,
                            isFavorite = isFavorite,
                            instrumentInfo = instrumentInfo,
                            sellEnabled = canSell,
                            buyEnabled = canBuy,
                            tradePageData = tradePageData,
                            tradingStatus = newTradingStatus,
                            isMt5Account = isMT4,
                            isVerificationRequired = isInitialVerificationRequired
                        )
                    )
                }

                // After InitSuccess, each trading status given to the callback is sent as
                // TradeModeChanged. The sell and buy flags are derived from that status again.
                if (instrumentModel.tradeMode != TradeMode.DISABLED) {
                    TradingStatus.actualizeTradingsStatus(instrumentModel, account, resourcesInteractor) {
                        emit(
                            value = InstrumentEvent.TradeModeChanged(
                                tradingStatus = it,
                                sellEnabled = it.isSellable,
                                buyEnabled = it.isBuyable,
                            )
                        )
                    }
                }
            }
        }
    }
}
