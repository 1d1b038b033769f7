/*
 * Turns the typed volume into a required-margin event for the onboarding fake instrument. The
 * volume string is parsed as a localized decimal and multiplied by a fixed 100, with no price or
 * leverage involved.
 */
package com.dorledor.onboarding.fakeInstrument.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FakeCalculateRequiredMarginCommandHandler @Inject constructor() :
    FilteringHandler<FakeInstrumentCommand.CalculateRequiredMargin, FakeInstrumentCommand, InstrumentEvent>(FakeInstrumentCommand.CalculateRequiredMargin::class) {

    override suspend fun handleCommand(command: FakeInstrumentCommand.CalculateRequiredMargin): InstrumentEvent {
        // A volume that does not parse returns InstrumentEvent.Empty instead of a margin event.
        val volumeDecimal = command.volume.parseLocalizedDecimal()
            ?: return InstrumentEvent.Empty
        // For example, volume "0.05" gives 0.05 × 100 = 5.00, with the scale of 0.05 kept.
        // FakeInitInstrumentCommandHandler uses the same factor for its initial margin text.
        val requiredMargin = volumeDecimal.multiply(100.toBigDecimal())
        return InstrumentEvent.RequiredMarginCalculated(requiredMargin)
    }

}
