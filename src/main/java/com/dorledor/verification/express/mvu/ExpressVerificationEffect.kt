/*
 * One-off actions the update emits: going back, opening full verification status or email
 * confirmation, or showing a toast.
 */
package com.dorledor.verification.express.mvu

internal sealed interface ExpressVerificationEffect {
    data object NavigateBack : ExpressVerificationEffect
    data object NavigateFullVerificationStatus : ExpressVerificationEffect
    data object NavigateToConfirmEmail : ExpressVerificationEffect
    data class ShowToast(val text: String) : ExpressVerificationEffect
}
