/*
 * Renders a list of pending orders and a bottom sheet that asks the user to confirm cancelling
 * one, turning every tap into a PositionsUiEvent sent through the shared dispatcher.
 * PendingOrdersContent shows either an empty-state view or a lazy list of PendingOrderItem rows.
 * It then finds the order, if any, whose id equals chartTickerId and passes it to CloseDialog.
 * None of these composables remembers its own state: selection, loading and dialog visibility come
 * from parameters. The screen changes only after the caller handles the dispatched events and
 * supplies new state.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape

import com.pellaza.archBase.log.FbsLog
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.dialog.FbsBottomSheetDialog
import com.pellaza.uikit.icon.ArrowRight24
import com.pellaza.uikit.icon.Close24
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.utils.isDeviceSmall
import com.pellaza.uikit.utils.withBottomDivider
import com.dorledor.trading.ui.positions.common.ui.ValueRow
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState
import com.dorledor.trading.ui.positions.mvu.PositionsUiEvent

import kotlinx.collections.immutable.ImmutableList

@Composable
private fun CloseDialog(
    ui: PositionsState.PendingOrderUi?,
    isLoading: Boolean,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    // The sheet is shown exactly when ui is non-null, and a dismiss gesture reports
    // DismissClosingOrder rather than hiding the sheet locally.
    FbsBottomSheetDialog(
        visible = ui != null,
        onDismiss = { dispatcher.dispatch(PositionsUiEvent.DismissClosingOrder) }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The content still composes while ui is null, for example while the sheet is hidden,
            // so every field falls back to an empty string instead of failing.
            val title = stringResource(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_title, ui?.title ?: "")
            Text(
                text = title,
                color = FbsTheme.colors().primaryText,
                style = FbsTheme.typography().title
            )
            Spacer(modifier = Modifier.height(16.dp))

            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_lots,
                value = ui?.lots ?: ""
            )
            Spacer(modifier = Modifier.height(16.dp))

            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_current_price,
                value = ui?.currentPrice ?: ""
            )
            Spacer(modifier = Modifier.height(16.dp))
            ValueRow(
                labelRes = R.string.fbs_2_0_position_summary_pending_entry_price,
                value = ui?.pendingEntryPrice ?: ""
            )
            Spacer(modifier = Modifier.height(32.dp))
            val buttonText = stringResource(R.string.fbs_2_0_bottomsheet_cancel_order_confirmation_button)
            // isLoading only switches the button into its loading look. Taps still reach onClick,
            // and this code does not block repeated confirms.
            FbsButton(
                text = buttonText,
                onClick = {
                    val event = if (ui != null) {
                        PositionsUiEvent.ConfirmClosingOrder(
                            orderId = ui.orderId,
                            orderType = ui.orderType,
                            symbol = ui.symbol,
                            comment = ui.lots
                        )
                    } else {
                        FbsLog.d("PendingOrders::CloseDialog") { "orderForClose is null" }
                        PositionsUiEvent.DismissClosingOrder
                    }
                    dispatcher.dispatch(event)
                },
                loading = isLoading,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}


@Composable
internal fun PendingOrderItem(
    horizontalPadding: Dp,
    textWidth: Dp,
    ui: PositionsState.PendingOrderUi,
    onCloseClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onChartClick: () -> Unit,
    isSelected: Boolean
) {
    // The same selectedBackground color is used for the highlight and for the bottom divider, so a
    // selected row's divider blends into its background.
    val backgroundColor = if (isSelected) FbsTheme.colors().selectedBackground else FbsTheme.colors().background
    // A tap anywhere on the row opens the chart. The close and details icons have their own
    // clickable modifiers, which take taps on those icons instead of the row.
    Row(
        modifier = Modifier
            .clickable { onChartClick() }
            .background(color = backgroundColor, shape = RectangleShape)
            .withBottomDivider(FbsTheme.colors().selectedBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer padding sits outside the circular clip. The clip then bounds the ripple, and
        // the inner horizontalPadding enlarges the tap target inside that circle.
        FbsIcons.Close24.drawIcon(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 9.dp)
                .clip(CircleShape)
                .clickable(onClick = onCloseClick)
                .padding(horizontalPadding),
            color = FbsTheme.colors().iconTint
        )


        // The minimum width keeps the price column aligned across rows when titles differ in
        // length. The width is chosen per device size by the caller.
        Text(
            text = ui.title,
            modifier = Modifier.widthIn(min = textWidth),
            style = FbsTheme.typography().body

        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The plural form is chosen from lotsCount truncated to an Int, while the text
                // shown is the ui.lots string. For example, a lotsCount of 1.5 selects the form
                // for 1, and a lotsCount of 0.5 selects the form for 0.
                Text(
                    text = stringResource(ui.orderTypeText.titleRes) + " " + pluralStringResource(R.plurals.fbs_2_0_instrument_info_lots_value, ui.lotsCount.toInt(), ui.lots),
                    style = FbsTheme.typography().body
                )
                // This gap is always added, so the first icon that follows sits 8dp from the text
                // and a second icon sits 4dp after the first.
                Spacer(Modifier.width(4.dp))
                if (ui.hasTakeProfit) {
                    Spacer(Modifier.width(4.dp))
                    androidx.compose.material3.Icon(
                        painter = painterResource(R.drawable.ic_fbs_position_take_profit),
                        contentDescription = null
                    )
                }
                if (ui.hasStopLoss) {
                    Spacer(Modifier.width(4.dp))
                    androidx.compose.material3.Icon(
                        painter = painterResource(R.drawable.ic_fbs_position_stop_loss),
                        contentDescription = null
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = ui.currentPrice,
                    style = FbsTheme.typography().body
                )
                // The arrow sits between the current price and the pending entry price and has no
                // content description.
                androidx.compose.material3.Icon(
                    painter = painterResource(R.drawable.ic_fbs_position_change_arrow),
                    contentDescription = null
                )
                Text(
                    text = ui.pendingEntryPrice,
                    style = FbsTheme.typography().body
                )
            }
        }

        // The weighted spacer takes all remaining width, which pushes the details arrow to the end
        // of the row.
        Spacer(Modifier.weight(1f))


        // No color is passed here, unlike the close icon, so the drawIcon default is used.
        FbsIcons.ArrowRight24.drawIcon(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 9.dp)
                .clip(CircleShape)
                .clickable(onClick = onDetailsClick)
                .padding(horizontalPadding),
        )

    }
}

@Composable
internal fun PendingOrdersContent(
    chartStatus: PositionsState.ChartStatus,
    list: ImmutableList<PositionsState.PendingOrderUi>,
    chartTickerId: Long?,
    isLoading: Boolean,
    tickerWidthState: MutableState<Dp>,
    dispatcher: UiEventDispatcher<PositionsEvent>
) {
    Box {
        // An empty list shows only the empty-state view with a shortcut to trading. The bottom
        // spacer is skipped in that case.
        if (list.isEmpty()) {
            NoItemsError(
                titleRes = R.string.fbs_2_0_positions_list_orders_empty_title,
                descriptionRes = R.string.fbs_2_0_positions_list_orders_empty_description,
                onClick = { dispatcher.dispatch(PositionsUiEvent.NavigateToTradeClicked) }
            )
        } else {
            // On small devices, both the icon padding and the title width shrink, from 12dp and
            // 115dp down to 4dp and 85dp.
            val (horizontalPadding, textWidth) = if (isDeviceSmall()) {
                4.dp to 85.dp
            } else {
                12.dp to 115.dp
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Rows are keyed by orderId so scroll position and item state follow orders when
                // the list changes. LazyColumn throws if two items share a key, so order ids must
                // be unique.
                items(
                    count = list.size,
                    key = { index -> list[index].orderId }
                ) { index ->
                    val ui = list[index]
                    PendingOrderItem(
                        horizontalPadding = horizontalPadding,
                        textWidth = textWidth,
                        ui = ui,
                        onCloseClick = { dispatcher.dispatch(PositionsUiEvent.ClosePendingOrderClicked(ui.orderId, ui.symbol)) },
                        onDetailsClick = { dispatcher.dispatch(PositionsUiEvent.PendingOrderDetailsClicked(ui.orderId, ui.symbol)) },
                        onChartClick = {
                            dispatcher.dispatch(
                                PositionsUiEvent.PendingOrderChartClicked(
                                    orderId = ui.orderId
                                )
                            )
                        },
                        isSelected = ui.orderId == chartStatus.tickerId
                    )
                }
                // The string key cannot clash with the orderId keys of the order rows.
                item(key = "bottom spacer") {
                    Spacer(
                        modifier = Modifier.height(
                            when (chartStatus) {
                                PositionsState.ChartStatus.Button -> 66.dp
                                is PositionsState.ChartStatus.ButtonWithTicker -> 66.dp
                                is PositionsState.ChartStatus.ChartShown -> tickerWidthState.value
                                PositionsState.ChartStatus.Hidden -> 0.dp
                            }
                        )
                    )
                }
            }
        }
    }
    // The dialog target comes from chartTickerId, not from chartStatus. A null id, or an id
    // missing from the list, leaves orderToClose null and the dialog hidden.
    val orderToClose = list.firstOrNull {
        chartTickerId != null && it.orderId == chartTickerId
    }
    // CloseDialog is placed outside the Box so it composes in both the empty and the filled
    // branch. With an empty list, orderToClose is always null.
    CloseDialog(
        ui = orderToClose,
        isLoading = isLoading,
        dispatcher = dispatcher
    )
}
