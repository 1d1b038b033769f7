/*
 * Inputs to CheckEmailUpdate: Init plus the three results CheckEmailCommandHandler can return for
 * a checked email. UI events extend this interface too.
 */
package com.dorledor.auth.checkEmail.mvu

sealed interface CheckEmailEvent {
    data object Init : CheckEmailEvent
    class EmailFound(val email: String) : CheckEmailEvent
    class EmailNotFound(val email: String) : CheckEmailEvent
    class CheckEmailFailed(val errorMessage: String?) : CheckEmailEvent
}
