/*
 * Defines the command the update emits to verify the user with the chosen documents.
 */
package com.dorledor.verification.full.advanced.mvu

import android.net.Uri

sealed interface AdvancedVerificationCommand {

    data class VerifyUser(
        val verificationDocs: List<Uri>
    ) : AdvancedVerificationCommand
}
