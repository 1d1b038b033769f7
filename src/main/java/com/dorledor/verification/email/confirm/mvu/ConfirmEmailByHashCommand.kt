/*
 * Requests the update hands to the command handler: Confirm needs both hash and redirect,
 * GetNewLink only redirect.
 */
package com.dorledor.verification.email.confirm.mvu

sealed interface ConfirmEmailByHashCommand {
    data class Confirm(val hash: String, val redirect: String) : ConfirmEmailByHashCommand
    data class GetNewLink(val redirect: String) : ConfirmEmailByHashCommand
}
