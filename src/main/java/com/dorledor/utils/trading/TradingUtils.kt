/*
 * Builds one-line labels for pending orders and open positions in the form symbol, order type,
 * volume, joined by single spaces. Both formatters take the same path: the order type goes through
 * orderTypeToStringRes to a resource id that the interactor resolves to text. The volume is
 * formatted to three fixed decimals, and that text is passed to interactor.formatFloatString
 * together with the float value.
 */
package com.dorledor.utils.trading

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.model.PositionResponse

object TradingUtils {
    fun formatPendingOrder(response: PendingOrderResponse, interactor: IResourcesInteractor): String {
        val type = interactor.getString(orderTypeToStringRes(response.type))
        // Fixed formatting is requested with 3 as the argument, and the result is handed to
        // formatFloatString rather than printed directly.
        val volume = response.volume.getFormattedFixed(3)
        // The symbol is normalized before joining. The final volume text is whatever
        // formatFloatString returns for the float and the fixed string.
        return response.symbol.value.normalizeSymbol() + " " + type + " " + interactor.formatFloatString(response.volume.toFloat(), volume)
    }

    /**
     * Does the same work as formatPendingOrder, but reads its symbol, type and volume from a
     * PositionResponse.
     */
    fun formatPosition(response: PositionResponse, interactor: IResourcesInteractor): String {
        val type = interactor.getString(orderTypeToStringRes(response.type))
        val volume = response.volume.getFormattedFixed(3)
        return response.symbol.value.normalizeSymbol() + " " + type + " " + interactor.formatFloatString(response.volume.toFloat(), volume)
    }

    /**
     * Maps each listed order type to its label resource. Any value not listed here falls through
     * to R.string.empty_stub, so the caller still gets a valid resource id.
     */
    fun orderTypeToStringRes(response: OrderTypeResponse): Int {
        return when (response) {
            OrderTypeResponse.ORDER_TYPE_BUY -> R.string.fbs_2_0_trading_position_type_buy
            OrderTypeResponse.ORDER_TYPE_SELL -> R.string.fbs_2_0_trading_position_type_sell
            OrderTypeResponse.ORDER_TYPE_BUY_LIMIT -> R.string.fbs_2_0_trading_order_type_buy_limit
            OrderTypeResponse.ORDER_TYPE_SELL_LIMIT -> R.string.fbs_2_0_trading_order_type_sell_limit
            OrderTypeResponse.ORDER_TYPE_BUY_STOP -> R.string.fbs_2_0_trading_order_type_buy_stop
            OrderTypeResponse.ORDER_TYPE_SELL_STOP -> R.string.fbs_2_0_trading_order_type_sell_stop
            OrderTypeResponse.ORDER_TYPE_BUY_STOP_LIMIT -> R.string.fbs_2_0_trading_order_type_buy_stop_limit
            OrderTypeResponse.ORDER_TYPE_SELL_STOP_LIMIT -> R.string.fbs_2_0_trading_order_type_sell_stop_limit
            OrderTypeResponse.ORDER_TYPE_CLOSE_BUY -> R.string.fbs2_position_close_buy
            else -> R.string.empty_stub
        }
    }
}
