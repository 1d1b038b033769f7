/*
 * Runs the account-settings screen logic against a FundsBackend and checks both what it loads and
 * how the swap-free switch changes on the backend. The first test builds a Store that starts in
 * Loading, uses the update wrapped by an analytics observer, and adds four command handlers over
 * repos that reach the backend through its retrofit. It sends Init and then ScreenShown, waits
 * with the backend's idleUntil for Data, and checks the fields and the tracked names. It then
 * toggles swap-free and follows the loading flag until the backend account carries the new value.
 * The second test renders the switch line item on its own, in loading mode, and checks that a tap
 * reaches no callback.
 */
package com.dorledor.accountSettings

import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import org.robolectric.Shadows.shadowOf
import com.dorledor.accountSettings.main.AccountSettingsAnalyticsObserver
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEffect
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accountSettings.main.mvu.AccountSettingsState
import com.dorledor.accountSettings.main.mvu.AccountSettingsUiEvent
import com.dorledor.accountSettings.main.mvu.AccountSettingsUpdate
import com.dorledor.accountSettings.main.mvu.commandHandler.ChangeSwapFreeCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.ListenAccountUpdatesCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.ListenPartnerStatusUpdatesCommandHandler
import com.dorledor.accountSettings.main.mvu.commandHandler.RefreshDataCommandHandler
import com.dorledor.funds.FundsBackend
import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.PartnerRepo
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.common.Result
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.pellaza.uikit.lineItem.FbsSwitchLineItem
import com.pellaza.uikit.preview.FbsPreviewTheme
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings of the primary account (card, platform, MT password button) and its swap-free switch. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    /**
     * Only the second test renders anything, so only it uses this compose rule.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit makes a new instance for each test method, so every test gets its own backend with
     * empty state.
     */
    private val server = FundsBackend()

    /**
     * Runs after each test, whether it passed or failed, so the backend started for that test is
     * stopped.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theSettingsShowTheAccountAndSwapFreeIsSwitchedOnTheBackend() {
        // The returned account is read again later (login, swapFree), so the test checks the
        // backend's side directly rather than through the app.
        val account = server.primaryAccount(isDemo = false, deposit = 100_00)
        val userRepo = UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)
        val partnerRepo = PartnerRepo(server.retrofit.create(PartnerApi::class.java))
        // Both the listen and refresh handlers get this same contract, whose success value is
        // Result.Success(Unit).
        val dataContract = object : AccountSettingsDataContract { override val success = Result.Success(Unit) }
        // Only names that come through the name-and-params overload are kept; setUserId and the
        // AnalyticsEvent overload drop theirs.
        val tracked = mutableListOf<String>()
        val store = Store<AccountSettingsState, AccountSettingsEvent, AccountSettingsEvent, AccountSettingsCommand, AccountSettingsEffect>(
            AccountSettingsState.Loading,
            Update.withObserver(AccountSettingsUpdate(), AccountSettingsAnalyticsObserver(object : Tracker {
                override fun setUserId(userId: String?) = Unit
                override fun trackEvent(event: AnalyticsEvent) = Unit
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            })),
            listOf(
                ListenAccountUpdatesCommandHandler(server.accountsRepo, dataContract, server.resources),
                ChangeSwapFreeCommandHandler(server.accountsRepo, userRepo),
                RefreshDataCommandHandler(userRepo, partnerRepo, server.accountsRepo, dataContract, server.resources),
                ListenPartnerStatusUpdatesCommandHandler(partnerRepo),
            ),
        )
        // The scope runs on the main dispatcher, so under Robolectric the handlers' work moves
        // only as the main looper is idled, through idleUntil or by an explicit idle.
        store.bindScope(CloseableCoroutineScope(Dispatchers.Main))
        store.send(AccountSettingsEvent.Init)
        // This is sent after Init, and it is the one step that the single tracked screen_view
        // below comes from.
        store.send(AccountSettingsUiEvent.ScreenShown)
        // the certificate load that the first account data starts fills the MT password button
        server.idleUntil { (store.state.value as? AccountSettingsState.Data)?.hasMTPassword == true }
        with(store.state.value as AccountSettingsState.Data) {
            // The leverage shows as "1:100", the card button reads "See password" once the
            // certificate has arrived, and swap-free starts off.
            assertEquals(listOf(account.login.toString(), "1:100", "See password", false), listOf(login, leverage, accountCardButtonText, isSwapFree))
        }
        // Exactly one name is expected, so loading the data must track nothing besides the screen
        // view.
        assertEquals(listOf("screen_view"), tracked)

        // events the handlers sent before the toggle are applied first, so the toggle's state is read at once
        shadowOf(Looper.getMainLooper()).idle()
        // Without the idle above, results the handlers had queued could be applied after this
        // event and overwrite the loading flag checked next.
        store.send(AccountSettingsUiEvent.SwapFreeToggled(true))
        // The update sets the loading flag as it handles the toggle, before any backend call
        // completes, so it can be read without idling.
        assertEquals(true, (store.state.value as AccountSettingsState.Data).isSwapFreeLoading)
        // The first wait is for the backend's own account flag, so the call has been made before
        // the app's state is watched.
        server.idleUntil { account.swapFree }
        // the switch settles once the account list, loaded again, carries the new flag
        server.idleUntil { !(store.state.value as AccountSettingsState.Data).isSwapFreeLoading }
        // The switch ends on, matching the value the backend now holds.
        assertEquals(true, (store.state.value as AccountSettingsState.Data).isSwapFree)
    }

    /**
     * A checked switch with isLoading = true is rendered on its own, outside any store.
     */
    @Test
    fun theSwapFreeSwitchTakesNoTapWhileTheChangeLoads() {
        val toggles = mutableListOf<Boolean>()
        compose.setContent {
            FbsPreviewTheme(darkTheme = false) {
                FbsSwitchLineItem(title = "Swap free", checked = true, onCheckedChange = { toggles += it }, isLoading = true)
            }
        }
        // A click on the only toggleable node must not call onCheckedChange, so the toggles list
        // stays empty.
        compose.onNode(isToggleable()).performClick()
        assertEquals(emptyList<Boolean>(), toggles)
    }
}
