/*
 * Asynchronous work the update asks for: initial load, requesting a new link, confirming by hash,
 * or listening for confirmation.
 */
package com.dorledor.verification.email.confirm.mvu

internal sealed interface ConfirmEmailCommand {
    object Init : ConfirmEmailCommand
    class GetNewLink(val email: String, val newEmail: String) : ConfirmEmailCommand
    class Confirm(val hash: String) : ConfirmEmailCommand
    object ListenEmailConfirmation : ConfirmEmailCommand
}
