/*
 * Turns requests into Dorsalin SDK calls: consent becomes a "consent" event, page visits become
 * "page_visit" events, and language becomes a customer property. The only state it holds is its
 * context and logger, and BloomreachManager also uses both for its own SDK calls and logs.
 */
package com.pellaza.bloomreach

import android.content.Context
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.PropertiesList
import com.pellaza.archBase.log.FbsLog
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BloomreachSender @Inject constructor(
    @ApplicationContext val context: Context,
) {
    val logger = FbsLog.t<BloomreachSender>()

    fun sendConsent(consent: BloomreachManager.Consent) {
        val consentValue = when (consent) {
            BloomreachManager.Consent.ACCEPT -> "accept"
            BloomreachManager.Consent.REJECT -> "reject"
            // NONE is still tracked, with an empty action value.
            BloomreachManager.Consent.NONE -> ""
        }
        val properties = PropertiesList(
            hashMapOf(
                "action" to consentValue,
                "category" to "app-push-consent",
                "valid_until" to "unlimited",
            )
        )
        Dorsalin.trackEvent(properties, eventType = "consent")
        logger.d { "Consent: $consentValue" }
    }

    fun sendEvent(eventProperties: Map<String, Any>) {
        // Copied into a HashMap because that is what PropertiesList is given here.
        val properties = PropertiesList(HashMap(eventProperties))
        Dorsalin.trackEvent(properties, eventType = "page_visit")
        logger.d { "Event: page_visit; properties: $eventProperties" }
    }

    fun sendLanguage(language: String) {
        Dorsalin.identifyCustomer(
            customerIds = CustomerIds(),
            properties = PropertiesList(hashMapOf("language" to language))
        )
        logger.d { "Language: $language" }
    }

    companion object
}
