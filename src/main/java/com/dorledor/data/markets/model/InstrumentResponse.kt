/*
 * Holds an instrument's trading specification as decoded by kotlinx.serialization. Every field has
 * a default, so a key missing from the payload decodes to an empty string, zero, an empty list or
 * an UNKNOWN/UNSPECIFIED enum. Lot figures are also exposed divided by 10000, and trading sessions
 * can be looked up by time.
 */
package com.dorledor.data.markets.model

import com.pellaza.coreNetwork.serialization.BigDecimalSerializer
import com.dorledor.data.instruments.model.InstrumentSymbol
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * BigDecimal fields need BigDecimalSerializer because kotlinx.serialization has no built-in
 * BigDecimal support.
 */
@Serializable
data class InstrumentResponse(
    val symbol: InstrumentSymbol = InstrumentSymbol(""),
    val ticker: String = "",
    val description: String = "",
    val currencyBase: String = "",
    val currencyProfit: String = "",
    val digits: Long = 0,
    @Serializable(with = BigDecimalSerializer::class)
    val contractSize: BigDecimal = BigDecimal.ZERO,
    val marginHedged: String = "",
    val swapLong: String = "",
    val swapShort: String = "",
    val lotsMin: Long = 0,
    val lotsMax: Long = 0,
    @Serializable(with = BigDecimalSerializer::class)
    val commission: BigDecimal = BigDecimal.ZERO,
    val tradeMode: TradeMode = TradeMode.UNSPECIFIED,
    val executionType: ExecutionType = ExecutionType.UNKNOWN,
    val swapType: SwapType = SwapType.UNKNOWN,
    val extendedDescription: String = "",
    val volumeStep: Long = 0,
    val stopsLevel: Long = 0,
    @Serializable(with = BigDecimalSerializer::class)
    val marginInitialBuy: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val marginInitialSell: BigDecimal = BigDecimal.ZERO,
    val tradingSessions: List<TradingSession> = emptyList(),
    val swap3Day: Swap3Day = Swap3Day.UNKNOWN,
    val calcMode: CalculationMode = CalculationMode.UNKNOWN,
    @Serializable(with = BigDecimalSerializer::class)
    val marginMaintenanceBuy: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val marginMaintenanceSell: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val tickSize: BigDecimal = BigDecimal.ZERO,
    @Serializable(with = BigDecimalSerializer::class)
    val marginInitial: BigDecimal = BigDecimal.ZERO
) {
    // Lot values scaled down by 10000; not part of equals/hashCode/toString
    val lotsMinDivided: Double = lotsMin.toDouble() / 10000
    // Example: lotsMax 1000000 gives 100.0.
    val lotsMaxDivided: Double = lotsMax.toDouble() / 10000
    // Example: volumeStep 100 gives 0.01.
    val volumeStepDivided: Double = volumeStep.toDouble() / 10000

    // Returns the first session in list order that is still running or not yet open at the given
    // time, or null when the list is empty or every session has closed by then.
    fun findTradingSession(date: Date): TradingSession? {
        return tradingSessions.firstOrNull {
            // Example: with a session from 09:00 to 17:00, a 12:00 date matches because close is
            // after it, but a 17:00 date is skipped since neither comparison holds.
            it.open.getDate() >= date || it.close.getDate() > date
        }
    }
}
