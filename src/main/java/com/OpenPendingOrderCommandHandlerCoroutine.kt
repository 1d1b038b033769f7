/*
 * Places a pending stop or limit order for the selected account and suspends until the matching
 * order update arrives, tracing the whole attempt in one transaction. The request's price and
 * volume are parsed and checked, and the order price is compared with the bid or ask to pick one
 * of four order sides. Before the order is sent, a child coroutine starts watching the
 * pending-orders stream for an update carrying a freshly generated uuid. After the send succeeds,
 * that watcher is handed to awaitOrderResult. Each return after the watcher starts cancels it.
 */
package com

import java.math.BigDecimal
import com.pellaza.pa.id.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

suspend fun OpenPendingOrderCommandHandler.oldHandleCommand(
    request: Commands.PlaceOrderCommand
): HandlerResult = coroutineScope {

    val root = Tracing.startTransaction(
        "makeOrder",
        "app.transaction",
        EventOptions().apply { priority = SendPriority.ON }
    )
    val uuid = UuidProvider.random().toString()
    val account = accountRepository.selectedAccount.accountProvider.invoke()
    root.setTag("isDemo", account.isDemo.toString())

    val isSell = request.isSell
    val marketPrice = if (isSell) request.bid else request.ask
    // With no bid (for a sell) or ask (for a buy), there is nothing to compare the price against,
    // so the order is rejected as invalid.
    if (marketPrice == null) return@coroutineScope invalidOrderResult(isSell)

    val price: BigDecimal = OrderInputParser.parseDecimal(request.price)
        ?: return@coroutineScope invalidOrderResult(isSell)

    // An order price beyond the market price in the trade direction makes a stop order, otherwise a limit order
    val isStopOrder = if (isSell) {
        // A sell compares against the bid and a buy against the ask, the side the order would fill
        // on.
        price < marketPrice
    } else {
        price > marketPrice
    }

    val expiration = OrderInputParser.parseExpiration(request.expirationDate)
    val volume: BigDecimal = OrderInputParser.parseDecimal(request.volume)
        ?: return@coroutineScope invalidOrderResult(isSell)

    // Example: a sell with bid 1.10 and price 1.08 gives 1.08 < 1.10, so isStopOrder is true and
    // the side is SELL_STOP. A price of 1.12 would give SELL_LIMIT.
    val orderSide: OrderSide = when {
        isSell && isStopOrder -> OrderSide.SELL_STOP
        isSell && !isStopOrder -> OrderSide.SELL_LIMIT
        !isSell && isStopOrder -> OrderSide.BUY_STOP
        else -> OrderSide.BUY_LIMIT
    }

    // The watcher starts before the request is sent so an early update for this uuid is not
    // missed. drop(1) skips the first emitted value, and first then suspends until a later value
    // matches the uuid.
    val userOrderUpdateDeferred = async {
        pendingOrdersRepository.observePendingOrders(account.userId, account.accountId, account.isDemo)
            .drop(1)
            .first { it.uuid == uuid }
    }
    with(root) {
        setData(uuid, "uuid")
        setTag("symbol", request.currency)
        setTag("direction", orderSide.value)
        if (request.analyticsStream == "chartAI") {
            setTag("stream", "ai")
        }
    }

    val startTs = NtpTimeSync.getSyncedTimeMillis()
    val result = tradingRepository.placePendingOrder(
        accountId = account.accountId,
        isDemo = account.isDemo,
        orderUuid = uuid,
        currency = request.currency,
        volume = volume,
        price = price,
        expiration = expiration,
        isSell = request.isSell,
        isStop = isStopOrder,
        takeProfit = request.takeProfit,
        stopLoss = request.stopLoss,
        payload = request.analyticsStream,
        hedgingInfo = request.hedgingInfo,
    )
    // The send failed, so no update will come for this uuid. The transaction is closed with an
    // error and the watcher is cancelled before returning.
    result.exceptionOrNull()?.let { throwable ->
        root.finish(ErrorCode.INTERNAL_ERROR)
        return@coroutineScope HandlerFailure(
            errorMessage = errorMessageResolver.resolve(
                resources.getString(R.string.app_toast_order_order_couldnt_place, request.currency),
                false,
                throwable,
                ErrorMessageOptions(1, null),
            ),
            shouldClose = false,
            isSell = request.isSell,
            shouldCancelAllBlocks = true,
        ).also {
            userOrderUpdateDeferred.cancel()
        }
    }
    // This cannot throw, because the exception case has already returned above.
    val response: OrderResponse = result.getOrThrow()
    val endTs = NtpTimeSync.getSyncedTimeMillis()
    root.logRequestTiming(startTs, endTs, response.orderId)
    val activeResponseSpan = root.startChild("stream", "await response")
    // awaitOrderResult takes the watcher plus a callback that stores the received order as a
    // PendingOrderEntity. The uuid lets it match the order.
    val userOrderUpdate = tradingRepository.awaitOrderResult(
        userOrderUpdateDeferred,
        { order ->
            pendingOrdersRepository.savePendingOrder(
                PendingOrderEntity(
                    order.id,
                    order.login,
                    order.symbol,
                    order.openTime,
                    order.volume,
                    order.openPrice,
                    order.type,
                    order.stopLoss,
                    order.takeProfit,
                )
            )
        },
        account.accountId,
        account.isDemo,
        0L,
        uuid,
        0,
    )
    root.setTag("completedBy", userOrderUpdate.completedBy.value)
    root.setTag("result", userOrderUpdate.result)
    userOrderUpdate.requestTimestamp?.let { requestTs ->
        val intervalSeconds = (NtpTimeSync.getSyncedTimeMillis() - requestTs.toLong()).toFloat() / 1000
        root.setMeasurement(intervalSeconds, "network_interval_seconds")
    }

    // Both spans are finished on each branch, with an error code only on the failure branch.
    if (userOrderUpdate.isSuccess) {
        activeResponseSpan.finish()
        root.finish()
        orderAnalytics.trackOrderPlaced(
            symbolName = request.currency,
            account = account,
            order = volume,
        )
        return@coroutineScope HandlerSuccess(
            isSell = request.isSell,
            shouldCancelAllBlocks = false,
            remoteOrderId = request.remoteOrderId,
            localOrderId = request.localOrderId,
            externalId = externalIdProvider.get()
        ).also {
            userOrderUpdateDeferred.cancel()
        }
    } else {
        activeResponseSpan.finish(ErrorCode.INTERNAL_ERROR)
        root.finish(ErrorCode.INTERNAL_ERROR)
        return@coroutineScope HandlerFailure(
            errorMessage = null,
            shouldClose = false,
            isSell = request.isSell,
            shouldCancelAllBlocks = false,
        ).also {
            userOrderUpdateDeferred.cancel()
        }
    }
}
