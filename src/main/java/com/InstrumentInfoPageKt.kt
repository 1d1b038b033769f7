/*
 * Renders the information tab of an instrument screen. It picks a loading, error or content state
 * from a Resource, and for content it shows a scrolling column of cards: upcoming economic events,
 * the current trading state and contract specifications. Taps and timers become actions passed to
 * a single actionHandler. Local UI state is limited to the trading-hours sheet flag and the
 * measured pager page heights. The trading-hours sheet nests TradingHoursSheet, TradingHoursCard,
 * TradingHoursTabs and TradingHoursList, splitting sessions and holidays across a pager.
 */
package com

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one row of a trading-hours page, with the tag on the left, its time ranges stacked on the
 * right, and a divider below when isOpen is true. isSessionsListVisible only switches the tag and
 * every line from body3 to body2. TradingHoursTabs sets it when the key equals the timezone passed
 * down, so that row stands out.
 */
@Composable
fun TradingHoursList(
    tag: String,
    sessions: List<String>,
    isSessionsListVisible: Boolean,
    isOpen: Boolean,
) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = tag,
            style = if (isSessionsListVisible) Theme.typography.body2 else Theme.typography.body3,
            color = Theme.colors.textPrimary,
        )
        HorizontalSpacer(1.dp)
        @Suppress("detekt.NestedBlockDepth")
        Column {
            // An empty list still produces a row, showing the localized closed status instead of
            // times, so a day with no sessions is not dropped from the page.
            if (sessions.isNotEmpty()) {
                sessions.forEach {
                    Text(
                        text = it,
                        style = if (isSessionsListVisible) Theme.typography.body2 else Theme.typography.body3,
                        color = Theme.colors.textPrimary,
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.app_info_trading_hours_status_closed),
                    style = if (isSessionsListVisible) Theme.typography.body2 else Theme.typography.body3,
                    color = Theme.colors.textPrimary,
                )
            }
        }
    }
    if (isOpen) {
        HorizontalDivider(color = Theme.colors.divider)
    }
}

/**
 * Shows a full-width warning band only for TradingState.Mt5Open and emits nothing for every other
 * state, so callers can place it unconditionally.
 */
@Composable
fun Mt5DataNotice(tradingState: TradingState) {
    if (tradingState is TradingState.Mt5Open) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Theme.colors.warningBackground)
                    .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacer(8.dp)
            Text(
                text = stringResource(R.string.app_informer_showing_mt_5_data),
                textAlign = TextAlign.Center,
                style = Theme.typography.body3,
            )
            VerticalSpacer(24.dp)
        }
    }
}

/**
 * One label/value line of the contract-specification card. title and description are string
 * resource ids, and description 0 means no subtitle, which works because Android never assigns 0
 * as a resource id. The label column has weight 1f, so the value is measured first at its natural
 * width and the title wraps in the space left over. isSwapValue routes the value style through
 * swapValueStyle instead of plain body2.
 */
@Composable
fun InfoRow(
    title: Int,
    value: String,
    description: Int = 0,
    showDivider: Boolean = true,
    isSwapValue: Boolean = false,
) {
    Row(
        modifier = Modifier.padding(vertical = 14.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(title),
                style = Theme.typography.body2,
                color = Theme.colors.textPrimary,
            )
            if (description != 0) {
                VerticalSpacer(4.dp)
                Text(
                    text = stringResource(description),
                    style = Theme.typography.body4,
                    color = Theme.colors.textSecondary,
                )
            }
        }
        val valueStyle =
            if (isSwapValue) {
                swapValueStyle(Theme.typography.body2)
            } else {
                Theme.typography.body2
            }
        Text(text = value, style = valueStyle, color = Theme.colors.textPrimary)
    }

    // Callers turn this off for the final row so the card does not end with a line.
    if (showDivider) {
        HorizontalDivider(color = Theme.colors.divider)
    }
}

/**
 * Builds the economic-events card from an already loaded state. With no upcoming events it shows
 * the empty title and a link that sends ToFullEconomicCalendarClicked. Otherwise it lists
 * upcomingEvents and, when allEvents holds more entries, adds a link plus a bottom sheet with the
 * full list. Sheet visibility comes from state.isAllEventsVisible, so opening and closing depend
 * on how MoreEventsClicked and ExpandEventsClicked are handled.
 */
@Composable
fun ImportantEconomicEvents(
    instrumentName: String,
    state: InstrumentScreen.State.EconomicEvents.Loaded,
    actionHandler: EventHandler<Any>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Theme.colors.secondaryBackground, CardShape),
    ) {
        VerticalSpacer(16.dp)
        val upcomingEvents = state.upcomingEvents
        val isEmpty = upcomingEvents.isEmpty()
        Text(
            text =
                stringResource(
                    if (isEmpty) {
                        R.string.app_info_calendar_upcoming_events_empty_title
                    } else {
                        R.string.app_info_calendar_upcoming_events_title
                    },
                ),
            color = Theme.colors.textPrimary,
            style = Theme.typography.h5,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        VerticalSpacer(14.dp)
        if (isEmpty) {
            ActionButton(
                text = stringResource(R.string.app_info_calendar_to_full_calendar_button),
                onClick = { actionHandler(InstrumentInfoAction.ToFullEconomicCalendarClicked) },
                modifier = Modifier.padding(horizontal = 16.dp),
                style = ButtonStyle.Link,
            )
        } else {
            // The second argument to EconomicEventItem is true for every item but the last; with
            // three events the flags are true, true, false.
            upcomingEvents.forEachIndexed { index, event ->
                EconomicEventItem(event, index != upcomingEvents.size - 1) {
                    actionHandler(InstrumentInfoAction.EconomicEventClicked(event))
                }
                // Refresh the instrument info three minutes after the event time.
                LaunchedEffect(event.id) {
                    // Keyed on event.id, so the timer survives recomposition and restarts only for
                    // a different event. If the event time plus three minutes has already passed,
                    // the delay is zero or negative, delay returns immediately, and an update is
                    // requested as soon as the item is composed. Example: event at 12:00:00 and
                    // now 11:58:00 gives 120000 + 180000 = 300000 ms.
                    delay(event.time + 180_000L - System.currentTimeMillis())
                    actionHandler(InstrumentInfoUpdateRequested)
                }
            }
            val allEvents = state.allEvents
            // Equal sizes hide both the link and the sheet; only a longer full list shows them.
            if (allEvents.size > upcomingEvents.size) {
                VerticalSpacer(16.dp)
                ActionButton(
                    text = stringResource(R.string.app_info_calendar_more_events_button, instrumentName),
                    onClick = { actionHandler(InstrumentInfoAction.MoreEventsClicked) },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = ButtonStyle.Link,
                )
                ExpandableEventsSection(
                    activeInstrumentTitle = instrumentName,
                    events = allEvents,
                    isExpanded = state.isAllEventsVisible,
                    onClick = { actionHandler(InstrumentInfoAction.ExpandEventsClicked) },
                    actionHandler = actionHandler,
                )
            }
        }
        VerticalSpacer(16.dp)
    }
}

/**
 * Picks the screen body from the Resource: content on Success and a centered spinner on Loading.
 * On Error it shows the spinner again while isRefreshing is true, or else an ErrorView whose retry
 * sends InstrumentInfoUpdateRequested. infoInstruments and mt5UrlProvider are only passed through
 * to InstrumentInfoContent.
 */
@Composable
fun InstrumentInfoState(
    instrumentStateResource: Resource<InstrumentScreen.State.Info>,
    infoInstruments: InstrumentScreen.State.StaticInfo,
    mt5UrlProvider: Function1<InstrumentScreen.State.StaticInfo, Int>,
    tradingState: TradingState,
    actionHandler: EventHandler<InstrumentInfoAction>,
) {
    when (instrumentStateResource) {
        is Resource.Success -> {
            InstrumentInfoContent(
                instrumentState = instrumentStateResource.data,
                staticInfo = infoInstruments,
                mt5UrlProvider = mt5UrlProvider,
                tradingState = tradingState,
                actionHandler = actionHandler,
            )
        }
        is Resource.Error -> {
            if (instrumentStateResource.isRefreshing) {
                LoadingIndicator()
            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    ErrorView(modifier = Modifier.align(Alignment.Center)) {
                        actionHandler(InstrumentInfoUpdateRequested)
                    }
                }
            }
        }
        is Resource.Loading -> {
            LoadingIndicator()
        }
    }
}

/**
 * Lays out the success state as a scrolling column with weight 1f, so it takes the height left
 * after the MT5 notice, followed by the notice and the trading-hours sheet. isShelduled is the
 * only state owned here. The trading-hours link sets it to true while dispatching
 * TradingHoursClicked, and the sheet's dismiss callback sets it back to false. Because it is held
 * with remember, it resets when this composable leaves the composition.
 */
@Composable
fun InstrumentInfoContent(
    instrumentState: InstrumentScreen.State.Info,
    staticInfo: InstrumentScreen.State.StaticInfo,
    mt5UrlProvider: Function1<InstrumentScreen.State.StaticInfo, Int>,
    tradingState: TradingState,
    actionHandler: EventHandler<InstrumentInfoAction>,
) {
    var isShelduled by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
        ) {
            // Only the Loaded variant renders the events card; any other value of economicEvents
            // adds neither the card nor its spacing.
            when (instrumentState.economicEvents) {
                is InstrumentScreen.State.EconomicEvents.Loaded -> {
                    // When LocalIsWebinterface is true, 10dp of space goes above the events card;
                    // otherwise the card starts at the top of the scroll.
                    if (LocalIsWebinterface.current) {
                        VerticalSpacer(10.dp)
                    }
                    ImportantEconomicEvents(
                        instrumentName = staticInfo.instrumentName,
                        state = instrumentState.economicEvents,
                        actionHandler = actionHandler as EventHandler<Any>,
                    )
                    VerticalSpacer(10.dp)
                }
                else ->
                    {}
            }
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = Theme.colors.secondaryBackground,
                            shape = CardShape,
                        ).padding(16.dp),
            ) {
                TradingStateTitle(tradingState = tradingState)
                VerticalSpacer(4.dp)
                Text(
                    text = instrumentState.statusDescription,
                    style = Theme.typography.body3,
                    color = Theme.colors.textPrimary,
                )
                // The trading-hours link appears only when sessions has entries, so the sheet
                // cannot be opened from here for an instrument without a schedule.
                if (instrumentState.sessions.isEmpty().not()) {
                    VerticalSpacer(14.dp)
                    ActionButton(
                        text = stringResource(R.string.app_info_shedule_button_see_trading_hours),
                        onClick = {
                            isShelduled = true
                            actionHandler(InstrumentInfoAction.TradingHoursClicked)
                        },
                        style = ButtonStyle.Link,
                    )
                }
            }
            VerticalSpacer(10.dp)
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(
                            color = Theme.colors.secondaryBackground,
                            shape = CardShape,
                        ).padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.app_info_contract_specifications_title),
                    style = Theme.typography.h5,
                    color = Theme.colors.textPrimary,
                )
                VerticalSpacer(5.dp)
                // Each specification row below is emitted only when its value is non-empty, so the
                // card can shrink to just its title; commission is nullable and is skipped for
                // both null and empty.
                if (staticInfo.contractSize.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_contract_size_title,
                        value = staticInfo.contractSize,
                        description = R.string.app_instrument_info_contract_size_description,
                    )
                }
                if (staticInfo.leverage.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_leverage_title,
                        value = staticInfo.leverage,
                        description = mt5UrlProvider.invoke(staticInfo),
                    )
                }
                if (instrumentState.executionType.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_execution_type_title,
                        value = instrumentState.executionType,
                        description = R.string.app_instrument_info_execution_type_description,
                    )
                }
                if (!instrumentState.commission.isNullOrEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_commission_title,
                        value = instrumentState.commission,
                        description = R.string.app_instrument_info_commission_description,
                    )
                }
                if (staticInfo.minVolume.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_minimum_volume,
                        value = staticInfo.minVolume,
                    )
                }
                if (staticInfo.maxVolume.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_maximum_volume,
                        value = staticInfo.maxVolume,
                    )
                }
                if (instrumentState.hedgedMargin.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_hedged_margin_title,
                        value = instrumentState.hedgedMargin,
                        description = R.string.app_instrument_info_hedged_margin_description,
                    )
                }
                if (instrumentState.swapType.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_swap_type_title,
                        value = instrumentState.swapType,
                        description = R.string.app_instrument_info_swap_type_description,
                    )
                }
                if (instrumentState.tripleSwapDay.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_triple_swap_day_title,
                        value = instrumentState.tripleSwapDay,
                        description = R.string.app_instrument_info_triple_swap_day_description,
                    )
                }
                if (instrumentState.swapLong.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_swap_value_long_title,
                        value = instrumentState.swapLong,
                        description = R.string.app_instrument_info_swap_value_long_description,
                        isSwapValue = true,
                    )
                }
                // Only this row turns its divider off; if swapShort is empty, the card ends with
                // the divider of whichever row was drawn last.
                if (instrumentState.swapShort.isNotEmpty()) {
                    InfoRow(
                        title = R.string.app_instrument_info_swap_value_short_title,
                        value = instrumentState.swapShort,
                        description = R.string.app_instrument_info_swap_value_short_description,
                        showDivider = false,
                        isSwapValue = true,
                    )
                }
            }
            VerticalSpacer(10.dp)
        }
        // Placed after the weighted scroll column, so it stays pinned beneath the cards instead of
        // scrolling with them.
        Mt5DataNotice(tradingState = tradingState)
        // The sheet is always composed; showTradingHoursSheet decides whether AppBottomSheet shows
        // it.
        TradingHoursSheet(
            instrumentName = staticInfo.instrumentName,
            timezone = instrumentState.timezone,
            sessions = instrumentState.sessions,
            holidays = instrumentState.holidays,
            showTradingHoursSheet = isShelduled,
            account = instrumentState.accountType,
            hideTradingHoursSheet = { isShelduled = false },
        )
    }
}

/**
 * Fills the available space and centers a ProgressIndicator; used both for Loading and for an
 * Error that is being refreshed.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        ProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Wraps TradingHoursCard in an AppBottomSheet driven by the caller's flag. This function holds no
 * visibility state, so hideTradingHoursSheet must clear that flag for the sheet to stay closed.
 */
@Composable
fun TradingHoursSheet(
    instrumentName: String,
    timezone: String,
    sessions: ExtendedMap<String, out List<String>>,
    holidays: ExtendedMap<String, out List<String>>,
    showTradingHoursSheet: Boolean,
    account: Account.Type,
    hideTradingHoursSheet: () -> Unit,
) {
    AppBottomSheet(
        visible = showTradingHoursSheet,
        onDismissRequest = hideTradingHoursSheet,
    ) {
        TradingHoursCard(
            instrumentName = instrumentName,
            timezone = timezone,
            sessions = sessions,
            holidays = holidays,
            account = account,
        )
    }
}

/**
 * Stacks a header titled with the instrument name, the session/holiday tabs and fixed spacing,
 * passing its arguments straight to TradingHoursTabs.
 */
@Composable
fun TradingHoursCard(
    instrumentName: String,
    timezone: String,
    sessions: ExtendedMap<String, out List<String>>,
    holidays: ExtendedMap<String, out List<String>>,
    account: Account.Type,
) {
    Column {
        SheetHeader(
            stringResource(R.string.app_info_trading_hours_title, instrumentName),
            16.dp,
            16.dp,
        )
        VerticalSpacer(16.dp)
        TradingHoursTabs(
            timezone = timezone,
            sessions = sessions,
            holidays = holidays,
            account = account,
        )
        VerticalSpacer(24.dp)
    }
}

/**
 * Maps the trading state to a single h5 headline. The three open variants share the same strings.
 * A null closesIn means the close is more than an hour away and uses the text without an argument;
 * otherwise closesIn is formatted into the under-one-hour text. Closed picks over- or
 * under-24-hours text by isOver24Hours and formats opensIn into either. The when is used as a
 * value with no else branch, so a new TradingState subtype will not compile until it is handled
 * here.
 */
@Composable
fun TradingStateTitle(tradingState: TradingState) {
    val title =
        when (tradingState) {
            is TradingState.Open -> {
                val closesIn = tradingState.closesIn
                if (closesIn == null) {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_over_1_hour)
                } else {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_under_1_hour, closesIn)
                }
            }
            is TradingState.OpenLimited -> {
                val closesIn = tradingState.closesIn
                if (closesIn == null) {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_over_1_hour)
                } else {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_under_1_hour, closesIn)
                }
            }
            is TradingState.Mt5Open -> {
                val closesIn = tradingState.closesIn
                if (closesIn == null) {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_over_1_hour)
                } else {
                    stringResource(R.string.app_info_shedule_title_market_open_closes_in_under_1_hour, closesIn)
                }
            }
            is TradingState.ClosedIndefinitely ->
                stringResource(R.string.app_info_shedule_title_market_closed_indefinitely)
            is TradingState.Closed ->
                stringResource(
                    if (tradingState.isOver24Hours) {
                        R.string.app_info_shedule_title_market_closed_opens_in_over_24_hours
                    } else {
                        R.string.app_info_shedule_title_market_closed_opens_in_under_24_hours
                    },
                    tradingState.opensIn,
                )
        }
    Text(text = title, style = Theme.typography.h5, color = Theme.colors.textPrimary)
}

/**
 * Shows sessions and holidays as pages of a HorizontalPager, one page per TradingHoursTab entry.
 * Page 0 takes sessions and any other page takes holidays. When holidays is empty, the tab row is
 * not drawn and swiping is disabled, so only the sessions page is reachable. The pager box gets a
 * minimum height equal to the tallest page measured so far, so switching pages does not make the
 * sheet jump.
 */
@Composable
fun TradingHoursTabs(
    timezone: String,
    sessions: ExtendedMap<String, out List<String>>,
    holidays: ExtendedMap<String, out List<String>>,
    account: Account.Type,
) {
    val tabs = InstrumentScreen.State.TradingHoursTab.entries
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val density = LocalDensity.current
    // Collects every height reported by the pages' onSizeChanged. It is remembered, and heights
    // are only added here, so measurements accumulate across recompositions.
    val pageHeights = remember { ValueCollector<Int>() }
    if (holidays.isNotEmpty()) {
        TabsRow(selectedTabIndex = pagerState.currentPage) {
            val scope = rememberCoroutineScope()
            // Tab titles are chosen by index alone: 0 is the time tab and every other index is the
            // holidays tab. Tapping a tab animates the pager to that page.
            tabs.forEachIndexed { index, _ ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(
                            text =
                                stringResource(
                                    if (index == 0) {
                                        R.string.app_info_trading_hours_tab_title_time
                                    } else {
                                        R.string.app_info_trading_hours_tab_title_holidays
                                    },
                                ),
                            style = Theme.typography.body2,
                            textAlign = TextAlign.Center,
                        )
                    },
                )
            }
        }
        VerticalSpacer(18.dp)
    }

    // Keyed on a copy of the collected heights, so the max is recomputed whenever that list
    // differs from the last composition. With nothing measured yet it is 0, leaving no minimum.
    // Example: pages of 420 px and 610 px give 610 px, which at density 2.0 becomes a 305 dp
    // minimum height.
    val maxPageHeight = remember(pageHeights.values.toList()) { pageHeights.values.maxOrNull() ?: 0 }

    Box(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = with(density) { maxPageHeight.toDp() }),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageSpacing = 16.dp,
            userScrollEnabled = holidays.isNotEmpty(),
        ) { page ->
            val pageItems = if (page == 0) sessions else holidays
            Column(
                modifier = Modifier.fillMaxWidth().onSizeChanged { pageHeights.values.add(it.height) },
            ) {
                pageItems.entries.forEachIndexed { index, entry ->
                    TradingHoursList(
                        tag = entry.key,
                        sessions = entry.value,
                        isSessionsListVisible = entry.key == timezone,
                        isOpen = index != pageItems.size - 1,
                    )
                }
            }
        }
    }
}

/**
 * Places label content above value content with at least 24dp between them. SpaceBetween pushes
 * the value group to the bottom whenever the given modifier makes the column taller than its
 * content.
 */
@Composable
fun LabeledColumn(
    modifier: Modifier,
    labelContent: @Composable () -> Unit,
    valueContent: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            labelContent()
        }
        VerticalSpacer(24.dp)
        Column(verticalArrangement = Arrangement.Bottom) {
            valueContent()
        }
    }
}

/**
 * Bottom sheet with the full events list, shown while isExpanded is true. onClick is used only as
 * the dismiss callback, so closing the sheet dispatches whatever the caller bound to it:
 * ExpandEventsClicked when called from ImportantEconomicEvents. Each item gets the same click
 * action and refresh timer as in the card.
 */
@Composable
fun ExpandableEventsSection(
    activeInstrumentTitle: String,
    events: ExtendedList<EconomicEvent>,
    isExpanded: Boolean,
    onClick: () -> Unit,
    actionHandler: EventHandler<Any>,
) {
    AppBottomSheet(
        visible = isExpanded,
        onDismissRequest = onClick,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.app_info_calendar_more_events_button, activeInstrumentTitle),
                style = Theme.typography.body2,
                color = Theme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
            )
            events.forEachIndexed { index, event ->
                @Suppress("detekt.NestedBlockDepth")
                EconomicEventItem(event, index != events.size - 1) {
                    actionHandler(InstrumentInfoAction.EconomicEventClicked(event))
                }
                // Same three-minute refresh as in the card. It is keyed by event.id, so an event
                // listed both here and in the card has a timer in each place while both are
                // composed.
                LaunchedEffect(event.id) {
                    delay(event.time + 180_000L - System.currentTimeMillis())
                    actionHandler(InstrumentInfoUpdateRequested)
                }
            }
        }
    }
}
