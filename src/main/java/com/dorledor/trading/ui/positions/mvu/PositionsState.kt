/*
 * Holds the whole positions tab in one data class. It covers the selected page and per-page
 * counts, open positions and pending orders as LceState lists, and closed deals as
 * ClosingDealsState with pagination. It also holds symbol filters, chart and dialog states, and
 * the in-progress closing flags. ClosingDealsPeriodFilter reads the clock every time a preset's
 * bounds are read, so the same preset yields later dates as time passes. ChartStatus has four
 * forms, and only the richer two carry a ticker.
 */
package com.dorledor.trading.ui.positions.mvu

import androidx.annotation.StringRes
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.utils.tradingView.models.TradingViewOrder
import com.pellaza.archBase.lce.LceState
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.pa.id.R
import java.math.BigDecimal
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The positions tab's pages, in tab order, each with its tab title.
 */
enum class PositionsPage(@StringRes val value: Int) {
    /**
     * Declaration order is the tab order, and pageCounts lists the same three pages in the same
     * order with a count of 0 each.
     */
    OPEN(R.string.fbs_2_0_positions_tab_open),
    ORDERS(R.string.fbs_2_0_positions_tab_orders),
    CLOSED(R.string.fbs_2_0_positions_tab_closed),
}

/**
 * State of the positions tab: open positions, pending orders and closed deals with their charts,
 * filters and dialogs.
 */
data class PositionsState(
    val pageCounts: ImmutableList<Pair<PositionsPage, Int>> = persistentListOf(
        PositionsPage.OPEN to 0,
        PositionsPage.ORDERS to 0,
        PositionsPage.CLOSED to 0,
    ),
    val page: PositionsPage = PositionsPage.OPEN,
    val isDemo: Boolean = false,
    val openPositions: PersistentList<OpenPositionUi> = persistentListOf(),
    val currencyCode: String = "",
    val openPositionsLce: LceState<ImmutableList<OpenPositionUi>> = LceState.Loading.Initial,
    val openPositionsPnl: OpenPositionsPnl? = null,
    val symbolFilters: ImmutableList<SymbolFilter> = persistentListOf(),
    val selectedSymbolFilters: ImmutableList<SymbolFilter> = persistentListOf(),
    val openChartStatus: ChartStatus = ChartStatus.Hidden,
    val pendingChartStatus: ChartStatus = ChartStatus.Hidden,
    val pendingOrdersLce: LceState<ImmutableList<PendingOrderUi>> = LceState.Loading.Initial,
    val closeAllDialogStatus: CloseAllDialogStatus = CloseAllDialogStatus.HIDDEN,
    val isPositionsClosing: Boolean = false,
    val positionIdToClose: Long? = null,
    val isPositionClosing: Boolean = false,
    val orderIdToClose: Long? = null,
    val isOrdersClosing: Boolean = false,
    val closingDeals: ClosingDealsState = ClosingDealsState.Loading,
    val pnl: LceState<ClosingDealsPnl> = LceState.Loading.Initial,
    val periodFilter: ClosingDealsPeriodFilter? = null,
) {

    /**
     * Direction label of a position or order.
     */
    enum class OrderType(@StringRes val titleRes: Int) {
        BUY(R.string.fbs_2_0_trading_position_type_buy),
        SELL(R.string.fbs_2_0_trading_position_type_sell),
        /**
         * UNKNOWN uses the same label as BUY, so an unrecognised direction reads as buy.
         */
        UNKNOWN(R.string.fbs_2_0_trading_position_type_buy),
    }

    /**
     * The three states that closeAllDialogStatus takes; it defaults to HIDDEN.
     */
    enum class CloseAllDialogStatus { HIDDEN, SHOWN, LOADING }

    /**
     * One open-position row: formatted strings for display, with raw values beside them (lotsCount
     * and profit as BigDecimal, price as Double). pnlSign keeps the sign apart from the pnl text.
     */
    data class OpenPositionUi(
        val id: Long,
        val symbol: String,
        val name: String,
        val digits: Int,
        val direction: OrderType,
        val orderType: OrderTypeResponse,
        val lots: String,
        val lotsCount: BigDecimal,
        val hasTakeProfit: Boolean,
        val hasStopLoss: Boolean,
        val openPrice: String,
        val currentPrice: String,
        val profit: BigDecimal,
        val pnl: String,
        val pnlSign: Int,
        val price: Double,
        val description: String,
    )

    /**
     * One pending-order row. orderTypeText is the simplified direction for the label, orderType
     * keeps the server's full type, and createdAt stays a Date.
     */
    data class PendingOrderUi(
        val orderId: Long,
        val symbol: String,
        val title: String,
        val digits: Int,
        val orderTypeText: OrderType,
        val orderType: OrderTypeResponse,
        val lots: String,
        val lotsCount: BigDecimal,
        val hasStopLoss: Boolean,
        val hasTakeProfit: Boolean,
        val currentPrice: String,
        val pendingEntryPrice: String,
        val createdAt: Date,
        val price: Double,
        val description: String,
    )

    /**
     * A symbol the lists can be filtered by, with its shown name; symbolFilters and
     * selectedSymbolFilters hold these.
     */
    data class SymbolFilter(
        val symbol: String,
        val displayName: String,
    )

    /**
     * Total result of the open positions as text, with its sign held separately.
     */
    data class OpenPositionsPnl(
        val pnl: String,
        val sign: Int,
    )

    /**
     * The closed-deals total with its sign and synchronisation flag; isVisible defaults to true.
     */
    data class ClosingDealsPnl(
        val pnl: String,
        val pnlSign: Int,
        val isSynchronized: Boolean,
        val isVisible: Boolean = true,
    )

    /**
     * One closed deal: closeDate is the display text and timeRfc the timestamp. rawVolume is the
     * unformatted volume behind the volume text.
     */
    data class ClosingDealUi(
        val id: Long,
        val symbol: String,
        val closeDate: String,
        val timeRfc: DateRfc,
        val profit: String,
        val profitSign: Int,
        val direction: String,
        val volume: String,
        val rawVolume: BigDecimal,
        val digits: Int,
    )

    /**
     * Deals under one date heading, in the form ClosingDealsState.Data lists them.
     */
    data class ClosingDealsGroupedByDate(
        val date: String,
        val deals: ImmutableList<ClosingDealUi>,
    )

    /**
     * The closed-deals period: a preset counted back from now, all time, or a custom range. [from]
     * and [to] are the bounds the requests take.
     */
    sealed class ClosingDealsPeriodFilter(@StringRes val labelRes: Int) {
        // Each preset computes this on every read; only Custom stores a fixed value.
        abstract val startDate: DateRfc
        // Defaults to the current time, read again on every access; only Custom overrides it.
        open val endDate: DateRfc get() = DateRfc(System.currentTimeMillis())
        // from and to only forward startDate and endDate, which are non-null, so they never return
        // null although typed nullable.
        val from: DateRfc? get() = startDate
        val to: DateRfc? get() = endDate

        data object Day : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_today) {
            override val startDate get() = daysBack(0)
        }
        data object Week : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_week) {
            /**
             * Example: at 1,000,000,000,000 ms, Week starts at 1,000,000,000,000 − 7 × 86,400,000
             * = 999,395,200,000 ms.
             */
            override val startDate get() = daysBack(7)
        }
        data object Month3 : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_3_months) {
            /**
             * Three months are counted as 91 days, not as calendar months.
             */
            override val startDate get() = daysBack(91)
        }
        data object Month6 : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_6_months) {
            /**
             * Six months are counted as 182 days, whatever the months' lengths.
             */
            override val startDate get() = daysBack(182)
        }
        data object Year : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_year) {
            override val startDate get() = daysBack(365)
        }
        data object All : ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_all) {
            /**
             * Starts at epoch millisecond 0 and ends at the current time.
             */
            override val startDate get() = DateRfc(0L)
        }
        // The only variant with both bounds fixed; as a data class, two Custom filters with equal
        // dates are equal.
        data class Custom(override val startDate: DateRfc, override val endDate: DateRfc) :
            ClosingDealsPeriodFilter(R.string.fbs_2_0_positions_list_closed_filter_bottomsheet_custom)

        // The 86_400_000L literal makes the product Long: 365 days gives 31,536,000,000 ms, well
        // beyond Int's 2,147,483,647.
        protected fun daysBack(days: Int): DateRfc =
            DateRfc(System.currentTimeMillis() - days * 86_400_000L)
    }

    /**
     * Chart area state, one for open positions and one for pending orders; Hidden and Button carry
     * no data.
     */
    sealed interface ChartStatus {
        data object Hidden : ChartStatus
        data object Button : ChartStatus

        /**
         * A button tied to one ticker: its id, symbol, shown name, volume and digits.
         */
        data class ButtonWithTicker(
            val tickerId: Long,
            val symbol: String,
            val displayName: String,
            val volume: String,
            val digits: Int,
        ) : ChartStatus

        /**
         * The same ticker data as ButtonWithTicker, plus the orders to draw on the chart.
         */
        data class ChartShown(
            val tickerId: Long,
            val symbol: String,
            val displayName: String,
            val volume: String,
            val digits: Int,
            val orders: PersistentList<TradingViewOrder>,
        ) : ChartStatus
    }

    /**
     * Closed-deals list state; PositionsState starts it at Loading.
     */
    sealed interface ClosingDealsState {
        data object Loading : ClosingDealsState
        data object Error : ClosingDealsState

        /**
         * hasMore and paginationSettings hold the paging position. shouldReload and isRefreshing
         * default to false.
         */
        data class Data(
            val deals: ImmutableList<ClosingDealsGroupedByDate>,
            val paginationSettings: PaginationSettings,
            val hasMore: Boolean,
            val isFirstPage: Boolean,
            val shouldReload: Boolean = false,
            val isRefreshing: Boolean = false,
        ) : ClosingDealsState {

            /**
             * Status of loading a further page, kept apart from the list's own Loading and Error
             * states.
             */
            enum class PaginationState { NONE, LOADING, ERROR }

            /**
             * lastDeal may be null; when set, its id and time identify the last deal loaded.
             */
            data class PaginationSettings(
                val state: PaginationState,
                val lastDeal: LastDeal?,
            )

            data class LastDeal(
                val id: Long,
                val time: DateRfc,
            )
        }
    }
}
