/*
 * Produces a stream of fake open-position lists for onboarding by combining the demo quote, the
 * demo profit and the current onboarding step. Once each of the three flows has emitted, any
 * further emission builds one OpenPositionsStateUpdated event. The event carries a single TEST buy
 * position while the trading overlay is visible and an empty list otherwise. The step value itself
 * is unused, so step changes only serve to re-check overlay visibility. Lot size and entry price
 * are read as current flow values when the event is built, so their changes alone trigger no new
 * event.
 */
package com.dorledor.onboarding.fakePositions.mvu.commandHandler

import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.data.trading.model.OrderTypeResponse
import com.dorledor.onboarding.fakePositions.mvu.FakePositionsCommand
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsState

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Passes the InitOpenPositions class to the base handler, matching the one command type
 * handleCommand accepts.
 */
class FakeInitOpenPositionsCommandHandler @Inject constructor(
    private val onboardingRepo: OnboardingRepo,
    private val onboardingManager: OnboardingManager,
    private val tradingOnboardingUiContract: TradingOnboardingUiContract
) : FilteringHandlerToFlow<FakePositionsCommand.InitOpenPositions, FakePositionsCommand, PositionsEvent>(
    com.dorledor.onboarding.fakePositions.mvu.FakePositionsCommand.InitOpenPositions::class
) {
    /**
     * The command carries no data, so every call returns an equivalent combined flow.
     */
    override suspend fun handleCommand(
        command: FakePositionsCommand.InitOpenPositions,
    ): Flow<PositionsEvent> = combine(
        onboardingRepo.fakeInstrumentQuoteFlow(),
        onboardingRepo.pnlFlow(),
        onboardingManager.currentStepState,
    ) { quote, pnl, currentStep ->
        PositionsEvent.OpenPositionsStateUpdated(
            positions = if (tradingOnboardingUiContract.isOverlayVisible) {
                // The single fake position has id 0 and a TEST symbol, and shows the current bid
                // as its price. profit keeps the raw pnl, while pnl holds text with a $ sign and
                // an explicit plus sign. pnlSign comes from signum, so a gain gives 1 and a loss
                // gives -1. price is the entry price as a Double, the same value as openPrice.
                listOf(
                    PositionsState.OpenPositionUi(
                        id = 0L,
                        symbol = "TEST",
                        name = "TEST",
                        digits = 2,
                        direction = PositionsState.OrderType.BUY,
                        orderType = OrderTypeResponse.BUY,
                        lots = onboardingRepo.lotSizeFlow.value.formatGroupedDecimalDefault(0, 3),
                        lotsCount = BigDecimal.ZERO,
                        false,
                        false,
                        openPrice = onboardingRepo.entryPriceFlow.value.formatGroupedDecimalDefault(2, 2),
                        currentPrice = quote.bid.formatGroupedDecimalDefault(2, 2),
                        profit = pnl,
                        pnl = pnl.getFormattedSignedMoneyFormatted(
                            currencySymbol = "$",
                            includePlusSign = true,
                        ),
                        pnlSign = pnl.signum(),
                        price = onboardingRepo.entryPriceFlow.value.toDouble(),
                        description = "TEST",
                    ),
                )
            } else {
                // A hidden overlay yields an empty list, which the update turns into an OPEN page
                // count of 0.
                emptyList()
            },
            currency = "$",
        )
    }
}
