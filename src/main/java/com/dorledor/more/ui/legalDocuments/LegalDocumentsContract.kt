/*
 * Defines a source of legal document links, each with a title, URL, display type and analytics
 * event.
 */
package com.dorledor.more.ui.legalDocuments

import com.dorledor.utils.analytics.AnalyticsEvent

interface LegalDocumentsContract {
    data class Link(
        val title: String,
        val url: String,
        val type: Type,
        val analyticsEvent: AnalyticsEvent,
    ) {
        enum class Type { WEB_VIEW, PDF }
    }

    fun getLegalDocuments(): List<Link>
}
