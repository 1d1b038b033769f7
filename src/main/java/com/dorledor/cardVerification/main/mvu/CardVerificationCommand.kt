/*
 * Requests the update can issue: find the card to verify, or send verification for a card with a
 * list of URIs.
 */
package com.dorledor.cardVerification.main.mvu

import android.net.Uri

sealed interface CardVerificationCommand {
    data object RequestCardToVerify : CardVerificationCommand

    data class SendRequest(
        val cardToVerify: String,
        val uris: List<Uri>
    ) : CardVerificationCommand
}
