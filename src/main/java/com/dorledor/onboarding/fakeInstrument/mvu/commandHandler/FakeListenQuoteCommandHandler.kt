/*
 * Converts the onboarding repo's fake quote stream into quote events for the instrument screen.
 * Each emitted item becomes one QuoteReceived. The bid is the price, bid and ask are formatted
 * with the digits carried in the command, and the percent value becomes the change text. Every
 * change status is fixed to CHANGED_UP whatever the values are, so the display always shows a
 * rise.
 */
package com.dorledor.onboarding.fakeInstrument.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.trading.ui.instrument.mvu.InstrumentState
import com.dorledor.trading.ui.trade.common.formatPercent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@StabilityInferred(parameters = 0)
class FakeListenQuoteCommandHandler @Inject constructor(
    private val onboardingRepo: OnboardingRepo
) : FilteringHandlerToFlow<FakeInstrumentCommand.ListenQuote, FakeInstrumentCommand, InstrumentEvent>(FakeInstrumentCommand.ListenQuote::class) {

    override suspend fun handleCommand(command: FakeInstrumentCommand.ListenQuote): Flow<InstrumentEvent.QuoteReceived> {
        // The mapped flow is returned without being collected. Each quote is converted only when
        // the caller collects it, and the event stream ends when the repo flow ends.
        return onboardingRepo.fakeInstrumentQuoteFlow().map { data ->
            InstrumentEvent.QuoteReceived(
                price = data.bid,
                bidChange = InstrumentState.Data.SimplePriceChangeData(
                    priceChangeStatus = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
                    price = data.bid.formatGroupedDecimalDefault(command.digits, 2)
                ),
                askChange = InstrumentState.Data.SimplePriceChangeData(
                    priceChangeStatus = InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
                    price = data.ask.formatGroupedDecimalDefault(command.digits, 2)
                ),
                annotatedChange = InstrumentState.Data.AnnotatedPriceChangeData(
                    InstrumentState.Data.PriceChangeStatus.CHANGED_UP,
                    priceChange = formatPercent(data.percent)
                )
            )
        }
    }

    companion object {
        private val INITIAL_PRICE = OnboardingRepo.INITIAL_PRICE
    }
}
