/*
 * Drives an onboarding screen that shows simulated positions and a metrics widget. A Store starts
 * with zero counts for the Open, Orders and Closed pages and processes PositionsEvent through
 * FakePositionsUpdate and one command handler. The init block copies the repo's current price into
 * entryPrice, binds the store to the view-model scope and then sends Init. Separately,
 * metricsWidgetState follows the onboarding manager's step state: while the trading overlay is
 * visible it turns each profit value from the repo into a widget state. The suppression permits
 * the cast to the lifecycle library's internal CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.onboarding.fakePositions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import com.dorledor.onboarding.fakePositions.mvu.FakePositionsCommand
import com.dorledor.onboarding.fakePositions.mvu.FakePositionsEffect
import com.dorledor.onboarding.fakePositions.mvu.FakePositionsEffectHandler
import com.dorledor.onboarding.fakePositions.mvu.FakePositionsUpdate
import com.dorledor.onboarding.fakePositions.mvu.commandHandler.FakeInitOpenPositionsCommandHandler
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.positions.mvu.PositionsEvent
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.trading.ui.positions.mvu.PositionsState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class FakePositionsViewModel @Inject constructor(
    update: FakePositionsUpdate,
    repo: OnboardingRepo,
    manager: OnboardingManager,
    handler: FakeInitOpenPositionsCommandHandler,
    val effectHandler: FakePositionsEffectHandler,
    val tradingOnboardingUiContract: TradingOnboardingUiContract,
    val accountSettingsOnboardingUiContract: AccountSettingsOnboardingUiContract,
) : ViewModel() {
    /**
     * The store opens on the OPEN page with every page count at zero, and the injected handler is
     * its only command handler.
     */
    val store = Store<PositionsState, PositionsEvent, PositionsEvent, FakePositionsCommand, FakePositionsEffect>(
        initialState = PositionsState(
            pageCounts = persistentListOf(
                PositionsPage.OPEN to 0,
                PositionsPage.ORDERS to 0,
                PositionsPage.CLOSED to 0,
            ),
            page = PositionsPage.OPEN,
        ),
        update = update,
        commandHandlers = listOf(handler),
    )

    /**
     * The overlay flag is read once per step emission, not observed, and flatMapLatest cancels the
     * previous profit stream on each step change. Eagerly starts collecting at construction, with
     * a state that only sets showWidget.
     */
    val metricsWidgetState: StateFlow<MetricsWidgetState> =
        manager.currentStepState
            .flatMapLatest {
                if (tradingOnboardingUiContract.isOverlayVisible) {
                    repo.pnlFlow().map {
                        // Equity is a fixed 1000 plus profit; a profit of -25.00 gives 975.00.
                        val equity = BigDecimal(1000).add(it)
                        // Lot size is read with .value on each profit emission, so a lot-size
                        // change alone emits nothing; lot 0.5 gives margin 50.0.
                        val marginUsed = BigDecimal(100).multiply(repo.lotSizeFlow.value)
                        val profit = it.getFormattedSignedMoneyFormatted(includePlusSign = true)
                        val equityFormatted = equity.getFormattedSignedMoneyFormatted()
                        val marginFormatted = marginUsed.getFormattedSignedMoneyFormatted()
                        val marginLeft = equity.subtract(marginUsed)
                        // The percent divides equity, not margin left, by margin. The quotient
                        // keeps equity's scale with HALF_EVEN rounding: 975.00 / 50.0 = 19.50,
                        // times 100 = 1950.00. toLong then drops any fraction.
                        val marginLeftPercent = if (marginUsed > BigDecimal.ZERO) {
                            equity
                                .divide(marginUsed, RoundingMode.HALF_EVEN)
                                .multiply(BigDecimal.valueOf(100))
                                .round(MathContext.UNLIMITED).toLong()
                        } else {
                            // Zero or negative margin avoids the division and reports 0.
                            0L
                        }
                        // Margin left is equity minus margin: 975.00 − 50.0 = 925.00.
                        val amountLeft = marginLeft.getFormattedSignedMoneyFormatted()
                        MetricsWidgetState(
                            profit,
                            amountLeft,
                            equityFormatted,
                            marginFormatted,
                            marginLeftPercent,
                            true,
                            true,
                        )
                    }
                } else {
                    // Emitting nothing here leaves stateIn holding the last computed widget state.
                    emptyFlow()
                }
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                MetricsWidgetState(
                    showWidget = true,
                ),
            )

    init {
        // Captures the current price as the entry price before the store receives any event.
        repo.entryPrice.value = repo.price.value
        // This cast throws ClassCastException if viewModelScope is not that internal type. Binding
        // comes before Init so the store has a scope when the event arrives.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(PositionsEvent.Init)
    }
}
