@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.positions

import com.dorledor.funds.silentToaster
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.di.QuotesModule
import com.dorledor.data.trading.utils.OrderXErrorParser
import com.dorledor.positions.pendingOrder.PendingOrderAnalyticsObserver
import com.dorledor.positions.pendingOrder.PendingOrderViewModel
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEffect
import com.dorledor.positions.pendingOrder.mvu.PendingOrderEffectHandler
import com.dorledor.positions.pendingOrder.mvu.PendingOrderState
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUiEvent
import com.dorledor.positions.pendingOrder.mvu.PendingOrderUpdate
import com.dorledor.positions.pendingOrder.mvu.commandHandler.*
import com.dorledor.positions.position.PositionAnalyticsObserver
import com.dorledor.positions.position.PositionViewModel
import com.dorledor.positions.position.mvu.PositionEffect
import com.dorledor.positions.position.mvu.PositionEffectHandler
import com.dorledor.positions.position.mvu.PositionState
import com.dorledor.positions.position.mvu.PositionUiEvent
import com.dorledor.positions.position.mvu.PositionUpdate
import com.dorledor.positions.position.mvu.commandHandler.GetInstrumentCommandHandler as PositionGetInstrument
import com.dorledor.positions.position.mvu.commandHandler.ValidateCloseAtLossCommandHandler as PositionValidateCloseAtLoss
import com.dorledor.positions.position.mvu.commandHandler.ValidateCloseAtProfitCommandHandler as PositionValidateCloseAtProfit
import com.dorledor.positions.position.mvu.commandHandler.EditCommandHandler as PositionEdit
import com.dorledor.positions.position.mvu.commandHandler.CloseCommandHandler as PositionClose
import com.dorledor.positions.position.mvu.commandHandler.InitCommandHandler as PositionInit
import com.dorledor.positions.position.mvu.commandHandler.GetPositionInfoCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ListenPositionClosingCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ListenPositionCommandHandler
import com.dorledor.positions.position.mvu.commandHandler.ValidateVolumeCommandHandler
import com.pellaza.core.navigation2.di.NavControllersHolder
import java.math.BigDecimal
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trading.BackendCommonTradingApiPublic.OrderType

/** The details screens of a position and of a pending order, through their view models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PositionDetailsTest {

    private val env = PositionsBackend()
    private val state = env.backend.state

    @After
    fun stop() = env.stop()

    private val quotes = QuotesModule().provideQuotesStreamManager(env.channel, env.net)
    /**
     * Metrics combine accounts, markets, quotes and the trading stream; the position's validation
     * handlers read from them.
     */
    private val metrics = FinancialMetricsManager(env.accountsRepo, env.marketsRepo, quotes, env.streamManager)
    /**
     * Unknown keys in error bodies are ignored.
     */
    private val errors = OrderXErrorParser(Json { ignoreUnknownKeys = true })
    private val toaster = silentToaster

    private fun positionViewModel(position: backend.Position) = PositionViewModel(
        SavedStateHandle(mapOf("key_position_id" to position.id, "key_position_symbol" to InstrumentSymbol("EURUSD"))),
        PositionUpdate(),
        ListenPositionCommandHandler(metrics, env.resources, env.dates),
        ListenPositionClosingCommandHandler(env.accountsRepo, env.streamManager),
        PositionGetInstrument(env.resources, env.accountsRepo, env.marketsRepo),
        PositionValidateCloseAtLoss(env.resources, env.accountsRepo, metrics),
        PositionValidateCloseAtProfit(env.resources, env.accountsRepo, metrics),
        ValidateVolumeCommandHandler(env.resources, env.accountsRepo, metrics),
        PositionEdit(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
        PositionClose(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
        PositionAnalyticsObserver(env.tracker),
        GetPositionInfoCommandHandler(metrics),
        PositionInit(metrics),
        PositionEffectHandler(NavControllersHolder(), toaster, env.resources),
    )

    @Test
    fun aPositionGetsAStopLossThenClosesInPart() {
        // A 0.10 buy of EURUSD with both levels at zero.
        val position = state.openPosition(env.account, "EURUSD", true, BigDecimal("0.10"), BigDecimal.ZERO, BigDecimal.ZERO, "p1")!!
        val vm = positionViewModel(position)
        val effects = mutableListOf<PositionEffect>()
        // Effects are collected in the view model's scope, so they are gathered while the main
        // looper runs.
        vm.viewModelScope.launch { vm.store.effects.collect { effects += it } }
        fun data() = vm.store.state.value as? PositionState.Data
        // With 1500 tries, the wait is about 15 seconds, until both the edit tab and the
        // partial-close tab are built.
        env.idleUntil(1500) { data()?.editTab != null && data()?.partialCloseTab != null }

        // Turning on the loss switch and entering 0.5 must come before ApplyChanges, which sends
        // the edit.
        vm.store.send(PositionUiEvent.CloseAtLossSwitchStateChanged(true))
        vm.store.send(PositionUiEvent.CloseAtLossValueChanged(TextFieldValue("0.5")))
        vm.store.send(PositionUiEvent.ApplyChanges)
        // compareTo ignores scale, so a stop loss stored as 0.50 still matches.
        env.idleUntil(1500) { data()?.isApplying == false && position.stopLoss.compareTo(BigDecimal("0.5")) == 0 }

        vm.store.send(PositionUiEvent.VolumeValueChanged(TextFieldValue("0.04")))
        vm.store.send(PositionUiEvent.ClosePartially)
        env.idleUntil(1500) { data()?.isApplying == false && position.volume.compareTo(BigDecimal("0.06")) == 0 }
        // Compared as a set, so repeated NavigateBack effects count as one, but any other effect
        // fails the test.
        assertEquals(setOf(PositionEffect.NavigateBack), effects.toSet())
    }

    @Test
    fun aPositionWhoseLevelsComeAsZeroWithDecimalsShowsThemUnset() {
        // A server that writes the unset levels at the instrument's digits sends "0.00000".
        val position = state.openPosition(env.account, "EURUSD", true, BigDecimal("0.10"), BigDecimal("0.00000"), BigDecimal("0.00000"), "p1")!!
        val vm = positionViewModel(position)
        env.idleUntil(1500) { (vm.store.state.value as? PositionState.Data)?.editTab != null }
        val tab = (vm.store.state.value as PositionState.Data).editTab!!
        // Both switches must be off and both texts empty, although the zeros carry decimals.
        assertEquals(listOf(false, "", false, ""), listOf(tab.lossSwitch, tab.lossText.text, tab.profitSwitch, tab.profitText.text))
    }

    @Test
    fun aPendingOrderIsEditedThenCancelled() {
        // A buy-limit order of 0.10 at price 0.5, with both levels at zero.
        val order = backend.PendingOrder(state.nextId(), env.account.id, "EURUSD", OrderType.ORDER_TYPE_BUY_LIMIT, BigDecimal("0.10"), BigDecimal("0.5"), BigDecimal.ZERO, BigDecimal.ZERO, "", "o1")
        state.orders[order.id] = order
        // Opened as a deeplink does, by id alone: the symbol comes from the orders stream.
        val vm = PendingOrderViewModel(
            SavedStateHandle(mapOf(PendingOrderViewModel.KEY_ORDER_ID to order.id, PendingOrderViewModel.KEY_POSITION_SYMBOL to InstrumentSymbol(""))),
            PendingOrderUpdate(),
            PendingOrderAnalyticsObserver(env.tracker),
            PendingOrderEffectHandler(NavControllersHolder(), toaster, env.resources),
            InitCommandHandler(env.accountsRepo, env.streamManager),
            CloseCommandHandler(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
            EditCommandHandler(env.resources, env.accountsRepo, env.tradingRepo, env.streamManager, errors),
            GetInstrumentCommandHandler(env.resources, env.accountsRepo, env.marketsRepo),
            ListenOrderCommandHandler(env.accountsRepo, env.streamManager, quotes, env.resources, env.dates),
            ListenOrderCancellingCommandHandler(env.accountsRepo, env.streamManager),
            ValidateCloseAtLossCommandHandler(env.resources, env.accountsRepo, metrics),
            ValidateCloseAtProfitCommandHandler(env.resources, env.accountsRepo, metrics),
            ValidateRateCommandHandler(env.resources),
        )
        fun data() = vm.store.state.value as? PendingOrderState.Data
        // The screen collects the effects (and leaves after each change); the store holds them until then.
        val effects = mutableListOf<PendingOrderEffect>()
        vm.viewModelScope.launch { vm.store.effects.collect { effects += it } }
        // Waits until the editable fields are built from the order.
        env.idleUntil(1500) { data()?.editableData != null }
        // The rate field starts from the order's price.
        assertEquals("0.5", data()!!.editableData!!.rate.text)

        vm.store.send(PendingOrderUiEvent.RateValueChanged(TextFieldValue("0.6")))
        vm.store.send(PendingOrderUiEvent.ApplyChanges)
        env.idleUntil(1500) { data()?.areButtonsLoading == false && state.orders.getValue(order.id).price.compareTo(BigDecimal("0.6")) == 0 }

        // The confirmation dialog is opened before CloseOrder is sent.
        vm.store.send(PendingOrderUiEvent.OpenConfirmationDialog)
        vm.store.send(PendingOrderUiEvent.CloseOrder)
        env.idleUntil(1500) { data()?.areButtonsLoading == false && state.orders[order.id] == null }
        assertEquals(setOf(PendingOrderEffect.NavigateBack), effects.toSet())
        // Exactly one screen_view must be tracked, and nothing else.
        assertEquals(listOf("screen_view"), env.tracked)
    }
}
