/*
 * Asks for the typed email to be checked; CheckEmailCommandHandler consumes it and answers with a
 * CheckEmailEvent.
 */
package com.dorledor.auth.checkEmail.mvu

sealed interface CheckEmailCommand {
    class CheckInputEmailCommand(val email: String) : CheckEmailCommand
}
