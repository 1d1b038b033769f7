/*
 * Events fed into the email-confirmation update: screen start with an optional hash, a loaded
 * state, results of new-link requests and of confirmation, button status changes and email
 * validation errors.
 */
package com.dorledor.verification.email.confirm.mvu

internal sealed interface ConfirmEmailByHashEvent {
    /**
     * A null hash makes the update run the plain Init command instead of Confirm.
     */
    class Init(val hash: String?, val redirect: String) : ConfirmEmailByHashEvent
    class GotState(val state: ConfirmEmailState) : ConfirmEmailByHashEvent
    class GetNewLinkFail(val message: String) : ConfirmEmailByHashEvent
    class GetNewLinkSuccess(val message: String) : ConfirmEmailByHashEvent
    class EmailConfirmedAuthorized(val message: String) : ConfirmEmailByHashEvent
    class EmailConfirmed(val message: String) : ConfirmEmailByHashEvent
    class EmailConfirmedUnauthorized(val message: String) : ConfirmEmailByHashEvent
    class LinkExpiredUnauthorized(val message: String) : ConfirmEmailByHashEvent
    class UpdateButtonStatus(val status: ConfirmEmailState.ButtonStatus) : ConfirmEmailByHashEvent
    class InvalidEmail(val error: String) : ConfirmEmailByHashEvent
}
