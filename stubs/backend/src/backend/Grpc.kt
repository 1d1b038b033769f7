/*
 * Runs three gRPC services on a loopback plaintext port, each behind an interceptor that copies
 * the bearer token and the x-account-id header into the call context, from which caller and
 * callerAccount resolve the user and one of their accounts under the state lock. Front events are
 * filtered to the caller. The position and order streams subscribe before sending their snapshot.
 * Quotes are polled every 50 ms and sent only when an instrument's time has changed.
 */
package backend

import candlestick.MobileServiceGrpcKt
import candlestick.TpCandlestickGrpcPublic
import frontevents.GrpcPublic
import frontevents.PushierGrpcKt
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.okhttp.OkHttpServerBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import trading.APIPublicGrpcKt
import trading.BackendCommonTradingApiPublic as T

// The gRPC side of the backend stand-in, on its own localhost port (plaintext HTTP/2): the signed-in
// user's front events, the positions and pending orders of one of their accounts, and quote ticks.

private val AUTHORIZATION = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)
private val ACCOUNT_ID = Metadata.Key.of("x-account-id", Metadata.ASCII_STRING_MARSHALLER)
private val TOKEN_CTX = Context.key<String>("token")
private val ACCOUNT_CTX = Context.key<String>("account")

/** Carries the caller's token and account header into the call's context. */
private object HeadersInterceptor : ServerInterceptor {
    override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>): ServerCall.Listener<Q> {
        val token = headers.get(AUTHORIZATION)?.substringAfter(' ', "")?.trim().orEmpty()
        val context = Context.current().withValues(TOKEN_CTX, token, ACCOUNT_CTX, headers.get(ACCOUNT_ID).orEmpty())
        return Contexts.interceptCall(context, call, headers, next)
    }
}

private fun BackendState.caller(): User = synchronized(lock) { userOfAccessToken(TOKEN_CTX.get().orEmpty()) }
    ?: throw StatusException(Status.UNAUTHENTICATED.withDescription("Not signed in"))

private fun BackendState.callerAccount(requested: Long): Account {
    val user = caller()
    val id = requested.takeIf { it != 0L } ?: ACCOUNT_CTX.get()?.toLongOrNull()
    return synchronized(lock) { accounts[id]?.takeIf { it.userId == user.id } }
        ?: throw StatusException(Status.PERMISSION_DENIED.withDescription("Not your account"))
}

private fun time(ms: Long) = Instant.ofEpochMilli(ms).toString()

internal fun BackendState.positionMessage(p: Position): T.Position = T.Position.newBuilder()
    .setId(p.id).setSymbol(p.symbol).setType(if (p.buy) T.OrderType.ORDER_TYPE_BUY else T.OrderType.ORDER_TYPE_SELL)
    .setVolume(p.volume.toPlainString()).setPriceOpen(p.priceOpen.toPlainString())
    .setPriceCurrent(closePrice(p).toPlainString()).setStopLoss(p.stopLoss.toPlainString())
    .setTakeProfit(p.takeProfit.toPlainString()).setProfit(positionProfit(p).toPlainString()).setSwap("0")
    .setTimeCreate(time(p.time)).build()

internal fun orderMessage(o: PendingOrder): T.PendingOrder = T.PendingOrder.newBuilder()
    .setId(o.id).setSymbol(o.symbol).setType(o.type).setVolume(o.volume.toPlainString())
    .setPrice(o.price.toPlainString()).setStopLoss(o.stopLoss.toPlainString()).setTakeProfit(o.takeProfit.toPlainString())
    .setExpiration(o.expiration).setTimeCreate(time(o.time)).build()

private class Pushier(private val state: BackendState) : PushierGrpcKt.PushierCoroutineImplBase() {
    override fun frontEvents(request: GrpcPublic.WebsocketOptions): Flow<GrpcPublic.Event> = channelFlow {
        val user = state.caller()
        state.frontEvents.collect { (userId, event) -> if (userId == user.id) send(event) }
    }
}

private class TradingStreams(private val state: BackendState) : APIPublicGrpcKt.APIPublicCoroutineImplBase() {
    override fun positionsStreamV1(request: T.PositionsStreamRequestV1): Flow<T.PositionsStreamResponseV1> = channelFlow {
        val account = state.callerAccount(request.accountId)
        // subscribe first, then send the snapshot, so no change falls between them
        launch(start = CoroutineStart.UNDISPATCHED) {
            state.positionEvents.collect { (p, s) ->
                if (p.accountId != account.id) return@collect
                val message = synchronized(state.lock) { state.positionMessage(p) }
                send(T.PositionsStreamResponseV1.newBuilder().setUpdate(T.PositionsStreamResponseV1.Update.newBuilder().setPosition(message).setState(s)).build())
            }
        }
        val snapshot = synchronized(state.lock) { state.positions.values.filter { it.accountId == account.id }.map { state.positionMessage(it) } }
        send(T.PositionsStreamResponseV1.newBuilder().addAllPositions(snapshot).build())
    }

    override fun pendingOrdersStreamV1(request: T.PendingOrdersStreamRequestV1): Flow<T.PendingOrdersStreamResponseV1> = channelFlow {
        val account = state.callerAccount(request.accountId)
        launch(start = CoroutineStart.UNDISPATCHED) {
            state.orderEvents.collect { (o, s) ->
                if (o.accountId != account.id) return@collect
                send(T.PendingOrdersStreamResponseV1.newBuilder().setUpdate(T.PendingOrdersStreamResponseV1.Update.newBuilder().setPendingOrder(orderMessage(o)).setState(s)).build())
            }
        }
        val snapshot = synchronized(state.lock) { state.orders.values.filter { it.accountId == account.id }.map(::orderMessage) }
        send(T.PendingOrdersStreamResponseV1.newBuilder().addAllPendingOrders(snapshot).build())
    }
}

/** Sends the price of each symbol the client asked for, at once and then on every move. */
private class Quotes(private val state: BackendState) : MobileServiceGrpcKt.MobileServiceCoroutineImplBase() {
    override fun getTickQuote(requests: Flow<TpCandlestickGrpcPublic.TickQuoteStreamRequestV1>): Flow<TpCandlestickGrpcPublic.TickQuoteStreamResponseV1> = channelFlow {
        val sent = java.util.concurrent.ConcurrentHashMap<String, Long>()
        launch { requests.collect { if (state.market[it.symbol] != null) sent[it.symbol] = 0L } }
        while (true) {
            for ((symbol, last) in sent) {
                val i = state.market[symbol] ?: continue
                val (bid, ask, time) = synchronized(state.lock) { Triple(i.bid, i.ask, i.time) }
                if (time == last) continue
                sent[symbol] = time
                val quote = TpCandlestickGrpcPublic.TickQuote.newBuilder().setBid(bid.toPlainString()).setAsk(ask.toPlainString()).setTimestamp(time)
                send(TpCandlestickGrpcPublic.TickQuoteStreamResponseV1.newBuilder().setQuote(quote).build())
            }
            delay(50)
        }
    }
}

internal fun startGrpc(state: BackendState, port: Int): Server =
    OkHttpServerBuilder.forPort(InetSocketAddress(InetAddress.getLoopbackAddress(), port), InsecureServerCredentials.create())
        .addService(ServerInterceptors.intercept(Pushier(state), HeadersInterceptor))
        .addService(ServerInterceptors.intercept(TradingStreams(state), HeadersInterceptor))
        .addService(ServerInterceptors.intercept(Quotes(state), HeadersInterceptor))
        .build()
        .start()
