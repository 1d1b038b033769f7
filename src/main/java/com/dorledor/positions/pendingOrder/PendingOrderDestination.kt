/*
 * Shows one pending trading order and lets the user edit or cancel it, driven by a view model
 * whose store holds a PendingOrderState, takes PendingOrderEvent values and emits
 * PendingOrderEffect values. PendingOrderDestination gets the view model with the order id and
 * symbol, collects state and effects, and passes a dispatcher down to the stateless composables.
 * The internal Content picks loading, error or data layout from the state type. Every user action
 * becomes an event sent to the store, and the store's next state redraws the screen. The only
 * local UI state is the visibility of the expiration date and time dialogs in EditableData.
 */
package com.dorledor.positions.pendingOrder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.pa.id.R
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.datePicker.FbsDatePickerDialog
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.icon.Info24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.TradeOptionTextField
import com.pellaza.uikit.textField.rememberOnValueChange
import com.pellaza.uikit.timePicker.TimePickerDialog
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent
import com.dorledor.trading.ui.positions.common.ui.ValueRow
import com.dorledor.utils.trading.TradingStatusIndicator
import com.dorledor.utils.trading.isBuyable
import com.dorledor.utils.trading.isSellable
import java.util.concurrent.TimeUnit
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEffect
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize

/**
 * One pending order, opened by its id and symbol: its details, edit and cancel.
 */
@Parcelize
class PendingOrderDestination(val orderId: Long, val symbol: String) : RegularDestination {

    /**
     * Uses the view model as the single owner of state. Effects are handled here and not in the
     * store because navigation and toasts need the handler's Android-side helpers.
     */
    @Composable
    override fun Content() {
        // The view model reads its order id and symbol from these default arguments under its own
        // key constants. The symbol string is wrapped in InstrumentSymbol to match the type stored
        // under KEY_POSITION_SYMBOL.
        val viewModel = hiltViewModel<PendingOrderViewModel>(
            defaultArguments = bundleOf(
                PendingOrderViewModel.KEY_ORDER_ID to orderId,
                PendingOrderViewModel.KEY_POSITION_SYMBOL to InstrumentSymbol(symbol),
            )
        )
        // Lifecycle-aware collection stops reading state while the screen is below the STARTED
        // lifecycle state. It resumes when the screen becomes visible again.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Keyed on the view model, so collection restarts only if a different view model instance
        // is returned. Each effect is handled once, inside this coroutine.
        LaunchedEffect(viewModel) {
            viewModel.store.effects.collect { effect ->
                with(viewModel.effectHandler) {
                    when (effect) {
                        // Pops the regular navigation stack, leaving this destination.
                        PendingOrderEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
                        // Both toast effects fall back to the same generic string resource.
                        // ShowToast uses its own message when it is non-null.
                        PendingOrderEffect.ShowOrderNotFoundToast ->
                            toaster.showText(resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
                        is PendingOrderEffect.ShowToast ->
                            toaster.showText(effect.message ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
                        // These info effects are collected but produce no visible action in this
                        // handler.
                        PendingOrderEffect.ShowRateInfo, PendingOrderEffect.ShowCloseAtProfitInfo, PendingOrderEffect.ShowCloseAtLossInfo -> Unit
                    }
                }
            }
        }
        // Remembered per view model, so recompositions reuse one dispatcher object and lambdas
        // capturing it stay stable. Each dispatch forwards straight to store.send.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<PendingOrderEvent> {
                override fun dispatch(event: PendingOrderEvent) = viewModel.store.send(event)
            }
        }
        // The fourth argument fills the errorText parameter with the symbol. It reaches
        // ErrorBlock, whose retry sends it back in PendingOrderEvent.Init together with orderId.
        Content(state, dispatcher, orderId, symbol)
    }
}

/**
 * Stateless screen body; it renders only from the given state and reports actions through the
 * dispatcher. One ScrollState is shared between the top bar, which reads it for the divider, and
 * DataContent, which scrolls with it.
 */
@Composable
internal fun Content(
    state: PendingOrderState,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
    orderId: Long,
    errorText: String,
) {
    val scrollState = rememberScrollState()
    // A null cast result means the state is loading or an error. The title and subtitle then fall
    // back to empty strings, so the top bar still lays out.
    val data = state as? PendingOrderState.Data
    // Keyed on the title value, so the header recomputes only when the order title changes, not on
    // every state update.
    val title = remember(data?.orderUi?.title) {
        if (data != null) data.orderUi.title else ""
    }
    // Keyed on the instrument description, so it recomputes only when the description changes, and
    // is empty until data exists.
    val subtitle = remember(data?.instrument?.description) {
        if (data != null) data.instrument.description else ""
    }

    Scaffold(
        topBar = {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FbsIcons.ArrowLeft24.drawIcon(
                        modifier = Modifier.clickable { dispatcher.dispatch(PendingOrderUiEvent.BackClicked) },
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Column {
                        Text(text = title, color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.titleMedium)
                        Text(text = subtitle, color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.bodySmall)
                    }
                }
                // The divider appears only after the content has scrolled at least one pixel,
                // marking the edge between the bar and the moved content. At scroll position 0 it
                // is hidden.
                if (scrollState.value > 0) {
                    Divider(color = FbsTheme.colors.backgroundTertiary)
                }
            }
        },
        containerColor = FbsTheme.colors.backgroundPrimary,
    ) { padding ->
        when (state) {
            is PendingOrderState.Data -> {
                // Only the Data state carries the order and instrument, so every data-dependent
                // composable is reached through this branch.
                DataContent(
                    data = state,
                    state = scrollState,
                    dispatcher = dispatcher,
                    padding = padding,
                )
            }

            is PendingOrderState.Error -> {
                // The retry button inside ErrorBlock needs orderId and errorText to rebuild the
                // Init event.
                ErrorBlock(padding, dispatcher, orderId, errorText)
            }

            else -> {
                // Any state that is neither Data nor Error is shown as a centred spinner inside
                // the scaffold padding.
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Lays out the scrollable order details and editors, with BottomBlock drawn over the bottom of the
 * same Box. The cancel confirmation sheet is attached here too, and its visibility comes from
 * state.
 */
@Composable
fun DataContent(
    data: PendingOrderState.Data,
    state: ScrollState,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
    padding: PaddingValues,
) {
    // The Box lets BottomBlock align to the bottom edge over the scrolling column. Without it, the
    // buttons would scroll away with the content.
    Box(
        Modifier
            .padding(padding)
            .fillMaxSize(),
    ) {
        // Scrolling uses the ScrollState owned by Content, so the top bar divider follows this
        // column's position.
        Column(
            modifier = Modifier
                .verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            OrderInfo(data)
            Spacer(modifier = Modifier.height(20.dp))
            // Editors appear only when the state carries editable data. With null, only the
            // read-only summary and the bottom buttons remain.
            data.editableData?.let {
                EditableData(data.orderUi.isSell, data.instrument, it, dispatcher)
            }
        }
        // Placed after the column so it draws above it.
        BottomBlock(data = data, dispatcher = dispatcher)
        // Always composed; FbsBottomSheetDialog decides from the visible flag whether anything
        // shows.
        CloseDialog(data, dispatcher)
    }
}

/**
 * Full-screen error with a retry. Tapping it sends Init again with the same id and text, so the
 * store can reload the order.
 */
@Composable
fun ErrorBlock(
    padding: PaddingValues,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
    orderId: Long,
    errorText: String,
) {
    Box(
        Modifier
            .padding(padding)
            .fillMaxSize(),
    ) {
        // Retry goes through the normal event path, not a direct reload, so the store controls the
        // transition back to loading.
        FbsErrorItem(
            modifier = Modifier
                .align(Alignment.Center),
            onClick = { dispatcher.dispatch(PendingOrderEvent.Init(orderId, errorText)) },
        )
    }
}

/**
 * Read-only card of the order's summary values as the state already formats them. Only the id is
 * turned into text here.
 */
@Composable
fun OrderInfo(
    data: PendingOrderState.Data,
) {
    val order = data.orderUi

    // Padding before the background leaves a 16dp outer margin. Padding after it gives 20dp inner
    // space inside the rounded card.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(FbsTheme.colors.backgroundSecondary, shape = RoundedCornerShape(12.dp))
            .padding(20.dp)
    ) {
        Text(text = order.title, color = FbsTheme.colors.textPrimary, style = FbsTheme.typography.titleLarge)
        Text(
            text = data.instrument.description,
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Divider(color = FbsTheme.colors.backgroundTertiary)
        Spacer(modifier = Modifier.height(20.dp))

        ValueRow(R.string.fbs_2_0_position_summary_pending_entry_price, order.entryPrice)

        Spacer(modifier = Modifier.height(6.dp))

        ValueRow(R.string.fbs_2_0_position_summary_lots, order.volume)

        Spacer(modifier = Modifier.height(6.dp))

        ValueRow(R.string.fbs_2_0_position_summary_expiration_time, order.expirationTime)

        Spacer(modifier = Modifier.height(6.dp))

        // The numeric order id is converted with toString, so it is shown without locale grouping.
        ValueRow(R.string.fbs_2_0_position_summary_order_id, order.id.toString())
    }
}

/**
 * Confirmation sheet before cancelling the order. The volume, current price and entry price come
 * from orderUi, so the user sees what is being cancelled.
 */
@Composable
fun CloseDialog(
    data: PendingOrderState.Data,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
) {
    // Dismissing only sends CloseConfirmationDialog. The order stays untouched until the confirm
    // button sends CloseOrder.
    FbsBottomSheetDialog(visible = data.isCloseDialogVisible,
        onDismiss = { dispatcher.dispatch(PendingOrderUiEvent.CloseConfirmationDialog) }) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The title formats the instrument symbol into its string resource.
            Text(
                text = stringResource(
                    R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_title,
                    data.instrument.symbol,
                ),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            val orderUi = data.orderUi
            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_lots,
                value = orderUi.volume,
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(labelRes = R.string.fbs_2_0_position_summary_current_price,
                value = orderUi.currentPrice)
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(labelRes = R.string.fbs_2_0_position_summary_pending_entry_price,
                value = orderUi.entryPrice)

            Spacer(modifier = Modifier.height(32.dp))
            // The loading flag is the same areButtonsLoading used by the bottom buttons, so all of
            // them show progress together during a request.
            FbsButton(text =
            stringResource(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button),
                onClick = { dispatcher.dispatch(PendingOrderUiEvent.CloseOrder) },
                modifier = Modifier.fillMaxWidth(),
                loading = data.areButtonsLoading)
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Bottom action area with trading status, a cancel button, and an apply button that appears only
 * when the edits differ from the original values. BoxScope is needed for bottom alignment inside
 * DataContent's Box.
 */
@Composable
fun BoxScope.BottomBlock(
    data: PendingOrderState.Data,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
) {
    // The opaque background hides content scrolling underneath this overlay.
    Column(Modifier
        .align(Alignment.BottomCenter)
        .background(FbsTheme.colors.backgroundPrimary)
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        TradingStatusIndicator(status = data.tradingStatus)
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This button only opens the confirmation sheet, so cancelling takes two taps. It
            // stays disabled when isCloseButtonEnabled is false.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button),
                onClick = { dispatcher.dispatch(PendingOrderUiEvent.OpenConfirmationDialog) },
                modifier = Modifier.weight(1f, true),
                appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                enabled = data.isCloseButtonEnabled,
                loading = data.areButtonsLoading,
            )

            val editableData = data.editableData
            // True when any switch, field text or expiration differs from originalEditableData.
            // Because of the != false comparison, a null editableData also gives true. For
            // example, changing the rate text from 1,2500 to 1,2510 with nothing else changed
            // makes hasChanges true.
            val hasChanges = editableData?.let {
                val originalData = data.originalEditableData
                it.isCloseAtLossSwitchChecked != originalData.isCloseAtLossSwitchChecked ||
                        it.isCloseAtProfitSwitchChecked != originalData.isCloseAtProfitSwitchChecked ||
                        it.closeAtLoss.text != originalData.closeAtLoss.text ||
                        it.closeAtProfit.text != originalData.closeAtProfit.text ||
                        it.rate.text != originalData.rate.text ||
                        it.expirationDateAndTime != originalData.expirationDateAndTime
            } != false

            // With no changes, the cancel button keeps the full row through its weight.
            if (hasChanges) {
                Spacer(modifier = Modifier.width(16.dp))
                // Enabled only when editableData is non-null and each of these holds: stop loss is
                // off, or on with an empty error; take profit is off, or on with an empty error;
                // the rate error is empty; and the status is sellable or buyable. For example, a
                // null editableData leaves the button visible but disabled.
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_open_position_edits_apply_changes),
                    onClick = { dispatcher.dispatch(PendingOrderUiEvent.ApplyChanges) },
                    modifier = Modifier.weight(1f, true),
                    enabled = (editableData != null && (editableData.isCloseAtLossSwitchChecked && editableData.closeAtLossError.isEmpty()) ||
                            (editableData != null && !editableData.isCloseAtLossSwitchChecked)) &&
                            (editableData.isCloseAtProfitSwitchChecked && editableData.closeAtProfitError.isEmpty() ||
                                    !editableData.isCloseAtProfitSwitchChecked) &&
                            editableData.rateError.isEmpty() &&
                            (data.tradingStatus.isSellable || data.tradingStatus.isBuyable),
                    loading = data.areButtonsLoading,
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Editors for the pending price, expiration, take profit and stop loss. Typed text is filtered
 * against a precision regex before being sent as events. Date and time pickers are local dialogs
 * that report choices as events.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditableData(
    isSell: Boolean,
    response: InstrumentResponse,
    editableData: PendingOrderState.EditableData,
    dispatcher: UiEventDispatcher<PendingOrderEvent>,
) {
    // Read once per composition lifetime from the shared locale format. Typed '.' characters are
    // replaced with this separator before validation.
    val decimalSeparator = remember {
        LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator
    }
    // Remembered without keys, so the regex keeps the digit count of the instrument seen on first
    // composition. All three fields share it, which limits fractional digits to response.digits.
    val regex = remember {
        AmountInputFilter.buildAmountRegex(
            decimalSeparator = decimalSeparator,
            precision = response.digits.toInt(),
        )
    }
    // One transformation shared by all three amount fields, built from the same locale format as
    // the separator.
    val visualTransformation = remember {
        AmountVisualTransformation(LocaleHelper.decimalFormat)
    }
    // Dialog visibility lives here, not in the store. It resets if EditableData leaves
    // composition, for example when editableData becomes null.
    var isExpirationDateDialogVisible by remember { mutableStateOf(false) }
    var isExpirationTimeDialogVisible by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title switches between the sell-at and buy-at price strings from the order's side.
        // Only the top corners are rounded because the expiration block continues below it.
        FbsLargeLineItem(
            title = stringResource(
                id = if (isSell) {
                    R.string.fbs_2_0_position_settings_pending_sell_at_price
                } else {
                    R.string.fbs_2_0_position_settings_pending_buy_at_price
                },
            ),
            extraContent = {
                FbsIcons.Info24.drawIcon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PendingOrderUiEvent.ShowRateInfo) },
                )
            },
            shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
        ) {
            // The plus and minus buttons send a direction flag and leave the step size to the
            // store. Typed text goes through the two-lambda change handler below.
            TradeOptionTextField(
                value = editableData.rate,
                visualTransformation = visualTransformation,
                onMinusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusRateClicked(false)) },
                onPlusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusRateClicked(true)) },
                onValueChange = rememberOnValueChange(
                    { value ->
                        if (value.text.isEmpty() || regex.matches(value.text)) {
                            // Empty text is always let through so the field can be cleared. Any
                            // other text must match the regex, and text that does not match is
                            // dropped without an event.
                            dispatcher.dispatch(PendingOrderUiEvent.RateValueChanged(value))
                        }
                    },
                    { value ->
                        val text = value.text.replace('.', decimalSeparator)
                        // Unlike the first lambda, this one does not let empty text through unless
                        // the regex matches it. For example, with ',' as separator, '1.25' becomes
                        // '1,25' before matching.
                        if (regex.matches(text)) {
                            // Only the text is replaced; the selection and composition of the
                            // original value are kept through copy.
                            dispatcher.dispatch(PendingOrderUiEvent.StartRateValidation(value.copy(text = text)))
                        }
                    },
                ),
                errorText = editableData.rateError,
            )
        }
        Spacer(modifier = Modifier.height(2.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp))
                .background(FbsTheme.colors.backgroundSecondary)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // On small screens the label goes above the date and time chips
            if (isDeviceSmall()) {
                Text(
                    text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // On larger screens the label shares the row with the chips. The weighted spacer
                // pushes the date and time chips to the right edge.
                if (!isDeviceSmall()) {
                    Text(
                        text = stringResource(R.string.fbs_2_0_position_summary_expiration_time),
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.bodyMedium
                    )
                    // The weighted spacer takes all free width; the fixed 8dp spacer after it
                    // keeps a minimum gap when the label is long.
                    Spacer(modifier = Modifier.weight(1f, true))
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // The date chip shows the state's formatted date. Tapping only flips the local
                // flag; the picker below then opens.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(FbsTheme.colors.backgroundTertiary)
                        .clickable { isExpirationDateDialogVisible = true },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = (editableData.expirationDateAndTime.dateFormatted),
                        modifier = Modifier.padding(10.dp),
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.bodyMedium
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The time chip works the same way for the time picker, showing the formatted time
                // from the same expiration value.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(FbsTheme.colors.backgroundTertiary)
                        .clickable { isExpirationTimeDialogVisible = true },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = editableData.expirationDateAndTime.timeFormatted,
                        modifier = Modifier.padding(10.dp),
                        color = FbsTheme.colors.textPrimary,
                        style = FbsTheme.typography.bodyMedium)
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            title = stringResource(R.string.fbs_2_0_position_settings_take_profit),
            extraContent = {
                FbsIcons.Info24.drawIcon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PendingOrderUiEvent.ShowCloseAtProfitInfo) },
                )
            },
            switchChecked = editableData.isCloseAtProfitSwitchChecked,
            onSwitchChanged = { isChecked ->
                dispatcher.dispatch(PendingOrderUiEvent.CloseAtProfitSwitchStateChanged(isChecked))
            },
        ) {
            // The field is composed only while the switch is on, so turning it off removes the
            // input and its error text.
            if (editableData.isCloseAtProfitSwitchChecked) {
                // Same filtering as the rate field, with the description shown as annotated helper
                // text under the input.
                TradeOptionTextField(
                    value = editableData.closeAtProfit,
                    visualTransformation = visualTransformation,
                    onMinusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusCloseAtProfitClicked(false)) },
                    onPlusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusCloseAtProfitClicked(true)) },
                    onValueChange = rememberOnValueChange(
                        { value ->
                            if (value.text.isEmpty() || regex.matches(value.text)) {
                                dispatcher.dispatch(PendingOrderUiEvent.CloseAtProfitValueChanged(value))
                            }
                        },
                        { value ->
                            val text = value.text.replace('.', decimalSeparator)
                            if (regex.matches(text)) {
                                dispatcher.dispatch(PendingOrderUiEvent.StartCloseAtProfitValidation(value.copy(text = text)))
                            }
                        },
                    ),
                    annotatedText = AnnotatedString(editableData.closeAtProfitDescription),
                    errorText = editableData.closeAtProfitError,
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
        FbsLargeLineItem(
            title = stringResource(R.string.fbs_2_0_position_settings_stop_loss),
            extraContent = {
                FbsIcons.Info24.drawIcon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PendingOrderUiEvent.ShowCloseAtLossInfo) },
                )
            },
            switchChecked = editableData.isCloseAtLossSwitchChecked,
            onSwitchChanged = { isChecked ->
                dispatcher.dispatch(PendingOrderUiEvent.CloseAtLossSwitchStateChanged(isChecked))
            },
        ) {
            // Mirrors the take-profit block for the stop-loss value and events.
            if (editableData.isCloseAtLossSwitchChecked) {
                TradeOptionTextField(
                    value = editableData.closeAtLoss,
                    visualTransformation = visualTransformation,
                    onMinusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusCloseAtLossClicked(false)) },
                    onPlusClick = { dispatcher.dispatch(PendingOrderUiEvent.PlusOrMinusCloseAtLossClicked(true)) },
                    onValueChange = rememberOnValueChange(
                        { value ->
                            if (value.text.isEmpty() || regex.matches(value.text)) {
                                dispatcher.dispatch(PendingOrderUiEvent.CloseAtLossValueChanged(value))
                            }
                        },
                        { value ->
                            val text = value.text.replace('.', decimalSeparator)
                            if (regex.matches(text)) {
                                dispatcher.dispatch(PendingOrderUiEvent.StartCloseAtLossValidation(value.copy(text = text)))
                            }
                        },
                    ),
                    annotatedText = AnnotatedString(editableData.closeAtLossDescription),
                    errorText = editableData.closeAtLossError,
                )
            }
        }
        // Trailing space lets the last field scroll above BottomBlock, which is drawn over the
        // bottom of the same Box.
        Spacer(modifier = Modifier.height(132.dp))
    }

    // The picker state is created only while the dialog is shown, so each opening starts from the
    // current expiration date.
    if (isExpirationDateDialogVisible) {
        // The initial selection is the stored expiration date in milliseconds. Selectable days are
        // limited by the rule below.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = editableData.expirationDateAndTime.dateInMillis,
            selectableDates = object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    // A day can be picked when its UTC time is later than 24 hours before now.
                    // Picker days are UTC midnights, so at 10:00 UTC today's midnight is 10 hours
                    // back and selectable, while yesterday's is 34 hours back and is not.
                    return utcTimeMillis > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L)
                }
            },
        )

        // Confirming sends DateSelected with selectedDateMillis, which is nullable when nothing is
        // selected. Dismissing only clears the local flag.
        FbsDatePickerDialog(
            onDateSelected = {
                dispatcher.dispatch(PendingOrderUiEvent.DateSelected(datePickerState.selectedDateMillis))
            },
            onDismissRequest = { isExpirationDateDialogVisible = false },
            state = datePickerState,
        ) {
            DatePicker(
                state = datePickerState,
                showModeToggle = false,
            )
        }
    }

    // The time picker state is created each time the dialog opens, seeded from the stored
    // expiration hour and minute.
    if (isExpirationTimeDialogVisible) {
        // The hour and minute are passed by position as the initial values of the time picker
        // state.
        val state = rememberTimePickerState(
            editableData.expirationDateAndTime.hour,
            editableData.expirationDateAndTime.minute,
        )

        // Confirm sends TimeSelected with the picked hour and minute, then closes. Cancel only
        // closes, leaving the stored expiration unchanged.
        TimePickerDialog(
            onCancel = { isExpirationTimeDialogVisible = false },
            confirmButton = {
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_general_button_confirm),
                    onClick = {
                        dispatcher.dispatch(
                            PendingOrderUiEvent.TimeSelected(
                                hour = state.hour,
                                minute = state.minute,
                            ),
                        )
                        isExpirationTimeDialogVisible = false
                    },
                    modifier = Modifier.padding(end = 8.dp),
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                )
            },
            dismissButton = {
                FbsButton(
                    text = stringResource(R.string.fbs_2_0_general_button_cancel),
                    onClick = { isExpirationTimeDialogVisible = false },
                    modifier = Modifier.padding(end = 8.dp),
                    size = FbsButtonProperty.ButtonSize.Medium,
                    appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                )
            },
        ) {
            // Bound to the state above, so the confirm button reads what the user picked.
            TimePicker(state = state)
        }
    }
}
