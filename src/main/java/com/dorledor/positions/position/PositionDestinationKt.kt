/*
 * Draws the screen for one open position and feeds every user action back to a view-model store
 * instead of changing anything locally. PositionDestination builds a Hilt view model from the
 * position id and symbol. It collects the store's state with lifecycle awareness and its one-shot
 * effects in a LaunchedEffect, and wraps store.send in a dispatcher. Content chooses among the
 * data, error and loading layouts. Data stacks an info card, an optional tab row with a pager for
 * the edit and partial-close pages, a bottom button block and a confirmation sheet. Those last two
 * read the same PagerState, so the visible page decides which buttons and dialog content appear,
 * and every page change is reported to the store.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.dorledor.positions.position

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.pa.id.R
import com.pellaza.uikit.AmountInputFilter
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.icon.Info24
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.TradeOptionTextField
import com.pellaza.uikit.textField.rememberOnValueChange
import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.trading.ui.positions.Loading
import com.dorledor.trading.ui.positions.PositionToolbar
import com.pellaza.uikit.utils.isDeviceSmall
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.positions.position.mvu.PositionUiEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.positions.common.ui.ValueRow
import com.dorledor.utils.trading.TradingStatus
import com.dorledor.utils.trading.TradingStatusIndicator
import com.dorledor.utils.trading.isBuyable
import com.dorledor.utils.trading.isSellable
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.positions.position.mvu.PositionEffect
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize

/**
 * One open position, opened by its id and symbol: its details, stop loss and take profit, and a
 * full or partial close.
 */
@Parcelize
class PositionDestination(val positionId: Long, val symbol: String) : RegularDestination {

    /**
     * Connects the destination to its store. State and effects come from the view model, and user
     * input returns to it only through the dispatcher built below. The constructor ids are then
     * passed on for the error retry.
     */
    @Composable
    override fun Content() {
        // The id and symbol are handed over as default arguments under these two keys, with the
        // symbol wrapped in InstrumentSymbol, so the view model is created with this position's
        // identity.
        val viewModel = hiltViewModel<PositionViewModel>(
            defaultArguments = bundleOf("key_position_id" to positionId, "key_position_symbol" to InstrumentSymbol(symbol))
        )
        // Collection pauses while the lifecycle is below STARTED, so the screen does not consume
        // state updates in the background.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // Keyed on the view model, so the effect collector is started once per view-model instance
        // and cancelled when this content leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.store.effects.collect { effect ->
                with(viewModel.effectHandler) {
                    // The when covers every effect case shown here. The two info effects do
                    // nothing in this collector.
                    when (effect) {
                        // Back navigation pops the regular navigation controller held by the
                        // effect handler.
                        PositionEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
                        // A missing position gets only the generic "something went wrong" text.
                        // ShowToast falls back to the same text when its message is null.
                        PositionEffect.ShowPositionNotFoundToast ->
                            toaster.showText(resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
                        is PositionEffect.ShowToast ->
                            toaster.showText(effect.message ?: resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong))
                        // These effects are consumed but produce no visible action in this
                        // handler.
                        PositionEffect.ShowCloseAtProfitInfo, PositionEffect.ShowCloseAtLossInfo -> Unit
                    }
                }
            }
        }
        // Remembered per view model, so recompositions reuse one dispatcher instance. Lambdas that
        // capture it stay stable, and a new dispatcher is made only when the view model changes.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<PositionEvent> {
                override fun dispatch(event: PositionEvent) = viewModel.store.send(event)
            }
        }
        // positionId and symbol come from the destination itself, not from state. The error layout
        // has no position data and needs them to send a fresh Init.
        Content(state, dispatcher, positionId, symbol)
    }
}

/**
 * Builds the bottom action area. Which buttons it shows, and whether they are enabled or loading,
 * depends on the pager's current page and the state flags. The BoxScope is passed in explicitly so
 * the column can be aligned to the bottom of the parent Box.
 */
@Composable
internal fun BottomBlock(
    scope: BoxScope,
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>,
    pagerState: PagerState
) {
    // with(scope) brings Modifier.align into reach. Without the BoxScope receiver, align is not
    // available here.
    with(scope) {
        // Anchored to the bottom of the Box and painted with the screen background, so it sits
        // over the scrolling content. Both pages end with a 132.dp spacer, which leaves scroll
        // room for their last field to rise above this block.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    color = FbsTheme.colors.background,
                    shape = RectangleShape
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The trading status drives the indicator, the spacing below it and, on page 0, the
            // apply button's enabled rule.
            val status = data.tradingStatus

            TradingStatusIndicator(status = status)
            // Available status gets the tighter 8.dp gap. Every other status gets 16.dp.
            Spacer(Modifier.height(if (status == TradingStatus.Available) 8.dp else 16.dp))
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Index 0 shows close plus apply, and any other index shows the partial-close
                // button. The pager state exists even when no tabs are drawn. In that case
                // currentPage stays 0 and this first branch is used.
                when (pagerState.currentPage) {
                    0 -> {
                        // Opens the confirmation sheet instead of closing directly. It is disabled
                        // while trading is not allowed, and it shows a spinner while a change is
                        // being applied.
                        FbsButton(
                            text = stringResource(id = R.string.fbs_2_0_bottomsheet_close_position_confirmation_button),
                            onClick = { dispatcher.dispatch(PositionUiEvent.OpenConfirmationDialog) },
                            modifier = Modifier
                                .weight(
                                    weight = 1f,
                                    fill = true
                                ),
                            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                            enabled = data.tradeAllowed,
                            loading = data.isApplying,
                        )
                        // editTab holds the current stop-loss and take-profit edits, and closeTab
                        // is what they are compared with. Either may be null.
                        val editTab = data.editTab
                        // If closeTab is null, every comparison below is true when editTab exists,
                        // because a Boolean or String is never equal to null. The apply button
                        // then always appears. If editTab is null, the button also appears, but
                        // the enabled rule below keeps it disabled.
                        val initialEditTab = data.closeTab
                        // The apply button is shown unless the edits match the initial values
                        if (editTab == null || (
                            editTab.lossSwitch != initialEditTab?.lossSwitch ||
                                editTab.profitSwitch != initialEditTab?.profitSwitch ||
                                editTab.lossText.text != initialEditTab?.lossText?.text ||
                                editTab.profitText.text != initialEditTab?.profitText?.text
                            )
                        ) {
                            // The gap is added only together with the apply button, so a lone
                            // close button fills the row through its weight.
                            Spacer(Modifier.width(16.dp))
                            // Enabled needs editTab. Each side that is switched on must have an
                            // empty error, while a switched-off side's error is ignored. The
                            // status must also be sellable or buyable. Example: loss on with error
                            // "x" and profit off gives false, so the button is disabled. Loss off
                            // and profit on with an empty error, on a buyable status, enables it.
                            FbsButton(
                                text = stringResource(id = R.string.fbs_2_0_open_position_edits_apply_changes),
                                onClick = { dispatcher.dispatch(PositionUiEvent.ApplyChanges) },
                                modifier = Modifier
                                    .weight(
                                        weight = 1f,
                                        fill = true
                                    ),
                                enabled =
                                editTab != null &&
                                    (
                                        (
                                            (editTab.lossSwitch && editTab.lossError.isEmpty()) ||
                                                !editTab.lossSwitch
                                            ) &&
                                            (
                                                (editTab.profitSwitch && editTab.profitError.isEmpty()) ||
                                                    !editTab.profitSwitch
                                                )
                                        ) &&
                                    (status.isSellable || status.isBuyable),
                                loading = data.isApplying,
                            )
                        }
                    }

                    else -> {
                        // Reads the typed volume as a locale-aware decimal, so the comparison
                        // below matches the user's separator. The safe-call chain yields null
                        // whenever partialCloseTab is null.
                        val closeVolume = data.partialCloseTab?.volumeField?.text?.parseLocalizedDecimal()
                        // If the tab is null both sides are null, so this is true. When the typed
                        // volume equals fullVolume by value (1 and 1.00 alike), the button reads as a
                        // full close and uses the default appearance instead of the secondary one.
                        val maxVolume = data.partialCloseTab?.maxVolume
                        // compareTo is used instead of equals, so numerically equal values with
                        // different scales still count as a full close.
                        val isFullClose = if (closeVolume != null && maxVolume != null) {
                            closeVolume.compareTo(maxVolume) == 0
                        } else {
                            // With exactly one side null, the values differ and the button reads
                            // as a partial close. Only the both-null case counts as full.
                            closeVolume == maxVolume
                        }
                        // Both labels dispatch the same event. The label and appearance only tell
                        // the user whether the whole volume would be closed.
                        FbsButton(
                            text = if (isFullClose) {
                                stringResource(id = R.string.fbs_2_0_bottomsheet_close_position_confirmation_button)
                            } else {
                                stringResource(id = R.string.fbs_2_0_open_position_partial_close_button)
                            },
                            onClick = { dispatcher.dispatch(PositionUiEvent.OpenConfirmationDialog) },
                            modifier = Modifier
                                .weight(
                                    weight = 1f,
                                    fill = true
                                ),
                            appearance = if (isFullClose) {
                                // A full close gets the default appearance. A partial close keeps
                                // the secondary one used by the close button on page 0.
                                FbsButtonProperty.Appearance.defaultAppearance
                            } else {
                                FbsButtonProperty.Appearance.secondaryAppearance
                            },
                            enabled = data.tradeAllowed && data.partialCloseTab?.error.isNullOrEmpty(),
                            loading = data.isApplying,
                        )
                    }
                }
            }

            // Fixed bottom margin under the buttons, included in the height the page spacers must
            // clear.
            Spacer(
                modifier = Modifier.height(24.dp)
            )
        }
    }
}

/**
 * Shows the confirmation sheet while state says so. Dismissing it sends CloseConfirmationDialog,
 * so visibility is only ever changed through the store.
 */
@Composable
internal fun CloseDialog(
    data: PositionState.Data,
    pagerState: PagerState,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    // visible is bound directly to isConfirmationDialogShown. Opening the sheet only happens
    // through OpenConfirmationDialog, sent from BottomBlock.
    FbsBottomSheetDialog(
        visible = data.isConfirmationDialogShown,
        onDismiss = { dispatcher.dispatch(PositionUiEvent.CloseConfirmationDialog) }
    ) {
        // CloseDialogContent returns a value that is invoked with the sheet's own receiver. The
        // pager state is passed along with the data and dispatcher.
        CloseDialogContent(
            dispatcher = dispatcher,
            pagerState = pagerState,
            data = data
        )(this)
    }
}

/**
 * Shows the take-profit and stop-loss editors. Each has a switch, and the amount field appears
 * only while its switch is on. Every switch flip, step click, keystroke and validation request is
 * dispatched. The field values are read back from editTab, so the store owns the text.
 */
@Composable
internal fun EditPositionPage(
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    // A null editTab reads as both switches off and shows no fields.
    val editTab = data.editTab
    // Remembered without a key, so the separator is read from the locale's decimal format once per
    // composition of this page.
    val decimalSeparator: Char =
        remember { LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator }
    // The regex limits the decimal places to the instrument's digits. It is also remembered
    // without a key, so it keeps the digits seen on first composition.
    val amountRegex = remember {
        AmountInputFilter.buildAmountRegex(decimalSeparator, data.instrument.digits.toInt())
    }
    // Formats the displayed amount with the same locale decimal format that supplied the
    // separator.
    val amountVisualTransformation =
        remember { AmountVisualTransformation(LocaleHelper.decimalFormat) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The info icon only dispatches ShowCloseAtProfitInfo. The effect collector in this file
        // takes no action for the matching effect.
        val takeProfit = stringResource(id = R.string.fbs_2_0_position_settings_take_profit)
        FbsLargeLineItem(
            title = takeProfit,
            extraContent = {
                FbsIcons.Info24.drawIcon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PositionUiEvent.ShowCloseAtProfitInfo) },
                )
            },
            switchChecked = editTab?.profitSwitch ?: false,
            onSwitchChanged = { isOn -> dispatcher.dispatch(PositionUiEvent.CloseAtProfitSwitchStateChanged(isOn)) },
            content = {
                if (editTab != null && editTab.profitSwitch) {
                    // The field shows editTab.profitText from state. Input that is neither empty
                    // nor matching the regex is never dispatched, so a rejected keystroke does not
                    // appear in the field.
                    TradeOptionTextField(
                        value = editTab.profitText,
                        visualTransformation = amountVisualTransformation,
                        onMinusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtProfitClicked(false)) },
                        onPlusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtProfitClicked(true)) },
                        onValueChange = rememberOnValueChange(
                            onChange = { value: TextFieldValue ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    // Every accepted keystroke updates the stored text at once.
                                    dispatcher.dispatch(
                                        PositionUiEvent.CloseAtProfitValueChanged(
                                            value
                                        )
                                    )
                                }
                            },
                            onDebouncedChange = { value: TextFieldValue ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    // Validation is requested through the separate debounced
                                    // callback, with the same filter, so text updates and
                                    // validation arrive at the store as different events.
                                    dispatcher.dispatch(
                                        PositionUiEvent.StartCloseAtProfitValidation(
                                            value
                                        )
                                    )
                                }
                            }
                        ),
                        annotatedText = AnnotatedString(editTab.profitValidMessage),
                        errorText = editTab.profitError,
                    )
                }
            },
        )
        // Fixed gap between the profit and loss items.
        Spacer(Modifier.height(10.dp))
        // The stop-loss item mirrors take profit: the same filter, the same two-step dispatch of
        // change then validation, and its own info, switch and error fields.
        val stopLoss = stringResource(id = R.string.fbs_2_0_position_settings_stop_loss)
        FbsLargeLineItem(
            title = stopLoss,
            extraContent = {
                FbsIcons.Info24.drawIcon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PositionUiEvent.ShowCloseAtLossInfo) },
                )
            },
            switchChecked = editTab?.lossSwitch ?: false,
            onSwitchChanged = { isOn -> dispatcher.dispatch(PositionUiEvent.CloseAtLossSwitchStateChanged(isOn)) },
            content = {
                if (editTab != null && editTab.lossSwitch) {
                    // Bound to editTab.lossText, with lossValidMessage shown as the hint and
                    // lossError as the error text.
                    TradeOptionTextField(
                        value = editTab.lossText,
                        visualTransformation = amountVisualTransformation,
                        onMinusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtLossClicked(false)) },
                        onPlusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusCloseAtLossClicked(true)) },
                        onValueChange = rememberOnValueChange(
                            onChange = { value: TextFieldValue ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    // The accepted loss text goes to the store immediately.
                                    dispatcher.dispatch(
                                        PositionUiEvent.CloseAtLossValueChanged(
                                            value
                                        )
                                    )
                                }
                            },
                            onDebouncedChange = { value: TextFieldValue ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    // The debounced loss validation uses the same input filter as
                                    // the immediate update.
                                    dispatcher.dispatch(
                                        PositionUiEvent.StartCloseAtLossValidation(
                                            value
                                        )
                                    )
                                }
                            }
                        ),
                        annotatedText = AnnotatedString(editTab.lossValidMessage),
                        errorText = editTab.lossError,
                    )
                }
            },
        )

        // Trailing room of 132.dp so the last field can scroll above the bottom button block that
        // overlays this page.
        Spacer(
            modifier = Modifier.height(132.dp)
        )
    }
}

/**
 * Renders the summary card from the preformatted strings in positionUi and the instrument
 * description. Only profitSign and the device size change its look.
 */
@Composable
internal fun Info(
    data: PositionState.Data
) {
    // The display strings come ready-made from state. This card does no number formatting of its
    // own, apart from turning positionId into text.
    val position = data.positionUi
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = FbsTheme.colors.surface, shape = RoundedCornerShape(12))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Small devices get titleLarge instead of headline for both the type and the profit.
        val style = if (isDeviceSmall()) FbsTheme.typography.titleLarge else FbsTheme.typography.headline
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The type takes weight 1 against the profit's weight. The test tag identifies this
            // title in UI tests.
            Text(
                text = position.type,
                style = style,
                maxLines = 3,
                color = FbsTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .testTag("equity_title")
            )
            // On a small device the profit gets 1.6 of 2.6 parts of the row, about 62 percent.
            // Otherwise it gets 1.2 of 2.2, about 55 percent.
            Text(
                text = position.profit,
                modifier = Modifier
                    .weight(if (isDeviceSmall()) 1.6f else 1.2f),
                maxLines = 2,
                color = when (position.profitSign) {
                    // Exactly 1 is positive and exactly -1 is negative. Any other sign, such as 0,
                    // uses the primary text colour.
                    1 -> FbsTheme.colors.positive
                    -1 -> FbsTheme.colors.negative
                    else -> FbsTheme.colors.textPrimary
                },
                textAlign = TextAlign.End,
                style = style,
            )
        }

        Spacer(Modifier.height(6.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The description shares the row with the price group and wraps to at most two lines.
            Text(
                text = data.instrument.description,
                maxLines = 2,
                color = FbsTheme.colors.textPrimary,
                modifier = Modifier.weight(1f),
                style = FbsTheme.typography.body
            )

            // The price group's weight follows the same small-device split as the profit above it:
            // 1.5 against 1.2.
            Row(
                modifier = Modifier.weight(
                    weight = if (isDeviceSmall()) 1.5f else 1.2f
                ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The open price comes first, then the arrow, then the current price, all
                // right-aligned.
                Text(
                    text = position.openPrice,
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.body
                )

                // contentDescription is null, so accessibility services treat the arrow as
                // decorative.
                Icon(
                    painter = painterResource(id = R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null
                )
                // The current price is shown as preformatted text from state.
                Text(
                    text = position.currentPrice,
                    color = FbsTheme.colors.textPrimary,
                    style = FbsTheme.typography.body
                )
            }
        }

        // Spacing above and below the divider is 20.dp each.
        Spacer(Modifier.height(20.dp))
        // The divider separates the header from the detail rows.
        Divider(
            color = FbsTheme.colors.divider
        )

        // Gap before the detail rows.
        Spacer(Modifier.height(20.dp))

        // The detail rows show lots, swap, open time and id, each as a label resource with a
        // preformatted value.
        ValueRow(
            labelRes = R.string.fbs_2_0_position_summary_lots,
            value = position.volume
        )

        // The detail rows are spaced 6.dp apart.
        Spacer(Modifier.height(6.dp))

        // The swap value is shown as given in positionUi.
        ValueRow(
            labelRes = R.string.fbs_2_0_position_summary_swap_value,
            value = position.swap
        )

        // Gap between the swap and open-time rows.
        Spacer(Modifier.height(6.dp))

        // The open time arrives already formatted.
        ValueRow(
            labelRes = R.string.fbs_2_0_position_summary_open_time,
            value = position.openTime
        )

        // Gap before the id row.
        Spacer(Modifier.height(6.dp))

        // The position id is a number in positionUi, converted to text only here.
        ValueRow(
            labelRes = R.string.fbs_2_0_position_summary_position_id,
            value = position.positionId.toString()
        )
    }
}

/**
 * Picks the layout for the current state under a shared toolbar. The scroll state is created here
 * so the toolbar and the data column observe the same scrolling.
 */
@Composable
internal fun Content(
    state: PositionState,
    dispatcher: UiEventDispatcher<PositionEvent>,
    positionId: Long,
    symbol: String
) {
    // Hoisted above the Scaffold because both PositionToolbar and Data read it.
    val scrollState = rememberScrollState()
    // Null for the loading and error states. The toolbar then falls back to empty strings.
    val data = state as? PositionState.Data
    // Keyed on the type, so the title is recomputed only when it changes. It stays empty until
    // data arrives.
    val title = remember(data?.positionUi?.type) {
        if (data != null) data.positionUi.type else ""
    }
    // Same rule for the subtitle, keyed on the instrument description.
    val instrumentName = remember(data?.instrument?.description) {
        if (data != null) data.instrument.description else ""
    }

    // Loading shows the progress indicator. Error gets the ids passed in here,
    // since it carries no position data.
    Scaffold(
        topBar = {
            PositionToolbar(
                title = title,
                subtitle = instrumentName,
                scrollState = scrollState,
                onClick = { dispatcher.dispatch(PositionUiEvent.BackClicked) }
            )
        },
        containerColor = FbsTheme.colors.background
    ) { values ->
        when (state) {
            is PositionState.Data -> Data(
                data = state,
                state = scrollState,
                dispatcher = dispatcher,
                values = values
            )

            is PositionState.Error -> Error(
                values = values,
                dispatcher = dispatcher,
                positionId = positionId,
                symbol = symbol
            )

            is PositionState.Loading -> Loading()
        }
    }
}

/**
 * Lays out a loaded position. The scrolling column, the bottom block and the dialog are stacked in
 * one Box. One PagerState feeds the tabs, the pager, the bottom buttons and the dialog, and every
 * settled page change is reported to the store.
 */
@Composable
internal fun Data(
    data: PositionState.Data,
    state: ScrollState,
    dispatcher: UiEventDispatcher<PositionEvent>,
    values: PaddingValues
) = Box(
    modifier = Modifier
        .padding(values)
        .fillMaxSize()
) {
    // The page list is the enum's entries, so tab and pager indexes follow its declaration order.
    val pages = PositionState.PositionPage.entries
    // Created whether or not tabs are shown, so BottomBlock and CloseDialog always have a page to
    // read. Without tabs it stays at 0.
    val pagerState = rememberPagerState { pages.size }

    // Re-runs whenever currentPage changes, including on first composition. PageShown is therefore
    // sent for the initial page and for every later page the pager settles on.
    LaunchedEffect(pagerState.currentPage) {
        dispatcher.dispatch(
            PositionUiEvent.PageShown(
                page = pages[pagerState.currentPage]
            )
        )
    }

    // Scrolls with the same state the toolbar receives.
    Column(Modifier.verticalScroll(state)) {
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        // The summary card sits above the tabs and scrolls away with the content.
        Info(
            data = data
        )

        // Gap between the card and the tabs or edit page.
        Spacer(
            modifier = Modifier.height(20.dp)
        )

        // Tabs and pager appear only when partial-close data exists. Otherwise only the edit page
        // is drawn.
        if (data.partialCloseTab != null) {
            // The indicator and selection follow the pager's currentPage. A tab click animates the
            // pager, and the LaunchedEffect above then reports the new page.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    )
                },
                divider = {},
                tabs = {
                    val coroutineScope = rememberCoroutineScope()
                    pages.forEachIndexed { index, page ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            text = {
                                Text(
                                    text = stringResource(
                                        id = when (page) {
                                            // The enum-to-label mapping is exhaustive, so adding a
                                            // page entry requires a new label here.
                                            PositionState.PositionPage.AllPage -> R.string.fbs_2_0_open_position_page_position_tab
                                            // The partial-close tab label.
                                            PositionState.PositionPage.PartialClosePage -> R.string.fbs_2_0_open_position_page_partial_close_tab
                                        }
                                    )
                                )
                            }
                        )
                    }
                }
            )
            // Gap between the tab row and the pager.
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            // Page indexes map to the same entries list the tabs use, so tab i and pager page i
            // always show the same page.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxHeight(),
                verticalAlignment = Alignment.Top
            ) { page ->
                when (pages[page]) {
                    // The edit page, reached through the pager.
                    PositionState.PositionPage.AllPage -> {
                        EditPositionPage(
                            data = data,
                            dispatcher = dispatcher
                        )
                    }
                    // Reached only inside the non-null partialCloseTab branch, which
                    // PartialClosePage's checkNotNull relies on.
                    PositionState.PositionPage.PartialClosePage -> {
                        PartialClosePage(
                            data = data,
                            dispatcher = dispatcher
                        )
                    }
                }
            }
        } else {
            // Without partial-close data, the edit page is drawn directly, and the pager state
            // keeps its index at 0.
            EditPositionPage(
                data = data,
                dispatcher = dispatcher
            )
        }
    }

    // Placed after the column, so it is drawn on top of the scrolling content within the Box.
    BottomBlock(
        scope = this,
        data = data,
        dispatcher = dispatcher,
        pagerState = pagerState,
    )

    // The sheet gets the same pager state, so it knows which page the close was requested from.
    CloseDialog(
        data = data,
        pagerState = pagerState,
        dispatcher = dispatcher
    )
}

/**
 * Centres a retry item. Tapping it restarts loading by sending Init with the ids Content received,
 * not with anything from state.
 */
@Composable
internal fun Error(
    values: PaddingValues,
    dispatcher: UiEventDispatcher<PositionEvent>,
    positionId: Long,
    symbol: String
) = Box(
    modifier = Modifier
        .padding(values)
        .fillMaxSize()
) {
    // The retry sends PositionEvent.Init directly, not a UI event, with the destination's id and
    // symbol.
    FbsErrorItem(
        modifier = Modifier
            .align(Alignment.Center),
        onClick = {
            dispatcher.dispatch(
                event = PositionEvent.Init(
                    positionId = positionId,
                    symbol = symbol
                )
            )
        },
    )
}

/**
 * Shows the volume editor for a partial close. Keystrokes and validation requests are dispatched
 * the same way as on the edit page, but there is no switch.
 */
@Composable
internal fun PartialClosePage(
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    // Throws IllegalStateException if called while partialCloseTab is null. Data only calls it
    // inside the branch that checks for it.
    val partialClose =
        checkNotNull(data.partialCloseTab) { "Composition without partial close data" }

    // Read once per composition, as on the edit page.
    val decimalSeparator: Char =
        remember { LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator }
    val amountRegex =
        remember {
            // Decimal places come from the volume digits, not from instrument digits as on the edit
            // page.
            AmountInputFilter.buildAmountRegex(
                decimalSeparator,
                partialClose.digits
            )
        }
    // The same locale formatting as the edit page's amount fields.
    val amountVisualTransformation =
        remember { AmountVisualTransformation(LocaleHelper.decimalFormat) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // There is no switch and no info icon here: the volume field is always visible.
        FbsLargeLineItem(
            title = stringResource(id = R.string.fbs_2_0_position_settings_volume_value),
            content = {
                TradeOptionTextField(
                    value = partialClose.volumeField,
                    visualTransformation = amountVisualTransformation,
                    onMinusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusVolumeClicked(false)) },
                    onPlusClick = { dispatcher.dispatch(PositionUiEvent.PlusOrMinusVolumeClicked(true)) },
                    onValueChange = rememberOnValueChange(
                        onChange = { value: TextFieldValue ->
                            if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                // Accepted volume text goes to the store immediately. Rejected
                                // text is dropped, so the field, bound to volumeField from state,
                                // keeps its old value.
                                dispatcher.dispatch(PositionUiEvent.VolumeValueChanged(value))
                            }
                        },
                        onDebouncedChange = { value: TextFieldValue ->
                            if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                // The debounced volume validation uses the same input filter as
                                // the immediate update.
                                dispatcher.dispatch(PositionUiEvent.StartVolumeValidation(value))
                            }
                        }
                    ),
                    annotatedText = AnnotatedString(partialClose.validVolumeText),
                    errorText = partialClose.error,
                )
            },
        )

        // Trailing room so the volume field can scroll above the bottom button block.
        Spacer(
            modifier = Modifier.height(132.dp)
        )
    }
}
