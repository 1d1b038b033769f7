/*
 * A pure reducer that takes the shared instrument events and returns the next state together with
 * optional commands or an effect. Init asks for loading. InitSuccess builds the Data state and
 * starts quote listening and a margin calculation. A calculated margin then triggers volume
 * validation, whose result is written back into the trade page data. Plus/minus steps the volume
 * within its limits and asks for the margin again. The trade action button emits the navigation
 * effect. Branches that read trade data call check, so they throw IllegalStateException unless the
 * state is already Data.
 */
package com.dorledor.onboarding.fakeInstrument.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.trading.parseLocalizedDecimal
import javax.inject.Inject

class FakeInstrumentUpdate @Inject constructor(
) : Update<InstrumentState, InstrumentEvent, FakeInstrumentCommand, FakeInstrumentEffect> {

    override fun update(
        state: InstrumentState,
        event: InstrumentEvent
    ): Next<InstrumentState, FakeInstrumentCommand, FakeInstrumentEffect> {
        // The when has no else branch, so each new event subtype must be added somewhere. Every
        // event not handled above the final lists returns the state unchanged with no command.
        // These include typing in the volume field, starting volume validation, BuyClicked and
        // SellClicked, and every rate, close-at-profit and close-at-loss event.
        return when (event) {
            is InstrumentEvent.Init -> Next(
                state = state,
                command = FakeInstrumentCommand.Init
            )

            is InstrumentEvent.InitFail -> Next(
                state = InstrumentState.Error(
                    title = state.title,
                    subtitle = state.subtitle
                )
            )

            is InstrumentEvent.InitSuccess -> {
                // The Data state is built only from event fields, so nothing carried by the
                // earlier Loading state, such as its ticker, is kept.
                val newState = InstrumentState.Data(
                    selectedTab = event.instrumentTab,
                    title = event.title,
                    tradePageData = event.tradePageData,
                    subtitle = event.subtitle,
                    chartType = event.chartType,
                    instrumentName = event.instrumentName,
                    resolution = event.resolution,
                    digits = event.digits,
                    tradingStatus = event.tradingStatus,
                    isFavorite = event.isFavorite,
                    isMt5Account = event.isMt5Account,
                    instrumentInfo = event.instrumentInfo,
                    isVerificationRequired = event.isVerificationRequired,
                    buyEnabled = event.buyEnabled,
                    sellEnabled = event.sellEnabled
                )
                // Both commands are issued together: quote listening needs the price digits, and
                // the margin calculation uses the initial volume text. Its
                // RequiredMarginCalculated result then leads to the first volume validation.
                Next(
                    state = newState,
                    commands = listOf(
                        FakeInstrumentCommand.ListenQuote(digits = event.digits),
                        FakeInstrumentCommand.CalculateRequiredMargin(
                            volume = event.tradePageData.volume.text
                        )
                    )
                )
            }

            is InstrumentEvent.QuoteReceived -> {
                // A quote that arrives while the state is Loading or Error fails this check and
                // throws, instead of being dropped.
                check(state is InstrumentState.Data)
                val newState = state.copy(
                    bidChange = event.bidChange,
                    askChange = event.askChange,
                    annotatedChange = event.annotatedChange,
                )
                Next(newState)
            }

            is InstrumentUiEvent.TradeActionButtonClicked -> {
                // The state is left as is. FakeInstrumentEffectHandler handles this effect by
                // calling nextStep on the onboarding manager with fromButton set to false.
                Next(
                    state = state,
                    effect = FakeInstrumentEffect.NavigateToPositions
                )
            }

            is InstrumentEvent.RequiredMarginCalculated -> {
                check(state is InstrumentState.Data)
                val newData = state.tradePageData.copy(
                    requiredMargin = event.requiredMargin,
                )
                // The margin from the event is stored and also passed on to validation. The volume
                // limits, digits and free margin are read from the trade data as it stands.
                Next(
                    state.copy(tradePageData = newData),
                    command = FakeInstrumentCommand.ValidateVolume(
                        symbol = state.tradePageData.volume.text,
                        requiredMargin = event.requiredMargin,
                        freeMargin = state.tradePageData.freeMargin,
                        minVolume = state.tradePageData.minVolume,
                        maxVolume = state.tradePageData.maxVolume,
                        digits = state.tradePageData.volumeDigits
                    )
                )
            }

            is InstrumentUiEvent.PlusOrMinusVolumeClicked -> {
                // If the volume text cannot be parsed, the else branch leaves the state unchanged
                // and issues no command.
                check(state is InstrumentState.Data)
                val currentTradePageData = state.tradePageData
                val currentVolume = parseLocalizedDecimal(currentTradePageData.volume.text)

                if (currentVolume != null) {
                    // Example: text "1.00" with a volumeStep of 0.01 becomes 1.01 on plus and 0.99
                    // on minus. The new value is then formatted with volumeDigits.
                    val newVolume = if (event.plusSelected) {
                        currentVolume + currentTradePageData.volumeStep
                    } else {
                        currentVolume - currentTradePageData.volumeStep
                    }
                    val newVolumeValue =
                        newVolume.formatGroupedDecimalDefault(currentTradePageData.volumeDigits, 2)
                    // Out-of-range steps are dropped silently. For example, with a minVolume of
                    // 0.01, minus from 0.01 gives 0.00, so the state and field stay as they were
                    // and no margin request is made.
                    if (newVolume > currentTradePageData.maxVolume) return Next(state)
                    if (newVolume < currentTradePageData.minVolume) return Next(state)

                    val newTradePageData = currentTradePageData.copy(
                        volume = TextFieldValue(newVolumeValue),
                    )
                    // The same formatted text goes into the field and into the margin command, so
                    // the margin and the validation that follows it both match the displayed
                    // volume.
                    Next(
                        state.copy(tradePageData = newTradePageData),
                        FakeInstrumentCommand.CalculateRequiredMargin(newVolumeValue)
                    )
                } else {
                    Next(state)
                }
            }

            is InstrumentEvent.InvalidVolume -> {
                // Only the error message is set here; any earlier validVolume is left in place.
                check(state is InstrumentState.Data)
                val newData = state.tradePageData.copy(
                    volumeError = event.message
                )
                Next(state.copy(tradePageData = newData))
            }

            is InstrumentEvent.ValidVolume -> {
                check(state is InstrumentState.Data)
                // A valid result stores the formatted value and overwrites any earlier error
                // message.
                val newData = state.tradePageData.copy(
                    validVolume = event.formattedValue,
                    volumeError = ""
                )
                Next(state.copy(tradePageData = newData))
            }

            is InstrumentEvent.PrimaryAccountChanged,
            is InstrumentUiEvent.TabShown,
            is InstrumentUiEvent.MakeDeposit,
            is InstrumentUiEvent.ChartTypeSheetShown,
            is InstrumentUiEvent.HideNoEnoughMoney,
            is InstrumentUiEvent.ShowRateInfo,
            is InstrumentUiEvent.RateSwitchStateChanged,
            is InstrumentUiEvent.PlusOrMinusRateClicked,
            is InstrumentUiEvent.RateValueChanged,
            is InstrumentUiEvent.StartRateValidation,
            is InstrumentEvent.InvalidRate, is InstrumentEvent.ValidRate,
            -> Next(state)

            is InstrumentUiEvent.DateSelected, is InstrumentUiEvent.TimeSelected,
            is InstrumentUiEvent.ChartEventHappened,
            -> Next(state)

            is InstrumentEvent.Empty, is InstrumentEvent.TradeModeChanged,
            is InstrumentEvent.InstrumentNotFound,
            is InstrumentEvent.HighLowValuesLoadingFailed,
            is InstrumentEvent.HighLowValuesLoaded,
            is InstrumentUiEvent.FavoriteClicked, is InstrumentUiEvent.SellClicked,
            is InstrumentUiEvent.BackClicked, is InstrumentUiEvent.TryAgainClicked,
            is InstrumentEvent.ModifyFavoriteSuccess, is InstrumentEvent.ModifyFavoriteFail,
            is InstrumentUiEvent.ResolutionClicked, is InstrumentUiEvent.ChartTypeClicked,
            is InstrumentUiEvent.HighLowRetryClicked,
            is InstrumentUiEvent.TradeTypeClicked,
            is InstrumentUiEvent.BuyClicked,
            is InstrumentEvent.OpenError, is InstrumentEvent.OpenSuccess,
            is InstrumentUiEvent.ShowNoEnoughMoney,
            is InstrumentUiEvent.ShowCloseAtLossInfo,
            is InstrumentUiEvent.ShowCloseAtProfitInfo,
            is InstrumentUiEvent.CloseAtProfitSwitchStateChanged,
            is InstrumentUiEvent.CloseAtLossSwitchStateChanged,
            is InstrumentUiEvent.CloseAtLossValueChanged,
            is InstrumentUiEvent.CloseAtProfitValueChanged,
            is InstrumentUiEvent.PlusOrMinusCloseAtLossClicked,
            is InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked,
            is InstrumentUiEvent.StartCloseAtLossValidation,
            is InstrumentUiEvent.StartCloseAtProfitValidation,
            is InstrumentEvent.InvalidCloseAtLoss,
            is InstrumentEvent.InvalidCloseAtProfit,
            is InstrumentEvent.ValidCloseAtLoss,
            is InstrumentEvent.ValidCloseAtProfit,
            -> Next(state)

            is InstrumentEvent.FreeMarginReceived -> Next(state)
            is InstrumentEvent.RateQuoteReceived -> Next(state)
            is InstrumentUiEvent.StartVolumeValidation -> Next(state)
            is InstrumentUiEvent.VolumeValueChanged -> Next(state)
        }
    }
}
