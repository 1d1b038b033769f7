/*
 * Turns a listen-order command into a stream of screen events for one pending order of the
 * selected account. Each snapshot of the account's pending orders starts a quote subscription for
 * the symbols in that snapshot. Every quote refreshes the cached prices of the orders on that
 * quote's symbol, and then the tracked order is looked up by id. That lookup becomes either a full
 * UI and edit-form state or an Empty event when the order is absent. Because of transformLatest, a
 * newer snapshot cancels the quote collection started for the previous one.
 */
package com.dorledor.positions.pendingOrder.mvu.commandHandler

import androidx.compose.ui.text.input.TextFieldValue
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.dateUtils.DateFormats
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.repo.QuotesStreamManager
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.data.trading.model.PendingOrderResponse
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.positions.PositionsDataContract
import com.dorledor.positions.pendingOrder.mvu.PendingOrderCommand
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.utils.trading.TradingRateExpirationDateAndTime
import com.dorledor.utils.trading.TradingUtils
import java.math.BigDecimal
import java.math.MathContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Receives only ListenOrder commands, selected by the class passed to the base type.
 */
internal class ListenOrderCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val tradingStreamManager: TradingStreamManager,
    private val quotesStreamManager: QuotesStreamManager,
    private val resourcesInteractor: IResourcesInteractor,
    private val positionsDataContract: PositionsDataContract,
) : FilteringHandlerToFlow<PendingOrderCommand.ListenOrder, PendingOrderCommand, PendingOrderEvent>(
    PendingOrderCommand.ListenOrder::class
) {

    /**
     * Builds a cold flow, so nothing is subscribed until the returned flow is collected.
     */
    override suspend fun handleCommand(action: PendingOrderCommand.ListenOrder): Flow<PendingOrderEvent> {
        val orderId = action.orderId
        // The account is read once from the flow's current value, so switching accounts later does
        // not change which stream is listened to.
        val account = accountsRepo.selectedAccountFlow.value
        val instrument = action.instrument

        return tradingStreamManager.listenPendingOrderUpdatesStream(account.id).transformLatest { response ->
            val symbols = response.pendingOrders.map { InstrumentSymbol(it.symbol) }
            // The map is rebuilt for each snapshot, and each order's own price is used as both
            // prices. An order whose symbol never gets a quote therefore keeps its entry price
            // here.
            val orders = mutableMapOf<Long, PendingOrderWithPrices>().also { map ->
                response.pendingOrders.forEach { order ->
                    map[order.id] = PendingOrderWithPrices(
                        order = order,
                        currentPrice = order.price,
                        priceBid = order.price,
                    )
                }
            }

            // Nothing is emitted for a snapshot until the quotes flow yields, and then each quote
            // yields exactly one value.
            emitAll(
                quotesStreamManager.listenQuotes(symbols).map { quote ->
                    val pendingOrders = response.pendingOrders.filter { it.symbol == quote.symbol }
                    pendingOrders.map { order ->
                        val quote2 = quotesStreamManager.getQuote(instrument.symbol)
                        val bidPrice = quote2?.bid
                        // Buy orders track the ask price, sell orders the bid price
                        val currentPrice = if (quote2 == null) {
                            // A missing quote for the instrument means there is no quote yet,
                            // so the price stays null and is later shown as zero.
                            null
                        } else if (order.type.isBuy()) {
                            quote2.ask
                        } else if (order.type.isSell()) {
                            bidPrice
                        } else {
                            // An order type that is neither buy nor sell gets a zero current
                            // price, while its bid is still taken from the quote.
                            BigDecimal.ZERO
                        }
                        order.id to PendingOrderWithPrices(order, currentPrice, bidPrice)
                    }.let { orders.putAll(it) }

                    // This is null when the snapshot has no order with this id. The next map turns
                    // that into Empty.
                    orders[orderId]
                }
            )
        }.map { orderWithPrices ->
            if (orderWithPrices != null) {
                val order = orderWithPrices.order
                val currentPrice = orderWithPrices.currentPrice ?: BigDecimal.ZERO
                val digits = instrument.digits.toInt()
                // The decimal places of the volume step set the volume precision: 0.01 gives 2,
                // and a step with no point gives 0 because substringAfter falls back to an empty
                // string.
                val volumeDigits = instrument.volumeStepDivided.toString().substringAfter('.', "").length
                // The smallest rate increment comes from the price digits: digits 5 gives 10^-5 =
                // 0.00001, computed with a math context because the exponent is negative.
                val step = BigDecimal.TEN.pow(-digits, MathContext.DECIMAL64)
                val title = TradingUtils.orderTypeToStringRes(order.type).let(resourcesInteractor::getString)
                // The calendar uses the default time zone, so the hour, minute and formatted
                // strings below are in local time.
                val calendar = Calendar.getInstance().apply { time = order.expiration.getDate() }
                PendingOrderEvent.UpdateOrder(
                    uiState = PendingOrderState.PendingOrderUi(
                        id = order.id,
                        isSell = order.type.isSell(),
                        title = "$title ${order.symbol.value.normalizeSymbol()}",
                        entryPrice = order.price.getFormattedFixed(digits),
                        currentPrice = currentPrice.getFormattedFixed(digits),
                        priceBid = (orderWithPrices.priceBid ?: BigDecimal.ZERO),
                        volume = order.volume.getFormattedFixed(volumeDigits),
                        expirationTime = positionsDataContract.dateFormat.format(order.expiration.getDate())
                    ), order = order, editableData = with(order) {
                        // compareTo is used instead of equals so that a zero of any scale, such as
                        // 0.00, still counts as unset. The first value is for take-profit and the
                        // second for stop-loss.
                        val switchesChecked = (takeProfit.compareTo(BigDecimal.ZERO) != 0) to (stopLoss.compareTo(BigDecimal.ZERO) != 0)
                        PendingOrderState.EditableData(
                            minimumStep = step,
                            rate = TextFieldValue(price.getFormattedFixed(digits)),
                            expirationDateAndTime = TradingRateExpirationDateAndTime(
                                dateInMillis = calendar.timeInMillis,
                                dateFormatted = DateFormats.shortDotDateFormat.format(calendar.time),
                                hour = calendar.get(Calendar.HOUR_OF_DAY),
                                minute = calendar.get(Calendar.MINUTE),
                                timeFormatted = DateFormats.hourMinuteFormat.format(calendar.time)
                            ),
                            isCloseAtProfitSwitchChecked = switchesChecked.first,
                            closeAtProfit = if (switchesChecked.first) {
                                TextFieldValue(takeProfit.getFormattedFixed(digits))
                            } else {
                                // An unset take-profit leaves the field blank rather than showing
                                // zero; stop-loss below follows the same rule.
                                TextFieldValue("")
                            },
                            isCloseAtLossSwitchChecked = switchesChecked.second,
                            closeAtLoss = if (switchesChecked.second) {
                                TextFieldValue(stopLoss.getFormattedFixed(digits))
                            } else TextFieldValue("")
                        )
                    }
                )
            } else {
                // This is emitted whenever the tracked id is missing from the latest snapshot, for
                // example after the order disappears from it.
                PendingOrderEvent.Empty
            }
        }
    }

    /**
     * Holds one order with the prices last computed for it. Both prices are null when no quote for
     * the instrument was cached.
     */
    data class PendingOrderWithPrices(
        val order: PendingOrderResponse,
        val currentPrice: BigDecimal?,
        val priceBid: BigDecimal?,
    )
}
