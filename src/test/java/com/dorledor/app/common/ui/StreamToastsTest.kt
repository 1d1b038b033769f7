package com.dorledor.app.common.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dorledor.app.common.toaster.CustomToasterImpl
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityEffect
import com.dorledor.app.common.ui.mvu.MainActivityEffectHandler
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.app.common.ui.mvu.MainActivityState
import com.dorledor.app.common.ui.mvu.MainActivityUpdate
import com.dorledor.app.common.ui.mvu.commandHandlers.AccountChangedCommandHandler
import com.dorledor.app.common.ui.mvu.commandHandlers.ListenStreamsCommandHandler
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.data.trading.repo.TradingStreamManager
import com.dorledor.data.trading.repo.TradingStreamRepo
import com.dorledor.funds.FundsBackend
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.countries.data.api.ICountriesApi
import com.pellaza.countries.data.api.models.ChangeCountryRequest
import com.pellaza.countries.ui.stream.CountryChangedStreamToastListener
import com.pellaza.mvucore.impl.Store
import com.pellaza.mvucore.lifecycle.StoreWrappingViewModel
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreviewTheme
import io.grpc.ManagedChannelBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A front event of the signed-in user (here the country change the backend completes) reaches
 * the screen as a toast through the main activity's stream handler, store, effect handler and
 * toaster; once the user is signed out no toast follows. The same store clears the open-positions
 * filter when the user switches accounts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreamToastsTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun frontEventsShowAsToastsOnlyWhileSignedIn() {
        val b = FundsBackend()
        val frontEvents = b.frontEvents()
        val userRepo = UserRepo(b.retrofit.create(UserApi::class.java), b.tokenHolder)
        // A network status provider that never calls its listener, so TradingStreamManager hears
        // no network change.
        val noNetworkEvents = object : INetworkStatusProvider { override fun addListener(listener: INetworkStatusListener) = Unit }
        // A plaintext channel to port 1 on localhost for TradingStreamRepo; it is shut down at the
        // end of this test.
        val unusedChannel = ManagedChannelBuilder.forAddress("localhost", 1).usePlaintext().build()
        val handler = ListenStreamsCommandHandler(
            listOf(CountryChangedStreamToastListener(userRepo, b.resources, frontEvents)),
            frontEvents,
            TradingStreamManager(noNetworkEvents, TradingStreamRepo(unusedChannel), Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(b.context), provideGson()) }),
        )
        val store = Store<MainActivityState, MainActivityEvent, MainActivityEvent, MainActivityCommand, MainActivityEffect>(
            MainActivityState, MainActivityUpdate(), listOf(handler),
        )
        StoreWrappingViewModel(store)
        val toaster = CustomToasterImpl(b.context)
        // Unconfined starts collecting on the calling thread at once, so the collector is in place
        // before any event is sent below.
        CoroutineScope(Dispatchers.Unconfined).launch { store.effects.collect(MainActivityEffectHandler(toaster)::handleEffect) }
        compose.setContent { FbsPreviewTheme(darkTheme = false) { toaster.CustomToast() } }
        val toast = b.context.getString(R.string.fbs_2_0_profile_and_security_screen_country_changed_toast)
        val countries = b.retrofit.create(ICountriesApi::class.java)
        fun toastShown() = compose.onAllNodesWithText(toast).fetchSemanticsNodes().isNotEmpty()

        store.send(MainActivityEvent.Init)
        store.send(MainActivityEvent.AuthStatusChanged(true))
        // Waits until something subscribes to the backend's front events flow, so the country
        // change below is not emitted before anyone listens.
        compose.waitUntil(10_000) { b.state.frontEvents.subscriptionCount.value > 0 }
        runBlocking { countries.createCountryChangeRequest(b.user.id, ChangeCountryRequest(country = "BR")) }
        // The toast must appear and then go away, so the later check for its absence starts from a
        // screen without it.
        compose.waitUntil(10_000) { toastShown() }
        compose.waitUntil(10_000) { !toastShown() }

        // After sign-out a second change request is made; the fixed sleep and idle give a late
        // event time to surface before the test asserts that no toast is shown.
        store.send(MainActivityEvent.AuthStatusChanged(false))
        runBlocking { countries.createCountryChangeRequest(b.user.id, ChangeCountryRequest(country = "DE")) }
        Thread.sleep(1_000)
        compose.waitForIdle()
        assertFalse(toastShown())
        unusedChannel.shutdownNow()
        b.stop()
    }

    @Test
    fun switchingAccountsClearsTheOpenPositionsFilter() {
        val b = FundsBackend()
        // A demo primary account with nothing deposited plus a second account; the forced fetch
        // loads both into the accounts repo before the store starts.
        b.primaryAccount(isDemo = true, deposit = 0)
        val other = b.state.createAccount(b.user, false, "USD", "stand", 100, false, 0)
        runBlocking { b.accountsRepo.getAccounts(forced = true) }
        val filter = OpenPositionsFilterRepo()
        val store = Store<MainActivityState, MainActivityEvent, MainActivityEvent, MainActivityCommand, MainActivityEffect>(
            MainActivityState, MainActivityUpdate(), listOf(AccountChangedCommandHandler(b.accountsRepo, filter)),
        )
        StoreWrappingViewModel(store)
        // Seeded before Init, so the first wait shows that the handler clears the filter on start.
        filter.symbols.value = listOf(InstrumentSymbol("EURUSD"))

        store.send(MainActivityEvent.Init)
        b.idleUntil { filter.symbols.value.isEmpty() }
        // Seeded again, so the next wait shows that switching to the other account clears it anew.
        filter.symbols.value = listOf(InstrumentSymbol("EURUSD"))
        runBlocking { b.accountsRepo.selectPrimaryAccount(other.id) }
        b.idleUntil { filter.symbols.value.isEmpty() }
        b.stop()
    }
}
