/*
 * Drives the legal-documents view model with two hand-made links, one of type WEB_VIEW and one of
 * type PDF, and checks where each click leads. Store effects are collected on the main dispatcher
 * and passed to the view model's effect handler, which pushes destinations onto a nav controller
 * the test owns. The test then reads that back stack and the names the tracker recorded. The
 * collector is started before any event is sent.
 */
package com.dorledor.more.ui.legalDocuments

import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsEffectHandler
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsUiEvent
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsUpdate
import com.dorledor.more.ui.pdfViewer.PdfViewerDestination
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.webview.ui.Fbs2WebViewDestination
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import android.os.Looper
import dev.olshevski.navigation.reimagined.navController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web document opens in the webview and a PDF one in the PDF viewer; each click is tracked with its own event. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsTest {

    @Test
    fun eachDocumentOpensByItsType() {
        // Each link carries its own AnalyticsEvent, and the tracker records its name, which is how
        // the expected list tells the two clicks apart.
        val privacy = LegalDocumentsContract.Link("Privacy policy", "https://site.test/privacy", LegalDocumentsContract.Link.Type.WEB_VIEW, AnalyticsEvent("privacy_viewed"))
        val agreement = LegalDocumentsContract.Link("Agreement", "https://site.test/agreement.pdf", LegalDocumentsContract.Link.Type.PDF, AnalyticsEvent("agreement_viewed"))
        val tracked = mutableListOf<String>()
        // Typed as RegularDestination so it can be set as the holder's regular controller. Because
        // it starts empty, entries 0 and 1 are the two opened documents in click order.
        val screens = navController<RegularDestination>(emptyList())
        val viewModel = LegalDocumentsViewModel(
            LegalDocumentsUpdate(),
            object : LegalDocumentsContract { override fun getLegalDocuments() = listOf(privacy, agreement) },
            LegalDocumentsAnalyticsObserver(object : Tracker {
                override fun setUserId(userId: String?) = Unit
                // Both trackEvent overloads append to the same list, so events sent either way
                // appear in the order they arrive.
                override fun trackEvent(event: AnalyticsEvent) { tracked += event.name }
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            }),
            LegalDocumentsEffectHandler(NavControllersHolder().apply { regularNavController = screens }),
        )
        val store = viewModel.store
        // The initial state already holds the contract's list, in its order, before any event is
        // sent.
        assertEquals(listOf(privacy, agreement), store.state.value.items)
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { viewModel.effectHandler.handleEffect(it) } }

        store.send(LegalDocumentsUiEvent.ScreenShown)
        store.send(LegalDocumentsUiEvent.WebDocumentClicked(privacy))
        store.send(LegalDocumentsUiEvent.PdfDocumentClicked(agreement))
        // Waits up to 100 rounds of about 10 ms for two entries. Each round idles the main looper
        // so that the collector launched on Dispatchers.Main can run and handle the navigation
        // effects.
        repeat(100) { if (screens.backstack.entries.size < 2) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        val opened = screens.backstack.entries.map { it.destination }
        assertEquals("https://site.test/privacy", (opened[0] as Fbs2WebViewDestination).url)
        assertEquals("https://site.test/agreement.pdf", (opened[1] as PdfViewerDestination).url)
        // The expected order is screen_view for ScreenShown, then the web link's event, then the
        // PDF link's event, matching the order of the sends.
        assertEquals(listOf("screen_view", "privacy_viewed", "agreement_viewed"), tracked)
    }
}
