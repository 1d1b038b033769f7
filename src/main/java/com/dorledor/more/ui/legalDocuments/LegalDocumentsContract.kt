package com.dorledor.more.ui.legalDocuments

import com.dorledor.utils.analytics.AnalyticsEvent

interface LegalDocumentsContract {
    data class Link(
        val title: String,
        val link: String,
        val clickAnalyticsEvent: AnalyticsEvent,
    )
}
