package com.dorledor.verification.full.advanced.mvu

import android.net.Uri

/**
 * The document photos picked for the manual check; [isVerifying] while they are being sent.
 */
data class AdvancedVerificationState(
    val verificationDocs: List<Uri> = emptyList(),
    val isVerifying: Boolean = false,
)
