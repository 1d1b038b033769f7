/*
 * Wires the real tracker, with the survey SDK's Firebase-event listener, and the Lorrovia SDK
 * manager through their DI modules. It then checks three things. A tracked event lands in
 * Lorrovia.eventQueue as one colon-joined key. A closed campaign form stores today's date under
 * FORM_LAST_CLOSING_TIME_KEY and stops further events. A stored date seven days old still blocks
 * events, while one eight days old lets them through again. Each new delay controller built over
 * the same storage sees the stored date, so the pause outlasts a restart.
 */
package com.dorledor.lorroviaIntegration

import androidx.fragment.app.FragmentActivity
import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.utils.analytics.di.TrackerModule
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import com.lorrovia.sdk.ubform.sdk.form.ClosingFormData
import com.lorrovia.sdk.ubform.sdk.form.FormType
import java.time.LocalDate
import java.util.Optional
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's analytics events reach the survey SDK, and a closed campaign form pauses them for seven days. */
@RunWith(RobolectricTestRunner::class)
class SurveyPauseTest {

    @Test
    fun aClosedCampaignFormPausesTheEventsForSevenDays() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val storage = Fbs2UtilsModule().run { provideStorage(provideSharedPreferences(app), provideGson()) }
        val module = LorroviaIntegrationModule()
        // Builds a tracker whose event-sent listener is tied to the given delay controller; it is
        // called again later with fresh controllers to act like a new app start.
        fun tracker(pause: SurveyShowingDelayController) =
            TrackerModule.provideTracker(app, Optional.of(module.provideFirebaseEventSentListener(app, pause)))
        // The queued key is built as context, object, action, screen_name and then the event name,
        // joined with colons, as the assertion below shows.
        val screen = mapOf("context" to "markets", "object" to "banner", "action" to "click", "screen_name" to "markets")
        val pause = module.provideSurveyShowingDelayController(storage)
        val tracker = tracker(pause)
        // The cast lets the test emit closing-form data as if the survey window had closed.
        val closing = Lorrovia.sharedFlowClosingForm as MutableSharedFlow<ClosingFormData>
        // The number of collectors before initialize; the wait below uses it to tell when the
        // manager's own subscription has arrived.
        val listeners = closing.subscriptionCount.value
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        module.provideLorroviaSdkManager(tracker, pause).initialize(app, "app-id", "en", activity.supportFragmentManager)
        // Empties the queue so that only this test's events are counted.
        Lorrovia.eventQueue.clear()

        tracker.trackEvent("banner_click", screen)
        assertEquals(listOf("markets:banner:click:markets:banner_click"), Lorrovia.eventQueue)

        // the survey window reports a campaign form the user left on its third page
        withTimeout(5_000) { closing.subscriptionCount.first { it > listeners } }
        closing.emit(ClosingFormData(FormType.CAMPAIGN, FeedbackResult(isSent = false, abandonedPageIndex = 2)))
        // The date is stored asynchronously, so the test polls every 10 ms for up to 5 s until it
        // appears.
        withTimeout(5_000) { while (storage.restoreString(FORM_LAST_CLOSING_TIME_KEY, null) == null) delay(10) }
        assertEquals(LocalDate.now().toString(), storage.restoreString(FORM_LAST_CLOSING_TIME_KEY, null))
        tracker.trackEvent("banner_click", screen)
        // The second click was not queued, so the count stays at 1.
        assertEquals(1, Lorrovia.eventQueue.size)

        // after a restart the stored date still holds: seven days later the pause goes on, on the eighth it ends
        for ((daysAgo, sent) in listOf(7L to 1, 8L to 2)) {
            storage.storeString(FORM_LAST_CLOSING_TIME_KEY, LocalDate.now().minusDays(daysAgo).toString(), true)
            // A fresh controller over the same storage reads only the stored date, with nothing
            // held in memory.
            tracker(module.provideSurveyShowingDelayController(storage)).trackEvent("banner_click", screen)
            assertEquals(sent, Lorrovia.eventQueue.size)
        }
    }
}
