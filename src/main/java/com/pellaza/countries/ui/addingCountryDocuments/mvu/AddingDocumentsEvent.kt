/*
 * Inputs to AddingDocumentsUpdate: user actions, uri list edits, and the outcome events returned
 * by the request command handler.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

import android.net.Uri

sealed interface AddingDocumentsEvent {
    class SendClicked(val countryCode: String): AddingDocumentsEvent
    object BackClicked: AddingDocumentsEvent
    class RequestError(val message: String): AddingDocumentsEvent
    object RequestWasSent: AddingDocumentsEvent
    class UriWasAdded(val uri: Uri): AddingDocumentsEvent
    class UriWasRemoved(val uri: Uri): AddingDocumentsEvent
    object ShowPickDocumentScreen: AddingDocumentsEvent
    /**
     * The update returns the state unchanged for this event.
     */
    object ScreenShown: AddingDocumentsEvent
}
