/*
 * Stable Compose UI slot whose Content renders nothing unless overridden.
 */
package com.dorledor.verification.email.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface VerificationEmailUiContract {
    @Composable
    fun Content() {
    }
}
