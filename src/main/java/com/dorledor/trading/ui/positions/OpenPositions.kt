/*
 * Draws the open-positions screen in Compose as a list with a PnL summary header, one row per
 * position and a trailing spacer sized to the chart. Every user action becomes a PositionsUiEvent
 * sent through the dispatcher. The composables keep no state of their own beyond collecting the
 * onboarding flow. Whether each bottom sheet shows, its contents and each loading indicator all
 * come from the state passed in. The single-close sheet finds its position by looking up
 * closeDialogPositionId in positions. The close-all sheet follows CloseAllDialogStatus, and the
 * symbol filters choose both its title and the header's PnL wording.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.icon.ArrowRight24
import com.pellaza.uikit.icon.Close24
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.common.ui.ValueRow
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsState.CloseAllDialogStatus
import com.dorledor.trading.ui.positions.mvu.PositionsState.OpenPositionUi
import com.dorledor.trading.ui.positions.mvu.PositionsState.OpenPositionsPnl
import com.dorledor.trading.ui.positions.mvu.PositionsState.SymbolFilter
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent
import kotlinx.collections.immutable.ImmutableList

/**
 * Only entry point here; every other composable is private and reached through it, so all
 * dispatcher and onboarding wiring starts from these parameters.
 */
@Composable
internal fun OpenPositionsContent(
    positions: ImmutableList<OpenPositionUi>,
    positionsPnl: OpenPositionsPnl,
    closeAllStatus: CloseAllDialogStatus,
    isCloseAllLoading: Boolean,
    symbolFilters: List<SymbolFilter>,
    closeDialogPositionId: Long?,
    closeDialogInProgress: Boolean,
    chartStatus: PositionsState.ChartStatus,
    chartHeight: MutableState<Dp>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
    onboardingContract: TradingOnboardingUiContract,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // With no positions the header is skipped, and the close-all sheet goes with it because
        // PnlSum composes it. The empty state offers only a jump to trading.
        if (positions.isEmpty()) {
            NoItemsError(
                titleRes = R.string.fbs_2_0_positions_list_open_empty_title,
                descriptionRes = R.string.fbs_2_0_positions_list_open_empty_description,
                onClick = { dispatcher.dispatch(PositionsUiEvent.NavigateToTradeClicked) },
            )
        } else {
            // Small devices get tighter spacing: 4.dp icon padding and a 90.dp minimum info
            // column, against 12.dp and 115.dp elsewhere. Both values go to every row.
            val (iconPadding, minInfoWidth) = if (isDeviceSmall()) 4.dp to 90.dp else 12.dp to 115.dp
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Fixed string keys sit beside item.id keys in one LazyColumn, so all keys must
                // stay unique together. Position ids therefore must not repeat within the list.
                item(key = "pnl_sum") {
                    PnlSum(
                        positions = positions,
                        symbolFilters = symbolFilters,
                        positionsPnl = positionsPnl,
                        closeAllDialogStatus = closeAllStatus,
                        isCloseAllLoading = isCloseAllLoading,
                        dispatcher = dispatcher,
                    )
                }
                // The index is passed down only for the onboarding layout callbacks, which are
                // built from it.
                itemsIndexed(
                    items = positions,
                    key = { _, item -> item.id },
                ) { index: Int, item: OpenPositionUi ->
                    OpenPositionItem(
                        iconPadding = iconPadding,
                        minInfoWidth = minInfoWidth,
                        item = item,
                        onCloseClick = { dispatcher.dispatch(PositionsUiEvent.ClosePositionClicked(item.id, item.symbol)) },
                        onDetailsClick = { dispatcher.dispatch(PositionsUiEvent.PositionDetailsClicked(item.id, item.symbol)) },
                        onClick = { dispatcher.dispatch(PositionsUiEvent.PositionChartClicked(item.id)) },
                        isSelected = chartStatus.tickerId == item.id,
                        index = index,
                        onboardingContract = onboardingContract,
                    )
                }
                item(key = "bottom spacer") {
                    // The list gets extra room at the end equal to chartHeight while a chart
                    // ticker is selected, and 0.dp otherwise. Because chartHeight.value is read
                    // inside this item, a height change only affects this spacer.
                    Spacer(
                        modifier = Modifier.height(
                            if (chartStatus.tickerId != null) chartHeight.value else 0.dp
                        )
                    )
                }
            }
        }
    }
    // Composed outside the Box even when the list is empty. If closeDialogPositionId is null or no
    // longer matches any position, position is null and the sheet is hidden. For example, once the
    // closed position drops out of positions, the sheet goes away.
    CloseDialog(
        position = positions.firstOrNull { it.id == closeDialogPositionId },
        closeDialogProgress = closeDialogInProgress,
        dispatcher = dispatcher,
    )
}

@Composable
private fun OpenPositionItem(
    iconPadding: Dp,
    minInfoWidth: Dp,
    item: OpenPositionUi,
    onCloseClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onClick: () -> Unit,
    isSelected: Boolean,
    index: Int,
    onboardingContract: TradingOnboardingUiContract,
) {
    // The collected onboarding flag enables the row click (chart) and the details arrow. The close
    // icon's click is not tied to it.
    val onboardingState by onboardingContract.stateFlow.collectAsStateWithLifecycle()
    // Selected rows use background4, the same color as the bottom divider. All other rows use
    // background2.
    val backgroundColor = when {
        isSelected -> FbsTheme.colors.background4
        else -> FbsTheme.colors.background2
    }
    Row(
        modifier = Modifier
            .clickable(
                enabled = onboardingState,
                onClick = onClick,
            )
            .background(color = backgroundColor, shape = RectangleShape)
            .onGloballyPositioned(OpenPositionBalanceLaidOut(index, onboardingContract))
            .withBottomDivider(
                color = FbsTheme.colors.background4,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Order matters. The outer padding comes before clip and clickable, so the circular ripple
        // and touch area cover the icon plus iconPadding but not the 4.dp/9.dp margin.
        FbsIcons.Close24.drawIcon(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 9.dp)
                .clip(CircleShape)
                .clickable(onClick = onCloseClick)
                .onGloballyPositioned(OpenPositionTabsLaidOut(index, onboardingContract))
                .padding(iconPadding),
            color = FbsTheme.colors.onSurface2,
        )
        Column(
            modifier = Modifier
                .widthIn(min = minInfoWidth),
        ) {
            Text(
                text = item.name,
                style = FbsTheme.typography.mediumTextS,
            )
            Spacer(
                modifier = Modifier
                    .height(4.dp),
            )
            // Only a pnlSign of exactly -1 or 1 gets the negative or positive color. Zero or any
            // other value falls back to the neutral text color.
            Text(
                text = item.pnl,
                color = when (item.pnlSign) {
                    -1 -> FbsTheme.colors.negative
                    1 -> FbsTheme.colors.positive
                    else -> FbsTheme.colors.onSurface1
                },
                style = FbsTheme.typography.regularTextS,
            )
        }
        Column {
            Row {
                // The direction title and the lots phrase are joined with a space. The plural form
                // is chosen from lotsCount converted to Int, while the text shown is the
                // preformatted item.lots.
                Text(
                    text = stringResource(item.direction.titleRes) + " " + pluralStringResource(
                        R.plurals.fbs_2_0_instrument_info_lots_value,
                        item.lotsCount.toInt(),
                        item.lots,
                    ),
                    style = FbsTheme.typography.mediumTextS,
                )
                // This 4.dp gap is always present, and each marker icon adds its own 4.dp before
                // it. So the take-profit icon sits 8.dp after the text, and stop-loss sits 4.dp
                // after take-profit, or 8.dp if it is alone.
                Spacer(
                    modifier = Modifier
                        .width(4.dp),
                )
                if (item.hasTakeProfit) {
                    Spacer(
                        modifier = Modifier
                            .width(4.dp),
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_fbs_position_take_profit),
                        contentDescription = null,
                    )
                }
                if (item.hasStopLoss) {
                    Spacer(
                        modifier = Modifier
                            .width(4.dp),
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_fbs_position_stop_loss),
                        contentDescription = null,
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .height(4.dp),
            )
            // Shows the open price and the current price side by side with an arrow between them.
            // Both are preformatted strings from the item.
            Row {
                Text(
                    text = item.openPrice,
                    style = FbsTheme.typography.mediumTextS,
                )
                Icon(
                    painter = painterResource(R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null,
                )
                Text(
                    text = item.currentPrice,
                    style = FbsTheme.typography.mediumTextS,
                )
            }
        }
        // The weighted spacer takes all leftover width, pushing the details arrow to the row's end
        // whatever the info columns measure.
        Spacer(
            modifier = Modifier
                .weight(1f),
        )
        // Uses the same padding, clip and clickable order as the close icon. Unlike it, this click
        // only works while the onboarding flag is true.
        FbsIcons.ArrowRight24.drawIcon(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 9.dp)
                .clip(CircleShape)
                .clickable(
                    enabled = onboardingState,
                    onClick = onDetailsClick,
                )
                .padding(iconPadding),
        )
    }
}

/**
 * Header row: total PnL text on the left, then either the close-all action or a loader, plus the
 * close-all confirmation sheet.
 */
@Composable
private fun PnlSum(
    positions: List<OpenPositionUi>,
    symbolFilters: List<SymbolFilter>,
    positionsPnl: OpenPositionsPnl,
    closeAllDialogStatus: CloseAllDialogStatus,
    isCloseAllLoading: Boolean,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) = Row(
    modifier = Modifier
        .padding(start = 16.dp, end = 16.dp, bottom = 14.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(color = FbsTheme.colors.background4, shape = RectangleShape)
        .padding(horizontal = 16.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // Sign mapping matches the rows: -1 is negative, 1 is positive, and anything else is neutral.
    val pnlSumColor = when (positionsPnl.sign) {
        -1 -> FbsTheme.colors.negative
        1 -> FbsTheme.colors.positive
        else -> FbsTheme.colors.onSurface1
    }
    val pnlSumArgument = positionsPnl.pnl
    // The number of filters picks the template. With none, the PnL applies to all positions. One
    // or two filters name their symbols. Three or more give only the count; for example, filters
    // A, B, C produce the 3-plus template with 3.
    val pnlSumString = when (symbolFilters.count()) {
        0 -> stringResource(R.string.fbs_2_0_positions_open_pnl_value_all, pnlSumArgument)
        1 -> stringResource(
            R.string.fbs_2_0_positions_open_pnl_value_1_instrument,
            symbolFilters.firstOrNull()?.symbol ?: "",
            pnlSumArgument,
        )

        2 -> stringResource(
            R.string.fbs_2_0_positions_open_pnl_value_2_instruments,
            symbolFilters.firstOrNull()?.symbol ?: "",
            symbolFilters.getOrNull(1)?.symbol ?: "",
            pnlSumArgument,
        )

        else -> stringResource(
            R.string.fbs_2_0_positions_open_pnl_value_3_plus_instruments,
            symbolFilters.size,
            pnlSumArgument,
        )
    }
    // The PnL value and everything after it in the text gets the PnL color
    val pnlSumStringAnnotated = buildAnnotatedString {
        // The span starts at the first occurrence of the PnL text inside the formatted string, so
        // the PnL text must appear in the template's output.
        val pnlSumArgumentStart = pnlSumString.indexOf(pnlSumArgument)
        val pnlSumArgumentEnd = pnlSumString.length
        append(pnlSumString)
        addStyle(SpanStyle(color = pnlSumColor), pnlSumArgumentStart, pnlSumArgumentEnd)
        // The annotation covers the same range as the color span and uses the PnL text as both tag
        // and value.
        addStringAnnotation(
            tag = pnlSumArgument, annotation = pnlSumArgument, pnlSumArgumentStart, pnlSumArgumentEnd
        )
    }
    Text(
        text = pnlSumStringAnnotated,
        modifier = Modifier.weight(1f),
        color = FbsTheme.colors.onSurface1,
        style = FbsTheme.typography.mediumTextS,
    )
    Spacer(
        modifier = Modifier.width(8.dp),
    )
    // While close-all is running, the loader replaces the action text, so it cannot be tapped
    // again until loading ends.
    if (isCloseAllLoading) {
        FbsLoader(
            size = FbsLoaderSize.Size16,
        )
    } else {
        Text(
            text = stringResource(id = R.string.fbs_2_0_positions_open_list_close_all_button),
            modifier = Modifier
                .clickable(
                    onClick = { dispatcher.dispatch(PositionsUiEvent.CloseAllDialog(closeAll = true)) },
                ),
            color = FbsTheme.colors.primaryPressed,
            maxLines = 1,
            style = FbsTheme.typography.mediumTextS,
        )
    }
    // Composed inside the header item, so this sheet only exists while the list has positions and
    // the header is composed.
    CloseAllDialog(
        positions = positions,
        positionsPnl = positionsPnl,
        symbolFilters = symbolFilters,
        closeAllDialogStatus = closeAllDialogStatus,
        dispatcher = dispatcher,
    )
}

@Composable
private fun CloseDialog(
    position: OpenPositionUi?,
    closeDialogProgress: Boolean,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) = FbsBottomSheetDialog(
    visible = position != null,
    onDismiss = { dispatcher.dispatch(PositionsUiEvent.DismissClosingPosition) },
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            modifier = Modifier
                .height(32.dp),
        )
        Text(
            text = stringResource(
                R.string.fbs_2_0_bottomsheet_close_position_confirmation_title,
                position?.name ?: "",
            ),
            color = FbsTheme.colors.onSurface1,
            style = FbsTheme.typography.h6,
        )
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
        ValueRow(
            labelRes = R.string.fbs_2_0_bottomsheet_close_position_confirmation_pnl,
            value = position?.pnl ?: "",
        )
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
        ValueRow(labelRes = R.string.fbs_2_0_position_summary_lots, value = position?.lots ?: "")
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
        ValueRow(
            labelRes = R.string.fbs_2_0_position_summary_current_price,
            value = position?.currentPrice ?: "",
        )
        Spacer(
            modifier = Modifier
                .height(32.dp),
        )
        FbsButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.fbs_2_0_bottomsheet_close_position_confirmation_button),
            onClick = { position ?: return@FbsButton; dispatcher.dispatch(PositionsUiEvent.ConfirmClosingPosition(position.id, position.orderType, position.symbol, position.lots)) },
            loading = closeDialogProgress,
        )
        Spacer(
            modifier = Modifier
                .height(24.dp),
        )
    }
}

@Composable
private fun CloseAllDialog(
    positions: List<OpenPositionUi>,
    positionsPnl: OpenPositionsPnl,
    symbolFilters: List<SymbolFilter>,
    closeAllDialogStatus: CloseAllDialogStatus,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    FbsBottomSheetDialog(
        visible = closeAllDialogStatus != CloseAllDialogStatus.HIDDEN,
        onDismiss = { dispatcher.dispatch(PositionsUiEvent.CloseAllDialog(closeAll = false)) },
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp, end = 16.dp, bottom = 104.dp,
                    ),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(
                    modifier = Modifier
                        .height(32.dp),
                )
                // The title names the symbol only for exactly one filter. Two or more filters
                // share the generic many-instruments title, and no filters use the plain close-all
                // title.
                val titleText = when {
                    symbolFilters.isEmpty() -> stringResource(
                        R.string.fbs_2_0_bottomsheet_close_all_positions_confirmation_title,
                    )

                    symbolFilters.size == 1 -> stringResource(
                        R.string.fbs_2_0_bottomsheet_close_all_positions_1_instrument_confirmation_title,
                        symbolFilters.firstOrNull()?.symbol ?: "",
                    )

                    else -> stringResource(
                        R.string.fbs_2_0_bottomsheet_close_all_positions_many_instruments_confirmation_title,
                    )
                }
                Text(
                    text = titleText,
                    color = FbsTheme.colors.onSurface1,
                    style = FbsTheme.typography.h6,
                )
                Spacer(
                    modifier = Modifier
                        .height(16.dp),
                )
                ValueRow(
                    labelRes = R.string.fbs_2_0_bottomsheet_close_position_confirmation_pnl,
                    value = positionsPnl.pnl,
                )
                Spacer(
                    modifier = Modifier
                        .height(16.dp),
                )
                // With zero or one filter, a single row shows the size of the positions list
                // passed in. With two or more, there is one row per filter; for example, filters A
                // and B over positions with symbols A, A, B give rows of 2 and 1.
                if (symbolFilters.size <= 1) {
                    ValueRow(
                        labelRes = R.string.fbs_2_0_bottomsheet_close_all_positions_confirmation_number,
                        value = "${positions.size}",
                    )
                } else {
                    HorizontalDivider()
                    LazyColumn {
                        // A position counts toward a filter only when its symbol equals the filter
                        // symbol exactly.
                        items(items = symbolFilters) { item: SymbolFilter ->
                            ValueRow(
                                labelRes = R.string.fbs_2_0_bottomsheet_close_all_positions_confirmation_number,
                                value = "${positions.count { it.symbol == item.symbol }}",
                            )
                        }
                    }
                }
            }
            FbsButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp, end = 16.dp, bottom = 24.dp,
                    ),
                text = stringResource(R.string.fbs_2_0_bottomsheet_close_multiple_positions_confirmation_button),
                onClick = { dispatcher.dispatch(PositionsUiEvent.ConfirmCloseAllFilteredPositions) },
                loading = closeAllDialogStatus == CloseAllDialogStatus.LOADING,
            )
        }
    }
}
