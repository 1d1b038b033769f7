/*
 * Sends analytics for the legal-documents screen. LegalDocumentsViewModel attaches this observer
 * to its update function through Update.withObserver. A screen view is tracked with four fixed
 * params. A document tap tracks the analytics event carried by its link.
 */
package com.dorledor.more.ui.legalDocuments

import com.pellaza.mvucore.EventObserver
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsEvent
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsState
import com.dorledor.more.ui.legalDocuments.mvu.LegalDocumentsUiEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import javax.inject.Inject

class LegalDocumentsAnalyticsObserver @Inject constructor(
    private val tracker: Tracker,
) : EventObserver<LegalDocumentsState, LegalDocumentsEvent> {

    /**
     * Only the event is read; prevState and newState are ignored, so tracking never depends on
     * what the update changed. Events other than the three matched here send nothing.
     */
    override fun onTransition(event: LegalDocumentsEvent, prevState: LegalDocumentsState, newState: LegalDocumentsState) {
        when (event) {
            LegalDocumentsUiEvent.ScreenShown -> {
                val params = AnalyticsEventParams()
                params.putParam("context", "more")
                params.putParam("object", "legalDocumentsScreen")
                params.putParam("action", "viewed")
                params.putParam("screen_name", "legal documents")
                tracker.trackEvent("screen_view", params.toMap())
            }
            is LegalDocumentsUiEvent.WebDocumentClicked -> {
                tracker.trackEvent(event.link.analyticsEvent)
            }
            is LegalDocumentsUiEvent.PdfDocumentClicked -> {
                tracker.trackEvent(event.link.analyticsEvent)
            }
            else -> Unit
        }
    }
}
