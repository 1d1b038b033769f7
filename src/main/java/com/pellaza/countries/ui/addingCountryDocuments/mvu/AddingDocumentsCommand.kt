/*
 * Carries the country code and picked document uris for sending.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

import android.net.Uri

sealed interface AddingDocumentsCommand {
    data class SendRequest(val countryCode: String, val uris: List<Uri>) : AddingDocumentsCommand
}
