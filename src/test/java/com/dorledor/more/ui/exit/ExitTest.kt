/*
 * Signs a user in against an AuthBackend, builds the exit view model from that backend's
 * interactor, token holder and a real AuthRepository, and calls onLogOut with the stored token. It
 * then polls until the regular nav controller has an entry and checks three things: the entry is a
 * single Auth2Destination, the token holder is empty and one screen_view was tracked. The login
 * has to come first, because the token it leaves in the holder is the one handed to onLogOut.
 */
package com.dorledor.more.ui.exit

import com.dorledor.funds.silentToaster
import android.os.Looper
import com.TokenExpirationSource
import com.dorledor.app.id.di.Fbs2ConstantsModule
import com.dorledor.auth.AuthBackend
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.login.mvu.LoginCommand
import com.dorledor.auth.login.mvu.commandHandlers.LoginCommandHandler
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.authData.api.IAuthApi
import com.pellaza.authData.repository.AuthRepository
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreNetwork.di.CoreNetworkModule
import dev.olshevski.navigation.reimagined.navController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging out ends the session on the backend and opens the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class ExitTest {

    @Test
    fun loggingOutEndsTheSessionAndOpensTheWelcomeScreen() = AuthBackend().use { b ->
        b.user("exit@mail.example", "Secret123")
        // runBlocking makes the login finish before the token is read; the !! on the next line
        // throws if the login stored no token.
        runBlocking { LoginCommandHandler(b.auth2Repo, b.resources, b.userRepo).handleCommand(LoginCommand.Authorize("exit@mail.example", "Secret123", false)) }
        val token = b.holder.token!!
        val core = CoreNetworkModule()
        // The endpoint provider is assembled from CoreNetworkModule with the network stages from
        // Fbs2ConstantsModule and the backend's storage, and is then passed to the AuthRepository
        // below.
        val endpoints = core.providerApiEndpointProvider(core.provideApiEndpointInteractor(b.storage, Fbs2ConstantsModule().provideNetworkStages()))
        // Both controllers start with empty back stacks, so any entry seen later was pushed by the
        // logout.
        val nav = NavControllersHolder().apply {
            regularNavController = navController(emptyList())
            bottomSheetNavController = navController(emptyList())
        }
        val tracked = mutableListOf<String>()
        val viewModel = ExitViewModel(
            b.interactor, nav, object : ExitContract { override fun getDestination() = Auth2Destination() },
            AuthRepository(b.retrofitApi(IAuthApi::class.java), endpoints, "device", TokenExpirationSource(b.holder)), b.holder,
            silentToaster,
            object : Tracker {
                override fun setUserId(userId: String?) = Unit
                override fun trackEvent(event: AnalyticsEvent) = Unit
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            },
        )
        viewModel.onLogOut(token)
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms while the stack is
        // still empty, so it waits about 5 seconds at most. Once an entry appears, the remaining
        // rounds do nothing.
        repeat(500) { if (nav.regularNavController.backstack.entries.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // single() also fails if more than one destination was pushed, not only if the destination
        // is of the wrong type.
        assert(nav.regularNavController.backstack.entries.single().destination is Auth2Destination)
        assertEquals(null, b.holder.token)
        assertEquals(listOf("screen_view"), tracked)
    }
}
