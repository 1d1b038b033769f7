/*
 * Draws the closed-deals tab of a positions screen in Compose. The tab has a pull-to-refresh list
 * of deals grouped by date, a PnL summary row above them, an empty-state message with one action,
 * and a trailing loader that drives paging. ClosingDealsContent chooses between
 * ClosingDealsNoItemsError and a LazyColumn holding PnlForPeriod, one ClosingDealGroup per group,
 * and each group's ClosingDealItem rows. User actions go out as events through the shared
 * UiEventDispatcher, except the default-period empty action, which writes to a MutableState the
 * caller owns. Paging depends on the content types set on the lazy items: deal groups are tagged
 * "closingDealItem" and the loader "loadingItem", and a derived state watches which of them are
 * visible.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pellaza.archBase.lce.LceState
import com.pellaza.dateUtils.DateFormats
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.icon.ArrowRight24
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.ptr.FbsPullToRefreshContainer
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import com.dorledor.utils.trading.parseLocalizedDecimal

/**
 * Lays out one closed deal as a clickable row. The left column holds the symbol and close date,
 * the right column holds profit and direction with lots, and an arrow icon sits at the end. Both
 * columns take weight 1f, so they split the width the icon leaves over equally, and neither
 * shrinks below paddingEnd.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ClosingDealItem(
    paddingStart: Dp,
    paddingEnd: Dp,
    closingDeal: PositionsState.ClosingDealUi,
    onClick: () -> Unit,
) {
    // fillMaxWidth comes before clickable, so the click target spans the full row and not just its
    // text.
    val dealsListItemModifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .withBottomDivider(color = FbsTheme.colors.dividers)
    Row(
        modifier = dealsListItemModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .widthIn(min = paddingEnd)
                .weight(1f)
                .padding(
                    start = paddingStart,
                    top = 12.dp,
                    bottom = 12.dp
                )
        ) {
            Text(
                text = closingDeal.symbol,
                style = FbsTheme.typography.body1,
                color = FbsTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = closingDeal.closeDate,
                style = FbsTheme.typography.body1,
                color = FbsTheme.colors.textSecondary
            )
        }
        Column(
            modifier = Modifier
                .widthIn(min = paddingEnd)
                .weight(1f)
        ) {
            Text(
                text = closingDeal.profit,
                style = FbsTheme.typography.body1,
                color = with(FbsTheme.colors) {
                    // Only exactly -1 and 1 get the loss and profit colours; 0 or any other value
                    // falls back to textPrimary.
                    when (closingDeal.profitSign) {
                        -1 -> loss
                        1 -> profit
                        else -> textPrimary
                    }
                }
            )
            Spacer(modifier = Modifier.height(4.dp))
            val lots = closingDeal.volume
            // The plural form is picked from the parsed volume cut down to an Int, but the shown
            // number is the raw volume string. For example, a volume parsed as 2.5 selects the
            // form for 2 while still printing "2.5". A volume that fails to parse selects the form
            // for 0.
            Text(
                text = "${closingDeal.direction} ${pluralStringResource(
                    com.pellaza.pa.id.R.plurals.fbs_2_0_instrument_info_lots_value,
                    parseLocalizedDecimal(lots)?.toInt() ?: 0,
                    lots
                )}",
                style = FbsTheme.typography.body1,
                color = FbsTheme.colors.textSecondary
            )
        }

        // The icon gets paddingStart on every side inside a circular clip, which also serves as
        // the row's end spacing.
        FbsIcons.ArrowRight24.drawIcon(
            Modifier
                .clip(CircleShape)
                .padding(paddingStart)
        )
    }
}

/**
 * Shows the closed-deals list, or the empty state when there are no groups, inside a
 * pull-to-refresh container. A pull sends PullToRefreshClosingDeals, and isRefreshing comes
 * straight from the data state. It also requests the next page once the loader scrolls into view
 * right after a deals group.
 */
@Composable
fun ClosingDealsContent(
    closingDealsState: PositionsState.ClosingDealsState.Data,
    closingDealsPnl: LceState<PositionsState.ClosingDealsPnl>,
    periodFilter: PositionsState.ClosingDealsPeriodFilter?,
    isError: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    val closingHistoryDeals = closingDealsState.deals
    val listState = rememberLazyListState()
    FbsPullToRefreshContainer(
        isRefreshing = closingDealsState.isRefreshing,
        onRefresh = { dispatcher.dispatch(PositionsUiEvent.PullToRefreshClosingDeals) },
        modifier = Modifier.fillMaxSize()
    ) {
        // Only the number of groups is checked here. A list made up only of groups without deals
        // still takes the LazyColumn branch, where each of those groups draws nothing.
        if (closingHistoryDeals.isEmpty()) {
            ClosingDealsNoItemsError(
                scope = this,
                filter = periodFilter,
                isEmptyPeriod = closingDealsPnl is LceState.Content,
                hasActivePositions = isError,
                dispatcher = dispatcher
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // The PnL row is always the first item and has no content type, so the paging
                // check can never mistake it for a deals group.
                item {
                    PnlForPeriod(
                        state = closingDealsPnl,
                        filter = periodFilter,
                        dispatcher = dispatcher
                    )
                }

                // Each group is tagged "closingDealItem"; the paging check compares against this
                // exact string.
                items(items = closingHistoryDeals, contentType = { "closingDealItem" }) { group ->
                    ClosingDealGroup(
                        paddingStart = 16.dp,
                        paddingEnd = 16.dp,
                        dealsGroup = group,
                        dispatcher = dispatcher
                    )
                }

                // The loader item is added only while pagination is in a state other than NONE.
                // Without it the paging trigger can never become true.
                if (closingDealsState.paginationSettings.state != PositionsState.ClosingDealsState.Data.PaginationState.NONE) {
                    item(contentType = "loadingItem") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            FbsLoader(size = FbsLoaderSize.Size20)
                        }
                    }
                }
            }
        }
    }

    // Next page is requested once the loading item right after the last deals item becomes visible
    val shouldStartPaginate by remember {
        // derivedStateOf rereads the layout on every scroll but notifies only when the Boolean
        // flips. For example, visible items [group 4, group 5, loader] give true, while [PnL row,
        // loader] gives false because the PnL row has no content type.
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            val beforeLastItem = visibleItems.getOrNull(visibleItems.size - 2)
            val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            beforeLastItem?.contentType == "closingDealItem" && lastItem?.contentType == "loadingItem"
        }
    }
    // Keyed on the Boolean, the effect restarts only when its value changes, so each false-to-true
    // flip sends exactly one next-page request. Staying at the bottom does not send it again; the
    // condition has to drop to false and rise again first.
    LaunchedEffect(shouldStartPaginate) {
        if (shouldStartPaginate) {
            dispatcher.dispatch(PositionsEvent.LoadClosingDealsNextPage)
        }
    }
}

/**
 * Renders one date group: an optional date header followed by one ClosingDealItem per deal. A
 * group with no deals renders nothing, not even its date. An empty date string skips only the
 * header. Tapping a deal sends ClosingDealDetailsClicked with that deal's id.
 */
@Composable
fun ClosingDealGroup(
    paddingStart: Dp,
    paddingEnd: Dp,
    dealsGroup: PositionsState.ClosingDealsGroupedByDate,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    if (dealsGroup.deals.isNotEmpty()) {
        Column {
            if (dealsGroup.date.isNotEmpty()) {
                Text(
                    text = dealsGroup.date,
                    style = FbsTheme.typography.body1,
                    color = FbsTheme.colors.textSecondary,
                    modifier = Modifier.padding(
                        start = paddingStart,
                        top = 16.dp,
                        bottom = 8.dp
                    )
                )
            }

            dealsGroup.deals.forEach { closingDeal ->
                ClosingDealItem(
                    paddingStart = paddingStart,
                    paddingEnd = paddingEnd,
                    closingDeal = closingDeal,
                    onClick = { dispatcher.dispatch(PositionsUiEvent.ClosingDealDetailsClicked(closingDeal.id)) }
                )
            }
        }
    }
}

/**
 * Builds the centred empty-state block. It first reduces the filter to one of four kinds, then
 * maps that kind to a title, an optional subtitle and an action link. The BoxScope is passed in so
 * the column can align itself to the centre of the pull-to-refresh container.
 */
@Composable
fun ClosingDealsNoItemsError(
    scope: BoxScope,
    filter: PositionsState.ClosingDealsPeriodFilter?,
    isEmptyPeriod: Boolean,
    hasActivePositions: MutableState<Boolean>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    // No filter gives NO_DEALS_WITH_DEFAULT_FILTER when the PnL has loaded and NO_DEALS otherwise.
    // A Day filter gives NO_DEALS_TODAY, and every other filter subtype gives the custom-range
    // case.
    val kind = when (filter) {
        null -> if (isEmptyPeriod) {
            ClosingDealsNoItemsState.NO_DEALS_WITH_DEFAULT_FILTER
        } else {
            ClosingDealsNoItemsState.NO_DEALS
        }
        is PositionsState.ClosingDealsPeriodFilter.Day -> ClosingDealsNoItemsState.NO_DEALS_TODAY
        else -> ClosingDealsNoItemsState.NO_DEALS_WITH_CUSTOM_FILTER
    }

    // The today and custom-range kinds return an empty subtitle, and the layout below leaves out
    // both the subtitle and its spacer when it is empty.
    val (errorTitle, errorSubtitle) = when (kind) {
        ClosingDealsNoItemsState.NO_DEALS -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_title) to
                    stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_description)
        }

        ClosingDealsNoItemsState.NO_DEALS_WITH_DEFAULT_FILTER -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_filter_30_days_title) to
                    stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_filter_30_days_description)
        }

        ClosingDealsNoItemsState.NO_DEALS_TODAY -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_filter_today_title) to
                    ""
        }

        ClosingDealsNoItemsState.NO_DEALS_WITH_CUSTOM_FILTER -> {
            // The custom-range title is filled in with the filter's start and end dates, formatted
            // with shortDotDateFormat.
            stringResource(
                com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_empty_filter_date_range_title,
                filter?.let { DateFormats.shortDotDateFormat.format(it.startDate.getDate()) } ?: "",
                filter?.let { DateFormats.shortDotDateFormat.format(it.endDate.getDate()) } ?: ""
            ) to ""
        }
    }

    // NO_DEALS sends NavigateToTradeClicked. The default-filter kind sets the caller's state to
    // true, which is isError in ClosingDealsContent. Both filter kinds send
    // UpdateClosingDealsPeriodFilter(null) to clear the filter.
    val (errorActionText, onErrorActionClick) = when (kind) {
        ClosingDealsNoItemsState.NO_DEALS -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_empty_button_to_trade) to
                    { dispatcher.dispatch(PositionsUiEvent.NavigateToTradeClicked) }
        }

        ClosingDealsNoItemsState.NO_DEALS_WITH_DEFAULT_FILTER -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_filter_positions_button) to
                    { hasActivePositions.value = true }
        }

        ClosingDealsNoItemsState.NO_DEALS_TODAY, ClosingDealsNoItemsState.NO_DEALS_WITH_CUSTOM_FILTER -> {
            stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_closed_filter_clear_button) to
                    { dispatcher.dispatch(PositionsUiEvent.UpdateClosingDealsPeriodFilter(null)) }
        }
    }

    // align is only available inside BoxScope, so the modifier is built inside with(scope) and
    // then padded 52dp on each side.
    Column(
        modifier = with(scope) { Modifier.align(Alignment.Center) }
            .padding(horizontal = 52.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = errorTitle,
            style = FbsTheme.typography.h3,
            color = FbsTheme.colors.textSecondary,
            textAlign = TextAlign.Center
        )

        if (errorSubtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = errorSubtitle,
                style = FbsTheme.typography.body2,
                color = FbsTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = errorActionText,
            style = FbsTheme.typography.body1,
            color = FbsTheme.colors.textLink,
            textAlign = TextAlign.Center,
            modifier = Modifier.clickable(onClick = onErrorActionClick)
        )
    }
}

/**
 * Draws the rounded PnL summary row above the deals. It is hidden only when the PnL has loaded
 * with isVisible set to false. Loading and error states always show the row, with a loader or with
 * an error message and a reload button.
 */
@Composable
fun PnlForPeriod(
    state: LceState<PositionsState.ClosingDealsPnl>,
    filter: PositionsState.ClosingDealsPeriodFilter?,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    val visible = if (state is LceState.Content) state.value.isVisible else true
    if (visible) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = FbsTheme.colors.dividers),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Any other LceState subtype falls to else and leaves the row as an empty background
            // bar.
            when (state) {
                is LceState.Loading -> {
                    FbsLoader(size = FbsLoaderSize.Size20)
                }

                is LceState.Content -> {
                    val pnlState = state.value
                    val pnl = pnlState.pnl

                    // The label depends on the filter. No filter uses the 30-days string, Day uses
                    // the today string, All uses the all-time string, and any other filter uses
                    // the date-range string with formatted start and end dates followed by the
                    // pnl.
                    val pnlText = when (filter) {
                        null -> stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_pnl_30_days, pnl)
                        is PositionsState.ClosingDealsPeriodFilter.Day -> stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_pnl_today, pnl)
                        is PositionsState.ClosingDealsPeriodFilter.All -> stringResource(com.pellaza.pa.id.R.string.fbs_2_0_positions_list_pnl_all_time, pnl)
                        else -> stringResource(
                            com.pellaza.pa.id.R.string.fbs_2_0_positions_list_pnl_date_range,
                            DateFormats.shortDotDateFormat.format(filter.startDate.getDate()),
                            DateFormats.shortDotDateFormat.format(filter.endDate.getDate()),
                            pnl
                        )
                    }

                    val profitStyle = when (pnlState.pnlSign) {
                        -1 -> FbsTheme.colors.loss
                        1 -> FbsTheme.colors.profit
                        else -> FbsTheme.colors.textPrimary
                    }
                    // The colour is applied from the first occurrence of pnl to the end of the
                    // text. For example, if pnlText were "PnL today: +12.50" and pnl were
                    // "+12.50", indexOf gives 11 and characters 11 to 17 are coloured. Any text
                    // after pnl would be coloured as well.
                    val annotatedString = buildAnnotatedString {
                        append(pnlText)
                        addStyle(
                            style = SpanStyle(color = profitStyle),
                            start = pnlText.indexOf(pnl),
                            end = pnlText.length
                        )
                        // Marks the same range with an annotation whose tag and value are both the
                        // pnl string.
                        addStringAnnotation(
                            tag = pnl,
                            annotation = pnl,
                            start = pnlText.indexOf(pnl),
                            end = pnlText.length
                        )
                    }

                    Text(
                        text = annotatedString,
                        style = FbsTheme.typography.body1,
                        color = FbsTheme.colors.textPrimary
                    )
                }

                is LceState.Error -> {
                    // The error message, a 4dp gap and the reload button share the centred row.
                    // The button sends ClosingDealsLoadPnlTryAgainClicked.
                    Text(
                        text = stringResource(com.pellaza.pa.id.R.string.fbs_2_0_general_error_loading_text),
                        style = FbsTheme.typography.body1,
                        color = FbsTheme.colors.textPrimary
                    )
                    Spacer(
                        modifier = Modifier.width(4.dp)
                    )
                    FbsTextButton(
                        text = stringResource(com.pellaza.pa.id.R.string.fbs_2_0_general_error_loading_reload_button),
                        onClick = { dispatcher.dispatch(PositionsUiEvent.ClosingDealsLoadPnlTryAgainClicked) }
                    )
                }

                else -> {}
            }
        }
    }
}

/** Which empty closed-deals message shows: none at all, none in the default or chosen period. */
private enum class ClosingDealsNoItemsState {
    NO_DEALS,
    /**
     * Chosen only when there is no filter and the PnL state is Content.
     */
    NO_DEALS_WITH_DEFAULT_FILTER,
    /**
     * Chosen only for a Day filter; it has a title but no subtitle.
     */
    NO_DEALS_TODAY,
    /**
     * Covers every non-null filter other than Day; its title shows the filter's start and end
     * dates.
     */
    NO_DEALS_WITH_CUSTOM_FILTER,
}
