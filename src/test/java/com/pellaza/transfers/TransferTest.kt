/*
 * Builds TransferViewModel from its real handlers over TransfersRepo and the backend's accounts
 * repo. The test waits for the Data state and checks that the second account is the destination.
 * It then sends amounts: 150 is above the 100.00 balance and must flag the amount label and
 * disable the button, while 40 must enable it. The click must emit CloseTransferWithSuccess and
 * move 40.00 between the accounts. A new backend is created for each test instance and stopped in
 * @After.
 */
package com.pellaza.transfers

import androidx.compose.ui.text.input.TextFieldValue
import com.dorledor.funds.FundsBackend
import com.dorledor.utils.analytics.Tracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.transfers.transfer.ui.TransferAnalyticsObserver
import com.pellaza.transfers.transfer.ui.TransferViewModel
import com.pellaza.transfers.transfer.ui.mvu.TransferEffect
import com.pellaza.transfers.transfer.ui.mvu.TransferEffectHandler
import com.pellaza.transfers.transfer.ui.mvu.TransferEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferState
import com.pellaza.transfers.transfer.ui.mvu.TransferUiEvent
import com.pellaza.transfers.transfer.ui.mvu.TransferUpdate
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferCalculateCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferGetAccountsForSelectionCommandHandler
import com.pellaza.transfers.transfer.ui.mvu.commandHandlers.TransferSettingsCommandHandler
import com.pellaza.transfersData.api.ITransfersApi
import com.pellaza.transfersData.repo.TransfersRepo
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A transfer between the user's own accounts, through the screen's view model, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {

    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun anAmountAboveTheBalanceIsRefusedOneWithinItMovesTheMoney() {
        // Balances are in hundredths: 100_00 is 100.00.
        val from = server.primaryAccount(isDemo = false, deposit = 100_00)
        // Arguments in the order shown in createAccount's use in the routes: the user, a real
        // account, USD, the stand tariff, leverage 100, no swap-free, and a deposit of 0.
        val to = server.state.createAccount(server.user, false, "USD", "stand", 100, false, 0)
        // The account was created directly in backend state, so a forced reload is needed for the
        // accounts repo to hold it before the view model reads it.
        runBlocking { server.accountsRepo.getAccounts(forced = true) }
        val repo = TransfersRepo(server.retrofit.create(ITransfersApi::class.java), server.accountsRepo)
        // A Tracker built as a proxy whose every call does nothing and returns null.
        val tracker = Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker
        val viewModel = TransferViewModel(
            TransferUpdate(),
            TransferEffectHandler(NavControllersHolder()),
            TransferSettingsCommandHandler(server.resources, server.tokenHolder, repo, server.accountsRepo),
            TransferCalculateCommandHandler(repo),
            TransferCommandHandler(repo),
            TransferGetAccountsForSelectionCommandHandler(server.resources, server.tokenHolder, repo, server.accountsRepo),
            TransferAnalyticsObserver(tracker),
        )
        val store = viewModel.store
        server.idleUntil { store.state.value is TransferState.Data }
        // With only two accounts, the view model must pick the new one as the destination.
        assertEquals(to.id, (store.state.value as TransferState.Data).toAccount.id)

        store.send(TransferEvent.StartCalculation(TextFieldValue("150")))
        // 150 > 100.00, so the label must be flagged and the button disabled.
        server.idleUntil { (store.state.value as TransferState.Data).isAmountLabelError }
        assertEquals(TransferState.ButtonStatus.Disabled, (store.state.value as TransferState.Data).buttonStatus)

        store.send(TransferEvent.StartCalculation(TextFieldValue("40")))
        // 40 is within the 100.00 balance, so the button must become enabled.
        server.idleUntil { (store.state.value as TransferState.Data).buttonStatus == TransferState.ButtonStatus.Enabled }
        // Unconfined async subscribes before the click, so the effect cannot be missed.
        val closed = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }
        store.send(TransferUiEvent.TransferButtonClicked)
        server.idleUntil { closed.isCompleted }

        assertEquals(TransferEffect.CloseTransferWithSuccess, runBlocking { closed.await() })
        // 100_00 − 40_00 = 60_00 on the source account and 0 + 40_00 on the destination.
        assertEquals(60_00L, from.balance)
        assertEquals(40_00L, to.balance)
        // The amount label is still filled in after the transfer.
        assertTrue((store.state.value as TransferState.Data).amountLabel.isNotEmpty())
    }
}
