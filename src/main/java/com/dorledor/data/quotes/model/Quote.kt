package com.dorledor.data.quotes.model

import com.dorledor.data.instruments.model.InstrumentSymbol
import java.math.BigDecimal

/**
 * A symbol's latest prices, which way each moved since the quote before, and the change since the
 * first quote of the stream (chg, read as percent).
 */
data class Quote(
    val symbol: InstrumentSymbol,
    val ask: BigDecimal,
    val bid: BigDecimal,
    val chg: Percent = Percent(BigDecimal.ZERO, Dynamic.STABLE),
    val askDynamic: Dynamic = Dynamic.STABLE,
    val bidDynamic: Dynamic = Dynamic.STABLE,
) {
    val percent: Percent get() = chg

    enum class Dynamic {
        POSITIVE, NEGATIVE, STABLE;

        companion object {
            /** Ids of the up and down arrows drawn inline in a change's text. */
            const val ARROW_UP = "arrow_up"
            const val ARROW_DOWN = "arrow_down"
        }
    }

    data class Percent(val value: BigDecimal, val dynamic: Dynamic)

    companion object {
        val DEFAULT = Quote(InstrumentSymbol(""), BigDecimal.ZERO, BigDecimal.ZERO)
    }
}
