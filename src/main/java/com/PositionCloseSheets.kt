/*
 * Builds the Compose screen for closing or editing one trading position. PositionCloseEntry
 * creates the view model with the position arguments, collects its store state and passes
 * store::dispatch down as the EventDispatcher. PositionSheetContent shows either a retry pane or
 * CloseSheetBody, depending on the state type. CloseSheetBody lays out the equity card, an
 * optional pager between take-profit/stop-loss settings and partial-close volume, pinned action
 * buttons, a confirmation sheet and two dialogs. User actions become PositionEvent values for the
 * store, except dialog and info-sheet visibility, which is local state. The pager's current page
 * is read by several composables: page 0 means a full close, and any other page sends true as the
 * partial flag in close events.
 */
package com

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pellaza.pa.id.R
import java.math.BigDecimal
import kotlin.text.Regex
import kotlinx.coroutines.launch

/**
 * Shown for any state other than PositionState.Close, as a centred ErrorPlaceholder. Retry
 * dispatches Init with the same id, symbol and isBottomSheet values this screen was opened with,
 * so the store can load the position again.
 */
@Composable
fun PositionSummaryPane(
    padding: PaddingValues,
    callbacks: EventDispatcher<PositionEvent>,
    id: Long,
    symbol: String,
    isBottomSheet: Boolean,
) {
    Box(Modifier.padding(padding).fillMaxWidth()) {
        ErrorPlaceholder(
            Modifier.align(Alignment.Center),
            onRetryClick = { callbacks.dispatch(PositionEvent.Init(id, symbol, isBottomSheet)) },
        )
    }
}

/**
 * Renders two TpSlInput fields, take profit and then stop loss. They share the same regex,
 * separator, digit count, editability and price, and differ in label, the boolean passed after the
 * price, their field data and their events. When state.tpSl is null, each field falls back to
 * disabled, empty input, zero numbers and an empty error.
 */
@Composable
fun PositionSettingsFields(
    state: PositionState.Close,
    callbacks: EventDispatcher<PositionEvent>,
) {
    val takeProfitState = state.tpSl
    // Despite its name, this holds state.position. It supplies the price and closed flag to both
    // inputs.
    val stopLossState = state.position
    val modes = state.tpSlModes
    val instrument = state.instrument
    // remember has no key, so the separator is read from the shared formatter once for as long as
    // this composable stays in composition.
    val decimalSeparator = remember { Formatters.decimalFormat.decimalFormatSymbols.decimalSeparator }
    // Up to 100 integer digits, then the locale separator and at most the instrument's digits.
    val inputRegex = remember {
        // The separator is escaped so that '.' matches only itself. Example with digits 2 and
        // separator '.': the pattern accepts "", "12", ".", "12." and "12.34", but rejects
        // "12.345" and "1,2". The pattern is also remembered without a key, so it keeps the digit
        // count from the first composition.
        Regex("^\\d{0,100}(\\$decimalSeparator\\d{0,${instrument.digits.toInt()}})?$")
    }
    // Info-sheet visibility lives only in this composable, not in the store, so it resets when the
    // composable leaves composition.
    val showStopLossInfo = remember { mutableStateOf(false) }
    val showTakeProfitInfo = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Arguments are positional. The closed flag is negated before being passed, and a missing
        // position price becomes BigDecimal.ZERO.
        TpSlInput(
            null,
            stringResource(R.string.app_position_settings_take_profit),
            takeProfitState?.takeProfit?.isEnabled ?: false,
            takeProfitState?.takeProfit?.input ?: TextFieldValue(),
            modes.takeProfitMode,
            modes.showInPoints,
            state.isEditable,
            instrument.digits.toInt(),
            decimalSeparator,
            inputRegex,
            stopLossState.price ?: BigDecimal.ZERO,
            true,
            !stopLossState.isClosed,
            takeProfitState?.takeProfit?.estimatedProfit ?: BigDecimal.ZERO,
            takeProfitState?.takeProfit?.points ?: 0,
            takeProfitState?.takeProfit?.minPrice ?: BigDecimal.ZERO,
            takeProfitState?.takeProfit?.maxPrice ?: BigDecimal.ZERO,
            takeProfitState?.takeProfit?.error ?: "",
            { callbacks.dispatch(PositionEvent.TakeProfitToggled) },
            { callbacks.dispatch(PositionEvent.TakeProfitFocused) },
            { callbacks.dispatch(PositionEvent.TakeProfitInputChanged(it, state.position.id)) },
            { callbacks.dispatch(PositionEvent.TakeProfitModeChanged(it)) },
            { callbacks.dispatch(PositionEvent.TakeProfitPointsChanged(it, state.position.id)) },
            { callbacks.dispatch(PositionEvent.TakeProfitStepSelected(it)) },
            { first, second -> callbacks.dispatch(PositionEvent.TakeProfitSliderMoved(first, second)) },
            { callbacks.dispatch(PositionEvent.TakeProfitSuggestionSelected(it)) },
            { callbacks.dispatch(PositionEvent.TakeProfitCleared) },
            {
                // The store is told about the click first, then the local flag opens the
                // take-profit info sheet.
                callbacks.dispatch(PositionEvent.TakeProfitInfoClicked)
                showTakeProfitInfo.value = true
            },
        )
        Spacer(Modifier.height(10.dp))
        TpSlInput(
            null,
            stringResource(R.string.app_position_settings_stop_loss),
            takeProfitState?.stopLoss?.isEnabled ?: false,
            takeProfitState?.stopLoss?.input ?: TextFieldValue(),
            modes.stopLossMode,
            modes.showInPoints,
            state.isEditable,
            instrument.digits.toInt(),
            decimalSeparator,
            inputRegex,
            stopLossState.price ?: BigDecimal.ZERO,
            false,
            !stopLossState.isClosed,
            takeProfitState?.stopLoss?.estimatedProfit ?: BigDecimal.ZERO,
            takeProfitState?.stopLoss?.points ?: 0,
            takeProfitState?.stopLoss?.minPrice ?: BigDecimal.ZERO,
            takeProfitState?.stopLoss?.maxPrice ?: BigDecimal.ZERO,
            takeProfitState?.stopLoss?.error ?: "",
            { callbacks.dispatch(PositionEvent.StopLossToggled) },
            { callbacks.dispatch(PositionEvent.StopLossFocused) },
            { callbacks.dispatch(PositionEvent.StopLossInputChanged(it, state.position.id)) },
            { callbacks.dispatch(PositionEvent.StopLossModeChanged(it)) },
            { callbacks.dispatch(PositionEvent.StopLossPointsChanged(it, state.position.id)) },
            { callbacks.dispatch(PositionEvent.StopLossStepSelected(it)) },
            { first, second -> callbacks.dispatch(PositionEvent.StopLossSliderMoved(first, second)) },
            { callbacks.dispatch(PositionEvent.StopLossSuggestionSelected(it)) },
            { callbacks.dispatch(PositionEvent.StopLossCleared) },
            {
                // Same order as the take-profit info click: dispatch the event first, then show
                // the stop-loss sheet.
                callbacks.dispatch(PositionEvent.StopLossInfoClicked)
                showStopLossInfo.value = true
            },
        )
        // A fixed 132dp bottom gap, the same height PartialCloseVolumeField uses below its input.
        Spacer(Modifier.height(132.dp))
        // Each info sheet is shown while its flag is true. Its dismiss lambda only clears the flag
        // and sends nothing to the store.
        InfoBottomSheet(
            showStopLossInfo.value,
            { showStopLossInfo.value = false },
            R.string.app_position_settings_stop_loss,
            R.string.app_bottomsheet_position_settings_stop_loss_info_description,
        )
        InfoBottomSheet(
            showTakeProfitInfo.value,
            { showTakeProfitInfo.value = false },
            R.string.app_position_settings_take_profit,
            R.string.app_bottomsheet_position_settings_take_profit_info_description,
        )
    }
}

/**
 * A rounded card showing the position title with its profit, the instrument description with the
 * open and current prices, a divider, and four label/value rows. isTablet() switches the title
 * style and widens the right-hand columns.
 */
@Composable
fun EquitySummary(
    state: PositionState.Close,
) {
    val position = state.position
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppTheme.colors.backgroundSecondary, RoundedCornerShape(12))
            .padding(20.dp)
    ) {
        val titleStyle = if (isTablet()) {
            AppTheme.typography.titleLarge
        } else {
            AppTheme.typography.title
        }
        Row {
            Text(
                position.title,
                Modifier.weight(1f).testTag("equity_title"),
                color = AppTheme.colors.textPrimary,
                maxLines = 3,
                style = titleStyle,
            )
            // Example ratios: on a phone the title and profit split the row 1 : 1.2, so the profit
            // gets about 55% of the width; on a tablet the split is 1 : 1.6, about 62%.
            val profitWeight = if (isTablet()) 1.6f else 1.2f
            val profit = formatProfit(position.profit)
            // profitSign picks the colour: -1 is negative, 1 is positive, and any other value,
            // such as 0, uses the primary text colour.
            val profitColor = when (position.profitSign) {
                -1 -> AppTheme.colors.negative
                1 -> AppTheme.colors.positive
                else -> AppTheme.colors.textPrimary
            }
            Text(
                profit,
                Modifier.weight(profitWeight),
                color = profitColor,
                textAlign = TextAlign.End,
                maxLines = 2,
                style = titleStyle,
            )
        }
        Spacer(Modifier.height(6.dp))
        Row {
            Text(
                state.instrument.description,
                Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                maxLines = 2,
                style = AppTheme.typography.body,
            )
            // The price column is weighted 1.2 on phones and 1.5 on tablets, and its contents are
            // pushed to the row end.
            Row(
                Modifier.weight(if (isTablet()) 1.5f else 1.2f),
                horizontalArrangement = Arrangement.End,
            ) {
                Text(position.openPrice, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
                // The arrow sits between the open and current price. A null contentDescription
                // leaves it out of accessibility announcements.
                Icon(painterResource(R.drawable.ic_fbs_position_change_arrow), contentDescription = null)
                Text(position.currentPrice, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
            }
        }
        Spacer(Modifier.height(20.dp))
        HorizontalDivider(color = AppTheme.colors.divider)
        Spacer(Modifier.height(20.dp))
        SummaryRow(R.string.app_position_summary_lots, value = position.lots)
        Spacer(Modifier.height(6.dp))
        // Swap is the only summary row passed isColored = true.
        SummaryRow(R.string.app_position_summary_swap_value, value = position.swap, isColored = true)
        Spacer(Modifier.height(6.dp))
        SummaryRow(R.string.app_position_summary_open_time, value = position.openTime)
        Spacer(Modifier.height(6.dp))
        SummaryRow(R.string.app_position_summary_position_id, value = position.id.toString())
    }
}

/**
 * Shows the titled volume input for a partial close. The input's pattern allows at most
 * partialClose.volumeDigits fractional digits, and a DecimalVisualTransformation built from the
 * shared formatter changes how the typed text is displayed.
 */
@Composable
fun PartialCloseVolumeField(
    state: PositionState.Close,
    callbacks: EventDispatcher<PositionEvent>,
) {
    // CloseSheetBody only builds the pager that hosts this composable when partialClose is
    // non-null. Reaching here without it throws IllegalStateException with this message.
    val partialClose = checkNotNull(state.partialClose) { "Composition without partial close data" }
    val decimalSeparator = remember { Formatters.decimalFormat.decimalFormatSymbols.decimalSeparator }
    // Up to 100 integer digits, then the locale separator and at most the volume digits.
    val regexPattern = remember {
        // Example with volumeDigits 2 and '.': "0.01" and "1." pass, "0.001" does not. The pattern
        // is remembered without a key, so it keeps the digit count from the first composition.
        Regex("^\\d{0,100}(\\$decimalSeparator\\d{0,${partialClose.volumeDigits}})?$")
    }
    val visualTransformation = remember { DecimalVisualTransformation(Formatters.decimalFormat) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        TitledSection(
            Modifier.bringIntoViewRequester(bringIntoViewRequester),
            stringResource(R.string.app_position_settings_volume_value),
        ) {
            // The input receives the partial-close data together with the shared pattern,
            // separator and transformation, and sends its own events through callbacks.
            PartialCloseVolumeInput(partialClose, visualTransformation, callbacks, regexPattern, decimalSeparator)
        }
        Spacer(Modifier.height(132.dp))
    }
}

/**
 * The confirmation bottom sheet for a close request. On page 0 it shows the full-close title, the
 * position profit and the lots. On other pages it shows the partial-close title, the partial
 * profit and the typed volume text, or "" when partialClose is null.
 */
@Composable
fun CloseConfirmationContent(
    state: PositionState.Close,
    pages: PagerState,
    callbacks: EventDispatcher<PositionEvent>,
) {
    val partialClose = state.partialClose
    val position = state.position
    // CloseSheetBody shows CloseWarningDialog for requested-and-warning, so this sheet and that
    // dialog never appear together.
    val isVisible = state.isCloseRequested && !state.hasCloseWarning
    val currentPrice = position.currentPrice
    val title = stringResource(
        if (pages.currentPage == 0) R.string.app_bottomsheet_close_position_confirmation_title
        else R.string.app_bottomsheet_close_position_patrially_confirmation_title,
        state.instrument.symbol
    )
    val message = if (pages.currentPage == 0) position.profit else partialClose?.profit ?: ""
    val details = if (pages.currentPage == 0) position.lots else partialClose?.volumeInput?.text ?: ""
    val buttonText = stringResource(
        if (pages.currentPage == 0) R.string.app_bottomsheet_close_position_confirmation_button
        else R.string.app_open_position_partial_close_button
    )
    // The confirm button only switches between Loading and Enabled; it is never disabled here.
    val buttonState = if (state.isLoading) ButtonState.Loading else ButtonState.Enabled
    // The four lambdas handle dismiss, cancel, confirm and details. Confirm and details pass true
    // when the pager is not on page 0.
    ConfirmationBottomSheet(
        true,
        isVisible,
        false,
        currentPrice,
        title,
        message,
        details,
        "",
        buttonText,
        buttonState,
        { callbacks.dispatch(PositionEvent.CloseConfirmationDismissed) },
        { callbacks.dispatch(PositionEvent.CloseConfirmationCancelled) },
        { callbacks.dispatch(PositionEvent.CloseConfirmed(pages.currentPage != 0)) },
        { callbacks.dispatch(PositionEvent.CloseDetailsClicked(pages.currentPage != 0)) },
    )
}

/**
 * A Dialog that shows the changes prompt while visible is true. A dismiss request and the
 * content's dismiss action both call onDismiss.
 */
@Composable
fun ChangesNotSavedDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    Dialog(visible = visible, onDismissRequest = onDismiss) {
        ChangesInformerContent(onConfirm, onDismiss, onCancel)
    }
}

/**
 * The bottom bar, pinned below the scrolled content. It shows the trading status banner, then
 * buttons chosen by the pager page. Page 0 shows the close button, plus an apply button only when
 * there are changes. Other pages show one partial-close button, styled as a full close when the
 * entered volume equals the whole volume.
 */
@Composable
fun ActionButtons(
    state: PositionState.Close,
    pages: PagerState,
    callbacks: EventDispatcher<PositionEvent>,
) {
    Column(
        Modifier
            .background(AppTheme.colors.backgroundPrimary)
            .padding(horizontal = 16.dp)
    ) {
        val hasActionStep = state.hasChanges()
        val actionEnabled = state.isActionEnabled
        val partialInput = state.partialClose
        val actionLoading = state.isLoading
        val partialEntry = state.tradingStatus
        // The banner receives the negation of hasChanges(). Its top gap is 8dp for
        // TradingState.Some and 16dp otherwise.
        TradingStatusBanner(partialEntry, !hasActionStep)
        Spacer(Modifier.height(if (partialEntry is TradingState.Some) 8.dp else 16.dp))
        Row {
            if (pages.currentPage == 0) {
                // Loading takes priority over isActionEnabled, so the button shows Loading even
                // while actions are disabled.
                AppButton(
                    stringResource(R.string.app_bottomsheet_close_position_confirmation_button),
                    { callbacks.dispatch(PositionEvent.ClosePositionClicked) },
                    Modifier.weight(1f),
                    style = AppButtonStyle.Filled(AppTheme.colors.backgroundSecondary, AppTheme.colors.textPrimary),
                    state = if (actionLoading) ButtonState.Loading
                    else if (actionEnabled) ButtonState.Enabled
                    else ButtonState.Disabled,
                )
                if (hasActionStep) {
                    Spacer(Modifier.width(16.dp))
                    val tpSl = state.tpSl
                    AppButton(
                        stringResource(R.string.app_open_position_edits_apply_changes),
                        { callbacks.dispatch(PositionEvent.ApplyChangesClicked) },
                        Modifier.weight(1f),
                        state = if (actionLoading) {
                            // && binds tighter than ||. The market term disables the button only
                            // when the market is closed and trading is also not allowed. Example:
                            // market closed but trading allowed still enables the button if tpSl
                            // exists and both sides are valid.
                            ButtonState.Loading
                        } else if (tpSl == null || !tpSl.stopLoss.isValid() || !tpSl.takeProfit.isValid() ||
                            !partialEntry.isMarketOpen() && !partialEntry.isTradingAllowed()
                        ) {
                            ButtonState.Disabled
                        } else {
                            ButtonState.Enabled
                        },
                    )
                }
            } else {
                // If partialClose is null, both sides are null and the comparison counts as
                // close-all. Two values are compared by numeric value, so 1.0 and 1.00 are equal.
                val volumeInput = partialInput?.volumeInput?.text?.toBigDecimalPositiveOrNull()
                val fullVolume = partialInput?.volume
                // When exactly one side is null, the values differ, so the action counts as
                // partial. This happens, for example, when the typed text gives null from
                // toBigDecimalPositiveOrNull while a full volume is known. Example: input "0.50"
                // against volume 0.5 gives compareTo 0, so the action is close-all.
                val isCloseAll = if (volumeInput != null && fullVolume != null) {
                    volumeInput.compareTo(fullVolume) == 0
                } else {
                    volumeInput == fullVolume
                }
                AppButton(
                    stringResource(
                        if (!isCloseAll) R.string.app_open_position_partial_close_button
                        else R.string.app_bottomsheet_close_position_confirmation_button
                    ),
                    { callbacks.dispatch(PositionEvent.PartialCloseClicked(isCloseAll)) },
                    Modifier.weight(1f),
                    style = if (isCloseAll) {
                        AppButtonStyle.Filled(AppTheme.colors.buttonDangerBackground, AppTheme.colors.buttonDangerText)
                    } else {
                        AppButtonStyle.Filled(AppTheme.colors.backgroundSecondary, AppTheme.colors.textPrimary)
                    },
                    state = if (actionLoading) {
                        ButtonState.Loading
                    } else if (actionEnabled) {
                        // With actions enabled, any non-empty partial-close error disables the
                        // button. A null partialInput counts as no error and leaves it enabled.
                        if (partialInput?.error.isNullOrEmpty()) ButtonState.Enabled else ButtonState.Disabled
                    } else {
                        ButtonState.Disabled
                    },
                )
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Owns the pager, back handling and dialogs for a loaded position. The pager state exists even
 * without partial-close data, so page 0 then drives ActionButtons and the confirmation. The
 * scrolled column takes the remaining height, and the buttons, sheet and dialogs sit outside it.
 */
@Composable
fun CloseSheetBody(
    state: PositionState.Close,
    scrollState: ScrollState,
    callbacks: EventDispatcher<PositionEvent>,
    padding: PaddingValues,
) {
    val hasUnsavedChanges = state.hasUnsavedChanges
    val navigator = rememberNavigator()
    val showChangesDialog = remember { mutableStateOf(false) }
    val notSavedMessage = stringResource(R.string.app_toast_changes_not_saved)
    Column(Modifier.padding(padding).fillMaxWidth()) {
        val tabs = PositionState.Tab.entries
        // One page per PositionState.Tab entry. Pages are mapped to tabs by index in entries
        // order.
        val pages = rememberPagerState { tabs.size }
        // Keyed by the current page, so this restarts on every page change and also runs once for
        // the initial page. Each run reports the matching tab to the store.
        LaunchedEffect(pages.currentPage) {
            callbacks.dispatch(PositionEvent.TabSelected(tabs[pages.currentPage]))
        }
        // The back interception is only registered while hasUnsavedChanges is true. When it is
        // false, system back goes to whatever handler comes next.
        if (hasUnsavedChanges) {
            BackHandler {
                // The prompt depends on hasChanges() from the state of the latest composition.
                // Without changes, back simply navigates.
                if (state.hasChanges()) showChangesDialog.value = true else navigator.back()
            }
        }
        Column(Modifier.weight(1f).verticalScroll(scrollState)) {
            Spacer(Modifier.height(10.dp))
            EquitySummary(state)
            Spacer(Modifier.height(20.dp))
            // Tabs and pager appear only with partial-close data. Otherwise the settings fields
            // render directly and the unattached pager stays on page 0.
            if (state.partialClose != null) {
                AppTabRow(pages.currentPage) {
                    val scope = rememberCoroutineScope()
                    // A tab click animates the pager. The page change then triggers the
                    // LaunchedEffect above, which dispatches TabSelected, so clicks and swipes are
                    // reported the same way.
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = pages.currentPage == index,
                            onClick = { scope.launch { pages.animateScrollToPage(index) } },
                            text = { Text(stringResource(tab.titleRes)) },
                        )
                    }
                }
                Spacer(Modifier.height(20.dp))
                HorizontalPager(
                    state = pages,
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.Top,
                ) { page ->
                    if (tabs[page] == PositionState.Tab.PARTIAL_CLOSE) {
                        PartialCloseVolumeField(state, callbacks)
                    } else {
                        PositionSettingsFields(state, callbacks)
                    }
                }
            } else {
                PositionSettingsFields(state, callbacks)
            }
        }
        // The scrolled column has weight 1f, so the action buttons stay visible at the bottom
        // instead of scrolling away.
        ActionButtons(state, pages, callbacks)
        CloseConfirmationContent(state, pages, callbacks)
        // Confirm hides the dialog and applies the changes without leaving. Cancel hides it,
        // discards the changes with the localised not-saved message, then navigates back. Dismiss
        // only hides it.
        ChangesNotSavedDialog(
            visible = showChangesDialog.value,
            onConfirm = {
                showChangesDialog.value = false
                callbacks.dispatch(PositionEvent.ApplyChangesClicked)
            },
            onDismiss = { showChangesDialog.value = false },
            onCancel = {
                showChangesDialog.value = false
                callbacks.dispatch(PositionEvent.ChangesDiscarded(notSavedMessage))
                navigator.back()
            },
        )
        // The warning dialog appears only when a close was requested and a warning exists. Its
        // confirm and details events carry true when the pager is off page 0.
        val hasErrorScreen = state.isCloseRequested && state.hasCloseWarning
        CloseWarningDialog(
            hasErrorScreen,
            { callbacks.dispatch(PositionEvent.CloseWarningConfirmed(pages.currentPage != 0)) },
            { callbacks.dispatch(PositionEvent.CloseWarningDismissed) },
            { callbacks.dispatch(PositionEvent.CloseWarningDetailsClicked(pages.currentPage != 0)) },
        )
    }
}

/**
 * Wraps the screen in a Scaffold with a top bar that shares the body's scroll state. A Close state
 * renders CloseSheetBody; any other state renders the retry pane.
 */
@Composable
fun PositionSheetContent(
    position: PositionState,
    callbacks: EventDispatcher<PositionEvent>,
    id: Long,
    symbol: String,
    isBottomSheet: Boolean,
) {
    val scrollState = rememberScrollState()
    val state = position as? PositionState.Close
    // Recomputed when the position title changes; an empty string when the state is not Close. The
    // top bar receives it together with the instrument description below.
    val margin = remember(state?.position?.title) {
        if (state != null) position.position.title else ""
    }
    // Keyed on the instrument description; an empty string when the state is not Close.
    val account = remember(state?.instrument?.description) {
        if (state != null) position.instrument.description else ""
    }
    Scaffold(
        topBar = { PositionTopBar(margin, account, scrollState, callbacks, state) },
        containerColor = AppTheme.colors.backgroundPrimary,
    ) { padding ->
        if (position is PositionState.Close) {
            CloseSheetBody(position, scrollState, callbacks, padding)
        } else {
            PositionSummaryPane(padding, callbacks, id, symbol, isBottomSheet)
        }
    }
}

/**
 * The three values are bundled under fixed keys and set as DEFAULT_ARGS_KEY in the creation
 * extras, where a factory reading that key receives them. viewModel returns the instance already
 * stored for the owner, so the arguments matter only when it is first created.
 */
@Composable
fun PositionCloseEntry(
    id: Long,
    symbol: String,
    isBottomSheet: Boolean,
) {
    // Entry point that wires the position view model to the sheets.
    val args = bundleOf(
        "key_position_id" to id,
        "key_position_symbol" to symbol,
        "key_is_bottom_sheet" to isBottomSheet,
    )
    // Throws IllegalStateException with this message when no ViewModelStoreOwner is provided.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Starts from the owner's default extras when it has a default factory, so their entries are
    // kept alongside the added arguments.
    val defaultExtras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val extras = MutableCreationExtras(defaultExtras).apply { set(DEFAULT_ARGS_KEY, args) }
    val viewModel = viewModel(
        modelClass = PositionViewModel::class,
        viewModelStoreOwner = owner,
        extras = extras,
    )
    val store = viewModel.store
    val effectHandler = viewModel.effectHandler
    // Effects are collected through observeWithLifecycle, and each one is passed to the effect
    // handler.
    store.effects.observeWithLifecycle(action = effectHandler::handleEffect)
    // collectAsState makes this composable recompose whenever the store emits a new state.
    val state = store.state.collectAsState().value
    PositionSheetContent(state, store::dispatch, id, symbol, isBottomSheet)
}
