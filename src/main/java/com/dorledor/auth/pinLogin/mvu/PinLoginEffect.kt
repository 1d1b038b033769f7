/*
 * One-shot reducer outputs: return to auth, show a toast, or finish login.
 */
package com.dorledor.auth.pinLogin.mvu

internal sealed interface PinLoginEffect {
    data object NavigateToAuth : PinLoginEffect
    data class ShowToast(val message: String) : PinLoginEffect
    data object NavigateToMainDestination : PinLoginEffect
}
