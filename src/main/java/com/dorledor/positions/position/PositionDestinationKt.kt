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
import com.pellaza.uikit.icon.info
import com.pellaza.uikit.lineItem.FbsLargeLineItem
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.tabs.FbsScrollableTabRow
import com.pellaza.uikit.textField.TradeOptionTextField
import com.pellaza.uikit.textField.debouncedValueChange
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

@Composable
internal fun BottomBlock(
    scope: BoxScope,
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>,
    pagerState: PagerState
) {
    // BoxScope is needed so align(BottomCenter) pins the block to the bottom of the enclosing Box
    // in Data.
    with(scope) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    color = FbsTheme.colors().background,
                    shape = RectangleShape
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val status = data.tradingStatus

            TradingStatusIndicator(status = status)
            // The gap below the status indicator is narrower when trading is available.
            Spacer(Modifier.height(if (status == TradingStatus.Available) 8.dp else 16.dp))
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Index 0 is taken to be the page that EditPositionPage is shown on. This relies
                // on AllPage coming first in PositionState.PositionPage.entries. Without partial
                // close data no pager is shown, the page stays at 0, and the edit buttons appear.
                when (pagerState.currentPage) {
                    0 -> {
                        FbsButton(
                            text = stringResource(id = R.string.fbs_2_0_bottomsheet_close_position_confirmation_button),
                            onClick = { dispatcher.dispatch(PositionUiEvent.ClosePosition) },
                            modifier = Modifier
                                .weight(
                                    weight = 1f,
                                    fill = true
                                ),
                            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                            isEnabled = data.isCloseEnabled,
                            isLoading = data.isLoading,
                        )
                        val editTab = data.editTab
                        val initialEditTab = data.initialEditTab
                        // The apply button is shown unless the edits match the initial values
                        if (editTab == null || (
                            editTab.isStopLossEnabled != initialEditTab.isStopLossEnabled ||
                                editTab.isTakeProfitEnabled != initialEditTab.isTakeProfitEnabled ||
                                editTab.stopLossValue.text != initialEditTab.stopLossValue.text ||
                                editTab.takeProfitValue.text != initialEditTab.takeProfitValue.text
                            )
                        ) {
                            Spacer(Modifier.width(16.dp))
                            // When editTab is null the button is still shown, because the check
                            // above lets null through, but it is disabled because isEnabled
                            // requires editTab != null.
                            FbsButton(
                                text = stringResource(id = R.string.fbs_2_0_open_position_edits_apply_changes),
                                onClick = { dispatcher.dispatch(PositionUiEvent.ApplyEdits) },
                                modifier = Modifier
                                    .weight(
                                        weight = 1f,
                                        fill = true
                                    ),
                                isEnabled =
                                editTab != null &&
                                    (
                                        (
                                            (editTab.isStopLossEnabled && editTab.stopLossError.isEmpty()) ||
                                                !editTab.isStopLossEnabled
                                            ) &&
                                            (
                                                (editTab.isTakeProfitEnabled && editTab.takeProfitError.isEmpty()) ||
                                                    !editTab.isTakeProfitEnabled
                                                )
                                        ) &&
                                    (status.isSellable() || status.isBuyable()),
                                isLoading = data.isLoading,
                            )
                        }
                    }

                    else -> {
                        // Null when there is no partial close tab or the localized text does not
                        // parse.
                        val closeVolume = data.partialCloseTab?.volumeValue?.text?.parseLocalizedDecimal()
                        // If the tab is null both sides are null, so this is true. When the typed
                        // volume equals fullVolume, the button reads as a full close and uses the
                        // default appearance instead of the secondary one.
                        val isFullClose = closeVolume == data.partialCloseTab?.fullVolume
                        FbsButton(
                            text = if (isFullClose) {
                                stringResource(id = R.string.fbs_2_0_bottomsheet_close_position_confirmation_button)
                            } else {
                                stringResource(id = R.string.fbs_2_0_open_position_partial_close_button)
                            },
                            onClick = { dispatcher.dispatch(PositionUiEvent.PartialClose) },
                            modifier = Modifier
                                .weight(
                                    weight = 1f,
                                    fill = true
                                ),
                            appearance = if (isFullClose) {
                                FbsButtonProperty.Appearance.defaultAppearance
                            } else {
                                FbsButtonProperty.Appearance.secondaryAppearance
                            },
                            isEnabled = data.isCloseEnabled && data.partialCloseTab?.volumeError.isNullOrEmpty(),
                            isLoading = data.isLoading,
                        )
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(24.dp)
            )
        }
    }
}

@Composable
internal fun CloseDialog(
    data: PositionState.Data,
    pagerState: PagerState,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    // Visibility comes from state only. Dismissing the sheet dispatches an event rather than
    // hiding it locally.
    FbsBottomSheetDialog(
        isShown = data.isCloseDialogShown,
        onCloseRequest = { dispatcher.dispatch(PositionUiEvent.CloseDialog) }
    ) {
        closeDialogContent(
            dispatcher = dispatcher,
            pagerState = pagerState,
            data = data
        )
    }
}

@Composable
internal fun EditPositionPage(
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    val editTab = data.editTab
    // These remember blocks have no keys, so the separator and regex are built once while this
    // page stays composed. A later change to the locale or to instrument.digits is not picked up.
    val decimalSeparator: Char =
        remember { LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator }
    val amountRegex = remember {
        // Allowed decimal places follow the instrument's price digits.
        AmountInputFilter.buildAmountRegex(decimalSeparator, data.instrument.digits.toInt())
    }
    val amountVisualTransformation =
        remember { AmountVisualTransformation(LocaleHelper.decimalFormat) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val takeProfit = stringResource(id = R.string.fbs_2_0_position_settings_take_profit)
        FbsLargeLineItem(
            title = takeProfit,
            rightSideView = {
                FbsIcons.info.Icon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PositionUiEvent.InfoClick) },
                )
            },
            isSwitchChecked = editTab?.isTakeProfitEnabled ?: false,
            onSwitchClick = { isOn -> dispatcher.dispatch(PositionUiEvent.CloseAtProfitSwitchStateChanged(isOn = isOn)) },
            secondaryStateContent = {
                if (editTab != null && editTab.isTakeProfitEnabled) {
                    TradeOptionTextField(
                        value = editTab.takeProfitValue,
                        visualTransformation = amountVisualTransformation,
                        onClearValueClick = { dispatcher.dispatch(PositionEvent.TakeProfitClear) },
                        onDecreaseClick = { dispatcher.dispatch(PositionEvent.TakeProfitApply) },
                        onNewValue = debouncedValueChange(
                            onImmediateValueChange = { value ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    dispatcher.dispatch(
                                        PositionEvent.TakeProfitInput(
                                            inputText = value
                                        )
                                    )
                                }
                            },
                            onDebouncedValueChange = { value ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    dispatcher.dispatch(
                                        PositionEvent.TakeProfitInput(
                                            inputText = value
                                        )
                                    )
                                }
                            }
                        ),
                        label = AnnotatedString(editTab.takeProfitHint),
                        error = editTab.takeProfitError,
                    )
                }
            },
        )
        Spacer(Modifier.height(10.dp))
        val stopLoss = stringResource(id = R.string.fbs_2_0_position_settings_stop_loss)
        FbsLargeLineItem(
            title = stopLoss,
            rightSideView = {
                FbsIcons.info.Icon(
                    modifier = Modifier.clickable { dispatcher.dispatch(PositionUiEvent.InfoClick) },
                )
            },
            isSwitchChecked = editTab?.isStopLossEnabled ?: false,
            onSwitchClick = { isOn -> dispatcher.dispatch(PositionUiEvent.CloseAtLossSwitchStateChanged(isOn = isOn)) },
            secondaryStateContent = {
                if (editTab != null && editTab.isStopLossEnabled) {
                    TradeOptionTextField(
                        value = editTab.stopLossValue,
                        visualTransformation = amountVisualTransformation,
                        onClearValueClick = { dispatcher.dispatch(PositionEvent.StopLossClear) },
                        onDecreaseClick = { dispatcher.dispatch(PositionEvent.StopLossApply) },
                        onNewValue = debouncedValueChange(
                            onImmediateValueChange = { value ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    dispatcher.dispatch(
                                        PositionEvent.StopLossInput(
                                            inputText = value
                                        )
                                    )
                                }
                            },
                            onDebouncedValueChange = { value ->
                                if (value.text.isEmpty() || amountRegex.matches(value.text)) {
                                    dispatcher.dispatch(
                                        PositionEvent.StopLossInput(
                                            inputText = value
                                        )
                                    )
                                }
                            }
                        ),
                        label = AnnotatedString(editTab.stopLossHint),
                        error = editTab.stopLossError,
                    )
                }
            },
        )

        // BottomBlock is aligned to the bottom of the same Box and drawn over this scrolling
        // column. This extra space lets the last field be scrolled out from under it.
        Spacer(
            modifier = Modifier.height(132.dp)
        )
    }
}

@Composable
internal fun Info(
    data: PositionState.Data
) {
    val position = data.position
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = FbsTheme.colors().surface, shape = RoundedCornerShape(12))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Small devices use the smaller headline for both the title and the profit.
        val style = if (isDeviceSmall()) FbsTheme.typography().headlineSmall else FbsTheme.typography().headline
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = position.title,
                style = style,
                maxLines = 3,
                color = FbsTheme.colors().textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .testTag("equity_title")
            )
            // On small devices the profit gets relatively more width (1.6 against the title's 1)
            // so larger amounts fit in two lines.
            Text(
                text = position.profit,
                modifier = Modifier
                    .weight(if (isDeviceSmall()) 1.6f else 1.2f),
                maxLines = 2,
                color = when (position.profitDirection) {
                    // A direction of 1 is shown as positive, -1 as negative, and any other value
                    // in the primary text color.
                    1 -> FbsTheme.colors().positive
                    -1 -> FbsTheme.colors().negative
                    else -> FbsTheme.colors().textPrimary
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
            Text(
                text = data.instrument.name,
                maxLines = 2,
                color = FbsTheme.colors().textPrimary,
                modifier = Modifier.weight(1f),
                style = FbsTheme.typography().body
            )

            // The price pair gets 1.5 weight on small devices and 1.2 otherwise, against 1 for the
            // instrument name.
            Row(
                modifier = Modifier.weight(
                    weight = if (isDeviceSmall()) 1.5f else 1.2f
                ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = position.openPrice,
                    color = FbsTheme.colors().textPrimary,
                    style = FbsTheme.typography().body
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null
                )
                Text(
                    text = position.currentPrice,
                    color = FbsTheme.colors().textPrimary,
                    style = FbsTheme.typography().body
                )
            }
        }

        Spacer(Modifier.height(20.dp))
        Divider(
            color = FbsTheme.colors().divider
        )

        Spacer(Modifier.height(20.dp))

        ValueRow(
            keyTextId = R.string.fbs_2_0_position_summary_lots,
            value = position.lots
        )

        Spacer(Modifier.height(6.dp))

        ValueRow(
            keyTextId = R.string.fbs_2_0_position_summary_swap_value,
            value = position.swap
        )

        Spacer(Modifier.height(6.dp))

        ValueRow(
            keyTextId = R.string.fbs_2_0_position_summary_open_time,
            value = position.openTime
        )

        Spacer(Modifier.height(6.dp))

        // id is a number and is converted for display.
        ValueRow(
            keyTextId = R.string.fbs_2_0_position_summary_position_id,
            value = position.id.toString()
        )
    }
}

@Composable
internal fun Content(
    state: PositionState,
    dispatcher: UiEventDispatcher<PositionEvent>,
    positionId: Long,
    accountId: String
) {
    val scrollState = rememberScrollState()
    val data = state as? PositionState.Data
    // Keyed on the title so the top bar shows an empty string until Data arrives, then updates
    // when the title changes.
    val title = remember(data?.position?.title) {
        if (data != null) data.position.title else ""
    }
    val instrumentName = remember(data?.instrument?.name) {
        if (data != null) data.instrument.name else ""
    }

    // Initial and Loading both show the progress indicator. Error gets the ids passed in here,
    // since it carries no position data.
    Scaffold(
        topBar = {
            PositionTopBar(
                title = title,
                instrumentName = instrumentName,
                scrollState = scrollState,
                dispatcher = dispatcher
            )
        },
        containerColor = FbsTheme.colors().background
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
                accountId = accountId
            )

            is PositionState.Initial, PositionState.Loading -> progressIndicator(
                values = values
            )
        }
    }
}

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
    val pages = PositionState.PositionPage.entries
    // Created even when the tab row is hidden, so BottomBlock and CloseDialog always get a valid
    // state that stays on page 0.
    val pagerState = rememberPagerState { pages.size }

    // Keyed on the current page, so it also fires once on first composition with page 0. The index
    // is always in range because the page count is pages.size.
    LaunchedEffect(pagerState.currentPage) {
        dispatcher.dispatch(
            PositionUiEvent.SelectPage(
                page = pages[pagerState.currentPage]
            )
        )
    }

    Column(Modifier.verticalScroll(state)) {
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        Info(
            data = data
        )

        Spacer(
            modifier = Modifier.height(20.dp)
        )

        // The tab row and pager exist only when partial close data is present. Otherwise the edit
        // page is shown on its own.
        if (data.partialCloseTab != null) {
            // The tab count equals pages.size, so tabPositions[currentPage] stays in range.
            FbsScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 0.dp,
                tabSpacing = 0.dp,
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
                                            PositionState.PositionPage.AllPage -> R.string.fbs_2_0_open_position_page_position_tab
                                            PositionState.PositionPage.PartialClosePage -> R.string.fbs_2_0_open_position_page_partial_close_tab
                                        }
                                    )
                                )
                            }
                        )
                    }
                }
            )
            Spacer(
                modifier = Modifier.height(20.dp)
            )
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxHeight(),
                verticalAlignment = Alignment.Top
            ) { page ->
                when (pages[page]) {
                    PositionState.PositionPage.AllPage -> {
                        EditPositionPage(
                            data = data,
                            dispatcher = dispatcher
                        )
                    }
                    PositionState.PositionPage.PartialClosePage -> {
                        PartialClosePage(
                            data = data,
                            dispatcher = dispatcher
                        )
                    }
                }
            }
        } else {
            EditPositionPage(
                data = data,
                dispatcher = dispatcher
            )
        }
    }

    // Drawn after the Column, so it sits on top of the scrolled content.
    BottomBlock(
        scope = this,
        data = data,
        dispatcher = dispatcher,
        pagerState = pagerState,
    )

    CloseDialog(
        data = data,
        pagerState = pagerState,
        dispatcher = dispatcher
    )
}

@Composable
internal fun Error(
    values: PaddingValues,
    dispatcher: UiEventDispatcher<PositionEvent>,
    positionId: Long,
    accountId: String
) = Box(
    modifier = Modifier
        .padding(values)
        .fillMaxSize()
) {
    // Retry uses the ids given to Content because the error state has no position to read them
    // from.
    FbsErrorItem(
        modifier = Modifier
            .align(Alignment.Center),
        onClick = {
            dispatcher.dispatch(
                event = PositionUiEvent.Retry(
                    positionId = positionId,
                    accountId = accountId
                )
            )
        },
    )
}

@Composable
internal fun PartialClosePage(
    data: PositionState.Data,
    dispatcher: UiEventDispatcher<PositionEvent>
) {
    // Throws IllegalStateException if composed without partial close data. It is only reached
    // through the pager, which Data shows only when partialCloseTab is non-null.
    val partialClose =
        checkNotNull(data.partialCloseTab) { "Composition without partial close data" }

    val decimalSeparator: Char =
        remember { LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator }
    val amountRegex =
        remember {
            // Decimal places come from volumeDecimals, not from instrument digits as on the edit
            // page.
            AmountInputFilter.buildAmountRegex(
                decimalSeparator,
                partialClose.volumeDecimals
            )
        }
    val amountVisualTransformation =
        remember { AmountVisualTransformation(LocaleHelper.decimalFormat) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FbsLargeLineItem(
            title = stringResource(id = R.string.fbs_2_0_position_settings_volume_value),
            secondaryStateContent = {
                partialClosePageContent(
                    partialClose = partialClose,
                    amountVisualTransformation = amountVisualTransformation,
                    dispatcher = dispatcher,
                    decimalSeparator = decimalSeparator,
                    amountRegex = amountRegex
                )
            },
        )

        // Same bottom clearance as on the edit page, so the volume field can be scrolled above
        // BottomBlock.
        Spacer(
            modifier = Modifier.height(132.dp)
        )
    }
}
