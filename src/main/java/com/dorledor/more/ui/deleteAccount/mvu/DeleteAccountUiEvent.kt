/*
 * User clicks, typed as events so the update handles them directly.
 */
package com.dorledor.more.ui.deleteAccount.mvu

sealed interface DeleteAccountUiEvent : DeleteAccountEvent {
    object RemoveAccountClicked : DeleteAccountUiEvent

    object DeleteAccountResultGotItClicked : DeleteAccountUiEvent
}
