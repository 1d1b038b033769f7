/*
 * Serves the trading routes from BackendState. Each request first finds the account by login, and
 * by server type when one is given, among the calling user's accounts. Opening, closing, modifying
 * or removing a position or pending order changes the shared state, emits a position or order
 * event, and replies with only the uuid and an "ok" or "rejected" status. Each outcome is stored
 * in state.results under the request's uuid. order-result and position-result then look it up: a
 * position is shown as a market order, a Refusal is listed under refuses, and an unknown uuid is
 * listed under errors with status_code 5. Closed deals are filtered by account and optional time
 * range, sorted newest first, and paged with prevDealId.
 */
package backend

import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.Instant
import kotlinx.serialization.json.JsonObject
import trading.BackendCommonTradingApiPublic.OrderType
import trading.BackendCommonTradingApiPublic.PendingOrderState
import trading.BackendCommonTradingApiPublic.PositionState

// Orders, positions and closed deals of the backend stand-in (the orderx and trading endpoints).
// Prices and volumes are decimal strings, order types the numbers of trading.OrderType.

/** The account a trading request names by login and server type ("real" / "demo"). */
private fun Call.tradingAccount(): Account {
    val user = user()
    val login = body.long("login")
    val demo = body.str("serverType", "account", "accountType")?.let { it == "demo" }
    return state.accountsOf(user.id).firstOrNull { it.login == login && (demo == null || it.isDemo == demo) } ?: throw notFound("Account")
}

/** An order type as the app sends it: a number of trading.OrderType or a name ("ORDER_TYPE_BUY", "buy_limit"). */
private fun orderType(value: String?): OrderType {
    value?.toIntOrNull()?.let { n -> return OrderType.forNumber(n) ?: throw validationError("type", "Unknown order type") }
    val name = "ORDER_TYPE_" + value.orEmpty().uppercase().removePrefix("ORDER_TYPE_")
    return OrderType.entries.firstOrNull { it.name == name && it != OrderType.UNRECOGNIZED } ?: throw validationError("type", "Unknown order type")
}

private fun seconds(ms: Long) = ms / 1000

private fun requestIdReply(uuid: String, a: Account, ok: Boolean) =
    obj("uuid" to uuid, "login" to a.login, "serverType" to a.serverType, "status" to if (ok) "ok" else "rejected", "status_code" to 0)

private fun positionEntity(s: BackendState, p: Position) = obj(
    "position" to p.id, "action" to if (p.buy) 0 else 1, "priceOpen" to p.priceOpen, "priceSL" to p.stopLoss,
    "priceTP" to p.takeProfit, "profit" to s.positionProfit(p), "storage" to BigDecimal.ZERO,
    "symbol" to p.symbol, "timeCreate" to seconds(p.time), "uuid" to p.uuid, "volume" to p.volume,
)

private fun orderEntity(o: PendingOrder) = obj(
    "order" to o.id, "type" to o.type.number, "priceOrder" to o.price, "priceSL" to o.stopLoss, "priceTP" to o.takeProfit,
    "symbol" to o.symbol, "timeSetup" to seconds(o.time), "timeExpiration" to 0, "uuid" to o.uuid, "volumeInitial" to o.volume,
)

private fun refuse(uuid: String, r: Refusal) = obj("uuid" to uuid, "resultRetcode" to r.code, "symbol" to r.symbol, "volume" to r.volume)

private fun parseTime(value: String?): Long? = value?.takeIf { it.isNotBlank() }?.let {
    runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() ?: runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(it, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).toInstant().toEpochMilli() }.getOrNull()
}

private fun dealJson(s: BackendState, d: Deal) = obj(
    "outDealId" to d.id, "positionId" to d.position.id, "orderId" to d.position.orderId, "symbol" to d.position.symbol,
    "type" to if (d.position.buy) "CLOSING_DEAL_TYPE_BUY" else "CLOSING_DEAL_TYPE_SELL",
    "openVolume" to d.openVolume, "closeVolume" to d.closeVolume, "stopLoss" to d.position.stopLoss,
    "takeProfit" to d.position.takeProfit, "openPrice" to d.position.priceOpen, "closePrice" to d.closePrice, "profit" to d.profit,
    "swap" to BigDecimal.ZERO, "openCommission" to BigDecimal.ZERO, "closeCommission" to BigDecimal.ZERO,
    "openTime" to Instant.ofEpochMilli(d.position.time).toString(), "closeTime" to Instant.ofEpochMilli(d.time).toString(),
    "closeReason" to d.reason, "comment" to "",
)

private fun dealsOf(s: BackendState, a: Account, body: JsonObject?): List<Deal> {
    val from = parseTime(body.str("timeFrom")) ?: Long.MIN_VALUE
    val to = parseTime(body.str("timeTo")) ?: Long.MAX_VALUE
    return s.deals.filter { it.position.accountId == a.id && it.time in from..to }.sortedByDescending { it.id }
}

internal fun Router.tradingRoutes() {
    post("secure/trading/orderx/v1/open-order") { c ->
        val a = c.tradingAccount()
        val b = c.body
        val uuid = b.str("uuid") ?: throw validationError("uuid", "uuid is required")
        val symbol = c.state.instrument(b.str("symbol").orEmpty()).symbol
        val type = orderType(b.str("type"))
        val volume = b.dec("volume") ?: throw validationError("volume", "Volume is required")
        val sl = b.dec("priceSL") ?: BigDecimal.ZERO
        val tp = b.dec("priceTP") ?: BigDecimal.ZERO
        when (type) {
            OrderType.ORDER_TYPE_BUY, OrderType.ORDER_TYPE_SELL ->
                requestIdReply(uuid, a, c.state.openPosition(a, symbol, type == OrderType.ORDER_TYPE_BUY, volume, sl, tp, uuid) != null)
            OrderType.ORDER_TYPE_BUY_LIMIT, OrderType.ORDER_TYPE_SELL_LIMIT, OrderType.ORDER_TYPE_BUY_STOP, OrderType.ORDER_TYPE_SELL_STOP -> {
                val price = b.dec("priceOrder")?.takeIf { it.signum() > 0 } ?: throw validationError("priceOrder", "Price is required")
                val i = c.state.instrument(symbol)
                if (volume < BigDecimal(i.lotsMin).movePointLeft(4)) {
                    c.state.results[uuid] = Refusal(BackendState.RETCODE_INVALID_VOLUME, symbol, volume)
                    return@post requestIdReply(uuid, a, false)
                }
                val o = PendingOrder(c.state.nextId(), a.id, symbol, type, volume, price, sl, tp, b.str("timeExpiration").orEmpty(), uuid)
                c.state.orders[o.id] = o
                c.state.results[uuid] = o
                c.state.orderEvents.tryEmit(o to PendingOrderState.PENDING_ORDER_STATE_PLACED)
                requestIdReply(uuid, a, true)
            }
            else -> throw validationError("type", "Order type is not supported")
        }
    }
    post("secure/trading/orderx/v1/close-position") { c ->
        val a = c.tradingAccount()
        val uuid = c.body.str("uuid").orEmpty()
        val p = c.state.positions[c.body.long("position", "positionId")]?.takeIf { it.accountId == a.id } ?: throw notFound("Position")
        c.state.closePosition(p, c.body.dec("volume") ?: p.volume, "CLOSE_REASON_CLIENT", uuid)
        requestIdReply(uuid, a, true)
    }
    post("secure/trading/orderx/v1/close-positions") { c ->
        val a = c.tradingAccount()
        val entities = c.body.arr("positions").map { it as JsonObject }.map { e ->
            val uuid = e.str("uuid").orEmpty()
            val p = c.state.positions[e.long("id")]?.takeIf { it.accountId == a.id }
            if (p != null) c.state.closePosition(p, e.dec("volume") ?: p.volume, "CLOSE_REASON_CLIENT", uuid)
            obj("id" to e.long("id"), "uuid" to uuid, "status" to if (p != null) "ok" else "not_found", "status_code" to 0)
        }
        obj("login" to a.login, "serverType" to a.serverType, "status" to "ok", "status_code" to 0, "entities" to entities)
    }
    post("secure/trading/orderx/v1/modify-position") { c ->
        val a = c.tradingAccount()
        val p = c.state.positions[c.body.long("position")]?.takeIf { it.accountId == a.id } ?: throw notFound("Position")
        p.stopLoss = c.body.dec("priceSL") ?: BigDecimal.ZERO
        p.takeProfit = c.body.dec("priceTP") ?: BigDecimal.ZERO
        c.body.str("uuid")?.let { c.state.results[it] = p }
        c.state.positionEvents.tryEmit(p to PositionState.POSITION_STATE_MODIFIED)
        requestIdReply(c.body.str("uuid").orEmpty(), a, true)
    }
    post("secure/trading/orderx/v1/modify-order") { c ->
        val a = c.tradingAccount()
        val o = c.state.orders[c.body.long("order", "orderId")]?.takeIf { it.accountId == a.id } ?: throw notFound("Order")
        c.body.dec("priceOrder")?.takeIf { it.signum() > 0 }?.let { o.price = it }
        o.stopLoss = c.body.dec("priceSL") ?: BigDecimal.ZERO
        o.takeProfit = c.body.dec("priceTP") ?: BigDecimal.ZERO
        c.body.str("timeExpiration")?.let { o.expiration = it }
        c.body.str("uuid")?.let { c.state.results[it] = o }
        c.state.orderEvents.tryEmit(o to PendingOrderState.PENDING_ORDER_STATE_PLACED)
        requestIdReply(c.body.str("uuid").orEmpty(), a, true)
    }
    post("secure/trading/orderx/v1/remove-order") { c ->
        val a = c.tradingAccount()
        val o = c.state.orders[c.body.long("order", "orderId")]?.takeIf { it.accountId == a.id } ?: throw notFound("Order")
        c.state.orders.remove(o.id)
        c.body.str("uuid")?.let { c.state.results[it] = o }
        c.state.orderEvents.tryEmit(o to PendingOrderState.PENDING_ORDER_STATE_CANCELED)
        requestIdReply(c.body.str("uuid").orEmpty(), a, true)
    }
    // The outcome of earlier requests by uuid: "errors" while unknown, "refuses" with MetaTrader codes
    post("secure/trading/orderx/v1/order-result") { c ->
        c.tradingAccount()
        val errors = mutableListOf<JsonObject>()
        val refuses = mutableListOf<JsonObject>()
        val orders = mutableListOf<JsonObject>()
        for (e in c.body.arr("orders").map { it as JsonObject }) {
            val uuid = e.str("uuid").orEmpty()
            when (val r = c.state.results[uuid]) {
                is PendingOrder -> orders += orderEntity(r)
                is Position -> orders += orderEntity(PendingOrder(r.orderId, r.accountId, r.symbol, if (r.buy) OrderType.ORDER_TYPE_BUY else OrderType.ORDER_TYPE_SELL, r.volume, r.priceOpen, r.stopLoss, r.takeProfit, "", uuid, r.time))
                is Refusal -> refuses += refuse(uuid, r)
                else -> errors += obj("id" to e.long("id"), "status" to "not_found", "status_code" to 5)
            }
        }
        obj("errors" to errors, "refuses" to refuses, "orders" to orders)
    }
    post("secure/trading/orderx/v1/position-result") { c ->
        c.tradingAccount()
        val errors = mutableListOf<JsonObject>()
        val refuses = mutableListOf<JsonObject>()
        val positions = mutableListOf<JsonObject>()
        for (e in c.body.arr("positions").map { it as JsonObject }) {
            val uuid = e.str("uuid").orEmpty()
            when (val r = c.state.results[uuid]) {
                is Position -> positions += positionEntity(c.state, r)
                is Refusal -> refuses += refuse(uuid, r)
                else -> errors += obj("id" to e.long("id"), "status" to "not_found", "status_code" to 5)
            }
        }
        obj("errors" to errors, "refuses" to refuses, "positions" to positions)
    }
    post("secure/trading/v1/trading/closing-deals-profit-sum") { c ->
        val a = c.tradingAccount()
        obj("profit" to dealsOf(c.state, a, c.body).sumOf { it.profit }, "synchronized" to true)
    }
    post("secure/trading/v2/trading/closing-deals") { c ->
        val a = c.tradingAccount()
        val all = dealsOf(c.state, a, c.body)
        val after = c.body.long("prevDealId")?.takeIf { it > 0 }
        val page = all.filter { after == null || it.id < after }.take((c.body.long("pageSize") ?: 20).toInt())
        obj("deals" to page.map { dealJson(c.state, it) }, "synchronized" to true, "hasDeals" to all.isNotEmpty())
    }
    post("secure/trading/v2/trading/closing-deal-by-id") { c ->
        val a = c.tradingAccount()
        val deal = c.state.deals.firstOrNull { it.id == c.body.long("dealId", "id") && it.position.accountId == a.id } ?: throw notFound("Deal")
        obj("closingDeal" to dealJson(c.state, deal), "isSynchronized" to true)
    }
}
