/*
 * Defines the events the screen raises. Extending the main event type lets the update and the
 * analytics observer take them in the same stream as command results.
 */
package com.dorledor.verification.full.advanced.mvu

import android.net.Uri

sealed interface AdvancedVerificationUiEvent : AdvancedVerificationEvent {

    object ScreenShown : AdvancedVerificationUiEvent

    object OnStopVerificationClicked : AdvancedVerificationUiEvent

    object OnStopVerificationDialogShown : AdvancedVerificationUiEvent

    object RequestVerificationClicked : AdvancedVerificationUiEvent

    class UriWasAdded(
        val uri: Uri
    ) : AdvancedVerificationUiEvent

    class UriWasRemoved(
        val uri: Uri
    ) : AdvancedVerificationUiEvent

    object ShowPickDocumentScreen : AdvancedVerificationUiEvent
}
