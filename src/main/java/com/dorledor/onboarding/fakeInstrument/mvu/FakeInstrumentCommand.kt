/*
 * Commands the instrument update can return: initial load, quote listening with price digits,
 * volume validation against limits and margins, and margin calculation for a volume text.
 */
package com.dorledor.onboarding.fakeInstrument.mvu

import java.math.BigDecimal

sealed interface FakeInstrumentCommand {

    data object Init : FakeInstrumentCommand

    class ListenQuote(val digits: Int) : FakeInstrumentCommand

    class ValidateVolume(
        val symbol: String,
        val minVolume: BigDecimal,
        val maxVolume: BigDecimal,
        val digits: Int,
        val requiredMargin: BigDecimal,
        val freeMargin: BigDecimal
    ) : FakeInstrumentCommand

    class CalculateRequiredMargin(
        val volume: String
    ) : FakeInstrumentCommand
}
