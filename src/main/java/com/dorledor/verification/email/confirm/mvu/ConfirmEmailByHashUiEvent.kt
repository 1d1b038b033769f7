/*
 * User actions on the confirmation screen; because the interface extends the screen event type,
 * the update handles them in the same when as every other event.
 */
package com.dorledor.verification.email.confirm.mvu

internal sealed interface ConfirmEmailByHashUiEvent: ConfirmEmailByHashEvent {
    object OkClicked : ConfirmEmailByHashUiEvent
    object NavigateBack : ConfirmEmailByHashUiEvent
    class RetryClicked(val hash: String?, val redirect: String) : ConfirmEmailByHashUiEvent
    class GetNewLinkClicked(val email: String) : ConfirmEmailByHashUiEvent
    class EmailValueChanged(val email: String) : ConfirmEmailByHashUiEvent

}
