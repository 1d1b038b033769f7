/*
 * Runs the pending-order edit screen as a reducer: each event and the current state produce the
 * next state, plus commands for async work done elsewhere and effects for one-shot UI actions such
 * as navigation and toasts. Loading goes in steps: Init fetches the order, GetOrderInfoSuccess
 * asks for the instrument, and GetInstrumentSuccess moves to Data and starts two listeners on the
 * order. Most later events need the Data state and a non-null editableData, and they throw
 * IllegalStateException if either is missing, so these events must come after the instrument load
 * and the first UpdateOrder. Typing only stores text, while validation commands go out on explicit
 * validation events, plus/minus steps, switch toggles, rate success and order updates; their
 * results come back as Valid or Invalid events that set or clear the error fields.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.utils.trading.TradingValidation
import com.dorledor.utils.trading.TradingValues
import com.github.f4b6a3.uuid.UuidCreator
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Has no constructor dependencies, so each result depends only on the state and event passed to
 * update.
 */
internal class PendingOrderUpdate @Inject constructor() : Update<PendingOrderState, PendingOrderEvent, PendingOrderCommand, PendingOrderEffect> {
    /**
     * The when is the return value and has no else branch, so it must cover every event subtype; a
     * new event type needs a branch here before this compiles.
     */
    override fun update(
        state: PendingOrderState,
        event: PendingOrderEvent
    ): Next<PendingOrderState, PendingOrderCommand, PendingOrderEffect> {
        return when (event) {
            is PendingOrderEvent.Init -> {
                // Init always resets to Loading, whatever the previous state, so any Data loaded
                // earlier is dropped.
                Next(
                    state = PendingOrderState.Loading,
                    command = PendingOrderCommand.Init(event.orderId, event.symbol)
                )
            }

            is PendingOrderEvent.GetOrderInfoSuccess -> {
                // Stays in Loading; the fetched order info and its id go together into the
                // instrument request.
                Next(
                    state = PendingOrderState.Loading,
                    command = PendingOrderCommand.GetInstrument(event.orderInfo, event.orderId)
                )
            }

            is PendingOrderEvent.GetInstrumentError -> {
                // Only a failed instrument lookup leads to Error, and no command is issued, so the
                // screen stays there until some other event arrives.
                Next(
                    state = PendingOrderState.Error
                )
            }

            is PendingOrderEvent.GetInstrumentSuccess -> {
                // Data is built from the instrument alone, so fields not passed here keep their
                // defaults until the first UpdateOrder fills in the order, its UI model and the
                // editable inputs. Two commands start together, one listening to the order with
                // its instrument and one listening for its cancellation.
                Next(
                    state = PendingOrderState.Data(
                        instrument = event.instrument,
                        tradingStatus = event.tradingStatus,
                        isCloseButtonEnabled = event.tradable,
                    ) ,
                    commands = listOf(
                        PendingOrderCommand.ListenOrder(
                            event.orderId,
                            event.instrument
                        ),
                        PendingOrderCommand.ListenOrderCancelling(event.orderId)
                    )
                )
            }

            is PendingOrderEvent.TradeModeChanged -> {
                // check throws IllegalStateException if a trade-mode change arrives while still in
                // Loading or Error.
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        tradingStatus = event.tradingStatus,
                        isCloseButtonEnabled = event.enabled
                    )
                )
            }

            is PendingOrderUiEvent.ScreenShown -> {
                // Showing the screen changes nothing and issues no command.
                Next(
                    state = state
                )
            }


            // A no-op event that returns the state unchanged.
            PendingOrderEvent.Empty -> {
                Next(
                    state = state
                )
            }

            is PendingOrderEvent.UpdateOrder -> {
                check(state is PendingOrderState.Data)
                // The first update seeds editableData from the server, and later updates keep the
                // user's in-progress inputs. originalEditableData always follows the latest server
                // values, and the switch handlers fall back to it.
                val newEditableData = state.editableData ?: event.editableData
                val newState = state.copy(
                    orderResponse = event.order,
                    orderUi = event.uiState,
                    editableData = newEditableData,
                    originalEditableData = event.editableData
                )
                // The rate is always revalidated, while close-at values are checked only when
                // their switch is on. For example, with loss on and profit off, two commands go
                // out: ValidateRate and ValidateCloseAtLoss. All of them use the edited rate text,
                // not the server's.
                val commands = buildList {
                    add(
                        PendingOrderCommand.ValidateRate(
                            ratePriceString = newEditableData.rate.text,
                            currentPrice = event.uiState.currentPrice,
                            stopsLevel = state.instrument.stopsLevel,
                            digits = state.instrument.digits.toInt(),
                            stepRate = newEditableData.minimumStep,
                            orderType = event.order.type
                        )
                    )
                    // newState is passed so that the validation reads the freshly received order
                    // UI model, including its volume and isSell.
                    if (newEditableData.isCloseAtLossSwitchChecked) {
                        add(
                            createCloseValidation(
                                data = newState,
                                isProfit = false,
                                value = newEditableData.closeAtLoss.text,
                                rate = newEditableData.rate.text
                            )
                        )
                    }
                    if (newEditableData.isCloseAtProfitSwitchChecked) {
                        add(
                            createCloseValidation(
                                data = newState,
                                isProfit = true,
                                value = newEditableData.closeAtProfit.text,
                                rate = newEditableData.rate.text
                            )
                        )
                    }
                }
                Next(
                    state = newState,
                    commands = commands
                )
            }

            PendingOrderUiEvent.ApplyChanges -> {
                check(state is PendingOrderState.Data)
                // error() throws IllegalStateException with this message, the same as a failed
                // check.
                val data = state.editableData ?: error("Check failed.")
                check(state.orderResponse != null)
                // Buttons show loading until EditSuccess or EditFailed clears the flag. A close-at
                // limit whose switch is off is sent as null, and the request carries the state's
                // current uuid.
                Next(
                    state = state.copy(
                        areButtonsLoading = true
                    ),
                    command = PendingOrderCommand.EditOrder(
                        uuid = state.uuid,
                        id = state.orderUi.id,
                        closeAtLossString = if (data.isCloseAtLossSwitchChecked) data.closeAtLoss.text else null,
                        closeAtProfitString = if (data.isCloseAtProfitSwitchChecked) data.closeAtProfit.text else null,
                        rateString = data.rate.text,
                        expirationDateAndTime = data.expirationDateAndTime
                    )
                )
            }

            is PendingOrderEvent.EditSuccess -> {
                // On success, loading stops and the screen navigates back.
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        areButtonsLoading = false
                    ),
                    effects = listOf(
                        PendingOrderEffect.NavigateBack
                    )
                )
            }

            is PendingOrderEvent.EditFailed -> {
                // A retryable failure replaces the uuid with a fresh random one, so the next
                // submit sends a different uuid. A non-retryable failure keeps it, so the same
                // uuid would be sent again.
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        uuid = if (event.retryable) UuidCreator.getRandomBased().toString() else state.uuid,
                        areButtonsLoading = false
                    ),
                    effect = PendingOrderEffect.ShowToast(event.message)
                )
            }

            is PendingOrderEvent.OrderNotFoundInOrderX -> {
                // Shows a toast with a null message and then navigates back; the state is left
                // unchanged.
                check(state is PendingOrderState.Data)
                Next(
                    state = state,
                    effects = listOf(
                        PendingOrderEffect.ShowToast(null),
                        PendingOrderEffect.NavigateBack
                    )
                )
            }

            PendingOrderUiEvent.CloseOrder -> {
                check(state is PendingOrderState.Data)
                // Closing needs the order type from orderResponse, so this throws if no
                // UpdateOrder has arrived yet.
                val orderResponse = state.orderResponse ?: error("Check failed.")
                val orderUi = state.orderUi
                // Uses the same state.uuid as EditOrder does, so both requests share the uuid
                // handling of the failure branches.
                Next(
                    state = state.copy(
                        areButtonsLoading = true
                    ),
                    command = PendingOrderCommand.CloseOrder(
                        uuid = state.uuid,
                        id = orderUi.id,
                        symbol = state.instrument.symbol,
                        type = orderResponse.type,
                        volume = orderUi.volume
                    )
                )
            }

            is PendingOrderEvent.CloseSuccess -> {
                // Besides stopping the loading, this hides the confirmation dialog before
                // navigating back.
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        areButtonsLoading = false,
                        isCloseDialogVisible = false
                    ),
                    effects = listOf(
                        PendingOrderEffect.NavigateBack
                    )
                )
            }

            is PendingOrderEvent.OrderWasCancelledOrExpired -> {
                // Has no Data check, so it navigates back from any state, including Loading.
                Next(
                    state = state,
                    effect = PendingOrderEffect.NavigateBack
                )
            }

            is PendingOrderEvent.CloseFailed -> {
                // Handles the uuid the same way EditFailed does; the confirmation dialog is left
                // as it is.
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        uuid = if (event.retryable) UuidCreator.getRandomBased().toString() else state.uuid,
                        areButtonsLoading = false
                    ),
                    effect = PendingOrderEffect.ShowToast(event.message)
                )
            }

            is PendingOrderEvent.OrderNotFound -> {
                // Works in any state and emits two effects in list order, navigating back first
                // and then showing the not-found toast.
                Next(
                    state = state,
                    effects = listOf(
                        PendingOrderEffect.NavigateBack,
                        PendingOrderEffect.ShowOrderNotFoundToast
                    )
                )
            }

            // Only hides the dialog; nothing else in the state changes.
            PendingOrderUiEvent.CloseConfirmationDialog -> {
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        isCloseDialogVisible = false
                    )
                )
            }

            // Only shows the dialog; closing itself waits for CloseOrder.
            PendingOrderUiEvent.OpenConfirmationDialog -> {
                check(state is PendingOrderState.Data)
                Next(
                    state = state.copy(
                        isCloseDialogVisible = true
                    )
                )
            }

            is PendingOrderUiEvent.CloseAtLossSwitchStateChanged -> {
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                // When the switch is turned on, the server's original close-at-loss is restored if
                // it had one. Otherwise the field is prefilled by TradingValues.formatBuyPrice
                // from the entered rate, offset by stopsLevel at the instrument's digits. A rate
                // that cannot be parsed counts as zero for both prices.
                val newCloseAtLossInput = if (event.checked) {
                    if (state.originalEditableData.closeAtLoss.text.isNotEmpty()) {
                        state.originalEditableData.closeAtLoss
                    } else TextFieldValue(
                        text = TradingValues.formatBuyPrice(
                            isBuy = state.orderUi.isSell,
                            bidPrice = data.rate.text.parseLocalizedDecimal() ?: BigDecimal.ZERO,
                            askPrice = data.rate.text.parseLocalizedDecimal() ?: BigDecimal.ZERO,
                            offset = state.instrument.stopsLevel,
                            digits = state.instrument.digits.toInt()
                        )
                    )
                } else {
                    // When the switch is turned off, the typed text stays in state but is not
                    // used: ApplyChanges sends null for it, and turning the switch on again
                    // replaces it.
                    data.closeAtLoss
                }
                // The error is cleared on every toggle, but a new validation runs only when the
                // switch is turned on.
                val newState = state.copy(
                    editableData = data.copy(
                        isCloseAtLossSwitchChecked = event.checked,
                        closeAtLoss = newCloseAtLossInput,
                        closeAtLossError = ""
                    )
                )
                Next(
                    state = newState,
                    command = if (event.checked) {
                        // Reads the rate from the old state, which this event does not change, so
                        // it matches newState.
                        createCloseValidationFromData(state, isProfit = false, value = newCloseAtLossInput.text)
                    } else null
                )
            }

            is PendingOrderUiEvent.CloseAtLossValueChanged -> {
                // Only stores the typed value; validation waits for StartCloseAtLossValidation.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtLoss = event.value
                        )
                    )
                )
            }

            is PendingOrderUiEvent.CloseAtProfitSwitchStateChanged -> {
                check(state is PendingOrderState.Data)
                // The profit switch mirrors the loss switch. It restores the original value if
                // there is one, otherwise it prefills through formatSellPrice, and turning it off
                // keeps the text unused.
                val data = state.editableData ?: error("Check failed.")
                val newCloseAtProfitInput = if (event.checked) {
                    if (state.originalEditableData.closeAtProfit.text.isNotEmpty()) {
                        state.originalEditableData.closeAtProfit
                    } else TextFieldValue(
                        text = TradingValues.formatSellPrice(
                            isBuy = state.orderUi.isSell,
                            bidPrice = data.rate.text.parseLocalizedDecimal() ?: BigDecimal.ZERO,
                            askPrice = data.rate.text.parseLocalizedDecimal() ?: BigDecimal.ZERO,
                            offset = state.instrument.stopsLevel,
                            digits = state.instrument.digits.toInt()
                        )
                    )
                } else {
                    data.closeAtProfit
                }
                val newState = state.copy(
                    editableData = data.copy(
                        isCloseAtProfitSwitchChecked = event.checked,
                        closeAtProfit = newCloseAtProfitInput,
                        closeAtProfitError = ""
                    )
                )
                Next(
                    state = newState,
                    command = if (event.checked) {
                        createCloseValidationFromData(state, isProfit = true, value = newCloseAtProfitInput.text)
                    } else null
                )
            }

            is PendingOrderUiEvent.CloseAtProfitValueChanged -> {
                check(state is PendingOrderState.Data)
                // Only stores the typed value; validation waits for StartCloseAtProfitValidation.
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtProfit = event.value
                        )
                    )
                )
            }

            is PendingOrderUiEvent.StartCloseAtLossValidation -> {
                check(state is PendingOrderState.Data)
                // The result is discarded, so this line only guards that editableData exists. The
                // text validated comes from the event and may differ from the stored text.
                state.editableData ?: error("Check failed.")
                Next(
                    state = state,
                    command = createCloseValidationFromData(state, isProfit = false, value = event.value.text)
                )
            }

            is PendingOrderUiEvent.StartCloseAtProfitValidation -> {
                check(state is PendingOrderState.Data)
                state.editableData ?: error("Check failed.")
                Next(
                    state = state,
                    command = createCloseValidationFromData(state, isProfit = true, value = event.value.text)
                )
            }

            is PendingOrderUiEvent.PlusOrMinusCloseAtLossClicked -> {
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                // If the text cannot be parsed, the state is returned unchanged and no validation
                // runs.
                val closeAtLoss = data.closeAtLoss.text.parseLocalizedDecimal()
                if (closeAtLoss != null) {
                    val newValue =
                        if (event.plus) closeAtLoss.add(data.minimumStep)
                        else closeAtLoss.subtract(data.minimumStep)
                    // The result must stay at or above one minimumStep. For example, with step
                    // 0.01 and value 0.01, minus gives 0.00, which is below 0.01, so nothing
                    // changes. compareTo ignores scale, so 0.010 and 0.01 count as equal.
                    if (newValue.compareTo(data.minimumStep) >= 0) {
                        // The new value is formatted with the instrument's digits count and
                        // replaces the whole field, so any cursor or selection in the old
                        // TextFieldValue is dropped.
                        val newValueString = newValue.getFormattedFixed(state.instrument.digits.toInt())
                        val newState = state.copy(
                            editableData = data.copy(
                                closeAtLoss = TextFieldValue(
                                    text = newValueString
                                )
                            )
                        )
                        // Validates against newState, whose rate is unchanged, so the check uses
                        // the current rate text.
                        Next(
                            state = newState,
                            command = createCloseValidationFromData(newState, isProfit = false, value = newValueString)
                        )
                    } else Next(
                        state = state
                    )
                } else Next(
                    state = state
                )
            }

            is PendingOrderUiEvent.PlusOrMinusCloseAtProfitClicked -> {
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                // The profit stepper mirrors the loss stepper: unparseable text is ignored and
                // there is a lower bound of one minimumStep.
                val closeAtProfit = data.closeAtProfit.text.parseLocalizedDecimal()
                if (closeAtProfit != null) {
                    val newValue =
                        if (event.plus) closeAtProfit.add(data.minimumStep)
                        else closeAtProfit.subtract(data.minimumStep)
                    if (newValue.compareTo(data.minimumStep) >= 0) {
                        val newValueString = newValue.getFormattedFixed(state.instrument.digits.toInt())
                        val newState = state.copy(
                            editableData = data.copy(
                                closeAtProfit = TextFieldValue(
                                    text = newValueString
                                )
                            )
                        )
                        Next(
                            state = newState,
                            command = createCloseValidationFromData(newState, isProfit = true, value = newValueString)
                        )
                    } else Next(
                        state = state
                    )
                } else Next(
                    state = state
                )
            }

            is PendingOrderEvent.InvalidCloseAtLoss -> {
                // Stores the message from the failed validation; the switch and the value stay as
                // entered.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtLossError = event.message
                        )
                    )
                )
            }

            is PendingOrderEvent.InvalidCloseAtProfit -> {
                // Stores the profit validation error; the description from any earlier valid
                // result is kept.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtProfitError = event.message
                        )
                    )
                )
            }

            is PendingOrderEvent.ValidCloseAtLoss -> {
                // A valid result clears the error and stores the message as the field's
                // description.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtLossError = "",
                            closeAtLossDescription = event.message
                        )
                    )
                )
            }

            is PendingOrderEvent.ValidCloseAtProfit -> {
                // Clears the profit error and stores the description returned by validation.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            closeAtProfitError = "",
                            closeAtProfitDescription = event.message
                        )
                    )
                )
            }

            is PendingOrderUiEvent.ShowCloseAtLossInfo -> {
                // A pure effect: the state is unchanged and no command is issued.
                Next(
                    state = state,
                    effect = PendingOrderEffect.ShowCloseAtLossInfo
                )
            }

            is PendingOrderUiEvent.ShowCloseAtProfitInfo -> {
                Next(
                    state = state,
                    effect = PendingOrderEffect.ShowCloseAtProfitInfo
                )
            }

            is PendingOrderUiEvent.ShowRateInfo -> {
                Next(
                    state = state,
                    effect = PendingOrderEffect.ShowRateInfo
                )
            }

            is PendingOrderEvent.ValidRate -> {
                // Once the rate is valid, each enabled close-at limit is revalidated, because
                // those checks take the rate text as input. If both switches are off, the command
                // list is empty.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                val newState = state.copy(
                    editableData = data.copy(
                        rateError = ""
                    )
                )
                val commands = buildList {
                    if (data.isCloseAtLossSwitchChecked) {
                        add(
                            createCloseValidationFromData(newState, isProfit = false, value = data.closeAtLoss.text)
                        )
                    }
                    if (data.isCloseAtProfitSwitchChecked) {
                        add(
                            createCloseValidationFromData(newState, isProfit = true, value = data.closeAtProfit.text)
                        )
                    }
                }
                Next(
                    state = newState,
                    commands = commands
                )
            }

            is PendingOrderEvent.InvalidRate -> {
                // An invalid rate only stores its message; close-at errors are left as they were
                // and are not revalidated.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            rateError = event.message
                        )
                    )
                )
            }

            is PendingOrderUiEvent.DateSelected -> {
                // A null date keeps the current date, so adjustExpirationTime is still applied to
                // the existing value.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            expirationDateAndTime = TradingValues.adjustExpirationTime(
                                time = data.expirationDateAndTime,
                                dateInMillis = event.date ?: data.expirationDateAndTime.dateInMillis
                            )
                        )
                    )
                )
            }

            is PendingOrderUiEvent.TimeSelected -> {
                // Only the hour and minute are passed, so the date part is left to
                // adjustExpirationTime to keep.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            expirationDateAndTime = TradingValues.adjustExpirationTime(
                                time = data.expirationDateAndTime,
                                hour = event.hour,
                                minute = event.minute,
                            )
                        )
                    )
                )
            }

            is PendingOrderUiEvent.PlusOrMinusRateClicked -> {
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                // Unparseable rate text leaves the state unchanged and issues no command.
                val rate = data.rate.text.parseLocalizedDecimal()
                if (rate != null) {
                    val newValue =
                        if (event.plus) rate.add(data.minimumStep)
                        else rate.subtract(data.minimumStep)
                    // The value must lie between one minimumStep and
                    // TradingValidation.TEN_MILLION, both inclusive. For example, with step 0.5
                    // and rate 0.5, minus gives 0, which is rejected.
                    if (newValue <= TradingValidation.TEN_MILLION && newValue.compareTo(data.minimumStep) >= 0) {
                        val newValueString = newValue.getFormattedFixed(state.instrument.digits.toInt())
                        val newState = state.copy(
                            editableData = data.copy(
                                rate = TextFieldValue(
                                    text = newValueString
                                )
                            )
                        )
                        // If no orderResponse has arrived yet, the order type falls back to
                        // UNRECOGNIZED. A valid result then revalidates the close-at limits
                        // through ValidRate.
                        Next(
                            state = newState,
                            command = PendingOrderCommand.ValidateRate(
                                ratePriceString = newValueString,
                                currentPrice = state.orderUi.currentPrice,
                                stopsLevel = state.instrument.stopsLevel,
                                digits = state.instrument.digits.toInt(),
                                stepRate = data.minimumStep,
                                orderType = state.orderResponse?.type ?: OrderTypeResponse.UNRECOGNIZED
                            )
                        )
                    } else Next(
                        state = state
                    )
                } else Next(
                    state = state
                )
            }

            is PendingOrderUiEvent.RateValueChanged -> {
                // Only stores the typed rate; validation waits for StartRateValidation.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state.copy(
                        editableData = data.copy(
                            rate = event.value
                        )
                    )
                )
            }

            is PendingOrderUiEvent.StartRateValidation -> {
                // Validates the event's text rather than the stored rate, using the same
                // parameters as the plus/minus path.
                check(state is PendingOrderState.Data)
                val data = state.editableData ?: error("Check failed.")
                Next(
                    state = state,
                    command = PendingOrderCommand.ValidateRate(
                        ratePriceString = event.value.text,
                        currentPrice = state.orderUi.currentPrice,
                        stopsLevel = state.instrument.stopsLevel,
                        digits = state.instrument.digits.toInt(),
                        stepRate = data.minimumStep,
                        orderType = state.orderResponse?.type ?: OrderTypeResponse.UNRECOGNIZED
                    )
                )
            }

            // Has no state check, so back works in any state.
            PendingOrderUiEvent.BackClicked -> {
                Next(
                    state = state,
                    effect = PendingOrderEffect.NavigateBack
                )
            }
        }
    }

    // Validates a close-at value against the rate currently entered in the editable data
    private fun createCloseValidationFromData(
        data: PendingOrderState.Data,
        isProfit: Boolean,
        value: String
    ): PendingOrderCommand {
        // A missing editableData or rate becomes an empty rate string here. createCloseValidation
        // still throws when editableData is null.
        return createCloseValidation(data, isProfit, value, data.editableData?.rate?.text ?: "")
    }

    /**
     * Builds the profit or the loss validation command from the same fields; only the command type
     * differs. The rate is passed in separately so that UpdateOrder can supply the freshly merged
     * rate text.
     */
    private fun createCloseValidation(
        data: PendingOrderState.Data,
        isProfit: Boolean,
        value: String,
        rate: String
    ): PendingOrderCommand {
        // minimumStep comes from editableData, so every caller needs Data with editable inputs
        // already set.
        val editableData = data.editableData ?: error("Check failed.")
        val orderUi = data.orderUi
        return if (isProfit) {
            PendingOrderCommand.ValidateCloseAtProfit(
                instrument = data.instrument,
                volume = orderUi.volume,
                value = value,
                rateString = rate,
                stepRate = editableData.minimumStep,
                isSell = orderUi.isSell
            )
        } else {
            PendingOrderCommand.ValidateCloseAtLoss(
                instrument = data.instrument,
                volume = orderUi.volume,
                value = value,
                rateString = rate,
                stepRate = editableData.minimumStep,
                isSell = orderUi.isSell
            )
        }
    }
}
