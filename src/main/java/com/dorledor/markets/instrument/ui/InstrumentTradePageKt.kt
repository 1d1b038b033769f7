/*
 * Renders the trade setup screen for one instrument as a view over InstrumentState.Data. Every
 * user action goes out as an InstrumentUiEvent through the dispatcher, and what is shown comes
 * back from tradePageData on the next recomposition, so a tap or keystroke only takes effect once
 * the state is updated. Typed numbers are first normalised to the locale decimal separator and
 * checked against a regex built from that separator and a digit count; text that fails is never
 * dispatched. The only local mutable state is whether the date picker and the time picker are
 * open, while the chosen expiration itself is dispatched and read back from pageData.expiration.
 */
package com.dorledor.markets.instrument.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.pa.id.R
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.chip.FbsChip
import com.pellaza.uikit.datePicker.FbsDatePickerDialog
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTradeOptionTextField
import com.pellaza.uikit.textField.rememberValueChangeHandler
import com.pellaza.uikit.timePicker.TimePickerDialog
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.markets.instrument.mvu.InstrumentState
import com.dorledor.markets.instrument.mvu.InstrumentUiEvent

import java.util.concurrent.TimeUnit

/**
 * Lays out the price card with the sell/buy chips, then the volume, pending price (with
 * expiration), take profit and stop loss items in one vertical scroll, followed by the two picker
 * dialogs. Inputs show pageData values and never change them directly: increment, decrement,
 * edits, switches and info icons each map to their own event. The volume field uses volumeDigits
 * for its filter, while the pending, take profit and stop loss fields share the filter built from
 * the instrument's price digits.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TradePage(data: InstrumentState.Data, dispatcher: UiEventDispatcher<InstrumentUiEvent>) {
    val pageData = data.tradePageData
    val volumeDigits = pageData.volumeDigits
    // Price precision comes from the instrument and is converted to Int for the regex builder;
    // volume precision is read as-is from pageData.
    val priceDigits = pageData.instrument.digits.toInt()
    // Remembered with no key, so the separator is read once when TradePage enters composition and
    // reused afterwards, even if LocaleHelper's format changes while the page is shown.
    val decimalSeparator = remember { LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator }
    // Rebuilt only when priceDigits changes. This one regex checks all three price fields
    // (pending, take profit, stop loss).
    val amountEditFIlter =
        remember(priceDigits) { AmountInputFilter.createRegex(decimalSeparator, priceDigits) }
    // Kept separate from the price filter because volume may allow a different number of decimals;
    // rebuilt only when volumeDigits changes.
    val volumeEditFIlter = remember(volumeDigits) { AmountInputFilter.createRegex(decimalSeparator, volumeDigits) }
    // Created once and shared by all four fields; it changes only how text is displayed, not the
    // value that is validated or dispatched.
    val amountVisualTransformation = remember { AmountVisualTransformation(LocaleHelper.decimalFormat) }
    // Held with plain remember, outside the MVU state; setting it true shows the date dialog at
    // the end of this function and onDismiss sets it back to false.
    var isDatePickerOpen by remember {
        mutableStateOf(false)
    }
    var isTimePickerOpen by remember {
        mutableStateOf(false)
    }
    // Read once per recomposition and used by the expiration date and time labels and as the
    // initial value for both pickers.
    val expiration = pageData.expiration

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(FbsTheme.colors.cardBackground)
                .padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Any trade type other than SELL shows the buy price, so the headline price tracks
                // whichever chip is selected.
                Text(
                    text = if (pageData.tradeType == InstrumentState.Data.TradeType.SELL) data.sellPrice.formatted else data.buyPrice.formatted,
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.title
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.fbs_2_0_position_summary_current_price),
                    color = FbsTheme.colors.textSecondary,
                    style = FbsTheme.typography.caption
                )
            }
            // The filling weight pushes both chips to the far end of the row; the fixed 8dp spacer
            // after it keeps a minimum gap from the price column when space is tight.
            Spacer(modifier = Modifier.weight(1f, true))
            Spacer(modifier = Modifier.width(8.dp))
            // The chip shows as selected only when pageData.tradeType matches; a click just
            // dispatches, and the highlight moves once the new trade type comes back in the state.
            FbsChip(
                stringResource(R.string.fbs_2_0_general_sell_button),
                pageData.tradeType == InstrumentState.Data.TradeType.SELL,
                onClick = { dispatcher.dispatch(InstrumentUiEvent.TradeTypeClicked(InstrumentState.Data.TradeType.SELL)) }
            )
            Spacer(modifier = Modifier.width(8.dp))
            FbsChip(
                stringResource(R.string.fbs_2_0_general_buy_button),
                pageData.tradeType == InstrumentState.Data.TradeType.BUY,
                onClick = { dispatcher.dispatch(InstrumentUiEvent.TradeTypeClicked(InstrumentState.Data.TradeType.BUY)) }
            )
        }
        Spacer(Modifier.height(10.dp))
        // Volume is always editable and has no switch, unlike the three items below it.
        FbsLargeLineItem(
            mainText = stringResource(R.string.fbs_2_0_position_settings_volume_value),
            subTextFormatter = {
                FbsTradeOptionTextField(
                    value = pageData.volume,
                    visualTransformation = amountVisualTransformation,
                    onDecClicked = { dispatcher.dispatch(InstrumentUiEvent.VolumeDecrement) },
                    onIncClicked = { dispatcher.dispatch(InstrumentUiEvent.VolumeIncrement) },
                    onValueChanged = rememberValueChangeHandler(
                        onValueChange = { value ->
                            val text = value.text.replace('.', decimalSeparator)
                            if (volumeEditFIlter.matches(text)) {
                                // Dots are swapped for the locale separator before matching, so
                                // with ',' typing "1.5" is checked and dispatched as "1,5". If the
                                // result fails the volume regex, no event is sent and the edit is
                                // dropped.
                                dispatcher.dispatch(InstrumentUiEvent.VolumeChanged(value.copy(text = text)))
                            }
                        },
                        onFocusLost = { value ->
                            val text = value.text.trimEnd(decimalSeparator)
                            if (volumeEditFIlter.matches(text)) {
                                // On focus loss, trailing separators are trimmed so "1," becomes
                                // "1". The focus-loss path does not swap dots for the separator;
                                // it only re-checks the trimmed text against the same regex.
                                dispatcher.dispatch(InstrumentUiEvent.VolumeChanged(value.copy(text = text)))
                            }
                        }
                    ),
                    isError = pageData.volumeError,
                    errorMessage = pageData.volumeErrorText
                )
            }

        )
        Spacer(modifier = Modifier.height(10.dp))

        // The label follows the trade type. The price field and the expiration block below appear
        // only while isPendingEnabled is true, and flipping the switch dispatches
        // RateSwitchStateChanged.
        FbsLargeLineItem(
            mainText = if (pageData.tradeType == InstrumentState.Data.TradeType.BUY) stringResource(R.string.fbs_2_0_position_settings_pending_buy_at_price) else stringResource(R.string.fbs_2_0_position_settings_pending_sell_at_price),
            subTextFormatter = {
                if (pageData.isPendingEnabled) {
                    FbsTradeOptionTextField(
                        value = pageData.pendingPrice,
                        visualTransformation = amountVisualTransformation,
                        onDecClicked = { dispatcher.dispatch(InstrumentUiEvent.PendingDecrement) },
                        onIncClicked = { dispatcher.dispatch(InstrumentUiEvent.PendingIncrement) },
                        onValueChanged = rememberValueChangeHandler(
                            onValueChange = { value ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // Same normalise-then-match rule as volume, but checked with
                                    // the price regex, so the allowed decimals follow the
                                    // instrument's digits.
                                    dispatcher.dispatch(InstrumentUiEvent.PendingChanged(value.copy(text = text)))
                                }
                            },
                            onFocusLost = { value ->
                                val text = value.text.trimEnd(decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // Trims trailing separators on focus loss, e.g. "1.2345,"
                                    // becomes "1.2345" before the price regex is re-checked.
                                    dispatcher.dispatch(InstrumentUiEvent.PendingChanged(value.copy(text = text)))
                                }
                            }
                        ),
                        isError = pageData.pendingPriceError,
                        errorMessage = pageData.pendingPriceErrorText
                    )
                }
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_fbs_info),
                    contentDescription = null,
                    modifier = Modifier.clickable { dispatcher.dispatch(InstrumentUiEvent.PendingPriceInfoClicked) }
                )
            },
            switchState = pageData.isPendingEnabled,
            onSwitchStateChanged = { dispatcher.dispatch(InstrumentUiEvent.RateSwitchStateChanged(it)) },
            // With the expiration block below, only the top corners are rounded
            shape = if (pageData.isPendingEnabled) RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp) else FbsShapes.card
        )

        // Shown only together with the pending field. Its bottom-only rounded corners and the 2dp
        // gap make it read as the lower half of the card above.
        if (pageData.isPendingEnabled) {
            Spacer(Modifier.height(2.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp))
                    .background(FbsTheme.colors.cardBackground)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // On small devices the expiration label sits on its own line above the date and
                // time boxes. Otherwise the branch at the Row below puts it inline, so exactly one
                // of the two label blocks is drawn.
                if (isDeviceSmall()) {
                    Text(
                        text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.body
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (!isDeviceSmall()) {
                        Text(
                            text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                            color = FbsTheme.colors.textPrimary,
                            style = FbsTheme.typography.body
                        )
                        // The weight pushes the date and time boxes to the end of the row, and the
                        // 8dp spacer keeps them off the label.
                        Spacer(modifier = Modifier.weight(1f, true))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // A tap only opens the local date dialog; nothing is dispatched until a date
                    // is confirmed.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(FbsTheme.colors.fieldBackground)
                            .clickable { isDatePickerOpen = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label is pre-formatted in the state; this view does not format
                        // dateMillis itself.
                        Text(
                            text = expiration.dateText,
                            modifier = Modifier
                                .padding(10.dp),
                            color = FbsTheme.colors.textPrimary,
                            style = FbsTheme.typography.body,
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // A tap opens the local time dialog, which starts from expiration.hour and
                    // expiration.minute.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(FbsTheme.colors.fieldBackground)
                            .clickable { isTimePickerOpen = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        // timeText comes pre-formatted from the state, like the date label.
                        Text(
                            text = expiration.timeText,
                            modifier = Modifier
                                .padding(10.dp),
                            color = FbsTheme.colors.textPrimary,
                            style = FbsTheme.typography.body,
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(10.dp))

        // The take profit value is shown only while its switch is on; the switch sends
        // CloseAtProfitSwitchStateChanged and the field reappears once the state enables it.
        FbsLargeLineItem(
            mainText = stringResource(R.string.fbs_2_0_position_settings_take_profit),
            subTextFormatter = {
                if (pageData.isTakeProfitEnabled) {
                    FbsTradeOptionTextField(
                        value = pageData.takeProfit,
                        visualTransformation = amountVisualTransformation,
                        onDecClicked = { dispatcher.dispatch(InstrumentUiEvent.TakeProfitDecrement) },
                        onIncClicked = { dispatcher.dispatch(InstrumentUiEvent.TakeProfitIncrement) },
                        onValueChanged = rememberValueChangeHandler(
                            onValueChange = { value ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // Checked against the shared price regex, so take profit
                                    // accepts the same number of decimals as the instrument price.
                                    dispatcher.dispatch(InstrumentUiEvent.TakeProfitChanged(value.copy(text = text)))
                                }
                            },
                            onFocusLost = { value ->
                                val text = value.text.trimEnd(decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // Trimming on focus loss turns "1.10," into "1.10" before the
                                    // final regex check; text that fails is not dispatched.
                                    dispatcher.dispatch(InstrumentUiEvent.TakeProfitChanged(value.copy(text = text)))
                                }
                            }
                        ),
                        isError = pageData.takeProfitError,
                        errorMessage = pageData.takeProfitErrorText
                    )
                }
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_fbs_info),
                    contentDescription = null,
                    modifier = Modifier.clickable { dispatcher.dispatch(InstrumentUiEvent.TakeProfitInfoClicked) }
                )
            },
            switchState = pageData.isTakeProfitEnabled,
            onSwitchStateChanged = { dispatcher.dispatch(InstrumentUiEvent.CloseAtProfitSwitchStateChanged(it)) }
        )

        Spacer(Modifier.height(10.dp))

        // Built the same way as take profit but wired to the stop loss events; the switch sends
        // CloseAtLossSwitchStateChanged.
        FbsLargeLineItem(
            mainText = stringResource(R.string.fbs_2_0_position_settings_stop_loss),
            subTextFormatter = {
                if (pageData.isStopLossEnabled) {
                    FbsTradeOptionTextField(
                        value = pageData.stopLoss,
                        visualTransformation = amountVisualTransformation,
                        onDecClicked = { dispatcher.dispatch(InstrumentUiEvent.StopLossDecrement) },
                        onIncClicked = { dispatcher.dispatch(InstrumentUiEvent.StopLossIncrement) },
                        onValueChanged = rememberValueChangeHandler(
                            onValueChange = { value ->
                                val text = value.text.replace('.', decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // Same separator swap and price regex check as the other price
                                    // fields, e.g. "0.9" becomes "0,9" under a ',' locale.
                                    dispatcher.dispatch(InstrumentUiEvent.StopLossChanged(value.copy(text = text)))
                                }
                            },
                            onFocusLost = { value ->
                                val text = value.text.trimEnd(decimalSeparator)
                                if (amountEditFIlter.matches(text)) {
                                    // On focus loss, trailing separators are removed before the
                                    // last check, and nothing is sent if the trimmed text still
                                    // fails.
                                    dispatcher.dispatch(InstrumentUiEvent.StopLossChanged(value.copy(text = text)))
                                }
                            }
                        ),
                        isError = pageData.stopLossError,
                        errorMessage = pageData.stopLossErrorText
                    )
                }
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_fbs_info),
                    contentDescription = null,
                    modifier = Modifier.clickable { dispatcher.dispatch(InstrumentUiEvent.StopLossInfoClicked) }
                )
            },
            switchState = pageData.isStopLossEnabled,
            onSwitchStateChanged = { dispatcher.dispatch(InstrumentUiEvent.CloseAtLossSwitchStateChanged(it)) }
        )
        // Leaves 132dp of empty space inside the scroll area after the last item.
        Spacer(modifier = Modifier.height(132.dp))
    }

    // The dialogs sit outside the scrolling Column. Because the picker state is remembered inside
    // this if-block, closing the dialog discards it, so each opening starts again from the current
    // expiration.
    if (isDatePickerOpen) {
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = expiration.dateMillis,
            selectableDates = object : SelectableDates {
                // DatePicker asks about each day by its UTC start-of-day millis. At 15:00 UTC on
                // day D the threshold is 15:00 UTC on day D-1, so day D (00:00 UTC, after the
                // threshold) is selectable and day D-1 (00:00 UTC, before it) is not.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    return utcTimeMillis > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) // only dates from today onward
                }
            }
        )
        // Confirming dispatches the picker's selectedDateMillis, which is a nullable Long, leaving
        // the null case to whoever handles DateSelected.
        FbsDatePickerDialog(
            onDateSelected = {
                dispatcher.dispatch(InstrumentUiEvent.DateSelected(datePickerState.selectedDateMillis))
            },
            onDismiss = { isDatePickerOpen = false },
            datePickerState = datePickerState,
            content = {
                DatePicker(
                    state = datePickerState,
                    showModeToggle = false
                )
            }
        )
    }

    // hour and minute are read from the state on opening, so the dial starts at the expiration
    // currently stored.
    if (isTimePickerOpen) {
        val timeState = rememberTimePickerState(
            initialHour = data.tradePageData.expiration.hour,
            initialMinute = data.tradePageData.expiration.minute
        )
        // Confirm dispatches the picked hour and minute, then closes the dialog. Cancel and
        // dismiss only close it, so the stored expiration time stays as it was.
        TimePickerDialog(
            onDismiss = { isTimePickerOpen = false },
            confirmButton = {
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_general_button_confirm),
                    onClick = {
                        dispatcher.dispatch(InstrumentUiEvent.TimeSelected(timeState.hour, timeState.minute))
                        isTimePickerOpen = false
                    },
                    modifier = Modifier.padding(end = 8.dp),
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.primary()
                )
            },
            dismissButton = {
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_general_button_cancel),
                    onClick = { isTimePickerOpen = false },
                    modifier = Modifier.padding(end = 8.dp),
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.primary()
                )
            },
            content = {
                TimePicker(state = timeState)
            }
        )
    }
}
