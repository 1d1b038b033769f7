/*
 * Describes a tradable instrument's specification, read and written through kotlinx.serialization
 * with numbered proto fields; the file-wide BigDecimalSerializer handles every BigDecimal value.
 * Lot figures derived at construction stay out of serialization. findSession walks tradingSessions
 * in list order, so a merged session is only correct when the list is sorted by time.
 * copyWithSessions returns a copy with a new session list and leaves this instance unchanged.
 */
@file:UseSerializers(BigDecimalSerializer::class)

package com

import java.math.BigDecimal
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.UseSerializers
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * When pipSize is not supplied, it comes from digits; for example, digits 5 gives 0.00001.
 */
@Serializable
@SerialName("com.dorledor.data.tradingCommon.model.InstrumentResponse")
data class InstrumentResponse(
        @ProtoNumber(1) val symbol: Symbol = Symbol(""),
        @ProtoNumber(2) val ticker: String = "",
        @ProtoNumber(3) val description: String = "",
        @ProtoNumber(4) val digits: Long = 0,
        @ProtoNumber(5) val contractSize: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(6) val volumeStep: Long = 0,
        @ProtoNumber(7) val stopsLevel: Long = 0,
        @ProtoNumber(8) val marginInitialBuy: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(9) val marginInitialSell: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(10) val lotsMin: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(11) val lotsMax: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(12) val tradeMode: TradeMode = TradeMode.UNSPECIFIED,
        @ProtoNumber(13) val currencyBase: String = "",
        @ProtoNumber(14) val currencyProfit: String = "",
        @ProtoNumber(15) val calcMode: CalcMode = CalcMode.UNKNOWN,
        @ProtoNumber(16) val marginMaintenanceBuy: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(17) val marginMaintenanceSell: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(18) val tickSize: BigDecimal = BigDecimal.ZERO,
        @ProtoNumber(19) val marginInitial: BigDecimal = BigDecimal.ZERO,
        val tradingSessions: List<TradingSession> = emptyList(),
        val multiplier: BigDecimal = BigDecimal.ONE,
        val pipSize: BigDecimal = BigDecimal.ONE.scaleByPowerOfTen(-digits.toInt())) {

    // Lot values arrive scaled by 10000
    @Transient
    val lotsMinValue = lotsMin.toDouble() / 10000.0
    @Transient
    val lotsMaxValue = lotsMax.toDouble() / 10000.0
    // For example, a volumeStep of 100 becomes 0.01. Like the two lot values above, this value is
    // computed once at construction.
    @Transient
    val volumeStepValue = volumeStep.toDouble() / 10000.0

    // Finds the first session not yet over at the given date; sessions that directly follow it are merged into one
    fun findSession(date: Date): TradingSession? {
        // A session that already started but has not ended also matches, because its end is after
        // the date.
        var s: Int = tradingSessions.indexOfFirst { it.start.toDate() >= date || it.end.toDate() > date }
        if (s < 0) return null
        var e = tradingSessions.size - 1
        if (s != e) {
            // The last index always matches, since getOrNull returns null past the end, so this
            // search always finds an index. For example, with sessions 9–12, 12–15 and 16–18 and a
            // date of 10, e becomes 1.
            e = (s until tradingSessions.size).indexOfFirst { s ->
                tradingSessions.elementAt(s).end != tradingSessions.getOrNull(s + 1)?.start
            } + s
        }
        // That example yields 9–15.
        if (e > s) return TradingSession(tradingSessions[s].start, tradingSessions[e].end)
        // Reached when no following session starts exactly where this one ends.
        return tradingSessions.getOrNull(s)
    }

    fun copyWithSessions(list: List<TradingSession>) = copy(tradingSessions = list)

}
