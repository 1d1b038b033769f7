/*
 * Computes the percentage move of the bid against the previous day's close and formats it as text
 * for the screen state.
 */
package com.dorledor.markets.instrument.mvu

import androidx.compose.ui.text.buildAnnotatedString

import com.pellaza.archBase.helpers.LocaleHelper
import com.dorledor.trading.ui.instrument.mvu.InstrumentState

import java.math.BigDecimal
import java.math.RoundingMode

internal val HUNDRED = BigDecimal("100")

internal fun calculatePriceChange(
    bid: BigDecimal?,
    previousDayClose: BigDecimal
): InstrumentState.Data.AnnotatedPriceChangeData {
    // A zero close returns the empty default, which also keeps the divide below from throwing
    // ArithmeticException.
    return if (previousDayClose.compareTo(BigDecimal.ZERO) == 0) { // compare without scale
        InstrumentState.Data.AnnotatedPriceChangeData()
    } else if (bid != null) {
        val priceChangeData = bid.subtract(previousDayClose)
        // Example: bid 1.1050 and close 1.1000 give a change of 0.0050 at scale 4; times 100 that
        // is 0.5000, and divided at scale 4 it is 0.4545 (HALF_UP).
        val percentChange = priceChangeData
            .multiply(HUNDRED)
            .divide(previousDayClose, maxOf(priceChangeData.scale(), 2), RoundingMode.HALF_UP) // dividend's scale, at least 2

        val status = when {
            percentChange.signum() > 0 -> InstrumentState.Data.PriceChangeStatus.CHANGED_UP
            percentChange.signum() < 0 -> InstrumentState.Data.PriceChangeStatus.CHANGED_DOWN
            else -> InstrumentState.Data.PriceChangeStatus.NO_CHANGE
        }

        InstrumentState.Data.AnnotatedPriceChangeData(
            status = status,
            priceChange = buildAnnotatedString {
                // The text shows the absolute value rounded to two places, so 0.4545 becomes
                // 0.45%; only status carries the direction, and LocaleHelper.defaultLocale sets
                // the decimal separator.
                append(
                    String.format(
                        LocaleHelper.defaultLocale,
                        "%.2f%%",
                        percentChange.setScale(2, RoundingMode.HALF_UP).abs()
                    )
                )
            }
        )
    } else {
        // With no bid yet, the empty default is returned as well.
        InstrumentState.Data.AnnotatedPriceChangeData()
    }
}
