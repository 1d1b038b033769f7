/*
 * Renders the list of open positions and a bottom-sheet confirmation for closing one, and turns
 * every tap into a PositionsUiEvent sent through one shared dispatcher. OpenPositionsContent shows
 * either an empty state or a LazyColumn of OpenPositionItem rows keyed by position id, followed by
 * a bottom spacer whose height follows the chart status. CloseDialog is composed after the list on
 * every pass, and it becomes visible only when positionForCloseId matches a position in the
 * current list. Sheet visibility therefore comes entirely from state passed in, with no local flag
 * to keep in sync.
 */
package com.dorledor.positions.main.ui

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.log.FbsLog
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.positions.common.ui.ValueRow
import com.dorledor.positions.main.mvu.PositionsEvent
import com.dorledor.positions.main.mvu.PositionsState
import com.dorledor.positions.main.mvu.PositionsUiEvent
import kotlinx.collections.immutable.ImmutableList

/**
 * Confirmation sheet for closing the position in ui. A null ui hides the sheet, and every text
 * falls back to an empty string so the content can still compose while hidden.
 */
@Composable
internal fun CloseDialog(
    ui: PositionsState.OpenPositionUi?,
    enabled: Boolean,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    // Dismissing the sheet sends DismissClosingPosition, leaving it to state handling to clear the
    // selected id.
    FbsBottomSheetDialog(
        isShown = ui != null,
        onClick = { dispatcher(PositionsUiEvent.DismissClosingPosition) },
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The position symbol is formatted into the title resource.
            Text(
                text =
                    stringResource(
                        R.string.fbs_2_0_bottomsheet_close_position_confirmation_title,
                        ui?.symbol ?: "",
                    ),
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.title,
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_lots,
                value = ui?.lots ?: "",
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_current_price,
                value = ui?.currentPrice ?: "",
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                labelRes = R.string.fbs_2_0_bottomsheet_close_position_confirmation_pnl,
                value = ui?.pnl ?: "",
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The enabled flag comes from isCloseEnabled, so the caller decides when confirming is
            // allowed.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_bottomsheet_close_position_confirmation_button),
                onClick = {
                    ui?.let {
                        // Sends the position's id, order type and symbol, and passes the lots
                        // string as the comment argument.
                        dispatcher(
                            PositionsUiEvent.ConfirmClosingPosition(
                                positionId = it.id,
                                orderType = it.orderType,
                                comment = it.lots,
                                symbol = it.symbol,
                            ),
                        )
                    } ?: run {
                        // With no position bound there is nothing to confirm, so the tap is logged
                        // and turned into a dismissal that resets the state.
                        FbsLog.d("OpenPositions::CloseDialog") { "positionForClose is null" }
                        dispatcher(PositionsUiEvent.DismissClosingPosition)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * positionForCloseId selects the position shown in the close sheet. A null id, or an id missing
 * from positions, leaves the sheet hidden. chartHeight is read only while the chart is shown.
 */
@Composable
internal fun OpenPositionsContent(
    positions: ImmutableList<PositionsState.OpenPositionUi>,
    positionForCloseId: Long?,
    isCloseEnabled: Boolean,
    chartStatus: PositionsState.ChartStatus,
    chartHeight: MutableState<Dp>,
    dispatcher: UiEventDispatcher<PositionsEvent>,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (positions.isEmpty()) {
            EmptyState(
                R.string.fbs_2_0_positions_list_open_empty_title,
                R.string.fbs_2_0_positions_list_open_empty_description,
            )
        } else {
            // Small devices get 4dp icon padding and a 90dp minimum text width; others get 12dp
            // and 115dp. The pair is computed once per composition and shared by every row.
            val (horisontalPadding, textWidth) =
                if (isDeviceSmall())
                    Pair(4.dp, 90.dp)
                else
                    Pair(12.dp, 115.dp)

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keying by id keeps each row's item state tied to its position when the list
                // changes. Ids must be unique, because LazyColumn rejects duplicate keys.
                items(
                    items = positions,
                    key = { it.id },
                ) { ui ->
                    OpenPositionItem(
                        horizontalPadding = horisontalPadding,
                        textWidth = textWidth,
                        ui = ui,
                        onCloseClick = {
                            dispatcher(PositionsUiEvent.ClosePositionClicked(ui.id, ui.symbol))
                        },
                        onDetailsClick = {
                            dispatcher(PositionsUiEvent.PositionDetailsClicked(ui.id, ui.displayName))
                        },
                        onChartClick = {
                            dispatcher(PositionsUiEvent.PositionChartClicked(ui.id))
                        },
                        isSelected = ui.id == chartStatus.selectedPositionId,
                    )
                }
                // The String key cannot collide with the Long position ids. The spacer lets the
                // list scroll its last row above whatever height the chart area takes.
                item(
                    key = "bottom spacer",
                ) {
                    // Example: with ChartShown and chartHeight at 240dp, the spacer is 240dp. A
                    // button state gives a fixed 66dp, and Hidden gives nothing. Reading
                    // chartHeight.value here recomposes the spacer whenever that state changes.
                    val height =
                        when (chartStatus) {
                            is PositionsState.ChartStatus.ButtonWithTicker,
                            PositionsState.ChartStatus.Button,
                            -> {
                                66.dp
                            }

                            is PositionsState.ChartStatus.ChartShown -> {
                                chartHeight.value
                            }

                            PositionsState.ChartStatus.Hidden -> {
                                0.dp
                            }
                        }
                    Spacer(modifier = Modifier.height(height))
                }
            }
        }
    }
    // Looks the position up by id in the current list. If the position disappears from the list,
    // the lookup returns null and the sheet hides.
    CloseDialog(
        ui = positions.firstOrNull { it.id == positionForCloseId },
        enabled = isCloseEnabled,
        dispatcher = dispatcher,
    )
}

/**
 * One position row: a close icon, then name and PnL, then type, lots, order-level icons and
 * prices, then a details chevron pushed to the end. Tapping the row body selects the chart. The
 * two icons have their own clickable, so their taps go to the close or details callbacks instead.
 * A selected row gets the secondary surface colour.
 */
@Composable
internal fun OpenPositionItem(
    horizontalPadding: Dp,
    textWidth: Dp,
    ui: PositionsState.OpenPositionUi,
    onCloseClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onChartClick: () -> Unit,
    isSelected: Boolean,
) {
    Row(
        modifier =
            Modifier
                .clickable(onClick = onChartClick)
                .background(if (isSelected) FbsTheme.colors.surfaceSecondary else FbsTheme.colors.surfacePrimary)
                .withBottomDivider(
                    color = FbsTheme.colors.surfaceSecondary,
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the area inside the outer 4dp/9dp padding is the circular touch and ripple target.
        // That area is enlarged by horizontalPadding on all four sides. Taps in the outer padding
        // fall through to the row's chart click.
        Icon(
            modifier =
                Modifier
                    .padding(horizontal = 4.dp, vertical = 9.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onCloseClick)
                    .padding(horizontalPadding),
            painter = painterResource(id = R.drawable.ic_fbs_position_close),
            contentDescription = null,
        )
        // The minimum width lines up the second column across rows when display names are short.
        Column(
            modifier = Modifier.widthIn(min = textWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = ui.displayName, style = FbsTheme.typography.caption)
            Spacer(modifier = Modifier.height(4.dp))
            // The colour comes from pnlSign: -1 is negative, 1 is positive, and any other value,
            // such as 0, uses the primary text colour.
            Text(
                text = ui.pnl,
                color =
                    when (ui.pnlSign) {
                        -1 -> FbsTheme.colors.negative
                        1 -> FbsTheme.colors.positive
                        else -> FbsTheme.colors.textPrimary
                    },
                style = FbsTheme.typography.subtitle,
            )
        }
        Column {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // Joins the type name with a lots plural. The plural form is chosen by
                // lotsQuantity truncated with toInt, so 1.5 lots picks the form for 1. The
                // preformatted lots string fills the placeholder.
                Text(
                    text =
                        stringResource(id = ui.typeUi.nameRes) +
                            " " +
                            pluralStringResource(
                                R.plurals.fbs_2_0_instrument_info_lots_value,
                                ui.lotsQuantity.toInt(),
                                ui.lots,
                            ),
                    style = FbsTheme.typography.caption,
                )
                // This spacer always follows the text, and each icon adds another 4dp. The first
                // icon therefore sits 8dp from the text, and the second 4dp after the first.
                Spacer(modifier = Modifier.width(4.dp))
                if (ui.hasTakeProfit) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fbs_position_take_profit),
                        contentDescription = null,
                    )
                }
                if (ui.hasStopLoss) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fbs_position_stop_loss),
                        contentDescription = null,
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // Open price and current price are shown side by side, with an arrow icon between
                // them.
                Text(
                    text = ui.openPrice,
                    style = FbsTheme.typography.caption,
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null,
                )
                Text(
                    text = ui.currentPrice,
                    style = FbsTheme.typography.caption,
                )
            }
        }
        // The weighted spacer takes all remaining width, keeping the chevron at the row's end
        // however wide the text columns grow.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            modifier =
                Modifier
                    .padding(horizontal = 4.dp, vertical = 9.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onDetailsClick)
                    .padding(horizontalPadding),
            painter = painterResource(id = R.drawable.ic_fbs_shevron_right_24),
            contentDescription = null,
        )
    }
}
