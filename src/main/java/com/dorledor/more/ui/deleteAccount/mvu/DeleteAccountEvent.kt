/*
 * Inputs to the update: handler outcomes, Init, and UI clicks through a subtype.
 */
package com.dorledor.more.ui.deleteAccount.mvu

sealed interface DeleteAccountEvent {
    class DeleteAccountResult(val message:String, val description:String) : DeleteAccountEvent

    object DeleteAccountError : DeleteAccountEvent

    object Init : DeleteAccountEvent
}
