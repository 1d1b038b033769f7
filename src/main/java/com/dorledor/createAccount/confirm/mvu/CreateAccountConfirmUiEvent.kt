/*
 * User actions; as CreateAccountConfirmEvents they pass through the same update.
 */
package com.dorledor.createAccount.confirm.mvu

sealed interface CreateAccountConfirmUiEvent : CreateAccountConfirmEvent {

    data object CreateClicked : CreateAccountConfirmUiEvent
}
