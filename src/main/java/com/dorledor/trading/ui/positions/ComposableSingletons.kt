/*
 * Holds composable lambdas kept as object properties: preview bodies for the positions screens and
 * no-op slot lambdas that those previews pass along. Each preview builds fixed sample data, such
 * as symbol filters, open positions, pending orders or closing deals, and wraps it in a
 * PositionsState or passes it straight to a screen composable. The PositionsContent previews also
 * pass TradingOnboardingUiContract.STUB, an empty callback and an empty slot lambda, so the screen
 * draws without live data and taps do nothing. The objects share no mutable state. Each property
 * is built once when its object is first used, so every read returns the same lambda instance.
 */
package com.dorledor.trading.ui.positions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.lce.LceState
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.pa.id.R
import com.pellaza.uikit.loader.FbsLoader
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * The LazyItemScope receiver means this lambda is meant to be passed as the content of a lazy list
 * item, so the loader sits as a row inside the closing deals list.
 */
internal object `ComposableSingletons$ClosingDealsKt` {
    // Loader shown as an item of the closing deals list
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        FbsLoader(Modifier.fillMaxWidth().padding(vertical = 24.dp))
    }
}

internal object `ComposableSingletons$ClosingDealsPeriodFilterKt` {
    // Custom period from one year ago until now
    val customPeriodPreview: @Composable () -> Unit = {
        val instance = Calendar.getInstance()
        instance.add(1, -1)
        ClosingDealsPeriodFilterSelector(
            PositionsState.ClosingDealsPeriodFilter.Custom(
                DateRfc(instance.timeInMillis),
                DateRfc(System.currentTimeMillis())
            ),
            {}
        )
    }
}

/**
 * Previews for the open positions filter dialog, one with symbols and one with none.
 */
internal object `ComposableSingletons$OpenPositionsFilterDialogKt` {
    /**
     * The first list offers two symbols and the second holds one of them, EURUSD, so the dialog
     * shows a mix of states. The two-argument callback and both no-argument callbacks are empty,
     * so taps in the preview change nothing.
     */
    val filterDialogPreview: @Composable () -> Unit = {
        OpenPositionsFilterDialog(
            listOf(
                PositionsState.SymbolFilter("EURUSD", "EURUSD"),
                PositionsState.SymbolFilter("GBPUSD", "GBPUSD")
            ),
            listOf(PositionsState.SymbolFilter("EURUSD", "EURUSD")),
            { _, _ -> },
            {},
            {}
        )
    }

    /**
     * Passes two empty lists to cover the empty case of the dialog. The callbacks stay no-ops as
     * in the preview above.
     */
    val emptyFilterDialogPreview: @Composable () -> Unit = {
        OpenPositionsFilterDialog(emptyList(), emptyList(), { _, _ -> }, {}, {})
    }
}

/**
 * Builds a full PositionsState for the open tab and draws it through PositionsContent, using the
 * emptySlot below as the trailing slot. The page list pairs each PositionsPage with a number, OPEN
 * to 21, ORDERS to 0 and CLOSED to 0. These counts are given apart from the position list, which
 * holds eight entries. Only the page list, openPositions and chart are passed to PositionsState.
 * The eight sample rows vary the order type, the two boolean flags and the sign value (-1, 0 or
 * 1), so each visual variant of a row appears at least once.
 */
internal object `ComposableSingletons$OpenPositionsKt` {
    /**
     * No-op composable passed as the last argument of PositionsContent, so that slot renders
     * nothing in the preview.
     */
    val emptySlot: @Composable () -> Unit = {}

    // Open positions tab filled with sample positions
    val openPositionsPreview: @Composable () -> Unit = {
        val list = persistentListOf(
            PositionsPage.OPEN to 21,
            PositionsPage.ORDERS to 0,
            PositionsPage.CLOSED to 0
        )
        val shown = PositionsState.ChartStatus.ChartShown(0L, "", "", "", 0, persistentListOf())
        val type = PositionsState.OrderType.BUY
        val type1 = PositionsState.OrderType.SELL
        val response = OrderTypeResponse.SELL
        val decimal = BigDecimal.ZERO
        val list1 = persistentListOf(
            PositionsState.OpenPositionUi(1L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, true, true, "110.011", "100.571", decimal, "-10.39", -1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(2L, "CHFJPY", "CHFJPY", 2, type1, response, "1.01", decimal, true, false, "170.105", "170.371", decimal, "+3.819", 1, 0.0, "CHFJPY"),
            PositionsState.OpenPositionUi(3L, "AUDUSD", "AUDUSD", 2, type, response, "2.00", decimal, false, true, "0.66491", "0.66920", decimal, "+9.39", 1, 0.0, "AUDUSD"),
            PositionsState.OpenPositionUi(4L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, false, false, "110.011", "100.571", decimal, "-10.39", -1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(5L, "CHFJPY", "CHFJPY", 2, type1, response, "21.0", decimal, true, true, "170.105", "170.999", decimal, "62.921", -1, 0.0, "CHFJPY"),
            PositionsState.OpenPositionUi(6L, "AUDUSD", "AUDUSD", 2, type, response, "2.00", decimal, true, false, "0.66491", "0.66920", decimal, "+9.39", 1, 0.0, "AUDUSD"),
            PositionsState.OpenPositionUi(7L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, false, false, "110.011", "100.571", decimal, "-10.39", 1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(8L, "CHFJPY", "CHFJPY", 2, type1, response, "0.02", decimal, false, true, "170.105", "170.105", decimal, "-0.0", 0, 0.0, "CHFJPY")
        )
        val state = PositionsState(
            list,
            openPositions = LceState.Content(list1, false),
            chart = shown
        )
        PositionsContent(state, TradingOnboardingUiContract.STUB, {}, emptySlot)
    }
}

/**
 * Previews of the stubs drawn when the positions list is empty, fails or can be retried. Each one
 * sits in a Box that fills the whole preview, so the stub is laid out as it would be over a full
 * screen.
 */
internal object `ComposableSingletons$PositionsCommonUiKt` {
    val emptyOpenPositionsPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize()) {
            // Given the string resources for the open positions tab, a title and a description,
            // plus an empty action callback.
            EmptyPositionsStub(
                R.string.fbs_2_0_positions_list_open_empty_title,
                R.string.fbs_2_0_positions_list_open_empty_description,
                {}
            )
        }
    }

    val errorStubPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize()) {
            // Error stub with an empty lambda, so its action does nothing in the preview.
            PositionsErrorStub {}
        }
    }

    val retryStubPreview: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize()) {
            // Retry stub with an empty lambda, so pressing retry triggers nothing.
            PositionsRetryStub {}
        }
    }
}

/**
 * Holds one PositionsContent preview for each of the three pages, each paired with its own no-op
 * slot lambda. Each preview sets selectedPage to match the page whose data it fills: the open tab
 * passes no selectedPage, while ORDERS and CLOSED are set explicitly. Tab counts are fixed numbers
 * given apart from the sample lists. For example, the orders preview claims 13 orders but lists
 * eight.
 */
internal object `ComposableSingletons$PositionsContentKt` {
    val emptySlot: @Composable () -> Unit = {}

    /**
     * Empty slot for the open positions preview. Rendering nothing keeps the preview focused on
     * the content that PositionsContent draws from state.
     */
    val openPositionsSlot: @Composable () -> Unit = {}

    // Open positions tab filled with sample positions
    val openPositionsPreview: @Composable () -> Unit = {
        val list = persistentListOf(
            PositionsPage.OPEN to 21,
            PositionsPage.ORDERS to 0,
            PositionsPage.CLOSED to 0
        )
        val shown = PositionsState.ChartStatus.ChartShown(0L, "", "", "", 0, persistentListOf())
        val type = PositionsState.OrderType.BUY
        val type1 = PositionsState.OrderType.SELL
        val response = OrderTypeResponse.SELL
        val decimal = BigDecimal.ZERO
        val list1 = persistentListOf(
            PositionsState.OpenPositionUi(1L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, true, true, "110.011", "100.571", decimal, "-10.39", -1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(2L, "CHFJPY", "CHFJPY", 2, type1, response, "1.01", decimal, true, false, "170.105", "170.371", decimal, "+3.819", 1, 0.0, "CHFJPY"),
            PositionsState.OpenPositionUi(3L, "AUDUSD", "AUDUSD", 2, type, response, "2.00", decimal, false, true, "0.66491", "0.66920", decimal, "+9.39", 1, 0.0, "AUDUSD"),
            PositionsState.OpenPositionUi(4L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, false, false, "110.011", "100.571", decimal, "-10.39", -1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(5L, "CHFJPY", "CHFJPY", 2, type1, response, "21.0", decimal, true, true, "170.105", "170.999", decimal, "62.921", -1, 0.0, "CHFJPY"),
            PositionsState.OpenPositionUi(6L, "AUDUSD", "AUDUSD", 2, type, response, "2.00", decimal, true, false, "0.66491", "0.66920", decimal, "+9.39", 1, 0.0, "AUDUSD"),
            PositionsState.OpenPositionUi(7L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, false, false, "110.011", "100.571", decimal, "-10.39", 1, 0.0, "EURUSD"),
            PositionsState.OpenPositionUi(8L, "CHFJPY", "CHFJPY", 2, type1, response, "0.02", decimal, false, true, "170.105", "170.105", decimal, "-0.0", 0, 0.0, "CHFJPY")
        )
        val state = PositionsState(
            list,
            openPositions = LceState.Content(list1, false),
            chart = shown
        )
        PositionsContent(state, TradingOnboardingUiContract.STUB, {}, openPositionsSlot)
    }

    /**
     * Empty slot for the pending orders preview. That preview fills pendingOrders and
     * pendingOrdersChart instead of openPositions and chart. Its rows call Date() inside the
     * lambda, so each time the preview is drawn, every order carries the current time.
     */
    val pendingOrdersSlot: @Composable () -> Unit = {}

    // Pending orders tab filled with sample orders
    val pendingOrdersPreview: @Composable () -> Unit = {
        val list = persistentListOf(
            PositionsPage.OPEN to 17,
            PositionsPage.ORDERS to 13,
            PositionsPage.CLOSED to 0
        )
        val shown = PositionsState.ChartStatus.ChartShown(0L, "", "", "", 0, persistentListOf())
        val type = PositionsState.OrderType.SELL
        val response = OrderTypeResponse.SELL
        val decimal = BigDecimal.ZERO
        val type1 = PositionsState.OrderType.BUY
        val response1 = OrderTypeResponse.BUY
        val list1 = persistentListOf(
            PositionsState.PendingOrderUi(1L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, true, true, "100.571", "100.999", Date(), 0.0, "EURUSD"),
            PositionsState.PendingOrderUi(2L, "CHFJPY", "CHFJPY", 2, type, response, "1.01", decimal, true, false, "170.371", "170.105", Date(), 0.0, "CHFJPY"),
            PositionsState.PendingOrderUi(3L, "AUDUSD", "AUDUSD", 2, type1, response1, "2.00", decimal, false, true, "0.66920", "0.66991", Date(), 0.0, "AUDUSD"),
            PositionsState.PendingOrderUi(4L, "EURUSD", "EURUSD", 2, type1, response1, "0.02", decimal, false, false, "100.571", "101.629", Date(), 0.0, "EURUSD"),
            PositionsState.PendingOrderUi(5L, "CHFJPY", "CHFJPY", 2, type, response, "21.0", decimal, true, true, "170.999", "170.105", Date(), 0.0, "CHFJPY"),
            PositionsState.PendingOrderUi(6L, "AUDUSD", "AUDUSD", 2, type, response, "2.00", decimal, true, false, "0.66920", "0.71329", Date(), 0.0, "AUDUSD"),
            PositionsState.PendingOrderUi(7L, "EURUSD", "EURUSD", 2, type, response, "0.02", decimal, false, false, "100.571", "120.105", Date(), 0.0, "EURUSD"),
            PositionsState.PendingOrderUi(8L, "CHFJPY", "CHFJPY", 2, type, response, "0.02", decimal, false, true, "170.105", "170.321", Date(), 0.0, "CHFJPY")
        )
        val state = PositionsState(
            list,
            selectedPage = PositionsPage.ORDERS,
            pendingOrders = LceState.Content(list1, false),
            pendingOrdersChart = shown
        )
        PositionsContent(state, TradingOnboardingUiContract.STUB, {}, pendingOrdersSlot)
    }

    /**
     * Empty slot for the closed deals preview. That preview groups ten deals under the labels
     * "Today" (one deal), "Yesterday" (two) and "19.03.1996" (seven). The labels and the shown
     * times are fixed strings, and each DateRfc() is built separately, so the grouping does not
     * come from those dates. The deals are wrapped in ClosingDealsState.Data with
     * PaginationSettings(0), and a ClosingDealsPnl is passed as loaded content for closedDealsPnL.
     */
    val closedDealsSlot: @Composable () -> Unit = {}

    // Closed deals tab with sample deals grouped by date
    val closedDealsPreview: @Composable () -> Unit = {
        val list = persistentListOf(
            PositionsPage.OPEN to 6,
            PositionsPage.ORDERS to 29,
            PositionsPage.CLOSED to 0
        )
        val decimal = BigDecimal.ZERO
        val date = PositionsState.ClosingDealsGroupedByDate(
            "Today",
            persistentListOf(
                PositionsState.ClosingDealUi(1L, "EURUSD", "21.03.1996 21:03", DateRfc(), "+\$69,96", 1, "Buy", "0.1", decimal, 0)
            )
        )
        val date1 = PositionsState.ClosingDealsGroupedByDate(
            "Yesterday",
            persistentListOf(
                PositionsState.ClosingDealUi(2L, "EURUSD", "20.03.1996 18:29", DateRfc(), "+\$300", 1, "Sell", "0.81", decimal, 0),
                PositionsState.ClosingDealUi(3L, "EURUSD", "20.03.1996 06:29", DateRfc(), "+\$113,34", 1, "Sell", "0.64", decimal, 0)
            )
        )
        val date2 = PositionsState.ClosingDealsGroupedByDate(
            "19.03.1996",
            persistentListOf(
                PositionsState.ClosingDealUi(4L, "EURUSD", "19.03.1996 17:31", DateRfc(), "+\$13,81", 1, "Buy", "0.1", decimal, 0),
                PositionsState.ClosingDealUi(5L, "EURUSD", "19.03.1996 16:29", DateRfc(), "-\$113,34", -1, "Buy", "0.2", decimal, 0),
                PositionsState.ClosingDealUi(6L, "EURUSD", "19.03.1996 16:21", DateRfc(), "\$0", 0, "Buy", "0.9", decimal, 0),
                PositionsState.ClosingDealUi(7L, "EURUSD", "19.03.1996 16:20", DateRfc(), "-\$1,34", -1, "Buy", "0.1", decimal, 0),
                PositionsState.ClosingDealUi(8L, "EURUSD", "19.03.1996 16:19", DateRfc(), "-\$22,8", -1, "Buy", "0.1", decimal, 0),
                PositionsState.ClosingDealUi(9L, "EURUSD", "19.03.1996 15:00", DateRfc(), "-\$12,34", -1, "Buy", "0.13", decimal, 0),
                PositionsState.ClosingDealUi(10L, "EURUSD", "19.03.1996 14:00", DateRfc(), "\$10", -1, "Buy", "0.1", decimal, 0)
            )
        )
        val settings = PositionsState.ClosingDealsState.Data.PaginationSettings(0)
        val data = PositionsState.ClosingDealsState.Data(
            persistentListOf(date, date1, date2),
            settings,
            false,
            true
        )
        val pnl = PositionsState.ClosingDealsPnl("+\$629.64", 1, true)
        val state = PositionsState(
            list,
            selectedPage = PositionsPage.CLOSED,
            closedDeals = data,
            closedDealsPnL = LceState.Content(pnl, false)
        )
        PositionsContent(state, TradingOnboardingUiContract.STUB, {}, closedDealsSlot)
    }
}
