/*
 * Drives OnboardingManager directly with four steps. Steps -1 and -2 bracket two steps whose
 * destinations are the sample markets list and the sample instrument form. Storage comes from the
 * app's utils module over shared preferences, and navigation uses a holder whose back stack starts
 * empty. The contract records what the manager passes to setOnboardingShown. The test checks the
 * destinations the steps push, the step number reached through the sample list's buy handling, and
 * the start flag in storage, both midway and at the end.
 */
package com.dorledor.onboarding

import android.os.Looper
import androidx.compose.ui.text.AnnotatedString
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.data.instruments.model.InstrumentSymbol
import com.dorledor.data.quotes.model.Quote
import com.dorledor.onboarding.fakeInstrument.FakeInstrumentDestination
import com.dorledor.onboarding.fakeMarkets.FakeMarketsDestination
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsEffectHandler
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsUpdate
import com.dorledor.onboarding.manager.OnboardingContract
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.onboarding.manager.OnboardingStep
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.utils.analytics.util.LoggingTracker
import com.dorledor.utils.trading.TradingStatus
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.navController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The guided tour walks its sample screens and, once over, does not start again for that user. */
@RunWith(RobolectricTestRunner::class)
class GuidedTourTest {

    @Test
    fun theTourWalksTheSampleScreensAndClearsItsStartFlag() {
        val utils = Fbs2UtilsModule()
        val storage = utils.provideStorage(utils.provideSharedPreferences(RuntimeEnvironment.getApplication()), utils.provideGson())
        // With an empty starting back stack, the last entry is always the most recent navigation
        // by the tour.
        val nav = NavControllersHolder().apply { regularNavController = navController(emptyList()) }
        // Stays null until the manager calls setOnboardingShown; the test expects false at the
        // end.
        var shown: Boolean? = null
        val steps = listOf(
            OnboardingStep(stepNumber = -1, description = 0),
            OnboardingStep(stepNumber = 1, destination = FakeMarketsDestination(), description = 0, tags = listOf("InstrumentItem")),
            OnboardingStep(stepNumber = 2, destination = FakeInstrumentDestination(), description = 0, analyticsButtonType = "buy"),
            OnboardingStep(stepNumber = -2, description = 0),
        )
        // The contract always reports the onboarding as shown, and markStarted does nothing.
        val contract = object : OnboardingContract {
            override fun getSteps() = steps
            override fun isOnboardingShown() = true
            override fun setOnboardingShown(isShown: Boolean) { shown = isShown }
            override fun markStarted() = Unit
        }
        // The raw storage key checked at the end begins with this user id, 7.
        val manager = OnboardingManager(nav, contract, AuthTokenHolder().apply { setToken(TokenModel(userId = 7)) }, storage, LoggingTracker())

        manager.startOnboarding()
        // A button press moves from step -1 to step 1, whose destination is pushed.
        manager.nextStep(fromButton = true)
        assertTrue(nav.regularNavController.backstack.entries.last().destination is FakeMarketsDestination)

        // Buying the tour's sample instrument on the sample list opens the sample order form
        val sample = MarketsState.InstrumentUi(
            InstrumentSymbol("TEST"), "TEST", "", false, 2, "", "", Quote.Dynamic.STABLE, Quote.Dynamic.STABLE,
            AnnotatedString(""), 1, TradingStatus.Available,
        )
        // update only returns effects; each one is handed to the effect handler bound to this
        // manager, which navigates and advances the step.
        FakeMarketsUpdate().update(MarketsState(), MarketsUiEvent.BuyClicked(sample)).effects.forEach(FakeMarketsEffectHandler(manager)::handleEffect)
        assertTrue(nav.regularNavController.backstack.entries.last().destination is FakeInstrumentDestination)
        assertEquals(2, manager.currentStepState.value?.stepNumber)
        // The start flag is cleared one step before the last, so a tour left on the final screen does not come back
        assertFalse(manager.getOnboardingStorage().isFlagEnabled("shouldStart", true))

        // Two more presses go past step 2 and step -2, which leaves no current step.
        manager.nextStep(fromButton = true)
        manager.nextStep(fromButton = true)
        assertNull(manager.currentStepState.value)
        assertFalse(manager.isStartedState.value)
        assertEquals(false, shown)
        // The default passed is true, so false here means the flag was stored as false, not merely
        // left absent.
        assertFalse(storage.isFlagEnabled("7_onboarding_shouldStart", true))
        // The tour's navigations leave snapshot notices for the main thread: run them before Robolectric drops its queue
        shadowOf(Looper.getMainLooper()).idle()
    }
}
