/*
 * Turns each incoming event and the current screen state into a Next holding the new state, any
 * commands to run and any one-shot effects such as navigation or toasts. Loading runs as a chain:
 * Init asks for the position, a cache miss triggers a fetch, and either result asks for the
 * instrument, whose success builds the Data state and starts listening to the position. Most
 * events after that require Data, and they stop the screen with an IllegalStateException through
 * check when it is absent. The edit tab (stop loss and take profit) and the partial-close tab
 * (volume) take edits locally and send validation commands, whose Valid or Invalid events then
 * write messages and errors back into the tabs. Edit and close requests carry state.requestId,
 * which is replaced only after a failure reported as retryable.
 */
package com.dorledor.positions.position.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingValues
import com.github.f4b6a3.uuid.UuidCreator
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Holds no fields, so every result depends only on the given state and event, apart from the
 * random request id created after a retryable failure.
 */
internal class PositionUpdate @Inject constructor(
) : Update<PositionState, PositionEvent, PositionCommand, PositionEffect> {

    override fun update(
        state: PositionState,
        event: PositionEvent
    ): Next<PositionState, PositionCommand, PositionEffect> {
        // Because the when is the return value, every event type must be matched here. Page shown,
        // dialog shown and Empty fall through with the state unchanged. The loading branches keep
        // the state at Loading and only differ in the command they send next.
        return when (event) {
            is PositionUiEvent.BackClicked ->
                Next(state = state, effects = listOf(PositionEffect.NavigateBack))

            is PositionUiEvent.PageShown,
            is PositionUiEvent.ClosePositionDialogShown,
            is PositionEvent.Empty,
            ->
                Next(state)

            is PositionUiEvent.ShowCloseAtLossInfo ->
                Next(state = state, effect = PositionEffect.ShowCloseAtLossInfo)

            is PositionUiEvent.ShowCloseAtProfitInfo ->
                Next(state = state, effect = PositionEffect.ShowCloseAtProfitInfo)

            is PositionEvent.PositionNotFound ->
                Next(
                    state = state,
                    effects = listOf(PositionEffect.NavigateBack, PositionEffect.ShowPositionNotFoundToast)
                )

            is PositionEvent.GetInstrumentError -> Next(PositionState.Error)

            is PositionEvent.Init ->
                Next(PositionState.Loading, PositionCommand.Init(event.positionId, event.symbol))
            is PositionEvent.GetPositionInfoFromCacheFail -> Next(
                PositionState.Loading,
                PositionCommand.GetPositionInfo(event.positionId)
            )
            is PositionEvent.GetPositionInfoFromCacheSuccess -> Next(
                PositionState.Loading,
                PositionCommand.GetInstrument(event.info, event.positionId)
            )
            is PositionEvent.GetPositionInfoSuccess -> Next(
                PositionState.Loading,
                PositionCommand.GetInstrument(event.info, event.positionId)
            )
            is PositionEvent.GetInstrumentSuccess -> {
                // The tabs and position are not set yet; they arrive with the first UpdatePosition
                // produced by the listeners started here.
                Next(
                    state = PositionState.Data(
                        instrument = event.instrument,
                        tradingStatus = event.tradingStatus,
                        tradeAllowed = event.tradeAllowed
                    ),
                    commands = listOf(
                        PositionCommand.ListenPosition(event.positionId, event.instrument),
                        PositionCommand.ListenPositionClosing(event.positionId)
                    )
                )
            }
            is PositionEvent.TradeModeChanged -> {
                // A trading mode change that arrives while the screen is still Loading or Error
                // fails this check and throws.
                check(state is PositionState.Data)
                Next(
                    state.copy(
                        tradingStatus = event.tradingStatus,
                        tradeAllowed = event.tradeAllowed
                    )
                )
            }
            is PositionEvent.UpdatePosition -> {
                check(state is PositionState.Data)
                // Once a tab exists in the state it is kept as is, so later position updates never
                // overwrite the user's edits; only the first update seeds the tab from the event.
                val editTab = state.editTab ?: event.editTab
                val partialCloseTab = state.partialCloseTab ?: event.partialCloseTab
                val commands = mutableListOf<PositionCommand>()
                // Re-validation runs only for switches that were already on in the existing tab,
                // so nothing is validated on the first update, when state.editTab is null. The
                // command is built from the state before this update and carries its previous
                // positionUi values.
                if (state.editTab?.lossSwitch == true) {
                    commands.add(createCloseValidationCommand(state, false, editTab.lossText.text))
                }
                if (state.editTab?.profitSwitch == true) {
                    commands.add(createCloseValidationCommand(state, true, editTab.profitText.text))
                }
                // The volume is re-checked against the tab's own limits and the position held
                // before this update, and only once the partial-close tab exists.
                state.partialCloseTab?.let { tab ->
                    commands.add(
                        PositionCommand.ValidateVolume(
                            tab.volumeField.text,
                            tab.minVolume,
                            tab.maxVolume,
                            tab.digits,
                            state.instrument,
                            state.position
                        )
                    )
                }
                // closeTab is always replaced by the event's tab, so it tracks the latest received
                // values while editTab keeps the user's input. The switch handlers read closeTab
                // as the default when a switch is turned on.
                Next(
                    state.copy(
                        position = event.position,
                        positionUi = event.positionUi,
                        closeTab = event.editTab,
                        editTab = editTab,
                        partialCloseTab = partialCloseTab
                    ),
                    commands
                )
            }
            is PositionEvent.PositionNotFoundInOrderX -> {
                // The toast gets a null message; what it then shows is decided where the effect is
                // handled.
                check(state is PositionState.Data)
                Next(
                    state = state,
                    effects = listOf(PositionEffect.ShowToast(null), PositionEffect.NavigateBack)
                )
            }
            is PositionUiEvent.ApplyChanges -> {
                // Applying needs both a received position and an edit tab. Stop loss and take
                // profit are sent as the raw field text only when their switch is on, and as null
                // otherwise.
                check(state is PositionState.Data)
                val pos = state.position
                check(pos != null)
                val tab = state.editTab
                check(tab != null)
                Next(
                    state = state.copy(isApplying = true),
                    command = PositionCommand.EditPosition(
                        positionId = state.positionUi.positionId,
                        orderType = pos.type,
                        requestId = state.requestId,
                        symbol = state.instrument.symbol,
                        stopLoss = if (tab.lossSwitch) tab.lossText.text else null,
                        takeProfit = if (tab.profitSwitch) tab.profitText.text else null
                    )
                )
            }

            is PositionEvent.EditSuccess -> {
                // Success only resets isApplying and leaves the screen; the confirmation dialog
                // flag is left as it was.
                check(state is PositionState.Data)
                Next(
                    state = state.copy(
                        isApplying = false
                    ),
                    effects = listOf(PositionEffect.NavigateBack)
                )
            }

            is PositionEvent.EditFailed -> {
                // After a retryable failure a new random UUID replaces requestId, so the next
                // attempt goes out with a different id; otherwise the same id is sent again.
                check(state is PositionState.Data)
                Next(
                    state = state.copy(
                        requestId = if (event.retryable) {
                            UuidCreator.getRandomBased().toString()
                        } else {
                            state.requestId
                        },
                        isApplying = false
                    ),
                    effect = PositionEffect.ShowToast(event.errorMessage)
                )
            }

            // Partial close sends the volume text as typed, unparsed, together with the full
            // position volume as positionVolume.
            PositionUiEvent.ClosePartially -> {
                check(state is PositionState.Data)
                val position = state.position
                check(position != null)
                val volume = state.partialCloseTab?.volumeField
                check(volume != null)
                Next(
                    state = state.copy(isApplying = true),
                    command = PositionCommand.ClosePosition(
                        positionId = state.positionUi.positionId,
                        orderType = position.type,
                        requestId = state.requestId,
                        volume = volume.text,
                        symbol = state.instrument.symbol,
                        positionVolume = state.positionUi.volume
                    )
                )
            }

            is PositionUiEvent.ClosePosition -> {
                // A full close passes the position's whole volume both as the volume to close and
                // as positionVolume.
                check(state is PositionState.Data)
                val position = state.position
                check(position != null)
                Next(
                    state = state.copy(isApplying = true),
                    command = PositionCommand.ClosePosition(
                        positionId = state.positionUi.positionId,
                        orderType = position.type,
                        requestId = state.requestId,
                        volume = state.positionUi.volume,
                        symbol = state.instrument.symbol,
                        positionVolume = state.positionUi.volume
                    )
                )
            }

            is PositionEvent.CloseSuccess -> {
                // Unlike EditSuccess, this also hides the confirmation dialog before navigating
                // back.
                check(state is PositionState.Data)
                Next(
                    state = state.copy(
                        isApplying = false,
                        isConfirmationDialogShown = false
                    ),
                    effects = listOf(PositionEffect.NavigateBack)
                )
            }

            is PositionEvent.PositionWasClosed -> Next(
                state = state,
                effect = PositionEffect.NavigateBack
            )

            is PositionEvent.CloseFailed -> {
                // Same request id rule as EditFailed: a new UUID only when the failure is
                // retryable. The dialog flag is not touched.
                check(state is PositionState.Data)
                Next(
                    state = state.copy(
                        requestId = if (event.retryable) {
                            UuidCreator.getRandomBased().toString()
                        } else {
                            state.requestId
                        },
                        isApplying = false
                    ),
                    effect = PositionEffect.ShowToast(event.errorMessage)
                )
            }

            is PositionUiEvent.CloseConfirmationDialog -> {
                // Only the dialog flag changes; no command is sent.
                check(state is PositionState.Data)

                val newState = state.copy(
                    isConfirmationDialogShown = false
                )
                Next(newState)
            }

            is PositionUiEvent.OpenConfirmationDialog -> {
                // Opening the dialog sends nothing; the close itself starts with ClosePosition or
                // ClosePartially.
                check(state is PositionState.Data)

                val newState = state.copy(
                    isConfirmationDialogShown = true
                )
                Next(newState)
            }

            is PositionUiEvent.CloseAtLossSwitchStateChanged -> {
                // The value used when the switch turns on comes from closeTab, not from text typed
                // before, so on, edit to X, off, on again replaces X.
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)

                val finalLoss = if (event.isChecked) {
                    // Take the value of the last received position, or a default one if it has none
                    val closeTab = state.closeTab!!
                    // The !! on closeTab throws a NullPointerException if no position update has
                    // arrived yet.
                    if (closeTab.lossText.text.isNotEmpty()) {
                        closeTab.lossText
                    } else {
                        // Uses formatBuyPrice for the side opposite to the position, with missing
                        // bid or ask read as zero and the instrument's stopsLevel as offset.
                        val lossVal = TradingValues.formatBuyPrice(
                            isBuy = !state.positionUi.isBuy,
                            bidPrice = state.positionUi.bid ?: BigDecimal.ZERO,
                            askPrice = state.positionUi.ask ?: BigDecimal.ZERO,
                            offset = state.instrument.stopsLevel,
                            digits = state.instrument.digits.toInt()
                        )
                        TextFieldValue(lossVal)
                    }
                } else {
                    // Turning the switch off keeps whatever text is in the field; it is simply not
                    // sent, because ApplyChanges sends null while the switch is off.
                    editTab.lossText
                }

                // Any old error is cleared on every toggle, while lossValidMessage keeps its last
                // value.
                val newState = state.copy(
                    editTab = editTab.copy(
                        lossSwitch = event.isChecked,
                        lossText = finalLoss,
                        lossError = ""
                    )
                )

                // Validation is requested only when the switch turns on; the old state is enough
                // here because the command reads only positionUi and editTab.step, which this
                // event does not change.
                val command = if (event.isChecked) {
                    createCloseValidationCommand(state, false, finalLoss.text)
                } else {
                    null
                }

                Next(newState, command)
            }

            is PositionUiEvent.CloseAtLossValueChanged -> {
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)

                // Typing stores the text without validating it and leaves any earlier error shown;
                // validation waits for StartCloseAtLossValidation.
                val newState = state.copy(
                    editTab = editTab.copy(
                        lossText = event.value
                    )
                )

                Next(newState)
            }

            is PositionUiEvent.CloseAtProfitSwitchStateChanged -> {
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)

                // Mirror of the loss switch, using profitText, closeTab's take profit and
                // formatSellPrice.
                val finalProfit = if (event.isChecked) {
                    // Take the value of the last received position, or a default one if it has none
                    val closeTab = state.closeTab!!
                    if (closeTab.profitText.text.isNotEmpty()) {
                        closeTab.profitText
                    } else {
                        val profitVal = TradingValues.formatSellPrice(
                            isBuy = !state.positionUi.isBuy,
                            bidPrice = state.positionUi.bid ?: BigDecimal.ZERO,
                            askPrice = state.positionUi.ask ?: BigDecimal.ZERO,
                            offset = state.instrument.stopsLevel,
                            digits = state.instrument.digits.toInt()
                        )
                        TextFieldValue(profitVal)
                    }
                } else {
                    editTab.profitText
                }

                val newState = state.copy(
                    editTab = editTab.copy(
                        profitSwitch = event.isChecked,
                        profitText = finalProfit,
                        profitError = ""
                    )
                )

                // Only turning the switch on requests validation, in this case of the take-profit
                // value.
                val command = if (event.isChecked) {
                    createCloseValidationCommand(state, true, finalProfit.text)
                } else {
                    null
                }

                Next(newState, command)
            }

            is PositionUiEvent.CloseAtProfitValueChanged -> {
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)

                // As with the loss field, the new text is stored without validation and the error
                // is kept.
                val newState = state.copy(
                    editTab = editTab.copy(
                        profitText = event.value,
                    )
                )

                Next(newState)
            }

            is PositionUiEvent.StartCloseAtLossValidation -> {
                check(state is PositionState.Data)
                check(state.editTab != null)
                // Validates the text carried by the event, not the text stored in the tab.
                val command = createCloseValidationCommand(state, false, event.value.text)
                Next(state, command)
            }

            is PositionUiEvent.StartCloseAtProfitValidation -> {
                check(state is PositionState.Data)
                check(state.editTab != null)
                // Like the loss case, the state is returned unchanged and only the command is
                // sent.
                val command = createCloseValidationCommand(state, true, event.value.text)
                Next(state, command)
            }

            is PositionUiEvent.PlusOrMinusCloseAtLossClicked -> {
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                // Unparseable or empty text yields null, and the click then does nothing.
                val currentValue = editTab.lossText.text.parseLocalizedDecimal()

                if (currentValue != null) {
                    val newValue = if (event.isPlus) currentValue.add(editTab.step)
                        else currentValue.subtract(editTab.step)

                    // BigDecimal comparison ignores scale, so 0.010 counts as equal to a step of
                    // 0.01. With a step of 0.01, "0.01" minus gives 0.00, which is below the step,
                    // so the click is ignored; "1.20" minus gives 1.19, which is stored and
                    // validated.
                    if (newValue >= editTab.step) {
                        // Formatted with the instrument's digit count, unlike the volume field,
                        // which uses the tab's own digits.
                        val formatted = newValue.getFormattedFixed(state.instrument.digits.toInt())
                        val newState = state.copy(
                            editTab = editTab.copy(
                                lossText = TextFieldValue(formatted)
                            )
                        )
                        // The stored text and the validated text are the same formatted string.
                        val command = createCloseValidationCommand(state, false, formatted)
                        Next(newState, command)
                    } else {
                        Next(state)
                    }
                } else {
                    Next(state)
                }
            }

            is PositionUiEvent.PlusOrMinusCloseAtProfitClicked -> {
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                val currentValue = editTab.profitText.text.parseLocalizedDecimal()

                // Same rule as the loss buttons: no change for unparseable text or for a result
                // below one step.
                if (currentValue != null) {
                    val newValue = if (event.isPlus) currentValue.add(editTab.step)
                        else currentValue.subtract(editTab.step)

                    if (newValue >= editTab.step) {
                        val formatted = newValue.getFormattedFixed(state.instrument.digits.toInt())
                        val newState = state.copy(
                            editTab = editTab.copy(
                                profitText = TextFieldValue(formatted)
                            )
                        )
                        // Validation goes out with the new formatted take-profit text.
                        val command = createCloseValidationCommand(state, true, formatted)
                        Next(newState, command)
                    } else {
                        Next(state)
                    }
                } else {
                    Next(state)
                }
            }

            is PositionEvent.InvalidCloseAtLoss -> {
                // Only the error is set; a previous lossValidMessage stays in the tab.
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                val error = event.message
                val newState = state.copy(
                    editTab = editTab.copy(
                        lossError = error
                    )
                )
                Next(newState)
            }

            is PositionEvent.InvalidCloseAtProfit -> {
                // The profit error is replaced with the message; profitValidMessage is left alone.
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                val error = event.message
                val newState = state.copy(
                    editTab = editTab.copy(
                        profitError = error
                    )
                )
                Next(newState)
            }

            is PositionEvent.ValidCloseAtLoss -> {
                // A valid result stores its message and clears any error left by an earlier
                // invalid result.
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                val newState = state.copy(
                    editTab = editTab.copy(
                        lossValidMessage = event.message,
                        lossError = ""
                    )
                )
                Next(newState)
            }

            is PositionEvent.ValidCloseAtProfit -> {
                // Same as the loss case, for the take-profit fields.
                check(state is PositionState.Data)
                val editTab = state.editTab
                check(editTab != null)
                val newState = state.copy(
                    editTab = editTab.copy(
                        profitValidMessage = event.message,
                        profitError = ""
                    )
                )
                Next(newState)
            }

            is PositionUiEvent.PlusOrMinusVolumeClicked -> {
                // The partial-close tab must exist, which happens only after an UpdatePosition
                // carrying one.
                check(state is PositionState.Data)
                val tab = state.partialCloseTab
                check(tab != null)
                // As with the price fields, text that does not parse makes the click a no-op.
                val currentValue = tab.volumeField.text.parseLocalizedDecimal()

                if (currentValue != null) {
                    val newValue = if (event.isPlus) currentValue.add(tab.step)
                        else currentValue.subtract(tab.step)

                    val formatted = newValue.getFormattedFixed(tab.digits)

                    // Both limits are inclusive. With min 0.01, max 1.00 and step 0.01, pressing
                    // plus at 1.00 gives 1.01, which is above max, so the state stays unchanged
                    // and nothing is validated.
                    if (newValue <= tab.maxVolume && newValue >= tab.minVolume) {
                        val newState = state.copy(
                            partialCloseTab = tab.copy(
                                volumeField = TextFieldValue(formatted)
                            )
                        )
                        // The command is built from the formatted text, so validation sees exactly
                        // what the field now shows.
                        val command = PositionCommand.ValidateVolume(
                            formatted,
                            tab.minVolume,
                            tab.maxVolume,
                            tab.digits,
                            state.instrument,
                            state.position
                        )
                        Next(newState, command)
                    } else {
                        Next(state)
                    }
                } else {
                    Next(state)
                }
            }

            is PositionUiEvent.StartVolumeValidation -> {
                check(state is PositionState.Data)
                val tab = state.partialCloseTab
                check(tab != null)

                // Checks the event's text against the tab limits without storing it;
                // VolumeValueChanged is what stores it.
                val command = PositionCommand.ValidateVolume(
                    event.volume.text,
                    tab.minVolume,
                    tab.maxVolume,
                    tab.digits,
                    state.instrument,
                    state.position
                )

                Next(state, command)
            }

            is PositionUiEvent.VolumeValueChanged -> {
                check(state is PositionState.Data)
                val tab = state.partialCloseTab
                check(tab != null)

                // The new text is stored unvalidated and any earlier error stays visible.
                val newState = state.copy(
                    partialCloseTab = tab.copy(volumeField = event.value)
                )

                Next(newState)
            }

            is PositionEvent.InvalidVolume -> {
                check(state is PositionState.Data)
                val tab = state.partialCloseTab
                check(tab != null)
                // The message is kept as given, and validVolumeText and validUnitText are left
                // from the last valid result.
                val error = event.message
                val newState = state.copy(
                    partialCloseTab = tab.copy(
                        error = error
                    )
                )
                Next(newState)
            }

            is PositionEvent.ValidVolume -> {
                // A valid result stores the display texts from validation and clears the error.
                check(state is PositionState.Data)
                val tab = state.partialCloseTab
                check(tab != null)
                val newState = state.copy(
                    partialCloseTab = tab.copy(
                        validVolumeText = event.volumeText,
                        validUnitText = event.unitText,
                        error = ""
                    )
                )
                Next(newState)
            }
        }
    }

    /**
     * Both commands get the same arguments in the same order; only the command type depends on
     * isProfit. The tab's step is passed as stopValue, and the call throws through check if the
     * edit tab is missing.
     */
    private fun createCloseValidationCommand(
        state: PositionState.Data,
        isProfit: Boolean,
        userInput: String
    ): PositionCommand {
        val openPrice = state.positionUi.openPrice
        val currentTab = state.editTab
        check(currentTab != null)

        val stopValue = currentTab.step
        val currentProfit = state.positionUi.currentProfit
        val isBuy = state.positionUi.isBuy
        val volume = state.positionUi.volume

        return if (isProfit) {
            PositionCommand.ValidateCloseAtProfit(
                state.instrument,
                volume,
                userInput,
                openPrice,
                stopValue,
                isBuy,
                currentProfit
            )
        } else {
            PositionCommand.ValidateCloseAtLoss(
                state.instrument,
                volume,
                userInput,
                openPrice,
                stopValue,
                isBuy,
                currentProfit
            )
        }
    }
}
