/*
 * Checks that a newly generated MetaTrader password reaches the screen through the front-events
 * stream and can be copied. The test first loads the user and opens the backend's front-events
 * stream, then builds MetaTraderPasswordViewModel with handlers for generating, caching, listening
 * to certificate events and copying. A saved-state flag starts the generation without any UI
 * event. It then waits for the password in state, compares it with the backend and the accounts
 * repo, sends a copy click, and waits for the text in the system clipboard.
 */
package com.dorledor.accountSettings

import com.dorledor.funds.silentToaster
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.dorledor.accountSettings.metaTraderPassword.MetaTraderPasswordAnalyticsObserver
import com.dorledor.accountSettings.metaTraderPassword.MetaTraderPasswordViewModel
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEffectHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordUiEvent
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordUpdate
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.ListenCertificateUpdatesCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTradePasswordCopyCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTraderPasswordGenerateNewPasswordCommandHandler
import com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler.MetaTraderPasswordGetFromCacheCommandHandler
import com.dorledor.funds.FundsBackend
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.archBase.helpers.FbsClipBoardInteractor
import com.pellaza.core.navigation2.di.NavControllersHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new MetaTrader password is generated, shown when its certificate event arrives, and copied. */
@RunWith(RobolectricTestRunner::class)
class MetaTraderPasswordTest {

    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun aGeneratedPasswordArrivesByItsEventAndIsCopied() {
        // The password is kept here so the test can prove later that a different one was
        // generated.
        val account = server.primaryAccount(isDemo = false, deposit = 0)
        val oldPassword = account.password
        val userRepo = UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)
        // The user is fetched with a blocking call, so the repo holds it before the generate
        // handler, which receives userRepo, runs.
        runBlocking { userRepo.fetchUser(true) }
        val tracked = mutableListOf<String>()
        // the app keeps its front-events stream open while it runs; the certificate event comes on it
        val events = server.frontEvents()
        // The collector does nothing with the events; it only keeps the stream subscribed so that
        // the certificate event has somewhere to arrive.
        CoroutineScope(Dispatchers.IO).launch { events.frontEvents.collect {} }
        // This is a fixed one-second wait, not a signal, to give the subscription time to open
        // before the password is generated.
        Thread.sleep(1000)
        val viewModel = MetaTraderPasswordViewModel(
            MetaTraderPasswordUpdate(),
            MetaTraderPasswordGenerateNewPasswordCommandHandler(server.accountsRepo, userRepo),
            MetaTraderPasswordGetFromCacheCommandHandler(server.accountsRepo, server.resources),
            ListenCertificateUpdatesCommandHandler(events, server.accountsRepo),
            MetaTradePasswordCopyCommandHandler(FbsClipBoardInteractor(server.context), server.resources),
            MetaTraderPasswordAnalyticsObserver(object : Tracker {
                override fun setUserId(userId: String?) = Unit
                override fun trackEvent(event: AnalyticsEvent) = Unit
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            }),
            MetaTraderPasswordEffectHandler(NavControllersHolder(), silentToaster, server.accountsRepo, server.context),
            SavedStateHandle(mapOf("meta_trader_password_generate_password" to true)),
        )
        val store = viewModel.store
        // The password turns non-null only once the certificate event has been handled.
        server.idleUntil { store.state.value.password != null }
        assertEquals(account.password, store.state.value.password)
        // A changed password shows that generation ran on the backend and that the cached value
        // was not simply reused.
        assert(account.password != oldPassword)
        // The repo's string flow holds the same new password, so the handlers wrote it through to
        // the repo as well.
        assertEquals(account.password, server.accountsRepo.primaryAccountStringFlow.value)

        store.send(MetaTraderPasswordUiEvent.CopyPasswordClicked)
        val clipboard = server.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy goes through FbsClipBoardInteractor to the system clipboard, and the first clip
        // item must hold the exact password.
        server.idleUntil { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == account.password }
        // Only the first tracked name is checked, because copying may add further names after
        // screen_view.
        assertEquals(listOf("screen_view"), tracked.take(1))
    }
}
