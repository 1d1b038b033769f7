/*
 * Drives the account list's store against an in-process backend. Accounts are created on the
 * server, and the view model is built by hand from its update, command handler, analytics observer
 * and effect handler. The test then waits on the store's state. Long toasts are captured by a stub
 * toaster, and analytics calls are dropped.
 */
package com.dorledor.accountSettings

import androidx.lifecycle.SavedStateHandle
import com.dorledor.accountSettings.accountList.AccountListAnalyticsObserver
import com.dorledor.accountSettings.accountList.AccountListViewModel
import com.dorledor.accountSettings.accountList.changeAccount.ChangeAccountConfirmationViewModel
import com.dorledor.accountSettings.accountList.mvu.AccountListEffectHandler
import com.dorledor.accountSettings.accountList.mvu.AccountListUiEvent
import com.dorledor.accountSettings.accountList.mvu.AccountListUpdate
import com.dorledor.accountSettings.accountList.mvu.commandHandler.ListenAccountsCommandHandler
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accounts.models.Account.AccountStatus
import com.dorledor.funds.FundsBackend
import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.repo.PartnerRepo
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account list restores an archived account and makes another one primary. */
@RunWith(RobolectricTestRunner::class)
class AccountListTest {

    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    /**
     * Only showLongText records, so the assertion sees just the messages shown that way.
     */
    private val toasts = mutableListOf<String?>()
    private val toaster = object : IToaster {
        override fun showShortRes(resource: Int) = Unit
        override fun showLongRes(resource: Int) = Unit
        override fun showText(text: String?) = Unit
        override fun showLongText(text: String?) { toasts += text }
    }
    private val tracker = object : Tracker {
        override fun setUserId(userId: String?) = Unit
        override fun trackEvent(event: AnalyticsEvent) = Unit
        override fun trackEvent(name: String, params: Map<String, Any?>) = Unit
    }

    @Test
    fun anArchivedAccountIsRestoredAndAnotherOneBecomesPrimary() {
        // The user gets three accounts: the real primary, a demo one, and one marked archived on
        // the server.
        val first = server.primaryAccount(isDemo = false, deposit = 100_00)
        val demo = server.state.createAccount(server.user, true, "USD", "stand", 100, false, 0)
        val archived = server.state.createAccount(server.user, false, "USD", "cent", 100, false, 0).also { it.status = "archived" }
        // Loads the accounts into the repo before the view model is built.
        runBlocking { server.accountsRepo.getAccounts(forced = true) }

        val viewModel = AccountListViewModel(
            AccountListUpdate(),
            ListenAccountsCommandHandler(
                server.accountsRepo, server.resources, PartnerRepo(server.retrofit.create(PartnerApi::class.java)),
                object : AccountSettingsDataContract { override val success = Result.Success(Unit) },
            ),
            AccountListAnalyticsObserver(tracker),
            SavedStateHandle(),
            AccountListEffectHandler(toaster, NavControllersHolder()),
        )
        val store = viewModel.store
        // Collects effects on the main dispatcher and passes them to the effect handler, so
        // effects such as the restore toast reach the stub toaster.
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { viewModel.effectHandler.handle(it) } }
        // Reads an account's status by card id. single fails the test if the id is missing or
        // appears twice.
        val status = { id: Long -> store.state.value.accounts.single { it.accountCardData.id == id }.accountStatus }
        // Waits until all three accounts are listed before any assertion.
        server.idleUntil { store.state.value.accounts.size == 3 }
        assertEquals(first.id, store.state.value.selectedAccountId)
        assertEquals(AccountStatus.ARCHIVED, status(archived.id))

        store.send(AccountListUiEvent.RestoreArchivedAccountClicked(archived.id))
        server.idleUntil { toasts.isNotEmpty() }
        // The message is compared exactly, and only one toast is expected.
        assertEquals(listOf<String?>("The account is being restored"), toasts)
        // pulling the list down loads the accounts again, the restored one active
        store.send(AccountListUiEvent.PullToRefresh)
        // Waits for both the restored status and the end of the refresh indicator, so the reload
        // has finished.
        server.idleUntil { status(archived.id) == AccountStatus.ACTIVE && !store.state.value.showRefresh }

        var switched = false
        // The switch goes through the confirmation view model directly. The list must pick up the
        // new primary account by itself.
        ChangeAccountConfirmationViewModel(server.accountsRepo, toaster).changePrimaryAccount(demo.id) { switched = true }
        server.idleUntil { switched && store.state.value.selectedAccountId == demo.id }
        // The server's user must also hold the demo account as primary.
        assertEquals(demo.id, server.user.primaryAccountId)
    }
}
