/*
 * One-off UI actions emitted by the update. The update always passes null to NavigateToLogin, so
 * its email is never filled here.
 */
package com.dorledor.verification.email.confirm.mvu

sealed interface ConfirmEmailByHashEffect {
    object NavigateBack : ConfirmEmailByHashEffect
    class NavigateToPinSetup(val pinRequired: Boolean) : ConfirmEmailByHashEffect
    class NavigateToLogin(val email: String?) : ConfirmEmailByHashEffect
    class ShowToast(val message: String) : ConfirmEmailByHashEffect
}
