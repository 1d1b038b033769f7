/*
 * Drives DemoDepositViewModel's store with events while a FundsBackend serves the deposit API and
 * the accounts. An oversized amount must set an error and disable the button. An accepted amount
 * must enable it, and the click must emit Close and credit the demo account. A new backend is
 * created for each test instance and stopped in the @After method.
 */
package com.pellaza.demoDeposit

import com.dorledor.funds.FundsBackend
import com.dorledor.utils.analytics.Tracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.demoDeposit.repo.DemoDepositRepo
import com.pellaza.demoDeposit.api.IDemoDepositApi
import com.pellaza.demoDeposit.ui.DemoDepositViewModel
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEffect
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEffectHandler
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent
import com.pellaza.demoDeposit.ui.mvu.DemoDepositState.ButtonStatus
import com.pellaza.demoDeposit.ui.mvu.DemoDepositUpdate
import com.pellaza.demoDeposit.ui.mvu.commandHandlers.DemoDepositCommandHandler
import com.pellaza.demoDeposit.ui.mvu.commandHandlers.DemoDepositValidationCommandHandler
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Topping up a demo account, through the sheet's view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DemoDepositTest {

    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun anAmountInRangeTopsUpTheDemoAccountAndClosesTheSheetOneAboveTheMaximumIsRefused() {
        // Balances are kept in hundredths: 1_000_00 is 1,000.00.
        val account = server.primaryAccount(isDemo = true, deposit = 1_000_00)
        // A Tracker built as a proxy whose every call does nothing and returns null.
        val tracker = Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker
        val viewModel = DemoDepositViewModel(
            DemoDepositUpdate(),
            DemoDepositEffectHandler(NavControllersHolder()),
            DemoDepositCommandHandler(
                DemoDepositRepo(server.retrofit.create(IDemoDepositApi::class.java)),
                server.accountsRepo, server.resources, server.tokenHolder,
            ),
            DemoDepositValidationCommandHandler(server.accountsRepo, server.resources),
            tracker,
        )
        val store = viewModel.store

        // No click is sent here, so the expected error and the disabled button must come from
        // validating the typed text alone.
        store.send(DemoDepositEvent.AmountValueChanged("1000000"))
        server.idleUntil { store.state.value.error != null }
        assertEquals(ButtonStatus.Disabled, store.state.value.buttonStatus)

        store.send(DemoDepositEvent.AmountValueChanged("500"))
        server.idleUntil { store.state.value.buttonStatus == ButtonStatus.Enabled }
        // On Dispatchers.Unconfined, async starts collecting on this thread at once, so the
        // subscription to effects exists before the click and Close cannot be missed.
        val closed = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        store.send(DemoDepositEvent.TopUpClicked)
        server.idleUntil { closed.isCompleted }

        assertEquals(DemoDepositEffect.Close, runBlocking { closed.await() })
        // The typed "500" is in whole units: 1_000_00 + 500 × 100 = 1_500_00.
        assertEquals(1_500_00L, account.balance)
    }
}
