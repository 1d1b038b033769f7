package backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

// The market of the backend stand-in: the instruments it lists, and prices that move in a random
// walk (one tick per step) from which quotes, fills and P/L are taken.

class Instrument(
    val symbol: String,
    val description: String,
    val base: String,
    val profitCurrency: String,
    val digits: Int,
    val contractSize: BigDecimal,
    val folder: String,
    startBid: String,
    spreadPoints: Int,
) {
    val point: BigDecimal = BigDecimal.ONE.movePointLeft(digits)
    val spread: BigDecimal = point.multiply(BigDecimal(spreadPoints))
    @Volatile var bid: BigDecimal = BigDecimal(startBid).setScale(digits)
    val ask: BigDecimal get() = bid.add(spread)
    @Volatile var time: Long = System.currentTimeMillis()

    /** Every price the bid has had, with its time (ms): the source of the candles. */
    val history = java.util.concurrent.ConcurrentLinkedDeque(listOf(time to bid))

    /** Volumes in 1/10000 lot, as the app's InstrumentResponse reads them. */
    val lotsMin = 100L
    val lotsMax = 1_000_000L
    val volumeStep = 100L

    fun json(): Map<String, Any?> = mapOf(
        "symbol" to symbol, "ticker" to symbol, "description" to description, "extendedDescription" to description,
        "currencyBase" to base, "currencyProfit" to profitCurrency, "digits" to digits,
        "contractSize" to contractSize, "lotsMin" to lotsMin, "lotsMax" to lotsMax, "volumeStep" to volumeStep,
        "stopsLevel" to 0, "tradeMode" to "full", "executionType" to "market", "commission" to BigDecimal.ZERO,
        // margin as the stand-in counts it (State.margin): lots x contract size at the price, over the account's
        // leverage, which is the app's forex mode with a margin rate of one
        "calcMode" to "forex", "marginInitial" to BigDecimal.ONE, "marginInitialBuy" to BigDecimal.ONE, "marginInitialSell" to BigDecimal.ONE,
        "tickSize" to point, "tradingSessions" to emptyList<Any>(),
    )
}

class Market(seed: Long = System.nanoTime()) {
    private val random = Random(seed)

    val instruments: Map<String, Instrument> = listOf(
        Instrument("EURUSD", "Euro vs US Dollar", "EUR", "USD", 5, BigDecimal(100000), "forex", "1.08500", 12),
        Instrument("GBPUSD", "Great Britain Pound vs US Dollar", "GBP", "USD", 5, BigDecimal(100000), "forex", "1.26800", 15),
        Instrument("USDJPY", "US Dollar vs Japanese Yen", "USD", "JPY", 3, BigDecimal(100000), "forex", "151.200", 14),
        Instrument("EURJPY", "Euro vs Japanese Yen", "EUR", "JPY", 3, BigDecimal(100000), "forex", "164.100", 20),
        Instrument("XAUUSD", "Gold vs US Dollar", "XAU", "USD", 2, BigDecimal(100), "metals", "2330.00", 30),
        Instrument("XAGUSD", "Silver vs US Dollar", "XAG", "USD", 3, BigDecimal(5000), "metals", "27.500", 25),
        Instrument("BTCUSD", "Bitcoin vs US Dollar", "BTC", "USD", 2, BigDecimal(1), "crypto", "64000.00", 2500),
    ).associateBy { it.symbol }

    /** Folder id to name, in the order the app lists them. */
    val folders = linkedMapOf("forex" to "Forex", "metals" to "Metals", "crypto" to "Crypto")

    /** When the list last changed: the app asks with updatedAt and gets only what is newer. */
    val updatedAt: Long = System.currentTimeMillis() / 1000

    operator fun get(symbol: String): Instrument? = instruments[symbol]

    /** One tick: each price moves a few points up or down. */
    fun step(): List<Instrument> = instruments.values.onEach { i ->
        val move = (random.nextGaussian() * 3).toLong()
        val next = i.bid.add(i.point.multiply(BigDecimal(move)))
        if (next.signum() > 0) i.bid = next
        i.time = System.currentTimeMillis()
        i.history.add(i.time to i.bid)
    }.toList()

    /** Converts an amount from one currency to another at the current prices (1:1 for the same one). */
    fun convert(amount: BigDecimal, from: String, to: String): BigDecimal {
        if (from == to) return amount
        instruments[from + to]?.let { return amount.multiply(it.bid) }
        instruments[to + from]?.let { return amount.divide(it.ask, 10, RoundingMode.HALF_UP) }
        // through USD
        if (from != "USD" && to != "USD") return convert(convert(amount, from, "USD"), "USD", to)
        error("no price to convert $from to $to")
    }
}

/** The seconds of each of the app's candle time frames. */
private val TIME_FRAMES = mapOf(
    "M1" to 60L, "M5" to 300L, "M10" to 600L, "M15" to 900L, "M30" to 1_800L, "H1" to 3_600L,
    "H4" to 14_400L, "DAY" to 86_400L, "WEEK" to 604_800L, "MONTH" to 2_592_000L,
)

/** The instrument's recorded prices as candles of [frame] seconds, oldest first. */
internal fun Instrument.candles(frame: Long): List<Map<String, Any?>> =
    history.groupBy { it.first / 1000 / frame }.toSortedMap().map { (bucket, ticks) ->
        val prices = ticks.map { it.second }
        mapOf(
            "time" to bucket * frame * 1000, "ask" to prices.first().add(spread).toDouble(),
            "high" to prices.max().toDouble(), "low" to prices.min().toDouble(), "close" to prices.last().toDouble(),
        )
    }

// candles: history pages (offset = the time in s a page ends at, 0 for the latest) and the
// day/week/month ranges
internal fun Router.candleRoutes() {
    get("v1/candles/history") { c ->
        val instrument = c.state.market[c.q("symbol").orEmpty()] ?: throw notFound("symbol")
        val frame = TIME_FRAMES[c.q("timeFrame")] ?: throw notFound("timeFrame")
        val offset = c.q("offset")?.toLongOrNull() ?: 0L
        val limit = c.q("limit")?.toIntOrNull() ?: 300
        val all = instrument.candles(frame).filter { offset == 0L || (it["time"] as Long) < offset * 1000 }
        val page = all.takeLast(limit)
        obj("quotes" to page, "nextTime" to if (all.size > page.size) page.first()["time"] else 0L)
    }
    get("v1/candles/high-low") { c ->
        val instrument = c.state.market[c.q("symbol").orEmpty()] ?: throw notFound("symbol")
        val now = System.currentTimeMillis()
        fun bucket(seconds: Long): Map<String, Any?> {
            val prices = instrument.history.filter { it.first >= now - seconds * 1000 }.map { it.second }.ifEmpty { listOf(instrument.bid) }
            return mapOf("high" to prices.max(), "low" to prices.min(), "close" to prices.last())
        }
        obj("first" to bucket(86_400), "second" to bucket(604_800), "third" to bucket(2_592_000))
    }
}
