/*
 * User-driven screen events; they subtype CardVerificationEvent, so the same update and observer
 * receive them with the other events.
 */
package com.dorledor.cardVerification.main.mvu

import android.net.Uri

sealed interface CardVerificationUiEvent : CardVerificationEvent {
    object RequestVerificationClicked : CardVerificationUiEvent

    class UriWasAdded(val uri: Uri) : CardVerificationUiEvent

    class UriWasRemoved(val uri: Uri) : CardVerificationUiEvent

    object ShowPickDocumentScreen : CardVerificationUiEvent

    object ScreenShown : CardVerificationUiEvent
}
