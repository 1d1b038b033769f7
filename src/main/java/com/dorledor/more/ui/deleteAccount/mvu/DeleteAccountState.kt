/*
 * A warning screen with a loading flag, then a screen showing the server's outcome text.
 */
package com.dorledor.more.ui.deleteAccount.mvu

sealed interface DeleteAccountState {
    data class DataWillBeLost(val loading: Boolean) : DeleteAccountState

    data class DeleteAccountResult(
        val message: String,
        val description: String,
    ) : DeleteAccountState
}
