/*
 * Builds the create-account screen's view model and its confirmation sheet's view model by hand,
 * both against one `FundsBackend`. The screen's `NavigateToConfirmDialog` effect carries the data
 * that `confirm` places in the sheet's `SavedStateHandle` under the destination key, passing it
 * from one to the other. Effects from both stores are collected into lists on the Main dispatcher,
 * and `server.idleUntil` waits on them. One test drives the screen through Compose to open a demo
 * cent account. The other seeds three accounts so the tariff is at its limit and expects a
 * refusal.
 */
package com.dorledor.createAccount

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import com.dorledor.accounts.models.TariffType
import com.dorledor.createAccount.confirm.CreateAccountConfirmDestination
import com.dorledor.createAccount.confirm.CreateAccountConfirmViewModel
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEffect
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmEffectHandler
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmUiEvent
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmUpdate
import com.dorledor.createAccount.confirm.mvu.commandHandler.CreateAccountCommandHandler
import com.dorledor.createAccount.main.CreateAccountAnalyticsObserver
import com.dorledor.createAccount.main.CreateAccountScreen
import com.dorledor.createAccount.main.CreateAccountViewModel
import com.dorledor.createAccount.main.mvu.CreateAccountEffect
import com.dorledor.createAccount.main.mvu.CreateAccountEffectHandler
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountState.Data.AccountTab
import com.dorledor.createAccount.main.mvu.CreateAccountState.Data.ButtonStatus
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUpdate
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountGetLeverageGroupsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountGetTariffsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountOptionsCommandHandler
import com.dorledor.createAccount.main.mvu.commandHandler.CreateAccountPrepareDataCommandHandler
import com.dorledor.data.createAccount.di.CreateAccountModule
import com.dorledor.funds.FundsBackend
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.uikit.preview.FbsPreviewTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new account is opened with the options picked on the screen; a tariff the user holds its limit of is refused. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which `stop`
     * shuts down afterwards.
     */
    private val server = FundsBackend()
    private val repo = CreateAccountModule().providePasswordRepo(server.retrofit)

    @After
    fun stop() = server.stop()

    /** The screen's store, loaded, with the data its create button hands to the confirmation sheet. */
    private fun screen(): Pair<CreateAccountViewModel, MutableList<CreateAccountEffect>> {
        val vm = CreateAccountViewModel(
            CreateAccountUpdate(), CreateAccountGetTariffsCommandHandler(repo), CreateAccountOptionsCommandHandler(),
            CreateAccountPrepareDataCommandHandler(server.resources), CreateAccountGetLeverageGroupsCommandHandler(server.resources),
            CreateAccountAnalyticsObserver(server.tracker), CreateAccountEffectHandler(NavControllersHolder()),
        )
        val effects = mutableListOf<CreateAccountEffect>()
        // The collector is launched before loading finishes, so the list also holds effects sent
        // while the screen loads.
        CoroutineScope(Dispatchers.Main).launch { vm.store.effects.collect { effects += it } }
        server.idleUntil { vm.store.state.value is CreateAccountState.Data }
        return vm to effects
    }

    private fun confirm(effect: CreateAccountEffect): Pair<CreateAccountConfirmViewModel, MutableList<CreateAccountConfirmEffect>> {
        // The cast throws if the screen sent any other effect.
        val data = (effect as CreateAccountEffect.NavigateToConfirmDialog).data
        val vm = CreateAccountConfirmViewModel(
            SavedStateHandle(mapOf(CreateAccountConfirmDestination.KEY_CREATE_ACCOUNT_DATA to data)), CreateAccountConfirmUpdate(),
            CreateAccountCommandHandler(repo, server.accountsRepo, server.tokenHolder, server.resources, server.frontEvents()),
            CreateAccountConfirmEffectHandler(server.toaster, NavControllersHolder()),
        )
        val effects = mutableListOf<CreateAccountConfirmEffect>()
        CoroutineScope(Dispatchers.Main).launch { vm.store.effects.collect { effects += it } }
        // Creation is requested as soon as the sheet is built, so callers only wait on the
        // returned effect list.
        vm.store.dispatch(CreateAccountConfirmUiEvent.CreateClicked)
        return vm to effects
    }

    @Test
    fun aDemoAccountIsOpenedWithThePickedTariffAndLeverage() {
        val (vm, effects) = screen()
        // A lambda re-reads the current state each time it is called; a single cast value would
        // stay frozen.
        val data = { vm.store.state.value as CreateAccountState.Data }
        compose.setContent { FbsPreviewTheme(darkTheme = false) { CreateAccountScreen(vm.store.state.collectAsState().value, vm.store::dispatch) } }
        compose.onNodeWithText("Demo").performClick()
        server.idleUntil { data().selectedOptions.tab == AccountTab.DEMO }
        compose.onNodeWithText("Cent").performClick()
        server.idleUntil { data().selectedOptions.tariffType == TariffType.DEMO_CENT }
        // These are the defaults after picking Cent on the Demo tab: leverage 200 and currency
        // USD.
        assertEquals(listOf(200L, "USD"), listOf(data().selectedOptions.leverage, data().selectedOptions.currency))
        // the leverage sheet's pick, as the destination hands it to the store
        vm.store.dispatch(CreateAccountUiEvent.LeverageSelected(500L))
        server.idleUntil { data().selectedOptions.leverage == 500L }
        // Scrolling first is needed because the button may sit below the visible part of the
        // screen.
        compose.onNodeWithText("Create account").performScrollTo().performClick()
        server.idleUntil { effects.isNotEmpty() }

        // `single()` fails if the screen sent more than one effect.
        val (_, done) = confirm(effects.single())
        // the app waits up to 10 s for the stream's creation event, then finds the account in the list
        val deadline = System.currentTimeMillis() + 30_000
        // Any failure from `idleUntil` is swallowed, and the wait is retried until both effects
        // have arrived or 30 s have passed.
        while (done.size < 2 && System.currentTimeMillis() < deadline) runCatching { server.idleUntil { done.size == 2 } }
        // Closing the sheet comes before returning to the previous regular screen.
        assertEquals(listOf(CreateAccountConfirmEffect.Close, CreateAccountConfirmEffect.NavigateToPreviousRegularScreen), done)
        val account = server.state.accountsOf(server.user.id).single()
        // The new account is demo, on the "cent" tariff, with the leverage 500 picked in place of
        // the default 200, and in USD.
        assertEquals(listOf(true, "cent", 500L, "USD"), listOf(account.isDemo, account.tariff, account.leverage, account.currency))
    }

    @Test
    fun aTariffAtItsLimitIsOfferedClosedAndItsCreationRefusedWithTheButtonBackForARetry() {
        // Three "stand" accounts in USD are created directly in the server state, before the
        // screen loads its tariffs.
        repeat(3) { server.state.createAccount(server.user, false, "USD", "stand", 100, false, 0) }
        val (vm, effects) = screen()
        val data = vm.store.state.value as CreateAccountState.Data
        // The first offered tariff is disabled and so is the create button.
        assertEquals(listOf(false, ButtonStatus.Disabled), listOf(data.availableOptions.tariffs.first().isEnabled, data.buttonStatus))
        // The click is dispatched to the store directly, bypassing the disabled button.
        vm.store.dispatch(CreateAccountUiEvent.CreateAccountClicked)
        server.idleUntil { effects.isNotEmpty() }

        val (sheet, done) = confirm(effects.single())
        server.idleUntil { done.isNotEmpty() }
        // The refusal arrives as a toast with the backend's message, and no other effect is sent.
        assertEquals(listOf(CreateAccountConfirmEffect.ShowToast("You cannot create any more accounts of this type")), done)
        // The sheet's button is enabled again after the refusal, ready for a retry.
        assertEquals(CreateAccountConfirmState.ButtonStatus.Enabled, sheet.store.state.value.buttonStatus)
        assertEquals(3, server.state.accountsOf(server.user.id).size)
    }
}
