/*
 * Renders the pending-orders tab of the positions screen and the bottom sheet that confirms
 * cancelling one order. PendingOrdersContent is the entry point: it shows an empty placeholder or
 * a lazy list of PendingOrderItem rows, and each row turns its taps into PositionsUiEvent
 * dispatches. The confirmation sheet follows tappedOrderId from the caller's state, so it is
 * visible only while that id matches an order in the list. Nothing is remembered locally; all data
 * arrives as parameters and every user action leaves through uiEventDispatcher.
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
import androidx.compose.foundation.lazy.item
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.pluralStringResource

import com.pellaza.archBase.log.FbsLog
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.IsDeviceSmall
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.positions.common.ui.ValueRow
import com.dorledor.positions.main.mvu.PositionsEvent
import com.dorledor.positions.main.mvu.PositionsState
import com.dorledor.positions.main.mvu.PositionsUiEvent

import kotlinx.collections.immutable.ImmutableList

/**
 * Confirmation sheet for cancelling one pending order, visible only when orderForClose is
 * non-null. Every text falls back to an empty string, so the content can still compose while
 * orderForClose is null and the sheet is hidden.
 */
@Composable
private fun CloseDialog(
    orderForClose: PositionsState.PendingOrderUi?,
    enableCloseOrderButton: Boolean,
    uiEventDispatcher: UiEventDispatcher<PositionsEvent>
) {
    // The sheet does not hide itself on dismiss; it only reports DismissClosingOrder and stays up
    // until the caller stops passing an order.
    FbsBottomSheetDialog(
        isVisible = orderForClose != null,
        onDismiss = { uiEventDispatcher.dispatch(PositionsUiEvent.DismissClosingOrder) }
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The title format takes the order symbol as its argument, or an empty string when no
            // order is set.
            val title = stringResource(
                R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_title,
                orderForClose?.symbol ?: ""
            )
            Text(
                text = title,
                color = FbsTheme.colors.textPrimary,
                style = FbsTheme.typography.headline
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                textId = R.string.fbs_2_0_position_summary_lots,
                value = orderForClose?.lots ?: ""
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                textId = R.string.fbs_2_0_position_summary_current_price,
                value = orderForClose?.currentPrice ?: ""
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                textId = R.string.fbs_2_0_position_summary_pending_entry_price,
                value = orderForClose?.pendingPrice ?: ""
            )
            Spacer(modifier = Modifier.height(32.dp))
            // enableCloseOrderButton only greys out the button; the click handler below does not
            // check it again.
            FbsButton(
                text = stringResource(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button),
                onClick = {
                    val event = if (orderForClose != null)
                        PositionsUiEvent.ConfirmClosingOrder(
                            orderForClose.id,
                            orderForClose.orderType,
                            orderForClose.symbol,
                            orderForClose.lots
                        )
                    else {
                        // This branch means the button was tapped while no order was bound, so
                        // instead of dropping the tap it logs and sends a dismiss event. The
                        // message is a lambda, so the string is built only if the logger uses it.
                        FbsLog.d(
                            message = { "orderForClose is null" },
                            tag = "PendingOrders::CloseDialog"
                        )
                        PositionsUiEvent.DismissClosingOrder
                    }
                    uiEventDispatcher.dispatch(event)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enableCloseOrderButton
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

}

/**
 * One pending-order row. horizontalPadding and textWidth arrive as plain Float values and are
 * turned back into dp here. A tap on the row body opens the chart, while the close icon and the
 * chevron each have their own click area.
 */
@Composable
private fun PendingOrderItem(
    horizontalPadding: Float,
    textWidth: Float,
    pendingOrder: PositionsState.PendingOrderUi,
    onClose: () -> Unit,
    onDetailsClick: () -> Unit,
    onChartClick: () -> Unit,
    isChartEnabled: Boolean
) {
    // The row that matches the chart item is highlighted with the divider colour; every other row
    // uses the normal background.
    val backgroundColor = when {
        isChartEnabled -> FbsTheme.colors.divider
        else -> FbsTheme.colors.background
    }

    // Each icon clips to a circle before its clickable, so its ripple is round. The inner padding
    // of horizontalPadding dp then enlarges the tap target around the glyph.
    Row(
        modifier = Modifier
            .clickable(onClick = onChartClick)
            .background(backgroundColor)
            .withBottomDivider(
                colorDivider = FbsTheme.colors.divider
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Close button
        Icon(
            modifier = Modifier
                .padding(
                    horizontal = 4.dp,
                    vertical = 9.dp
                )
                .clip(CircleShape)
                .clickable(onClick = onClose)
                .padding(horizontalPadding.dp),
            painter = painterResource(id = R.drawable.ic_fbs_position_close),
            contentDescription = null
        )

        // Symbol name
        Text(
            modifier = Modifier
                .widthIn(min = textWidth.dp),
            text = pendingOrder.displayName,
            style = FbsTheme.typography.body,
        )

        // Side, amount, icons
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // First line of the middle column: side label, lot count and unit, then optional
            // take-profit and stop-loss markers.
            Row {
                // side.labelRes is a string resource id, resolved in the current locale.
                val positionType = pendingOrder.side.labelRes.let { res ->
                    stringResource(res)
                }
                // The plural form is picked by lotsCount, while the lots string is passed as the
                // format argument, so the count used for plural rules can differ from the shown
                // text.
                val lotsValue = pluralStringResource(
                    R.plurals.fbs_2_0_instrument_info_lots_value,
                    pendingOrder.lotsCount,
                    pendingOrder.lots
                )
                // Builds the text as "<side> <lots> <plural word>", with lots inserted directly as
                // well as through the plural resource.
                Text(
                    text = "$positionType ${pendingOrder.lots} $lotsValue",
                    style = FbsTheme.typography.body,
                )
                // This fixed 4dp gap plus the 4dp spacer in front of each marker puts 8dp between
                // the text and the first icon.
                Spacer(modifier = Modifier.width(4.dp))
                if (pendingOrder.hasTakeProfit) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fbs_position_take_profit),
                        contentDescription = null
                    )
                }
                if (pendingOrder.hasStopLoss) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fbs_position_stop_loss),
                        contentDescription = null
                    )

                }
            }
            // Second line: current price, then an arrow, then the pending entry price.
            Spacer(modifier = Modifier.height(4.dp))
            Row {
                Text(
                    text = pendingOrder.currentPrice,
                    style = FbsTheme.typography.body,
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null
                )
                Text(
                    text = pendingOrder.pendingPrice,
                    style = FbsTheme.typography.body,
                )
            }
        }
        // The weighted spacer takes up all leftover width, which pushes the details chevron to the
        // row's end edge.
        Spacer(
            modifier = Modifier
                .weight(1f, fill = true)
        )


        // Details button
        Icon(
            modifier = Modifier
                .padding(
                    horizontal = 4.dp,
                    vertical = 9.dp
                )
                .clip(CircleShape)
                .clickable(onClick = onDetailsClick)
                .padding(horizontalPadding.dp),
            painter = painterResource(id = R.drawable.ic_fbs_shevron_right_24),
            contentDescription = null
        )
    }
}


/**
 * Entry point for the pending-orders list. When the chart is open, the Dp held in isNumLockedState
 * sets how much empty space goes under the last row. The cancel sheet is composed after the Box,
 * so it is present whether or not the list is empty.
 */
@Composable
internal fun PendingOrdersContent(
    chartStatus: PositionsState.ChartStatus,
    positions: ImmutableList<PositionsState.PendingOrderUi>,
    tappedOrderId: Long?,
    enableCloseOrderButton: Boolean,
    isNumLockedState: MutableState<Dp>,
    uiEventDispatcher: UiEventDispatcher<PositionsEvent>
) {
    Box {
        when {
            // With no orders only the placeholder is shown. The find below then returns null, so
            // the sheet stays hidden.
            positions.isEmpty() -> {
                PositionsEmpty(
                    titleTextID = R.string.fbs_2_0_positions_list_orders_empty_title,
                    subTextID = R.string.fbs_2_0_positions_list_orders_empty_description,
                )
            }

            else -> {
                // Small devices get 4dp icon padding and an 85dp minimum name width; other devices
                // get 12dp and 115dp.
                val (horizontalPadding, textWidth) = if (IsDeviceSmall()) 4.dp to 85.dp else 12.dp to 115.dp
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Rows are keyed by order id, so a row keeps its state when the list reorders.
                    // Lazy list keys must be unique, so two orders with the same id would fail at
                    // runtime.
                    items(
                        items = positions,
                        key = { it.id }
                    ) { position ->
                        PendingOrderItem(
                            horizontalPadding = horizontalPadding.value,
                            textWidth = textWidth.value,
                            pendingOrder = position,
                            onClose = {
                                uiEventDispatcher.dispatch(
                                    PositionsUiEvent.ClosePendingOrderClicked(
                                        orderId = position.id,
                                        symbol = position.symbol
                                    )
                                )
                            },
                            onDetailsClick = {
                                uiEventDispatcher.dispatch(
                                    PositionsUiEvent.PendingOrderDetailsClicked(
                                        orderId = position.id,
                                        symbol = position.displayName
                                    )
                                )
                            },
                            onChartClick = {
                                uiEventDispatcher.dispatch(
                                    PositionsUiEvent.PendingOrderChartClicked(
                                        orderId = position.id
                                    )
                                )
                            },
                            isChartEnabled = position.id == chartItemId(chartStatus)
                        )
                    }
                    // A trailing spacer with a String key, which cannot clash with the Long order
                    // ids. It reserves room under the last row so the chart button or chart panel
                    // does not cover it.
                    item(key = "bottom spacer") {
                        Spacer(
                            modifier = Modifier
                                .height(
                                    height = when (chartStatus) {
                                        // Both button forms reserve a fixed 66dp. When the chart
                                        // is shown, the current value of isNumLockedState is used
                                        // instead, and reading it here recomposes this item
                                        // whenever that value changes.
                                        PositionsState.ChartStatus.Button,
                                        is PositionsState.ChartStatus.ButtonWithTicker -> 66.dp

                                        is PositionsState.ChartStatus.ChartShown -> isNumLockedState.value

                                        // The when is used as an expression with no else branch,
                                        // so it must cover every ChartStatus case. Hidden adds no
                                        // extra space.
                                        PositionsState.ChartStatus.Hidden -> 0.dp
                                    }
                                )
                        )
                    }
                }
            }
        }
    }
    // The first order whose id equals tappedOrderId, or null when that id is null or no longer in
    // the list. If the tapped order disappears from positions, the sheet closes on the next
    // recomposition.
    val orderInDialog = positions.find { it.id == tappedOrderId }
    CloseDialog(
        orderForClose = orderInDialog,
        enableCloseOrderButton = enableCloseOrderButton,
        uiEventDispatcher = uiEventDispatcher
    )
}
