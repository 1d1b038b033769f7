/*
 * Builds the scrollable trade form for one instrument. It has buy/sell selection, volume, an
 * optional pending rate with an expiration date and time, take profit, stop loss, and a "not
 * enough money" bottom sheet. Every value shown is read from InstrumentState.Data. Every user
 * action is sent through the event dispatcher as an InstrumentUiEvent, so the page keeps no form
 * values of its own. The only local state is the two picker-visibility flags. A Boolean from the
 * onboarding contract's state flow turns scrolling and most controls on or off.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.pa.id.R
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.chip.FbsLargeChip
import com.pellaza.uikit.datePicker.FbsDatePickerDialog
import com.pellaza.uikit.dialog.rememberBottomSheetAlert
import com.pellaza.uikit.icon.ArrowRight24
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.TradeOptionTextField
import com.pellaza.uikit.textField.rememberOnValueChange
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import java.util.concurrent.TimeUnit

@Composable
internal fun TradePage(
    data: InstrumentState.Data,
    eventDispatcher: UiEventDispatcher<InstrumentUiEvent>,
    uiContract: TradingOnboardingUiContract,
    tradingIsFrozen: Boolean,
) {
    // The flow emits a Boolean. It is passed as the `enabled` flag to the scroll modifier, the
    // buy/sell chips, the info arrows and the volume field, so a false value freezes those
    // controls. Collection pauses while the lifecycle is below STARTED.
    val state by uiContract.stateFlow.collectAsStateWithLifecycle()
    val tradePageData = data.tradePageData
    val scrollState = rememberScrollState()

    // Read once and kept for the life of this composition. All typed input goes through this
    // character before regex checks and dispatch.
    val decimalSeparator = remember {
        LocaleHelper.integerFormat.decimalFormatSymbols.decimalSeparator
    }
    // Rebuilt only when the instrument's digit count changes. The rate, take-profit and stop-loss
    // fields share it, so all price inputs allow the same number of fractional digits.
    val priceRegex = remember(tradePageData.instrument.digits.toInt()) {
        AmountInputFilter.buildAmountRegex(decimalSeparator, tradePageData.instrument.digits.toInt())
    }
    // Kept separate from the price regex because volume precision comes from volumeDigits, not
    // from the instrument's price digits.
    val volumeRegex = remember(tradePageData.volumeDigits) {
        AmountInputFilter.buildAmountRegex(decimalSeparator, tradePageData.volumeDigits)
    }
    // One formatter instance serves all four numeric fields, and it is built from the same locale
    // format that supplied the decimal separator.
    val visualTransformation = remember {
        AmountVisualTransformation(LocaleHelper.integerFormat)
    }
    // Plain remember, not rememberSaveable: an open picker closes on a configuration change. The
    // dialogs themselves are drawn after the Column, so they are not part of the scroll content.
    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState, enabled = state)
            .padding(horizontal = 16.dp),
    ) {
        // When trading is frozen, the current price and the buy/sell chips are left out entirely.
        // Volume, rate, take profit and stop loss stay visible.
        if (!tradingIsFrozen) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(FbsTheme.colors.backgroundSecondary)
                    .padding(20.dp),
            ) {
                Column {
                    // SELL shows the bid price and any other trade type shows the ask, so the
                    // figure is the side the user would trade against.
                    Text(
                        text = if (tradePageData.tradeType == InstrumentState.Data.TradeType.SELL) {
                            data.bidChange.price
                        } else {
                            data.askChange.price
                        },
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.subtitle,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(id = R.string.fbs_2_0_position_summary_current_price),
                        color = FbsTheme.colors.textSecondary,
                        style = FbsTheme.typography.caption,
                    )
                }
                // The weighted spacer takes all free width, pushing the price text left and the
                // two chips to the right end. The fixed 8dp spacer after it keeps a minimum gap
                // when the row is tight.
                Spacer(modifier = Modifier.weight(1f))

                Spacer(modifier = Modifier.width(8.dp))

                // The chip is drawn as selected when it matches the current trade type. Clicking
                // only dispatches the event; the chip changes state when new data arrives with the
                // updated type.
                FbsLargeChip(
                    stringResource(R.string.fbs_2_0_general_sell_button),
                    tradePageData.tradeType == InstrumentState.Data.TradeType.SELL,
                    onClick = {
                        eventDispatcher.dispatch(
                            InstrumentUiEvent.TradeTypeClicked(InstrumentState.Data.TradeType.SELL),
                        )
                    },
                    enabled = state,
                )

                Spacer(modifier = Modifier.width(8.dp))

                FbsLargeChip(
                    stringResource(R.string.fbs_2_0_general_buy_button),
                    tradePageData.tradeType == InstrumentState.Data.TradeType.BUY,
                    onClick = {
                        eventDispatcher.dispatch(
                            InstrumentUiEvent.TradeTypeClicked(InstrumentState.Data.TradeType.BUY),
                        )
                    },
                    enabled = state,
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            modifier = Modifier.onGloballyPositioned {
                uiContract.onHintLaidOut(it)
            },
            title = stringResource(id = R.string.fbs_2_0_position_settings_volume_value),
            content = {
                TradeOptionTextField(
                    value = tradePageData.volume,
                    visualTransformation = visualTransformation,
                    onMinusClick = {
                        eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusVolumeClicked(false))
                    },
                    onPlusClick = {
                        eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusVolumeClicked(true))
                    },
                    onValueChange = rememberOnValueChange(
                        onChange = { value: TextFieldValue ->
                            val text = value.text.replace('.', decimalSeparator)
                            if (volumeRegex.matches(text)) {
                                // copy keeps the selection and composition ranges of the edited
                                // value. The swap replaces one character with one character, so
                                // those indices still line up with the new text.
                                eventDispatcher.dispatch(InstrumentUiEvent.VolumeValueChanged(value.copy(text = text)))
                            }
                        },
                        onDebouncedChange = { value: TextFieldValue ->
                            val text = value.text.replace('.', decimalSeparator)
                            if (volumeRegex.matches(text)) {
                                // This second callback sends the same normalised text as a
                                // validation request, not as a value update. The immediate path
                                // keeps the field responsive, and validation runs from the
                                // debounced path.
                                eventDispatcher.dispatch(InstrumentUiEvent.StartVolumeValidation(value.copy(text = text)))
                            }
                        },
                    ),
                    annotatedText = tradePageData.validVolume,
                    errorText = tradePageData.volumeError,
                    enabled = state,
                )
            },
        )
        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            title = stringResource(
                id = when (tradePageData.tradeType) {
                    InstrumentState.Data.TradeType.BUY ->
                        R.string.fbs_2_0_position_settings_pending_buy_at_price
                    else ->
                        R.string.fbs_2_0_position_settings_pending_sell_at_price
                },
            ),
            extraContent = {
                FbsIcons.ArrowRight24.drawIcon(
                    Modifier.clickable(enabled = state) {
                        // The arrow is clickable only while the contract state is true. The switch
                        // next to it has no such gate.
                        eventDispatcher.dispatch(InstrumentUiEvent.ShowRateInfo)
                    },
                )
            },
            switchChecked = tradePageData.isRateEnabled,
            onSwitchChanged = { isChecked ->
                eventDispatcher.dispatch(
                    InstrumentUiEvent.RateSwitchStateChanged(isChecked),
                )
            },
            shape = if (tradePageData.isRateEnabled) {
                RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                )
            } else {
                FbsShapes.medium
            },
            content = {
                if (tradePageData.isRateEnabled) {
                    // The rate editor exists only while the switch is on. Input follows the volume
                    // field's rules, but uses priceRegex and the rate events.
                    TradeOptionTextField(
                        value = tradePageData.rate,
                        visualTransformation = visualTransformation,
                        onMinusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusRateClicked(false))
                        },
                        onPlusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusRateClicked(true))
                        },
                        onValueChange = rememberOnValueChange(
                            onChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(InstrumentUiEvent.RateValueChanged(value.copy(text = text)))
                                }
                            },
                            onDebouncedChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(InstrumentUiEvent.StartRateValidation(value.copy(text = text)))
                                }
                            },
                        ),
                        annotatedText = AnnotatedString(tradePageData.validRate),
                        errorText = tradePageData.rateError,
                    )
                }
            },
        )
        // The expiration block appears only with the rate enabled, and its top-flat shape matches
        // the rate item's bottom-flat shape above.
        if (tradePageData.isRateEnabled) {
            Spacer(modifier = Modifier.height(2.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomStart = 12.dp,
                            bottomEnd = 12.dp,
                        ),
                    )
                    .background(FbsTheme.colors.backgroundSecondary)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
            ) {
                // On small devices the "expiration time" label sits on its own line above the date
                // and time boxes. On larger devices the branch at 273 puts it inline instead, so
                // exactly one of the two labels is drawn.
                if (isDeviceSmall()) {
                    Text(
                        text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                        style = FbsTheme.typography.body,
                        color = FbsTheme.colors.textPrimary,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Row {
                    if (!isDeviceSmall()) {
                        Text(
                            text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                            style = FbsTheme.typography.body,
                            color = FbsTheme.colors.textPrimary,
                        )
                        // Pushes the date and time boxes to the right edge, with at least 8dp
                        // between them and the label.
                        Spacer(modifier = Modifier.weight(1f))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(FbsTheme.colors.backgroundTertiary)
                            .clickable {
                                // Only raises the local flag. The picker below reads it and shows
                                // the date dialog on the next recomposition.
                                showDatePicker.value = true
                            },
                    ) {
                        Text(
                            text = tradePageData.expiration.dateFormatted,
                            modifier = Modifier.padding(10.dp),
                            style = FbsTheme.typography.body,
                            color = FbsTheme.colors.textPrimary,
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(FbsTheme.colors.backgroundTertiary)
                            .clickable {
                                // Same pattern as the date box, but for the time dialog. Neither
                                // box is gated by the contract state.
                                showTimePicker.value = true
                            },
                    ) {
                        Text(
                            text = tradePageData.expiration.timeFormatted,
                            modifier = Modifier.padding(10.dp),
                            style = FbsTheme.typography.body,
                            color = FbsTheme.colors.textPrimary,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            title = stringResource(id = R.string.fbs_2_0_position_settings_take_profit),
            extraContent = {
                FbsIcons.ArrowRight24.drawIcon(
                    Modifier.clickable(enabled = state) {
                        eventDispatcher.dispatch(InstrumentUiEvent.ShowCloseAtProfitInfo)
                    },
                )
            },
            switchChecked = tradePageData.isCloseAtProfitEnabled,
            onSwitchChanged = { isChecked ->
                eventDispatcher.dispatch(
                    InstrumentUiEvent.CloseAtProfitSwitchStateChanged(isChecked),
                )
            },
            content = {
                if (tradePageData.isCloseAtProfitEnabled) {
                    TradeOptionTextField(
                        value = tradePageData.closeAtProfit,
                        visualTransformation = visualTransformation,
                        onMinusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked(false))
                        },
                        onPlusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtProfitClicked(true))
                        },
                        onValueChange = rememberOnValueChange(
                            onChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(
                                        InstrumentUiEvent.CloseAtProfitValueChanged(value.copy(text = text)),
                                    )
                                }
                            },
                            onDebouncedChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(
                                        InstrumentUiEvent.StartCloseAtProfitValidation(value.copy(text = text)),
                                    )
                                }
                            },
                        ),
                        annotatedText = AnnotatedString(tradePageData.validCloseAtProfit),
                        errorText = tradePageData.closeAtProfitError,
                    )
                }
            },
        )
        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            title = stringResource(id = R.string.fbs_2_0_position_settings_stop_loss),
            extraContent = {
                FbsIcons.ArrowRight24.drawIcon(
                    Modifier.clickable(enabled = state) {
                        eventDispatcher.dispatch(InstrumentUiEvent.ShowCloseAtLossInfo)
                    },
                )
            },
            switchChecked = tradePageData.isCloseAtLossEnabled,
            onSwitchChanged = { isChecked ->
                eventDispatcher.dispatch(
                    InstrumentUiEvent.CloseAtLossSwitchStateChanged(isChecked),
                )
            },
            content = {
                if (tradePageData.isCloseAtLossEnabled) {
                    TradeOptionTextField(
                        value = tradePageData.closeAtLoss,
                        visualTransformation = visualTransformation,
                        onMinusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtLossClicked(false))
                        },
                        onPlusClick = {
                            eventDispatcher.dispatch(InstrumentUiEvent.PlusOrMinusCloseAtLossClicked(true))
                        },
                        onValueChange = rememberOnValueChange(
                            onChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(
                                        InstrumentUiEvent.CloseAtLossValueChanged(value.copy(text = text)),
                                    )
                                }
                            },
                            onDebouncedChange = { value: TextFieldValue ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (priceRegex.matches(text)) {
                                    eventDispatcher.dispatch(
                                        InstrumentUiEvent.StartCloseAtLossValidation(value.copy(text = text)),
                                    )
                                }
                            },
                        ),
                        annotatedText = AnnotatedString(tradePageData.validCloseAtLoss),
                        errorText = tradePageData.closeAtLossError,
                    )
                }
            },
        )
        // Leaves 132dp of empty space at the end of the scroll content, below the stop-loss item.
        Spacer(modifier = Modifier.height(132.dp))
    }
    // The date picker state is created only while the dialog is shown. Each opening therefore
    // starts from the current expiration date, not from a choice that was never confirmed.
    if (showDatePicker.value) {
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = tradePageData.expiration.dateInMillis,
            // Only today and later dates can be picked.
            selectableDates = object : SelectableDates {
                // The picker passes UTC midnight for each day. For example, at 15:00 UTC today's
                // midnight is 15 hours ago, which is later than now minus 24 hours, so it passes.
                // Yesterday's midnight is 39 hours ago, so it fails.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    utcTimeMillis > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
            },
        )

        // selectedDateMillis is nullable and is dispatched as is. This callback does not clear
        // showDatePicker; only onDismissRequest here lowers it.
        FbsDatePickerDialog(
            onDateSelected = {
                eventDispatcher.dispatch(InstrumentUiEvent.DateSelected(datePickerState.selectedDateMillis))
            },
            onDismissRequest = {
                showDatePicker.value = false
            },
            state = datePickerState,
            content = {
                DatePicker(state = datePickerState, showModeToggle = false)
            },
        )
    }
    if (showTimePicker.value) {
        // The picker is seeded with the current expiration hour and minute each time it opens,
        // because its remembered state leaves composition when the flag goes false.
        val timePickerState = rememberTimePickerState(
            data.tradePageData.expiration.hour,
            data.tradePageData.expiration.minute,
        )
        // Confirm dispatches the picked hour and minute, then closes. Cancel and outside dismissal
        // only close, so no TimeSelected event is sent for them.
        AlertDialog(
            onDismissRequest = {
                showTimePicker.value = false
            },
            confirmButton = {
                FbsButton(
                    modifier = Modifier.padding(end = 8.dp),
                    text = stringResource(R.string.fbs_2_0_general_button_confirm),
                    onClick = {
                        eventDispatcher.dispatch(
                            InstrumentUiEvent.TimeSelected(timePickerState.hour, timePickerState.minute),
                        )
                        showTimePicker.value = false
                    },
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.defaultAppearance,
                )
            },
            dismissButton = {
                FbsButton(
                    modifier = Modifier.padding(end = 8.dp),
                    text = stringResource(R.string.fbs_2_0_general_button_cancel),
                    onClick = {
                        showTimePicker.value = false
                    },
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.defaultAppearance,
                )
            },
            text = { TimePicker(state = timePickerState) },
        )
    }

    // The demo flag picks all three texts together: demo accounts get the "add funds" wording, and
    // other accounts get the "deposit" wording.
    val bottomAlertTitle = if (data.tradePageData.isDemo) {
        stringResource(id = R.string.fbs_2_0_positions_demo_funds_required_bottom_sheet_title)
    } else {
        stringResource(id = R.string.fbs_2_0_positions_real_deposit_required_bottom_sheet_title)
    }
    val bottomAlertDescription = if (data.tradePageData.isDemo) {
        stringResource(id = R.string.fbs_2_0_positions_demo_funds_required_bottom_sheet_description)
    } else {
        stringResource(id = R.string.fbs_2_0_positions_real_deposit_required_bottom_sheet_description)
    }
    val bottomAlertConfirmButtonText = if (data.tradePageData.isDemo) {
        stringResource(id = R.string.fbs_2_0_positions_add_funds_button)
    } else {
        stringResource(id = R.string.fbs_2_0_positions_deposit_verb_button)
    }
    // The sheet is created on every composition but stays hidden until setVisible is called.
    // Dismissing it reports HideNoEnoughMoney, and confirming reports MakeDeposit.
    val alertNoEnoughMoney = rememberBottomSheetAlert(
        title = bottomAlertTitle,
        buttonText = bottomAlertConfirmButtonText,
        message = bottomAlertDescription,
        onDismiss = { eventDispatcher.dispatch(InstrumentUiEvent.HideNoEnoughMoney) },
        onConfirm = {
            eventDispatcher.dispatch(InstrumentUiEvent.MakeDeposit)
        },
    )

    // The effect restarts only when the flag changes value. The flag must go back to false and
    // then true again before the sheet is reopened.
    LaunchedEffect(tradePageData.isNotEnoughMoneyShown) {
        if (tradePageData.isNotEnoughMoneyShown) {
            alertNoEnoughMoney.setVisible(true)
            // After showing the sheet, this tells the state holder that the alert has been
            // displayed.
            eventDispatcher.dispatch(InstrumentUiEvent.ShowNoEnoughMoney)
        }
    }
}
