/*
 * Builds the fixed list of legal documents, each pairing a localized title, a URL from links
 * storage, a viewer type and a screen_view analytics event. Titles and URLs are looked up again on
 * every call, so a changed locale or stored link shows up on the next call.
 */
package com.dorledor.app.di

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.more.ui.legalDocuments.LegalDocumentsContract
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.links.ILinksStorage

class LegalDocumentsContractImpl(
    private val resourcesInteractor: IResourcesInteractor,
    private val linksStorage: ILinksStorage,
) : LegalDocumentsContract {

    /**
     * Always returns exactly five entries in this order: privacy policy, customer agreement, risk
     * warning, AML policy and complaints policy.
     */
    override fun getLegalDocuments(): List<LegalDocumentsContract.Link> {
        val links = mutableListOf<LegalDocumentsContract.Link>()
        // A missing privacy-policy link becomes an empty URL via orEmpty, and the entry is still
        // added rather than skipped.
        val privacyPolicy = LegalDocumentsContract.Link(
            title = resourcesInteractor.getString(R.string.fbs_2_0_more_legal_documents_privacy_policy),
            url = linksStorage.getPrivacyPolicyLink().orEmpty(),
            type = LegalDocumentsContract.Link.Type.WEB_VIEW,
            analyticsEvent = AnalyticsEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    // Every event carries the same four keys: "context" is always "more", and only
                    // "object" and "screen_name" differ between documents.
                    putParam("context", "more")
                    putParam("object", "privacyPolicyScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "privacy policy")
                }.toMap(),
            )
        )
        // Because += appends, the order of these statements fixes the order of the returned list.
        links += privacyPolicy
        // From here on every document is typed PDF; only the privacy policy opens in a web view.
        val agreement = LegalDocumentsContract.Link(
            title = resourcesInteractor.getString(R.string.fbs_2_0_more_legal_documents_fbs_agreement),
            url = linksStorage.getCustomerAgreementLink().orEmpty(),
            type = LegalDocumentsContract.Link.Type.PDF,
            analyticsEvent = AnalyticsEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    putParam("context", "more")
                    putParam("object", "customerAgreementScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "customer agreement")
                }.toMap(),
            )
        )
        links += agreement
        val riskWarning = LegalDocumentsContract.Link(
            title = resourcesInteractor.getString(R.string.fbs_2_0_more_legal_documents_risk_warning),
            url = linksStorage.getRiskWarningLink().orEmpty(),
            type = LegalDocumentsContract.Link.Type.PDF,
            analyticsEvent = AnalyticsEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    putParam("context", "more")
                    putParam("object", "riskWarningScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "risk warning")
                }.toMap(),
            )
        )
        links += riskWarning
        // The AML entry's URL comes from getMoneyLaunderingLink, and its analytics screen name is
        // "anti money laundering policy".
        val amlPolicy = LegalDocumentsContract.Link(
            title = resourcesInteractor.getString(R.string.fbs_2_0_more_legal_documents_aml_policy),
            url = linksStorage.getMoneyLaunderingLink().orEmpty(),
            type = LegalDocumentsContract.Link.Type.PDF,
            analyticsEvent = AnalyticsEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    putParam("context", "more")
                    putParam("object", "antiMoneyLaunderingPolicyScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "anti money laundering policy")
                }.toMap(),
            )
        )
        links += amlPolicy
        // The complaints policy is appended last, so it ends the list.
        val complaintsPolicy = LegalDocumentsContract.Link(
            title = resourcesInteractor.getString(R.string.fbs_2_0_more_legal_documents_complaints_policy),
            url = linksStorage.getComplaintHandlingPolicyLink().orEmpty(),
            type = LegalDocumentsContract.Link.Type.PDF,
            analyticsEvent = AnalyticsEvent(
                "screen_view",
                AnalyticsEventParams().apply {
                    putParam("context", "more")
                    putParam("object", "complaintHandlingPolicyScreen")
                    putParam("action", "viewed")
                    putParam("screen_name", "complaint handling policy")
                }.toMap(),
            )
        )
        links += complaintsPolicy
        // A new list is built on each call, so holding on to one result does not affect later
        // calls.
        return links
    }
}
