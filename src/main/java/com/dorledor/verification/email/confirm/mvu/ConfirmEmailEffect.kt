/*
 * One-shot UI actions the update emits: a toast, opening login, going back, or opening PIN set-up.
 */
package com.dorledor.verification.email.confirm.mvu

internal sealed interface ConfirmEmailEffect {
    class ShowToast(val message: String) : ConfirmEmailEffect
    class NavigateToLogin(val message: String?) : ConfirmEmailEffect
    object NavigateBack : ConfirmEmailEffect
    class NavigateToPinSetup : ConfirmEmailEffect
}
