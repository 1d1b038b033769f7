/*
 * The one command the update emits: delete the current user's account.
 */
package com.dorledor.more.ui.deleteAccount.mvu

sealed interface DeleteAccountCommand {

    data object DeleteAccount : DeleteAccountCommand
}
