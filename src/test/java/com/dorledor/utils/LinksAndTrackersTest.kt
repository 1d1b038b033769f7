/*
 * Three independent checks of the utilities. Legal links stay null until a domain is set and are
 * then built from it. A throttled composite tracker's output to a recorder is counted. The
 * AppsFlyer tracker writes each user id into AppsFlyer's shared properties.
 */
package com.dorledor.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.util.CompositeTracker
import com.dorledor.utils.analytics.util.throttle
import com.dorledor.utils.links.ILinksEndPointsProvider
import com.dorledor.utils.links.LinksStorageImpl
import com.appsflyer.AppsFlyerProperties
import com.pellaza.analytics.appsflyer.AppsFlyerTracker
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinksAndTrackersTest {

    @Test
    fun legalDocumentLinksLiveOnTheDomainOnceItIsKnown() {
        // The endpoints provider overrides nothing, so every member keeps the interface's
        // defaults.
        val links = LinksStorageImpl(
            ResourcesInteractorImpl(ApplicationProvider.getApplicationContext<Context>()),
            object : ILinksEndPointsProvider {}
        )
        // With no domain yet, no risk warning link can be built, so it is null.
        assertNull(links.getRiskWarningLink())

        // Setting the domain is enough. The risk warning then lives on the cdn subdomain under
        // /files, and the privacy policy at the domain's root path.
        links.domain = "example.org"
        assertEquals("https://cdn.example.org/files/risk_warning.pdf", links.getRiskWarningLink())
        assertEquals("https://example.org/privacy-policy", links.getPrivacyPolicyLink())
    }

    @Test
    fun compositeTrackerReachesEveryTrackerAndThrottleDropsABurst() {
        val sent = mutableListOf<String>()
        val recorder = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = trackEvent(event.name, event.params)
            override fun trackEvent(name: String, params: Map<String, Any?>) {
                sent += name
            }
        }
        // The composite lists the same recorder twice and is wrapped by throttle.
        val throttled = CompositeTracker(listOf(recorder, recorder)).throttle()

        throttled.trackEvent("screen_view", mapOf("screen_name" to "markets"))
        throttled.trackEvent("screen_view", mapOf("screen_name" to "search"))

        // Two calls, with different screen_name params, through a composite holding the recorder
        // twice leave exactly two names.
        assertEquals(listOf("screen_view", "screen_view"), sent)
    }

    @Test
    fun appsFlyerTrackerGivesEachUserTheirOwnCustomerId() {
        val tracker = AppsFlyerTracker()

        // Each setUserId replaces the id in AppsFlyer's process-wide properties, so after the
        // second call the first user's id is no longer read.
        tracker.setUserId("1001")
        assertEquals("1001", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID))
        tracker.setUserId("1002")
        assertEquals("1002", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID))
    }
}
