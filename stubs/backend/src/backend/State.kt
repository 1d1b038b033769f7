package backend

import frontevents.GrpcPublic
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.MutableSharedFlow
import trading.BackendCommonTradingApiPublic.OrderType
import trading.BackendCommonTradingApiPublic.PendingOrderState
import trading.BackendCommonTradingApiPublic.PositionState

// The in-memory state of the backend stand-in: users and their tokens, trading accounts, positions,
// pending orders, closed deals, money operations, and the mailbox where codes and links "sent" to
// a user land. Every change that the real service would push is published on the event flows that
// the gRPC streams serve.

class Address(var country: String = "", var region: String = "", var city: String = "", var address: String = "", var zipCode: String = "")

class User(val id: Long, var email: String, var password: String, var country: String) {
    var firstName = ""
    var lastName = ""
    var birthday = ""
    var gender = ""
    var phoneCode = "" // the country calling code of phone, which holds the national number
    var phone = ""
    var phoneVerified = false
    var emailConfirmed = false
    var confirmationMethod = "EMAIL"
    var timezone = ""
    val address = Address(country = country)
    var deleted = false
    val socials = mutableMapOf<String, String>() // provider -> social token (or social user id)
    /**
     * IdentityStatus of v3 verify/status: NONE, WAITING_FOR_DOCS, WAITING_DOCO_REVIEW, VERIFIED,
     * LEVEL_REJECT (a ban), or REJECTED: a rejection the user may retry, answered as WAITING_FOR_DOCS.
     */
    var identityStatus = "NONE"
    var rejectReason = ""
    var expressFormPassed = false
    var trialEnds: String? = null // the end of the trial that the basic level gives, as an instant
    var verificationMode = "auto" // "manual": the ID check takes uploaded documents, not the ID SDK
    var cardStatus = "NONE"
    var cardToVerify: String? = null // a card paid with (masked, as the app is given it), waiting for the user's photos of it
    var partnerUserId: Long? = null
    var countryChange: Pair<String, String>? = null // status, requested country
    var primaryAccountId = 0L
    val isVerified get() = identityStatus == "VERIFIED"
}

class Account(
    val id: Long, val userId: Long, val login: Long, val isDemo: Boolean, val currency: String,
    val tariff: String, var leverage: Long,
) {
    /** Money in cents, as the app's transfer and deposit models count it. */
    var balance = 0L
    var status = "active"
    var swapFree = false
    var password = ""
    var investorPassword = ""
    /** The MetaTrader version of the account's server: "mt5" or "mt4". */
    var platform = "mt5"
    val createdAt = System.currentTimeMillis()
    /** When the trading server opened the account, a moment after it was asked to; 0 until then. */
    var openedAt = 0L
    val serverId get() = if (isDemo) 2L else 1L
    val serverType get() = if (isDemo) "demo" else "real"
    val groupName get() = "$serverType\\$tariff\\$currency"
}

class Position(
    val id: Long, val accountId: Long, val symbol: String, val buy: Boolean, var volume: BigDecimal,
    val priceOpen: BigDecimal, var stopLoss: BigDecimal, var takeProfit: BigDecimal, val uuid: String,
    val orderId: Long, val time: Long = System.currentTimeMillis(),
)

class PendingOrder(
    val id: Long, val accountId: Long, val symbol: String, val type: OrderType, val volume: BigDecimal,
    var price: BigDecimal, var stopLoss: BigDecimal, var takeProfit: BigDecimal, var expiration: String,
    val uuid: String, val time: Long = System.currentTimeMillis(),
)

class Deal(
    val id: Long, val position: Position, val openVolume: BigDecimal, val closeVolume: BigDecimal, val closePrice: BigDecimal,
    val profit: BigDecimal, val reason: String, val time: Long = System.currentTimeMillis(),
)

/** A deposit, withdrawal or transfer leg; amount in cents. */
class Operation(
    val id: Long, val userId: Long, val accountId: Long, val type: String, val direction: String,
    val amount: Long, val currency: String, var status: String, val transferType: String = "",
    val peerAccountId: Long = 0, val parentId: Long = 0, val createdAt: Long = System.currentTimeMillis(),
)

/** A trading request the trade server refused, with MetaTrader's return code. */
class Refusal(val code: Long, val symbol: String, val volume: BigDecimal)

class Mail(val to: String, val kind: String, val code: String)

/** A phone code waiting for its check: the number (national, with its calling code) it confirms; both empty for a removal. */
class PhoneCode(val userId: Long, val callingCode: String, val phone: String, val code: String)

class Tokens(val access: String, val refresh: String, val userId: Long, val expiresIn: Long)

class BackendState {
    val lock = Any()
    val market = Market()
    private val ids = AtomicLong(1000)
    private val random = SecureRandom()
    private val signingKey = ByteArray(32).also(random::nextBytes)

    val users = mutableMapOf<Long, User>()
    val accounts = mutableMapOf<Long, Account>()
    val favorites = mutableMapOf<Long, MutableList<String>>() // account -> symbols
    val positions = mutableMapOf<Long, Position>()
    val orders = mutableMapOf<Long, PendingOrder>()
    val deals = mutableListOf<Deal>()
    val operations = mutableListOf<Operation>()
    /** Outcome of each trading request by its uuid: the position or order it made, or a refuse code. */
    val results = mutableMapOf<String, Any>()
    val authCodes = mutableSetOf<String>()
    val accessTokens = mutableMapOf<String, Long>() // access token -> user
    val refreshTokens = mutableMapOf<String, Long>()
    val resetTokens = mutableMapOf<String, Long>()
    val emailHashes = mutableMapOf<String, Pair<Long, String>>() // hash -> user, new email
    val phoneCodes = mutableMapOf<String, PhoneCode>() // transaction/hash -> code

    /** What was "sent" to users: reset tokens, email-confirmation hashes, phone codes. Tests read it. */
    val mailbox = mutableListOf<Mail>()

    /** The OAuth client secret of the stage that points the app here. */
    val clientSecret = secret()
    /** The web domain (host:port) that v1/domain answers; billing pages are served there. */
    @Volatile var domain = ""

    /** Maintenance end (epoch ms) announced by v1/maintenance; 0 = none. */
    @Volatile var maintenanceEnd = 0L
    /** App versions below this are answered UNSUPPORTED. */
    @Volatile var minVersion = 0

    val frontEvents = MutableSharedFlow<Pair<Long, GrpcPublic.Event>>(extraBufferCapacity = 1024)
    val positionEvents = MutableSharedFlow<Pair<Position, PositionState>>(extraBufferCapacity = 1024)
    val orderEvents = MutableSharedFlow<Pair<PendingOrder, PendingOrderState>>(extraBufferCapacity = 1024)

    fun nextId() = ids.incrementAndGet()
    fun secret(bytes: Int = 24): String = ByteArray(bytes).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
    fun digits(n: Int) = (1..n).joinToString("") { random.nextInt(10).toString() }

    fun lastMail(to: String, kind: String? = null): Mail? = synchronized(lock) {
        mailbox.lastOrNull { it.to.equals(to, true) && (kind == null || it.kind == kind) }
    }

    // region users and tokens

    fun userByEmail(email: String) = users.values.firstOrNull { !it.deleted && it.email.equals(email.trim(), true) }

    /** A signed JWT (HS256) with sub, iat and exp, as the app's TokenModel parses it. */
    fun issueTokens(user: User, expiresIn: Long): Tokens {
        val now = Instant.now().epochSecond
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString("""{"sub":"${user.id}","iat":$now,"exp":${now + expiresIn},"jti":"${secret(8)}"}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        val signature = enc.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
        val tokens = Tokens("$header.$payload.$signature", secret(), user.id, expiresIn)
        accessTokens[tokens.access] = user.id
        refreshTokens[tokens.refresh] = user.id
        return tokens
    }

    /** The user of a live access token, or null (unknown, revoked or expired). */
    fun userOfAccessToken(token: String): User? {
        val userId = accessTokens[token] ?: return null
        val payload = runCatching { String(Base64.getUrlDecoder().decode(token.split('.')[1])) }.getOrNull() ?: return null
        val exp = Regex("\"exp\":(\\d+)").find(payload)?.groupValues?.get(1)?.toLong() ?: return null
        if (exp < Instant.now().epochSecond) return null
        return users[userId]?.takeIf { !it.deleted }
    }

    fun revokeTokens(userId: Long) {
        accessTokens.values.removeIf { it == userId }
        refreshTokens.values.removeIf { it == userId }
    }

    // endregion

    // region accounts

    fun accountsOf(userId: Long) = accounts.values.filter { it.userId == userId }.sortedBy { it.id }

    fun createAccount(user: User, isDemo: Boolean, currency: String, tariff: String, leverage: Long, swapFree: Boolean, deposit: Long): Account {
        val id = nextId()
        val account = Account(id, user.id, (if (isDemo) 70_000_000L else 10_000_000L) + id, isDemo, currency, tariff, leverage)
        account.swapFree = swapFree
        account.password = secret(9)
        account.investorPassword = secret(9)
        accounts[id] = account
        if (user.primaryAccountId == 0L) user.primaryAccountId = id
        if (deposit > 0) money(account, deposit, "deposit", "in")
        return account
    }

    /** Moves money into (amount > 0) or out of an account, records the operation and tells the user. */
    fun money(account: Account, amount: Long, type: String, direction: String, transferType: String = "", peer: Long = 0, parent: Long = 0): Operation {
        account.balance += amount
        val op = Operation(nextId(), account.userId, account.id, type, direction, kotlin.math.abs(amount), account.currency, "completed", transferType, peer, parent)
        operations += op
        event(account.userId, GrpcPublic.EventType.EventOperationCreated) { setOperation(operationEvent(op)) }
        balanceChanged(account)
        return op
    }

    fun balanceChanged(account: Account) = event(account.userId, GrpcPublic.EventType.EventAccountBalanceUpdated) {
        setAccountBalanceUpdated(GrpcPublic.AccountBalanceUpdated.newBuilder().setAccountId(account.id).setBalance(account.balance))
    }

    fun operationEvent(op: Operation): GrpcPublic.Operation.Builder {
        val account = accounts[op.accountId]
        return GrpcPublic.Operation.newBuilder().setId(op.id).setParentId(op.parentId).setAccountId(op.accountId)
            .setTradeAccountId(account?.login ?: 0).setAmount(if (op.direction == "out") -op.amount else op.amount).setAmountDivisor(100).setStatus(appStatus(op))
            .setOperationType(op.type).setDirection(appDirection(op)).setTransferType(op.transferType).setTypeName(op.type)
            .setCurrencyShortName(op.currency).setAccountType(account?.serverType.orEmpty()).setTariff(account?.tariff.orEmpty())
            .setConfirmedAt(Instant.ofEpochMilli(op.createdAt).toString())
    }

    fun event(userId: Long, type: GrpcPublic.EventType, payload: GrpcPublic.Event.Builder.() -> Unit) {
        frontEvents.tryEmit(userId to GrpcPublic.Event.newBuilder().setType(type).apply(payload).build())
    }

    // endregion

    // region trading

    fun instrument(symbol: String) = market[symbol] ?: throw validationError("symbol", "Unknown symbol $symbol")

    /** Floating P/L of a position in its account's currency, at the current price. */
    fun profit(p: Position, closePrice: BigDecimal = closePrice(p), volume: BigDecimal = p.volume): BigDecimal {
        val i = instrument(p.symbol)
        val diff = if (p.buy) closePrice - p.priceOpen else p.priceOpen - closePrice
        val inProfitCurrency = diff * volume * i.contractSize
        return market.convert(inProfitCurrency, i.profitCurrency, accounts.getValue(p.accountId).currency).setScale(2, RoundingMode.HALF_UP)
    }

    /** A position's P/L as its updates carry it: floating while it is open, once closed the P/L its last close booked. */
    fun positionProfit(p: Position): BigDecimal =
        if (positions.containsKey(p.id)) profit(p) else deals.last { it.position.id == p.id }.profit

    fun closePrice(p: Position): BigDecimal = instrument(p.symbol).let { if (p.buy) it.bid else it.ask }

    fun equity(a: Account): BigDecimal = BigDecimal(a.balance).movePointLeft(2) + positions.values.filter { it.accountId == a.id }.sumOf { profit(it) }

    fun margin(a: Account, symbol: String, volume: BigDecimal, price: BigDecimal): BigDecimal {
        val i = instrument(symbol)
        return market.convert(volume * i.contractSize * price, i.profitCurrency, a.currency).divide(BigDecimal(a.leverage), 2, RoundingMode.HALF_UP)
    }

    fun usedMargin(a: Account) = positions.values.filter { it.accountId == a.id }.sumOf { margin(a, it.symbol, it.volume, it.priceOpen) }

    /** Opens a market position; null with the refuse code when the volume or the money is not enough. */
    fun openPosition(a: Account, symbol: String, buy: Boolean, volume: BigDecimal, sl: BigDecimal, tp: BigDecimal, uuid: String, orderId: Long = nextId()): Position? {
        val i = instrument(symbol)
        val price = if (buy) i.ask else i.bid
        val refuse = when {
            a.status != "active" -> RETCODE_TRADE_DISABLED
            volume < BigDecimal(i.lotsMin).movePointLeft(4) || volume > BigDecimal(i.lotsMax).movePointLeft(4) ||
                volume.remainder(BigDecimal(i.volumeStep).movePointLeft(4)).signum() != 0 -> RETCODE_INVALID_VOLUME
            margin(a, symbol, volume, price) > equity(a) - usedMargin(a) -> RETCODE_NO_MONEY
            else -> null
        }
        if (refuse != null) {
            results[uuid] = Refusal(refuse, symbol, volume)
            return null
        }
        val p = Position(nextId(), a.id, symbol, buy, volume, price, sl, tp, uuid, orderId)
        positions[p.id] = p
        results[uuid] = p
        positionEvents.tryEmit(p to PositionState.POSITION_STATE_OPENED)
        return p
    }

    /** Closes all or part of a position at the current price and books its P/L. */
    fun closePosition(p: Position, volume: BigDecimal, reason: String, uuid: String = ""): Deal {
        val v = volume.min(p.volume).takeIf { it.signum() > 0 } ?: p.volume
        val price = closePrice(p)
        val deal = Deal(nextId(), p, p.volume, v, price, profit(p, price, v), reason)
        deals += deal
        val a = accounts.getValue(p.accountId)
        a.balance += deal.profit.movePointRight(2).toLong()
        p.volume -= v
        if (p.volume.signum() == 0) {
            positions.remove(p.id)
            positionEvents.tryEmit(p to PositionState.POSITION_STATE_CLOSED)
        } else {
            positionEvents.tryEmit(p to PositionState.POSITION_STATE_MODIFIED)
        }
        if (uuid.isNotEmpty()) results[uuid] = p
        balanceChanged(a)
        return deal
    }

    /**
     * One step of the trading server: accounts asked for a moment ago open (their creation event goes
     * out then), prices move, pending orders that the price reached fill, stops and limits close.
     */
    fun tick() = synchronized(lock) {
        val now = System.currentTimeMillis()
        for (a in accounts.values.filter { it.openedAt == 0L && now - it.createdAt >= ACCOUNT_OPENING_MS }) {
            a.openedAt = now
            event(a.userId, GrpcPublic.EventType.EventCreateAccount) {
                setAccount(GrpcPublic.Account.newBuilder().setId(a.id).setStatus(a.status).setDateTail(now / 1000))
            }
        }
        market.step()
        for (o in orders.values.toList()) {
            val i = market[o.symbol] ?: continue
            val reached = when (o.type) {
                OrderType.ORDER_TYPE_BUY_LIMIT -> i.ask <= o.price
                OrderType.ORDER_TYPE_SELL_LIMIT -> i.bid >= o.price
                OrderType.ORDER_TYPE_BUY_STOP -> i.ask >= o.price
                OrderType.ORDER_TYPE_SELL_STOP -> i.bid <= o.price
                else -> false
            }
            if (!reached) continue
            orders.remove(o.id)
            val buy = o.type == OrderType.ORDER_TYPE_BUY_LIMIT || o.type == OrderType.ORDER_TYPE_BUY_STOP
            val account = accounts.getValue(o.accountId)
            val p = openPosition(account, o.symbol, buy, o.volume, o.stopLoss, o.takeProfit, o.uuid, o.id)
            orderEvents.tryEmit(o to if (p != null) PendingOrderState.PENDING_ORDER_STATE_FILLED else PendingOrderState.PENDING_ORDER_STATE_REJECTED)
        }
        for (p in positions.values.toList()) {
            val price = closePrice(p)
            val hitSl = p.stopLoss.signum() > 0 && (if (p.buy) price <= p.stopLoss else price >= p.stopLoss)
            val hitTp = p.takeProfit.signum() > 0 && (if (p.buy) price >= p.takeProfit else price <= p.takeProfit)
            if (hitSl || hitTp) closePosition(p, p.volume, if (hitSl) "CLOSE_REASON_SL" else "CLOSE_REASON_TP")
        }
    }

    // endregion

    companion object {
        // MetaTrader's trade-server return codes, as the app reads them in "refuses"
        const val RETCODE_INVALID_VOLUME = 10014L
        const val RETCODE_TRADE_DISABLED = 10017L
        const val RETCODE_NO_MONEY = 10019L
        /** How long the trading server takes to open a new account. */
        const val ACCOUNT_OPENING_MS = 1000L
    }
}
