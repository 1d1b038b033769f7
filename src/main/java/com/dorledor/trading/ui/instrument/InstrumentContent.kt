/*
 * Renders an instrument screen in Jetpack Compose from an InstrumentState, as a Scaffold with a
 * toolbar over a body. The body shows a loader, an error item with a retry action, or a tabbed
 * pager, depending on the state. User actions (back, favorite toggle, retry, tab change, buy,
 * sell, trade button) become InstrumentUiEvent values sent through one UiEventDispatcher, and this
 * code never modifies the state it receives. In the data state, one PagerState created in Data is
 * shared by the tab row, the pager and BottomBlock, so buy and sell clicks scroll the pager to the
 * TRADE page. The current page also decides whether BottomBlock or TradeBottomBlock is shown at
 * the bottom. TradingOnboardingUiContract supplies a flow that gates tab clicks and swiping, and
 * it receives the trade button's layout coordinates.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.button.SellBuyButtons
import com.pellaza.uikit.button.TradeButtonPriceChange
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.icon.ArrowLeft24
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.InstrumentTab
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.PriceChangeStatus
import com.dorledor.trading.ui.instrument.mvu.InstrumentState.Data.TradeType
import com.dorledor.trading.ui.instrument.mvu.InstrumentUiEvent
import com.dorledor.utils.trading.TradingStatus.Available
import com.dorledor.utils.trading.TradingStatus.BuyOnly
import com.dorledor.utils.trading.TradingStatus.InfoIsFromMt5
import com.dorledor.utils.trading.TradingStatus.SellOnly
import com.dorledor.utils.trading.TradingStatusIndicator
import kotlinx.coroutines.launch

/**
 * Chooses the body from the state subtype and wires the toolbar callbacks to dispatcher events.
 * The isFavorite and label parameters reach only Error, for the retry event. The switch's checked
 * value is read from the Data state instead.
 */
@Composable
fun InstrumentContent(
    state: InstrumentState,
    isFavorite: Boolean?,
    label: String,
    dispatcher: UiEventDispatcher<InstrumentEvent>,
    isTradable: Boolean = false,
    contract: TradingOnboardingUiContract,
    content: @Composable () -> Unit
) {
    // The favorite switch is only shown once data has loaded, so the Loading and Error states show
    // just the back arrow and the title.
    val tabRowEnabled = state is InstrumentState.Data
    // Falls back to false outside the Data state, though the switch is hidden then anyway.
    val isSelected = (state as? InstrumentState.Data)?.isFavorite ?: false
    Scaffold(
        topBar = {
            Column {
                // onToggle ignores the Boolean the Switch passes and only dispatches
                // FavoriteClicked, so the switch shows the new value only after a new state with a
                // changed isFavorite arrives.
                InstrumentToolbar(
                    state = state,
                    enabled = tabRowEnabled,
                    selected = isSelected,
                    onClick = { dispatcher.dispatch(InstrumentUiEvent.BackClicked) },
                    onToggle = {
                        dispatcher.dispatch(InstrumentUiEvent.FavoriteClicked)
                    },
                    content = content
                )
            }
        },
        containerColor = FbsTheme.colors.background
    ) {

        // The when covers the three state subtypes. Each branch gets the Scaffold's padding so its
        // content starts below the top bar.
        when (state) {
            is InstrumentState.Loading -> Loading(it)

            is InstrumentState.Error -> Error(
                it,
                isFavorite,
                label,
                dispatcher
            )

            is InstrumentState.Data -> Data(
                it,
                state,
                dispatcher,
                isTradable,
                contract
            )
        }
    }
}

/**
 * Adapts SimplePriceChangeData pairs to the kit's button pair. Which side is buy and which is sell
 * is decided by the caller: BottomBlock passes ask data with the buy click as the first entry, and
 * bid data with the sell click as the second.
 */
@Composable
fun SellBuyButtons(
    firstData: InstrumentState.Data.SimplePriceChangeData,
    secondData: InstrumentState.Data.SimplePriceChangeData,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    firstEnabled: Boolean,
    secondEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The kit component takes the second entry's (sell) price, change, click and enabled flag
    // before the first's.
    SellBuyButtons(
        secondData.price,
        secondData.toTradeButtonPriceChange(),
        onSecondClick,
        firstData.price,
        firstData.toTradeButtonPriceChange(),
        onFirstClick,
        secondEnabled,
        firstEnabled,
        modifier
    )
}

/**
 * The when must cover every PriceChangeStatus value to compile, so adding a status means adding a
 * mapping here.
 */
fun InstrumentState.Data.SimplePriceChangeData.toTradeButtonPriceChange(): TradeButtonPriceChange {
    return when (this.priceChangeStatus) {
        PriceChangeStatus.NO_CHANGE -> TradeButtonPriceChange.No
        PriceChangeStatus.CHANGED_UP -> TradeButtonPriceChange.Up
        PriceChangeStatus.CHANGED_DOWN -> TradeButtonPriceChange.Down
    }
}

/**
 * Bottom strip shown on every tab except TRADE: the trading status, then sell and buy buttons
 * built from the live bid and ask changes.
 */
@Composable
fun BottomBlock(
    data: InstrumentState.Data,
    dispatcher: UiEventDispatcher<InstrumentEvent>,
    pagerState: PagerState,
) {
    // The page scroll suspends, so the click handlers launch it here. The work is cancelled when this
    // block leaves composition, which happens when the TRADE tab hides it.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .background(FbsTheme.colors.background)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TradingStatusIndicator(
            status = data.tradingStatus,
        )
        Spacer(Modifier.height(8.dp))
        // Each click does two things: it starts the pager animation to TRADE and it dispatches the
        // side. TRADE.ordinal works as a page index because Data builds its tabs from the enum
        // entries in declaration order. Once the pager reaches TRADE, Data's LaunchedEffect also
        // dispatches TabShown for it.
        SellBuyButtons(
            firstData = data.askChange,
            secondData = data.bidChange,
            onFirstClick = {
                scope.launch { pagerState.animateScrollToPage(InstrumentTab.TRADE.ordinal) }
                dispatcher.dispatch(InstrumentUiEvent.BuyClicked)
            },
            onSecondClick = {
                scope.launch { pagerState.animateScrollToPage(InstrumentTab.TRADE.ordinal) }
                dispatcher.dispatch(InstrumentUiEvent.SellClicked)
            },
            secondEnabled = data.sellEnabled,
            firstEnabled = data.buyEnabled
        )
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Lays out the tab row and pager for loaded data. It overlays one of two bottom blocks, chosen by
 * the current page.
 */
@Composable
fun Data(
    values: PaddingValues,
    data: InstrumentState.Data,
    dispatcher: UiEventDispatcher<InstrumentEvent>,
    tradeEnabled: Boolean,
    contract: TradingOnboardingUiContract,
) {
    // Tab order, page index and enum ordinal all match. For example, the TRADE tab is page
    // TRADE.ordinal.
    val tabs = InstrumentTab.entries.toTypedArray()
    // initialPage is read only when the pager state is first remembered. A later data.selectedTab
    // does not move the pager; tab changes flow from the pager out to the dispatcher.
    val pagerState = rememberPagerState(
        initialPage = tabs.indexOf(data.selectedTab),
        pageCount = { tabs.size }
    )
    // When this is false, tab clicks and user swipes are both disabled, so the page can still
    // change only through code such as the buy and sell clicks.
    val isAnonymous by contract.stateFlow.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // This runs again on every page change. It reports the new tab to the dispatcher and hides
    // the keyboard so it does not stay open over the next page.
    LaunchedEffect(pagerState.currentPage) {
        // Also runs on first composition, so the initial tab is reported too, not just later
        // changes.
        dispatcher.dispatch(InstrumentUiEvent.TabShown(tabs[pagerState.currentPage]))
        keyboardController?.hide()
    }
    Box(modifier = Modifier
        .padding(values)
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(16.dp))
            // The selected index and the indicator both follow currentPage, so the highlight moves
            // with swipes as well as with tab clicks. The empty divider removes the line under the
            // row.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    )
                },
                divider = {},
            ) {
                val tabScope = rememberCoroutineScope()
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            tabScope.launch { pagerState.animateScrollToPage(index) }
                        },
                        enabled = isAnonymous,
                        text = { Text(tab.name) }
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            val density = LocalDensity.current
            // Height reserved for the bottom block, computed from the font scale and trading status
            val spacerModifierForTabRow = remember(density, data.tradingStatus) {
                with(density) {
                    val tabH = 14.sp.toDp() + 48.dp
                    val buttonsH = 16.sp.toDp() + tabH
                    val statusH =
                        if (data.tradingStatus != Available) 14.sp.toDp() * 2 + 16.dp else 0.dp
                    buttonsH + statusH
                }
            }

            // The pager fills the remaining height. Each page's content is chosen from tabs by its
            // index, and the TRADE page receives no reserved height because its own bottom block
            // is TradeBottomBlock.
            HorizontalPager(
                state = pagerState, modifier = Modifier.fillMaxHeight(),
                userScrollEnabled = isAnonymous
            ) { page ->
                when (tabs[page]) {
                    InstrumentTab.TRADE -> TradePage(data, dispatcher, contract, tradeEnabled)
                    InstrumentTab.CHART -> ChartPage(data, spacerModifierForTabRow, dispatcher)
                    InstrumentTab.INFO -> InfoPage(data.instrumentInfo, spacerModifierForTabRow)
                }
            }
        }
        // The two visibility conditions are exact opposites, so once animations settle only one
        // bottom block is shown. Both are aligned to the Box bottom over the pager, and each
        // slides in and out by its own full height.
        AnimatedVisibility(
            visible = tabs[pagerState.currentPage] != InstrumentTab.TRADE,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            BottomBlock(
                data = data,
                dispatcher = dispatcher,
                pagerState = pagerState
            )
        }
        AnimatedVisibility(
            visible = tabs[pagerState.currentPage] == InstrumentTab.TRADE,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            TradeBottomBlock(
                data = data,
                dispatcher = dispatcher,
                contract = contract
            )
        }

    }
}

/**
 * The retry event carries the label and isFavorite that were given to InstrumentContent.
 */
@Composable
fun Error(
    values: PaddingValues,
    isFavorite: Boolean?,
    label: String,
    dispatcher: UiEventDispatcher<InstrumentEvent>
) {
    Box(modifier = Modifier
        .padding(values)
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {

        FbsErrorItem(
            modifier = Modifier
                .align(Alignment.Center),
            onClick = {
                dispatcher.dispatch(InstrumentUiEvent.TryAgainClicked(label, isFavorite))
            }
        )
    }
}

/**
 * The slot content is drawn first, above a row holding the back arrow and the switch. The title is
 * centred in the full-width Box rather than in the row, so its position does not depend on the
 * widths of the icon or the switch.
 */
@Composable
fun InstrumentToolbar(
    state: InstrumentState,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onToggle: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
        Box(
            Modifier.fillMaxWidth()
        ) {
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(4.dp))
                // clip comes before clickable, so the press feedback is circular. padding comes
                // after, so the 8dp around the icon is part of the touch area.
                FbsIcons.ArrowLeft24.drawIcon(
                    Modifier
                        .clip(CircleShape)
                        .clickable(onClick = onClick)
                        .padding(8.dp))
                Spacer(Modifier.weight(1f))
                // Fades the favorite switch in only when enabled is true, which InstrumentContent
                // ties to the Data state.
                AnimatedVisibility(enabled, enter = fadeIn(), exit = fadeOut()) {
                    Switch(checked = selected, onCheckedChange = onToggle)
                }
                Spacer(Modifier.width(16.dp))
            }
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = state.title,
                textAlign = TextAlign.Center,
                color = FbsTheme.colors.primary,
                style = FbsTheme.typography.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun Loading(values: PaddingValues) {
    Box(modifier = Modifier
        .padding(values)
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {

        FbsLoader(modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Bottom strip shown on the TRADE tab: the trading status plus one action button. The button's
 * label, colours and enabled flag all come from tradePageData.
 */
@Composable
fun TradeBottomBlock(
    data: InstrumentState.Data,
    dispatcher: UiEventDispatcher<InstrumentEvent>,
    contract: TradingOnboardingUiContract
) {
    Column(
        modifier = Modifier
            .background(FbsTheme.colors.background)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TradingStatusIndicator(
            status = data.tradingStatus,
        )
        Spacer(Modifier.height(10.dp))
        // The button is enabled only if several checks all pass. First, the status must be
        // Available, InfoIsFromMt5, or the one-sided status that matches the trade side: a BUY
        // with SellOnly checks the list [Available, InfoIsFromMt5, BuyOnly] and fails. Second,
        // volumeError must be empty. Third, each optional setting (close at loss, close at profit,
        // rate) must be either off or free of errors. Because && binds tighter than ||, each
        // bracket reads as (on && no error) || off.
        val enabled = data.tradingStatus.run {
            listOf(
                Available,
                InfoIsFromMt5,
                if (data.tradePageData.tradeType == TradeType.BUY) BuyOnly else SellOnly
            ).contains(this)
        } && data.tradePageData.volumeError.isEmpty()
        &&
                (data.tradePageData.isCloseAtLossEnabled && data.tradePageData.closeAtLossError.isEmpty() || !data.tradePageData.isCloseAtLossEnabled) &&
                (data.tradePageData.isCloseAtProfitEnabled && data.tradePageData.closeAtProfitError.isEmpty() || !data.tradePageData.isCloseAtProfitEnabled)
                && (data.tradePageData.isRateEnabled && data.tradePageData.rateError.isEmpty() || !data.tradePageData.isRateEnabled)
        // With rate enabled, the button shows the pending-order label and default colours whatever
        // the side. Otherwise the label and colours depend on whether tradeType is BUY. While
        // isOrderOpening is true, the button shows its loading state.
        FbsButton(
            text = stringResource(
                if (data.tradePageData.isRateEnabled) R.string.fbs_2_0_position_settings_pending_place_order_button
                else when (data.tradePageData.tradeType) {
                    TradeType.BUY -> R.string.fbs_2_0_general_buy_button
                    else -> R.string.fbs_2_0_general_sell_button
                }
            ),
            onClick = {
                dispatcher.dispatch(InstrumentUiEvent.TradeActionButtonClicked)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates ->
                    contract.onDepositButtonLaidOut(layoutCoordinates)
                },
            appearance = if (data.tradePageData.isRateEnabled)
                FbsButtonProperty.Appearance.defaultAppearance
            else if (data.tradePageData.tradeType == TradeType.BUY) FbsButtonProperty.Appearance(
                FbsTheme.colors.buy,
                FbsTheme.colors.onBuy
            ) else
                FbsButtonProperty.Appearance(
                    FbsTheme.colors.sell,
                    FbsTheme.colors.onBuy
                ),
            enabled = enabled,
            loading = data.tradePageData.isOrderOpening
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
